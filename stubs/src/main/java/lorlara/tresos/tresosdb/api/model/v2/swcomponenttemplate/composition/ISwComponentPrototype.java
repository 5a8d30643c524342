/*
 * Stand-in for the host tool (tresos model database): a component prototype (instance) in a composition.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;

public interface ISwComponentPrototype extends IEntity
{
    String getShortName();

    ISwComponentType getType();

    ICompositionSwComponentType getCompositionSwComponentType();
}
