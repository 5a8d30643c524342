/*
 * Stand-in for the host tool (tresos model database): a connector in a composition.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface ISwConnector extends IEntity
{
    ICompositionSwComponentType getCompositionSwComponentType();
}
