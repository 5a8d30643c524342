/*
 * Stand-in for the host tool (tresos model database): the instance reference of a mode group of a provided
 * port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs;

import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;

public interface IPModeGroupInAtomicSwcInstanceRef extends IModeGroupInAtomicSwcInstanceRef
{
    IAbstractProvidedPortPrototype getContextPPort();

    IModeDeclarationGroupPrototype getTargetModeGroup();

    boolean isContextPPortValid();
}
