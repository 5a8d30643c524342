/*
 * Stand-in for the host tool (tresos model database): the instance reference of a mode of a required port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;

public interface IRModeInAtomicSwcInstanceRef extends IEntity
{
    IAbstractRequiredPortPrototype getContextPort();

    IModeDeclarationGroupPrototype getContextModeDeclarationGroupPrototype();
}
