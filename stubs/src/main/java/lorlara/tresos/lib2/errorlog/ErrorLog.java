/*
 * Stand-in for the host tool (tresos lib2): the tool's error log; here it prints each logged status.
 */
package lorlara.tresos.lib2.errorlog;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

public class ErrorLog
{
    public static final ErrorLog INSTANCE = new ErrorLog();

    public void log(APIOperationStatus status)
    {
        System.err.println("[ErrorLog] " + status.getMessage());
        for (APIOperationStatus child : status.getChildren())
        {
            log(child);
        }
    }
}
