/*
 * Stand-in for the host tool (tresos model database): a wait point of a runnable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IWaitPoint extends IEntity
{
}
