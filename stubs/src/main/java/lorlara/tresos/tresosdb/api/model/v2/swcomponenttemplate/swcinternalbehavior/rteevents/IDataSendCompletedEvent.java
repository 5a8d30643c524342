/*
 * Stand-in for the host tool (tresos model database): a data send completed event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IDataSendCompletedEvent extends IRTEEvent
{
}
