/*
 * Stand-in for the host tool (tresos model database): a transformer hard error event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface ITransformerHardErrorEvent extends IRTEEvent
{
}
