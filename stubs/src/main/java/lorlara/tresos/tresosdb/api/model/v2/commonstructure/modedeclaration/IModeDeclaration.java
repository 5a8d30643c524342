/*
 * Stand-in for the host tool (tresos model database): a mode of a mode declaration group.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IModeDeclaration extends IEntity
{
    String getShortName();
}
