/*
 * Holds a signal group's name and path, fixed at construction, together with a list of member
 * signals that starts empty.
 */
package lorlara.tresos.rteas.helper;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("javadoc")
public class SignalGroupContainer {

    private final String m_signalGroupName;
    private final String m_signalGroupPath;
    private final List<SignalContainer> m_groupSignals = new LinkedList<SignalContainer>();

    public String getSignalGroupName()
    {
        return m_signalGroupName;
    }

    public String getSignalGroupPath()
    {
        return m_signalGroupPath;
    }

    /**
     * Returns the internal list itself, so callers fill the group by adding SignalContainer
     * entries to it directly.
     */
    public List<SignalContainer> getGroupSignals()
    {
        return m_groupSignals;
    }

    public SignalGroupContainer(String signalGroupName, String signalGroupPath)
    {
        m_signalGroupName = signalGroupName;
        m_signalGroupPath = signalGroupPath;
    }
}
