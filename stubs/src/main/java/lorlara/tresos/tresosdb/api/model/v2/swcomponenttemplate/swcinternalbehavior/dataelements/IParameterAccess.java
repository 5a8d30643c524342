/*
 * Stand-in for the host tool (tresos model database): an access of a runnable to a parameter.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IParameterAccess extends IEntity
{
    IAutosarParameterRef getAccessedParameter();
}
