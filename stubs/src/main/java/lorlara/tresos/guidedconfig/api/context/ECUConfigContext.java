/*
 * Stand-in for the host tool (tresos guided configuration): the context of the ECU configuration the wizard is
 * run on: its attributes (ecuid, target, derivate, projectname), its configuration tree and its modules, all from
 * the loaded ECU configuration file.
 */
package lorlara.tresos.guidedconfig.api.context;

import java.io.File;
import java.util.List;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.EcuConfigFile;
import lorlara.tresos.launcher2.api.module.ModuleDescription;

public class ECUConfigContext implements IContext
{
    private static ECUConfigContext s_instance;

    private final EcuConfigFile m_configFile;

    private ECUConfigContext(EcuConfigFile configFile)
    {
        m_configFile = configFile;
    }

    /**
     * Loads an ECU configuration file and makes its context the current one.
     */
    public static ECUConfigContext load(File file)
    {
        s_instance = new ECUConfigContext(EcuConfigFile.load(file));
        return s_instance;
    }

    /**
     * @return the context of the ECU configuration loaded last, null before one is loaded
     */
    public static ECUConfigContext getInstance()
    {
        return s_instance;
    }

    public EcuConfigFile getConfigFile()
    {
        return m_configFile;
    }

    @Override
    public Object getAttribute(String name)
    {
        return m_configFile.getAttribute(name);
    }

    /**
     * @return the root of the configuration tree; its children are the module configurations
     */
    public DCtxt getDCtxt()
    {
        return m_configFile.getRoot();
    }

    /**
     * @return per module configuration its type (Rte, Os, Com, NvM) and its schema path for DCtxt.getFromSchema
     */
    public List<ModuleDescription> getModuleDescriptions()
    {
        return m_configFile.getModuleDescriptions();
    }
}
