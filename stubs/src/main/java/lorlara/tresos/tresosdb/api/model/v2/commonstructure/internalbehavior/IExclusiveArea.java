/*
 * Stand-in for the host tool (tresos model database): an exclusive area of an internal behaviour.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IExclusiveArea extends IEntity
{
    String getShortName();
}
