/*
 * Immutable holder for a signal's name, path and type, each fixed at construction and exposed
 * through getters; nothing here validates or derives the values.
 */
package lorlara.tresos.rteas.helper;

@SuppressWarnings("javadoc")
public class SignalContainer {

    private final String m_signalName;
    private final String m_signalPath;
    private final String m_type;

    public String getSignalName()
    {
        return m_signalName;
    }

    public String getSignalPath()
    {
        return m_signalPath;
    }

    public SignalContainer(String signalName, String signalPath, String type)
    {
        m_signalName = signalName;
        m_signalPath = signalPath;
        m_type = type;
    }

    public String getType() {
        return m_type;
    }
}
