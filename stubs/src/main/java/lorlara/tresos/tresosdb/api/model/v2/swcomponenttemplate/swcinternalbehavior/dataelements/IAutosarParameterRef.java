/*
 * Stand-in for the host tool (tresos model database): the reference to a parameter: a parameter of a port or
 * a local parameter.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IAutosarDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.instancerefsusage.IParameterInAtomicSWCTypeInstanceRef;

public interface IAutosarParameterRef extends IEntity
{
    IParameterInAtomicSWCTypeInstanceRef getAutosarParameter();

    IAutosarDataPrototype getAutosarDataPrototype();
}
