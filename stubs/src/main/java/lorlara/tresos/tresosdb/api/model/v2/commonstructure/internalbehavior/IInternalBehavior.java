/*
 * Stand-in for the host tool (tresos model database): the internal behaviour of a component or module.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IInternalBehavior extends IEntity
{
    Map<String, ? extends IExclusiveArea> getExclusiveAreas();
}
