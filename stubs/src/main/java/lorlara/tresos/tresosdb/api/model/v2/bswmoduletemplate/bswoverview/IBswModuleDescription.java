/*
 * Stand-in for the host tool (tresos model database): the description of a BSW module.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswoverview;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.triggerdeclaration.ITrigger;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;

public interface IBswModuleDescription extends IEntity
{
    String getShortName();

    Long getModuleId();

    Map<String, ? extends IBswInternalBehavior> getInternalBehaviors();

    Map<String, ? extends IVariableDataPrototype> getProvidedDatas();

    Map<String, ? extends IVariableDataPrototype> getRequiredDatas();

    Map<String, ? extends IModeDeclarationGroupPrototype> getProvidedModeGroups();

    Map<String, ? extends IModeDeclarationGroupPrototype> getRequiredModeGroups();

    Map<String, ? extends ITrigger> getReleasedTriggers();

    Map<String, ? extends ITrigger> getRequiredTriggers();
}
