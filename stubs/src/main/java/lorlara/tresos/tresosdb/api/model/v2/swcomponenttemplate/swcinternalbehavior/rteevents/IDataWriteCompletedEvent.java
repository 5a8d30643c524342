/*
 * Stand-in for the host tool (tresos model database): a data write completed event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IDataWriteCompletedEvent extends IRTEEvent
{
}
