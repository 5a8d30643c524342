/*
 * Stand-in for the host tool (tresos model database): a BSW external trigger occurred event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswExternalTriggerOccurredEvent extends IBswEvent
{
}
