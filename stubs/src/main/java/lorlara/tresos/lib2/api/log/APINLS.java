/*
 * Stand-in for the host tool (tresos lib2): base class of generated message classes; gives the text of a message
 * id from a bundle registered with ResourceHandler, with MessageFormat arguments filled in.
 */
package lorlara.tresos.lib2.api.log;

import java.text.MessageFormat;

import lorlara.tresos.lib2.util.ResourceHandler;

public class APINLS
{
    /**
     * @return the localized text of {@code id} in {@code bundle}
     */
    protected static String getLocalizedMessage(String bundle, ClassLoader loader, String id)
    {
        return getMessage(bundle, loader, id);
    }

    /**
     * @return the localized text of {@code id} in {@code bundle}, with {@code args} filled in
     */
    protected static String getLocalizedMessage(String bundle, ClassLoader loader, String id, Object[] args)
    {
        return getMessage(bundle, loader, id, args);
    }

    /**
     * @return the text of {@code id} in {@code bundle}; the id itself when the bundle has no such text
     */
    protected static String getMessage(String bundle, ClassLoader loader, String id)
    {
        String text = ResourceHandler.getString(bundle, id);
        return text != null ? text : id;
    }

    /**
     * @return the text of {@code id} in {@code bundle}, with {@code args} filled in
     */
    public static String getMessage(String bundle, ClassLoader loader, String id, Object[] args)
    {
        String text = ResourceHandler.getString(bundle, id);
        if (text == null)
        {
            return args == null || args.length == 0 ? id : id + " " + java.util.Arrays.toString(args);
        }
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
