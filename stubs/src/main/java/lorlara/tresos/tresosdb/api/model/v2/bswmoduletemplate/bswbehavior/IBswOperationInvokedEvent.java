/*
 * Stand-in for the host tool (tresos model database): a BSW operation invoked event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswOperationInvokedEvent extends IBswEvent
{
}
