/*
 * Stand-in for the host tool (tresos model database): the instance reference of a mode group in an atomic
 * component.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IModeGroupInAtomicSwcInstanceRef extends IEntity
{
}
