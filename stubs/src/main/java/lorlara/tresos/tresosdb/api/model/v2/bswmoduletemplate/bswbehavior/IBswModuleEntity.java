/*
 * Stand-in for the host tool (tresos model database): an executable entity of a BSW internal behaviour.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;

public interface IBswModuleEntity extends IEntity
{
    String getShortName();

    IBswModuleEntry getImplementedEntry();

    IBswSchedulerNamePrefix getSchedulerNamePrefix();
}
