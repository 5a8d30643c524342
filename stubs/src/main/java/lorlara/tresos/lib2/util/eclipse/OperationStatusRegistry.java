/*
 * Stand-in for the host tool (tresos lib2): registry of the operation status codes of a status class, with the
 * name (the key of the status text in its bundle) and the severity of each code.
 */
package lorlara.tresos.lib2.util.eclipse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

public class OperationStatusRegistry
{
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SEVERITIES = new ConcurrentHashMap<>();

    /**
     * Registers {@code code} of {@code statusClass} with its name and severity.
     *
     * @return the code
     */
    public static String register(Class<? extends APIOperationStatus> statusClass, String name, String code,
            int severity)
    {
        NAMES.put(key(statusClass, code), name);
        SEVERITIES.put(key(statusClass, code), severity);
        return code;
    }

    /**
     * @return the registered severity of {@code code}, ERROR when the code is unknown
     */
    public static int getSeverity(Class<? extends APIOperationStatus> statusClass, String code)
    {
        return SEVERITIES.getOrDefault(key(statusClass, code), IStatus.ERROR);
    }

    /**
     * @return the registered name of {@code code}, or null
     */
    public static String getName(Class<? extends APIOperationStatus> statusClass, String code)
    {
        return NAMES.get(key(statusClass, code));
    }

    private static String key(Class<?> statusClass, String code)
    {
        return statusClass.getName() + '#' + code;
    }
}
