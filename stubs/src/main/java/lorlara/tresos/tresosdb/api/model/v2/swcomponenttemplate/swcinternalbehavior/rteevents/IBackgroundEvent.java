/*
 * Stand-in for the host tool (tresos model database): a background event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IBackgroundEvent extends IRTEEvent
{
}
