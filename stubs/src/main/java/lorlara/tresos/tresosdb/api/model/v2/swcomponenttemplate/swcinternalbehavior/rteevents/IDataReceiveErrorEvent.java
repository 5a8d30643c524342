/*
 * Stand-in for the host tool (tresos model database): a data receive error event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IDataReceiveErrorEvent extends IRTEEvent
{
}
