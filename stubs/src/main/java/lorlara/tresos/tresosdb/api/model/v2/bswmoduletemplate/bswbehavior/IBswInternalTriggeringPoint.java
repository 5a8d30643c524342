/*
 * Stand-in for the host tool (tresos model database): an internal triggering point of a BSW internal
 * behaviour.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.SwImplPolicyEnum;

public interface IBswInternalTriggeringPoint extends IEntity
{
    String getShortName();

    SwImplPolicyEnum getSwImplPolicy();
}
