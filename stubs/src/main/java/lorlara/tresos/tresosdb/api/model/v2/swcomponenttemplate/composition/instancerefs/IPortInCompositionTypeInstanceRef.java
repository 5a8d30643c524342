/*
 * Stand-in for the host tool (tresos model database): the instance reference of a port of a component
 * prototype.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IPortInCompositionTypeInstanceRef extends IEntity
{
}
