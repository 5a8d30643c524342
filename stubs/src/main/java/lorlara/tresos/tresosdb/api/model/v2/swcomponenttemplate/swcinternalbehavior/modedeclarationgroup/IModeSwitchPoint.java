/*
 * Stand-in for the host tool (tresos model database): a mode switch point of a runnable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.modedeclarationgroup;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs.IPModeGroupInAtomicSwcInstanceRef;

public interface IModeSwitchPoint extends IEntity
{
    IPModeGroupInAtomicSwcInstanceRef getModeGroup();
}
