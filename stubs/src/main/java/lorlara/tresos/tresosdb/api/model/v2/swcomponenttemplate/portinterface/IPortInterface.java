/*
 * Stand-in for the host tool (tresos model database): a port interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IPortInterface extends IEntity
{
}
