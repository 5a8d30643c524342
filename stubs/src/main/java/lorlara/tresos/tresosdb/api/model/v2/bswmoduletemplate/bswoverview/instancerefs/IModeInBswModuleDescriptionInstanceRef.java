/*
 * Stand-in for the host tool (tresos model database): the instance reference of a mode of a BSW module
 * description.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswoverview.instancerefs;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;

public interface IModeInBswModuleDescriptionInstanceRef extends IEntity
{
    IModeDeclarationGroupPrototype getContextModeDeclarationGroup();
}
