/*
 * Stand-in for the host tool (tresos model database): the instance reference of a data element of a required
 * port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;

public interface IRVariableInAtomicSwcInstanceRef extends IEntity
{
    IAbstractRequiredPortPrototype getContextRPort();

    IVariableDataPrototype getTargetDataElement();
}
