/*
 * Stand-in for the host tool (tresos swcutils): checks the system description that the RTE part of the RTE Editor
 * reads: there is a system; each system has a root composition with its composition type; each assembly connector
 * of a root composition connects existing component prototypes and ports.
 */
package eb.tresos.swcutils.api.verifier.asr40.external;

import java.util.List;

import eb.tresos.swcutils.internal.SwcUtilsStatus;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IAssemblySwConnector;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwConnector;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;

public final class RteSystemDescriptionVerifier
{
    public static final RteSystemDescriptionVerifier INSTANCE = new RteSystemDescriptionVerifier();

    private RteSystemDescriptionVerifier()
    {
    }

    /**
     * Adds an ERROR to {@code status} for each fault found.
     */
    public void verify(IAUTOSAR autosarRoot, APIOperationStatus status)
    {
        List<ISystem> systems = DataModelAccess.getEntitiesByType(autosarRoot, ISystem.class);
        if (systems.isEmpty())
        {
            status.addStatus(SwcUtilsStatus.error("The model has no system."));
        }
        for (ISystem system : systems)
        {
            if (system.getRootSoftwareComposition() == null
                || system.getRootSoftwareComposition().getSoftwareComposition() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The system {0} has no root composition with a composition "
                    + "type.", DataModelAccess.getASPath(system)));
                continue;
            }
            for (ISwConnector connector : system.getRootSoftwareComposition().getSoftwareComposition().getConnectors()
                .values())
            {
                if (connector instanceof IAssemblySwConnector && !isConnected((IAssemblySwConnector) connector))
                {
                    status.addStatus(SwcUtilsStatus.error("The assembly connector {0} does not connect a provided "
                        + "and a required port of component prototypes.", DataModelAccess.getASPath(connector)));
                }
            }
        }
    }

    private static boolean isConnected(IAssemblySwConnector connector)
    {
        return connector.getProvider() != null && connector.getProvider().isContextComponentValid()
            && connector.getProvider().isTargetPPortValid() && connector.getRequester() != null
            && connector.getRequester().isContextComponentValid() && connector.getRequester().isTargetRPortValid();
    }
}
