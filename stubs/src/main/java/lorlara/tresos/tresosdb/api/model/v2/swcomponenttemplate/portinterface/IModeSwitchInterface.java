/*
 * Stand-in for the host tool (tresos model database): a mode switch interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;

public interface IModeSwitchInterface extends IPortInterface
{
    IModeDeclarationGroupPrototype getModeGroup();
}
