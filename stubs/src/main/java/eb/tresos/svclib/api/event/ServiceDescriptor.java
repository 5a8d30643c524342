/*
 * Stand-in for the host tool (tresos svclib): names a service (e.g. "schm.mainFunctions") in one version. Service
 * requests (see SvcRequestsEvent) say with name and version which service they are for.
 */
package eb.tresos.svclib.api.event;

public class ServiceDescriptor
{
    private final String m_name;
    private final int m_version;

    /**
     * @param description text for the user (not shown by the stand-in)
     * @param asrVersion AUTOSAR version of the service (not checked by the stand-in)
     */
    public ServiceDescriptor(String name, int version, String description, String asrVersion)
    {
        m_name = name;
        m_version = version;
    }

    public String getName()
    {
        return m_name;
    }

    public int getVersion()
    {
        return m_version;
    }
}
