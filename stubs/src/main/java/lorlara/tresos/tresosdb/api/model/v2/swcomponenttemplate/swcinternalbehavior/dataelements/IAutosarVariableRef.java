/*
 * Stand-in for the host tool (tresos model database): the reference to a variable: a data element of a port
 * or a local variable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.instancerefsusage.IVariableInAtomicSWCTypeInstanceRef;

public interface IAutosarVariableRef extends IEntity
{
    IVariableInAtomicSWCTypeInstanceRef getAutosarVariable();

    IVariableDataPrototype getLocalVariable();
}
