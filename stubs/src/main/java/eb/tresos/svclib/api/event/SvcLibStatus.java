/*
 * Stand-in for the host tool (tresos svclib): the statuses the svclib stand-in reports, with their English text.
 */
package eb.tresos.svclib.api.event;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

class SvcLibStatus extends APIOperationStatus
{
    private final String m_text;

    private SvcLibStatus(String text, Object... parameters)
    {
        super("SVCLIB", IStatus.ERROR, parameters, false);
        m_text = text;
    }

    static SvcLibStatus baseNotFound(String entry, String asPath)
    {
        return new SvcLibStatus("The request entry {0} names the module configuration {1}, which is not in the ECU "
            + "configuration.", entry, asPath);
    }

    static SvcLibStatus expressionWithoutValue(String expression, String baseAsPath)
    {
        return new SvcLibStatus("The expression {0} finds no value below {1}.", expression, baseAsPath);
    }

    @Override
    public String getMessage()
    {
        return MessageFormat.format(m_text, getParameters());
    }
}
