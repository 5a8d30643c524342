/*
 * Stand-in for the host tool (tresos swcutils): a status reported by the swcutils stand-in, with its English text
 * (MessageFormat pattern and arguments).
 */
package eb.tresos.swcutils.internal;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

public class SwcUtilsStatus extends APIOperationStatus
{
    private final String m_text;

    private SwcUtilsStatus(int severity, String text, Object... parameters)
    {
        super("SWCUTILS", severity, parameters, false);
        m_text = text;
    }

    /** A fault of the model. */
    public static SwcUtilsStatus error(String text, Object... parameters)
    {
        return new SwcUtilsStatus(IStatus.ERROR, text, parameters);
    }

    /** Why two model elements are incompatible. */
    public static SwcUtilsStatus warning(String text, Object... parameters)
    {
        return new SwcUtilsStatus(IStatus.WARNING, text, parameters);
    }

    @Override
    public String getMessage()
    {
        return MessageFormat.format(m_text, getParameters());
    }
}
