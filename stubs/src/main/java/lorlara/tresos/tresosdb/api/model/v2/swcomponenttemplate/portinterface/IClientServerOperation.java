/*
 * Stand-in for the host tool (tresos model database): an operation of a client-server interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IClientServerOperation extends IEntity
{
    String getShortName();
}
