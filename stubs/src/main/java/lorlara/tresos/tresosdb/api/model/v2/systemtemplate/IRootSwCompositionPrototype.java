/*
 * Stand-in for the host tool (tresos model database): the root composition prototype of a system.
 */
package lorlara.tresos.tresosdb.api.model.v2.systemtemplate;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ICompositionSwComponentType;

public interface IRootSwCompositionPrototype extends IEntity
{
    ICompositionSwComponentType getSoftwareComposition();
}
