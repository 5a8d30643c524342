/*
 * Stand-in for the host tool (tresos model database): a runnable of a component behaviour.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior;

import java.util.List;
import java.util.Map;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior.IExclusiveArea;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.IParameterAccess;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.IVariableAccess;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.modedeclarationgroup.IModeAccessPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.modedeclarationgroup.IModeSwitchPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IRTEEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IWaitPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IAsynchronousServerCallResultPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IServerCallPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger.IExternalTriggeringPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger.IInternalTriggeringPoint;

public interface IRunnableEntity extends IEntity
{
    String getShortName();

    boolean getCanBeInvokedConcurrently();

    /** The RTE events of its behaviour that start it (computed from their startOnEvent). */
    List<? extends IRTEEvent> getTriggeredByEvents();

    Map<String, ? extends IServerCallPoint> getServerCallPoints();

    Map<String, ? extends IAsynchronousServerCallResultPoint> getAsynchronousServerCallResultPoints();

    Map<String, ? extends IVariableAccess> getDataReadAccesss();

    Map<String, ? extends IVariableAccess> getDataWriteAccesss();

    Map<String, ? extends IVariableAccess> getDataReceivePointByArguments();

    Map<String, ? extends IVariableAccess> getDataReceivePointByValues();

    Map<String, ? extends IVariableAccess> getDataSendPoints();

    Map<String, ? extends IVariableAccess> getReadLocalVariables();

    Map<String, ? extends IVariableAccess> getWrittenLocalVariables();

    Map<String, ? extends IParameterAccess> getParameterAccesss();

    List<? extends IExternalTriggeringPoint> getExternalTriggeringPoints();

    Map<String, ? extends IInternalTriggeringPoint> getInternalTriggeringPoints();

    List<? extends IModeAccessPoint> getModeAccessPoints();

    Map<String, ? extends IModeSwitchPoint> getModeSwitchPoints();

    Map<String, ? extends IWaitPoint> getWaitPoints();

    List<? extends IExclusiveArea> getCanEnterExclusiveAreas();

    List<? extends IExclusiveArea> getRunsInsideExclusiveAreas();
}
