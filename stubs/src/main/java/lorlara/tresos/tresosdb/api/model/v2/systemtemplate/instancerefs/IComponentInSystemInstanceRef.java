/*
 * Stand-in for the host tool (tresos model database): the instance reference of a component prototype in the
 * system.
 */
package lorlara.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;

public interface IComponentInSystemInstanceRef extends IEntity
{
    ISwComponentPrototype getTargetComponent();
}
