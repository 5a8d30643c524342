/*
 * Stand-in for the host tool (tresos model database): a port of a component type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IPortInterface;

public interface IPortPrototype extends IEntity
{
    String getShortName();

    IPortInterface getInterface();
}
