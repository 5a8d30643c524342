/*
 * Stand-in for the host tool (tresos model database): an RTE event of a component behaviour; its startOnEvent
 * names the runnable it starts.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IRTEEvent extends IEntity
{
    String getShortName();
}
