/*
 * Stand-in for the host tool (tresos model database): the internal behaviour of a BSW module description.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswoverview.IBswModuleDescription;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior.IInternalBehavior;

public interface IBswInternalBehavior extends IInternalBehavior
{
    IBswModuleDescription getBswModuleDescription();

    Map<String, ? extends IBswModuleEntity> getEntitys();

    Map<String, ? extends IBswEvent> getEvents();

    Map<String, ? extends IBswInternalTriggeringPoint> getInternalTriggeringPoints();
}
