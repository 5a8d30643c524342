/*
 * Stand-in for the host tool (tresos model database): the ECU extract of an ECU: the system that maps software
 * components to the ECU instance named by the ECU id (a SwcToEcuMapping whose ecuInstance is that EcuInstance).
 */
package lorlara.tresos.tresosdb.api.model.util.v2.ecuextract;

import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.swmapping.ISwcToEcuMapping;
import lorlara.tresos.tresosdb.internal.Entity;

public class EcuExtract
{
    private final IAUTOSAR m_autosarRoot;
    private final String m_ecuId;

    public EcuExtract(IAUTOSAR autosarRoot, String ecuId)
    {
        m_autosarRoot = autosarRoot;
        m_ecuId = ecuId;
    }

    /** The system of the ECU, null if no system maps components to it. */
    public ISystem getSystem()
    {
        for (ISystem system : DataModelAccess.getEntitiesByType(m_autosarRoot, ISystem.class))
        {
            for (ISwcToEcuMapping mapping : DataModelAccess.getEntitiesByType(system, ISwcToEcuMapping.class))
            {
                IEntity ecu = DataModelAccess.getEntityByASPath(m_autosarRoot,
                    Entity.of(mapping).getAttribute("ecuInstance"));
                if (ecu != null && Entity.of(ecu).getAttribute("shortName").equals(m_ecuId))
                {
                    return system;
                }
            }
        }
        return null;
    }
}
