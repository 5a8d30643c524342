/*
 * Stand-in for the host tool (tresos guided configuration): base class of the events handed to the push service.
 * An event carries named variables from its sender to the operations and collects the messages of its handling.
 */
package lorlara.tresos.guidedconfig.api.pushservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

public abstract class AbstractPushEvent
{
    private final Map<String, Object> m_variables = new HashMap<>();
    private final List<APIOperationStatus> m_messages = new ArrayList<>();

    public void setVariable(String name, Object value)
    {
        m_variables.put(name, value);
    }

    /**
     * @return the value set for {@code name}, or null
     */
    public Object getVariable(String name)
    {
        return m_variables.get(name);
    }

    /**
     * @return the messages of the handling of this event (the push service adds one per failed operation)
     */
    public List<APIOperationStatus> getMessages()
    {
        return m_messages;
    }
}
