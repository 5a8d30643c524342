/*
 * Stand-in for the host tool (tresos model database): an external triggering point of a runnable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IExternalTriggeringPoint extends IEntity
{
    IPTriggerInAtomicSwcTypeInstanceRef getTrigger();
}
