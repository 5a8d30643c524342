/*
 * Stand-in for the host tool (tresos model database): a periodic RTE event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface ITimingEvent extends IRTEEvent
{
    /** The period in seconds. */
    double getPeriod();
}
