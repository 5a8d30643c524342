/*
 * Stand-in for the host tool (tresos model database): an internal trigger occurred event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IInternalTriggerOccurredEvent extends IRTEEvent
{
}
