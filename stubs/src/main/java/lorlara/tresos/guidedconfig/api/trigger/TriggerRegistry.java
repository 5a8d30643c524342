/*
 * Stand-in for the host tool (tresos guided configuration): the registry of the triggers plug-ins declare in their
 * plugin.xml, each as an element <trigger id="..." class="fully.qualified.TriggerClass"/> (at any depth); it holds
 * one instance of each. (The RTE Editor declares none.)
 */
package lorlara.tresos.guidedconfig.api.trigger;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TriggerRegistry
{
    private static TriggerRegistry s_instance;

    private final Map<String, Object> m_triggers = new HashMap<>();

    private TriggerRegistry()
    {
    }

    /**
     * @return the registry, with the triggers of all plugin.xml files on the class path
     */
    public static synchronized TriggerRegistry getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new TriggerRegistry();
            s_instance.loadPluginTriggers();
        }
        return s_instance;
    }

    /**
     * @return the trigger registered with that id, null if there is none
     */
    public Object getTrigger(String id)
    {
        return m_triggers.get(id);
    }

    private void loadPluginTriggers()
    {
        ClassLoader loader = TriggerRegistry.class.getClassLoader();
        try
        {
            Enumeration<URL> pluginFiles = loader.getResources("plugin.xml");
            while (pluginFiles.hasMoreElements())
            {
                try (InputStream in = pluginFiles.nextElement().openStream())
                {
                    NodeList triggers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                            .getElementsByTagName("trigger");
                    for (int i = 0; i < triggers.getLength(); i++)
                    {
                        Element trigger = (Element) triggers.item(i);
                        m_triggers.put(trigger.getAttribute("id"),
                                Class.forName(trigger.getAttribute("class"), true, loader).getConstructor()
                                        .newInstance());
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot register the triggers of the plug-ins: " + e, e);
        }
    }
}
