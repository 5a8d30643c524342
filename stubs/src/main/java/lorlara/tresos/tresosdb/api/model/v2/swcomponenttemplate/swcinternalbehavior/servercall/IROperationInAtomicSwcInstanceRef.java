/*
 * Stand-in for the host tool (tresos model database): the instance reference of an operation of a required
 * port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;

public interface IROperationInAtomicSwcInstanceRef extends IEntity
{
    IAbstractRequiredPortPrototype getContextRPort();

    IClientServerOperation getTargetRequiredOperation();
}
