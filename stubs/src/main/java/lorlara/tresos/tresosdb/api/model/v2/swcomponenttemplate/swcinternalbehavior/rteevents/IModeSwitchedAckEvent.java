/*
 * Stand-in for the host tool (tresos model database): a mode switched acknowledge event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IModeSwitchedAckEvent extends IRTEEvent
{
}
