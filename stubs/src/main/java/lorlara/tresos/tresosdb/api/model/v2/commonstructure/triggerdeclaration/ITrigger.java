/*
 * Stand-in for the host tool (tresos model database): a trigger of a trigger interface or of a BSW module
 * description.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.triggerdeclaration;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.SwImplPolicyEnum;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ITriggerInterface;

public interface ITrigger extends IEntity
{
    String getShortName();

    SwImplPolicyEnum getSwImplPolicy();

    /** The trigger interface that owns the trigger, null for a trigger of a BSW module description. */
    ITriggerInterface getTriggerInterface();
}
