/*
 * Stand-in for the host tool (tresos model database): the root element of an AUTOSAR model.
 */
package lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IAUTOSAR extends IEntity
{
}
