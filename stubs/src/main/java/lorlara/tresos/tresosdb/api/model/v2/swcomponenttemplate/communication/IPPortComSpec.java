/*
 * Stand-in for the host tool (tresos model database): a communication specification of a provided port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IPPortComSpec extends IEntity
{
}
