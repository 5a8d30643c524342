/*
 * Stand-in for the host tool (tresos model database): an init event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IInitEvent extends IRTEEvent
{
}
