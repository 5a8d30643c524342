/*
 * Stand-in for the host tool (tresos model database): a BSW background event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswBackgroundEvent extends IBswEvent
{
}
