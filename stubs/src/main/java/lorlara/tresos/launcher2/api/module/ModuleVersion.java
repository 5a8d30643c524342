/*
 * Stand-in for the host tool (tresos launcher): the version of a module (id, major, minor, patch, qualifier).
 */
package lorlara.tresos.launcher2.api.module;

public class ModuleVersion
{
    private final String m_id;
    private final int m_major;
    private final int m_minor;
    private final int m_patch;
    private final String m_qualifier;

    public ModuleVersion(String id, int major, int minor, int patch, String qualifier)
    {
        m_id = id;
        m_major = major;
        m_minor = minor;
        m_patch = patch;
        m_qualifier = qualifier;
    }

    public int getMajor()
    {
        return m_major;
    }

    @Override
    public String toString()
    {
        return (m_id != null ? m_id + " " : "") + m_major + "." + m_minor + "." + m_patch
            + (m_qualifier != null ? "." + m_qualifier : "");
    }
}
