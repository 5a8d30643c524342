/*
 * Stand-in for the host tool (tresos model database): the instance reference of a data element of a port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.instancerefsusage;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IAutosarDataPrototype;

public interface IVariableInAtomicSWCTypeInstanceRef extends IEntity
{
    IPortPrototype getPortPrototype();

    IAutosarDataPrototype getAutosarDataPrototype();
}
