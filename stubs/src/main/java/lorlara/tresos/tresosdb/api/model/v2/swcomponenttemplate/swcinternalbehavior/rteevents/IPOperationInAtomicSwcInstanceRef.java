/*
 * Stand-in for the host tool (tresos model database): the instance reference of an operation of a provided
 * port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;

public interface IPOperationInAtomicSwcInstanceRef extends IEntity
{
    IAbstractProvidedPortPrototype getContextPPort();

    IClientServerOperation getTargetProvidedOperation();
}
