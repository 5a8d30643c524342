/*
 * Stand-in for the host tool (tresos model database): the instance reference of a trigger of a provided port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.triggerdeclaration.ITrigger;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;

public interface IPTriggerInAtomicSwcTypeInstanceRef extends IEntity
{
    IAbstractProvidedPortPrototype getContextPPort();

    ITrigger getTargetTrigger();
}
