/*
 * Stand-in for the host tool (tresos model database): an ECU of the system topology; its short name is the
 * ECU id of the ECU configuration.
 */
package lorlara.tresos.tresosdb.api.model.v2.systemtemplate;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IEcuInstance extends IEntity
{
}
