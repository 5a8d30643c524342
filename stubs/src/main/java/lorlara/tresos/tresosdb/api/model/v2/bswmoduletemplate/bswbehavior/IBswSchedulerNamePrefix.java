/*
 * Stand-in for the host tool (tresos model database): the prefix of the BSW scheduler names of an entity.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IBswSchedulerNamePrefix extends IEntity
{
    String getSymbol();
}
