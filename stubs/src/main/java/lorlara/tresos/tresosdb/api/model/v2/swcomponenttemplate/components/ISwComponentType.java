/*
 * Stand-in for the host tool (tresos model database): a software component type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface ISwComponentType extends IEntity
{
    String getShortName();

    Map<String, ? extends IPortPrototype> getPorts();
}
