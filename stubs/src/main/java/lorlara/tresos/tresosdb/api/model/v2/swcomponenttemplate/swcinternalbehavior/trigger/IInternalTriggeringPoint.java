/*
 * Stand-in for the host tool (tresos model database): an internal triggering point of a runnable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.SwImplPolicyEnum;

public interface IInternalTriggeringPoint extends IEntity
{
    String getShortName();

    SwImplPolicyEnum getSwImplPolicy();
}
