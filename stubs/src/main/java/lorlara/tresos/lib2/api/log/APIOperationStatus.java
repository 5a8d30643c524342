/*
 * Stand-in for the host tool (tresos lib2): an operation status with a code, a severity (IStatus values),
 * parameters and child statuses. Its message is the text registered for its code in the status class's bundle.
 */
package lorlara.tresos.lib2.api.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

public class APIOperationStatus
{
    private final String m_code;
    private final int m_severity;
    private final Object[] m_parameters;
    private final Date m_timestamp;
    private final List<APIOperationStatus> m_children = new ArrayList<>();

    protected APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus)
    {
        this(code, severity, parameters, userStatus, new Date());
    }

    protected APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp)
    {
        m_code = code;
        m_severity = severity;
        m_parameters = parameters != null ? parameters : new Object[0];
        m_timestamp = timestamp;
    }

    /**
     * @return a new OK status, to which child statuses can be added
     */
    public static APIOperationStatus getOkStatus()
    {
        return new APIOperationStatus(null, IStatus.OK, null, false);
    }

    public void addStatus(APIOperationStatus status)
    {
        m_children.add(status);
    }

    /**
     * @return the highest severity of this status and its children
     */
    public int getSeverity()
    {
        int severity = m_severity;
        for (APIOperationStatus child : m_children)
        {
            severity = Math.max(severity, child.getSeverity());
        }
        return severity;
    }

    /**
     * @return false once this status or one of its children is an error
     */
    public boolean isOk()
    {
        return getSeverity() < IStatus.ERROR;
    }

    public String getCode()
    {
        return m_code;
    }

    public Object[] getParameters()
    {
        return m_parameters;
    }

    public List<APIOperationStatus> getChildren()
    {
        return m_children;
    }

    /**
     * @return the name of the bundle holding the texts of this status class
     */
    public String getResourceBundleName()
    {
        return null;
    }

    /**
     * @return the text of this status with its parameters filled in
     */
    public String getMessage()
    {
        if (m_code == null)
        {
            return "OK";
        }
        String name = OperationStatusRegistry.getName(getClass(), m_code);
        return APINLS.getMessage(getResourceBundleName(), getClass().getClassLoader(), name != null ? name : m_code,
                m_parameters);
    }

    @Override
    public String toString()
    {
        return getMessage();
    }
}
