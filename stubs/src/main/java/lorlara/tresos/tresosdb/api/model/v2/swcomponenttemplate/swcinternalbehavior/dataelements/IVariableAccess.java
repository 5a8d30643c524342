/*
 * Stand-in for the host tool (tresos model database): an access of a runnable to a variable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IVariableAccess extends IEntity
{
    IAutosarVariableRef getAccessedVariable();
}
