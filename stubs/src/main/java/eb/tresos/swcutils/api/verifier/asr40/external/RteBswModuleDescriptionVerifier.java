/*
 * Stand-in for the host tool (tresos swcutils): checks the BSW module descriptions that the BSW scheduler part of
 * the RTE Editor reads: each BSW implementation has a behaviour belonging to a module description, each BSW event
 * starts an entity, each entity implements an entry.
 */
package eb.tresos.swcutils.api.verifier.asr40.external;

import eb.tresos.swcutils.internal.SwcUtilsStatus;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswModuleEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswimplementation.IBswImplementation;

public final class RteBswModuleDescriptionVerifier
{
    public static final RteBswModuleDescriptionVerifier INSTANCE = new RteBswModuleDescriptionVerifier();

    private RteBswModuleDescriptionVerifier()
    {
    }

    /**
     * Adds an ERROR to {@code status} for each fault found.
     */
    public void verify(IAUTOSAR autosarRoot, APIOperationStatus status)
    {
        for (IBswImplementation implementation : DataModelAccess.getEntitiesByType(autosarRoot,
            IBswImplementation.class))
        {
            if (implementation.getBehavior() == null || implementation.getBehavior().getBswModuleDescription() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The BSW implementation {0} has no behaviour of a BSW module "
                    + "description.", DataModelAccess.getASPath(implementation)));
            }
        }
        for (IBswEvent event : DataModelAccess.getEntitiesByType(autosarRoot, IBswEvent.class))
        {
            if (event.getStartsOnEvent() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The BSW event {0} starts no module entity.",
                    DataModelAccess.getASPath(event)));
            }
        }
        for (IBswModuleEntity entity : DataModelAccess.getEntitiesByType(autosarRoot, IBswModuleEntity.class))
        {
            if (entity.getImplementedEntry() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The BSW module entity {0} implements no module entry.",
                    DataModelAccess.getASPath(entity)));
            }
        }
    }
}
