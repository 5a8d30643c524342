/*
 * Stand-in for the host tool (tresos guided configuration): one finding of a backend's validation: the memento path
 * it concerns and the status saying what is wrong.
 */
package lorlara.tresos.guidedconfig.api.backend;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

public class ValidationResult
{
    private final String m_mementoPath;
    private final APIOperationStatus m_status;

    public ValidationResult(String mementoPath, APIOperationStatus status)
    {
        m_mementoPath = mementoPath;
        m_status = status;
    }

    public String getMementoPath()
    {
        return m_mementoPath;
    }

    public APIOperationStatus getStatus()
    {
        return m_status;
    }
}
