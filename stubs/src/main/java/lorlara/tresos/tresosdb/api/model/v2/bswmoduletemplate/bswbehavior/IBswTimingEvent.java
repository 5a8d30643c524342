/*
 * Stand-in for the host tool (tresos model database): a periodic BSW event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswTimingEvent extends IBswEvent
{
    /** The period in seconds. */
    double getPeriod();
}
