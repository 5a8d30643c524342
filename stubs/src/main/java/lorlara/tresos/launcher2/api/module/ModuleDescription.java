/*
 * Stand-in for the host tool (tresos launcher): the description of a module of the ECU configuration: its type
 * (Rte, Os, Com, NvM...) and the schema paths of its configuration.
 */
package lorlara.tresos.launcher2.api.module;

import java.util.List;

public class ModuleDescription
{
    private final String m_type;
    private final List<String> m_schemaPaths;

    public ModuleDescription(String type, List<String> schemaPaths)
    {
        m_type = type;
        m_schemaPaths = schemaPaths;
    }

    public String getType()
    {
        return m_type;
    }

    @SuppressWarnings("rawtypes")
    public List getSchemaPaths()
    {
        return m_schemaPaths;
    }
}
