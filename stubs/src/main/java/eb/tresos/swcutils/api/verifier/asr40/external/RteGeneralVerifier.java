/*
 * Stand-in for the host tool (tresos swcutils): checks the references of the AUTOSAR model that every part of the
 * RTE Editor follows: each component prototype has a type, each port an interface, each data prototype a type.
 */
package eb.tresos.swcutils.api.verifier.asr40.external;

import eb.tresos.swcutils.internal.SwcUtilsStatus;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IAutosarDataPrototype;

public final class RteGeneralVerifier
{
    public static final RteGeneralVerifier INSTANCE = new RteGeneralVerifier();

    private RteGeneralVerifier()
    {
    }

    /**
     * Adds an ERROR to {@code status} for each fault found.
     */
    public void verify(IAUTOSAR autosarRoot, APIOperationStatus status)
    {
        for (ISwComponentPrototype prototype : DataModelAccess.getEntitiesByType(autosarRoot,
            ISwComponentPrototype.class))
        {
            if (prototype.getType() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The component prototype {0} has no component type.",
                    DataModelAccess.getASPath(prototype)));
            }
        }
        for (IPortPrototype port : DataModelAccess.getEntitiesByType(autosarRoot, IPortPrototype.class))
        {
            if (port.getInterface() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The port {0} has no port interface.",
                    DataModelAccess.getASPath(port)));
            }
        }
        for (IAutosarDataPrototype data : DataModelAccess.getEntitiesByType(autosarRoot, IAutosarDataPrototype.class))
        {
            if (data.getType() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The data prototype {0} has no data type.",
                    DataModelAccess.getASPath(data)));
            }
        }
    }
}
