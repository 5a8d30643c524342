/*
 * Stand-in for the host tool (tresos lib2): the registry of the message bundles that plug-ins register by a short
 * name; APINLS and APIOperationStatus read their texts through it.
 */
package lorlara.tresos.lib2.util;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceHandler
{
    private static final Map<String, ResourceBundle> BUNDLES = new ConcurrentHashMap<>();

    /**
     * Registers the bundle {@code baseName} (loaded with {@code loader}) under {@code name}.
     */
    public static void registerResourceBundle(String name, String baseName, ClassLoader loader)
    {
        BUNDLES.put(name, ResourceBundle.getBundle(baseName, java.util.Locale.ROOT, loader));
    }

    /**
     * @return the text of {@code key} in the bundle registered as {@code name}, or null when there is none
     */
    public static String getString(String name, String key)
    {
        ResourceBundle bundle = name == null ? null : BUNDLES.get(name);
        try
        {
            return bundle == null ? null : bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }
}
