/*
 * Stand-in for the host tool (tresos model database): a BSW data received event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswDataReceivedEvent extends IBswEvent
{
}
