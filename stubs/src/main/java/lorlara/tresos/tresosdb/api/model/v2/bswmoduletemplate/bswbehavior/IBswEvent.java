/*
 * Stand-in for the host tool (tresos model database): an event of a BSW internal behaviour.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IBswEvent extends IEntity
{
    String getShortName();

    IBswModuleEntity getStartsOnEvent();
}
