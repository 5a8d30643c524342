/*
 * Stand-in for the host tool (tresos model database): a mode declaration group prototype.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IModeDeclarationGroupPrototype extends IEntity
{
    String getShortName();

    /** The mode declaration group (for the swcutils). */
    IModeDeclarationGroup getType();
}
