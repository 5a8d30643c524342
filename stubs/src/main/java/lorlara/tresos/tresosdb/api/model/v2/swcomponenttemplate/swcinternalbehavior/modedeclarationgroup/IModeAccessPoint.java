/*
 * Stand-in for the host tool (tresos model database): a mode access point of a runnable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.modedeclarationgroup;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs.IModeGroupInAtomicSwcInstanceRef;

public interface IModeAccessPoint extends IEntity
{
    IModeGroupInAtomicSwcInstanceRef getModeGroup();
}
