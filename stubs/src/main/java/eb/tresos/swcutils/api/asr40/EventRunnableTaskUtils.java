/*
 * Stand-in for the host tool (tresos swcutils): categories of the executable entities that RTE and BSW events
 * start, and why an event must be mapped to a task.
 */
package eb.tresos.swcutils.api.asr40;

import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswCalledEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInterruptEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswModuleEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswSchedulableEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.IRunnableEntity;

public final class EventRunnableTaskUtils
{
    /**
     * Whether an event must be mapped to a task, and why.
     */
    public enum TaskMappingRequiredReturnType
    {
        NOT_REQUIRED, REQUIRED_RUNS_IN_EA, REQUIRED_WAITPOINT, REQUIRED_CALLED_ASYNCHRONOUSLY
    }

    private EventRunnableTaskUtils()
    {
    }

    /**
     * @return the AUTOSAR category of the runnable: "Category 2" if it has wait points, "Category 1B" if it uses
     *         explicit communication (receive and send points, server calls, mode switches, triggers), else
     *         "Category 1A" (implicit communication only)
     */
    public static String getRunnableCategory(IRunnableEntity runnable)
    {
        if (!runnable.getWaitPoints().isEmpty())
        {
            return "Category 2";
        }
        boolean explicit = !runnable.getDataReceivePointByArguments().isEmpty()
            || !runnable.getDataReceivePointByValues().isEmpty() || !runnable.getDataSendPoints().isEmpty()
            || !runnable.getServerCallPoints().isEmpty() || !runnable.getAsynchronousServerCallResultPoints().isEmpty()
            || !runnable.getModeSwitchPoints().isEmpty() || !runnable.getExternalTriggeringPoints().isEmpty()
            || !runnable.getInternalTriggeringPoints().isEmpty();
        return explicit ? "Category 1B" : "Category 1A";
    }

    /**
     * @return the kind of the BSW module entity: "Bsw Schedulable Entity", "Bsw Called Entity" or
     *         "Bsw Interrupt Entity" ("Bsw Module Entity" for one of no such kind)
     */
    public static String getBswModuleEntityCategory(IBswModuleEntity entity)
    {
        if (entity instanceof IBswSchedulableEntity)
        {
            return "Bsw Schedulable Entity";
        }
        if (entity instanceof IBswCalledEntity)
        {
            return "Bsw Called Entity";
        }
        return entity instanceof IBswInterruptEntity ? "Bsw Interrupt Entity" : "Bsw Module Entity";
    }
}
