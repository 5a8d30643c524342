/*
 * Stand-in for the host tool (tresos guided configuration): the push service. It hands an event to every
 * operation registered for the event's class or one of its superclasses, in the order of registration.
 * Operations come from every plugin.xml on the class path: each element
 * <operation class="fully.qualified.Operation" event="fully.qualified.Event"/> (at any depth) registers one
 * instance of the operation; host libraries may also register their own operations with register(..).
 * An operation that throws leaves an ERROR message on the event; the other operations still run.
 */
package lorlara.tresos.guidedconfig.api.pushservice;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.api.util.Pair;

public class PushService
{
    private static PushService s_instance;

    private final List<Pair<Class<?>, AbstractConfigurablePushOperation>> m_operations = new ArrayList<>();

    private PushService()
    {
    }

    /**
     * @return the push service, with the operations of all plugin.xml files on the class path registered
     */
    public static synchronized PushService getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new PushService();
            s_instance.loadPluginOperations();
        }
        return s_instance;
    }

    /**
     * Registers {@code operation} for the events of {@code eventClass} and its subclasses.
     */
    public void register(Class<? extends AbstractPushEvent> eventClass,
            AbstractConfigurablePushOperation operation)
    {
        m_operations.add(new Pair<>(eventClass, operation));
    }

    /**
     * Hands {@code event} to each operation registered for its class, one after the other, in this thread.
     * No progress is shown here, whatever {@code showProgress} says.
     */
    public void callSync(AbstractPushEvent event, boolean showProgress)
    {
        // a copy: an operation may load a class that registers its own operation
        for (Pair<Class<?>, AbstractConfigurablePushOperation> operation : new ArrayList<>(m_operations))
        {
            if (operation.getFirst().isInstance(event))
            {
                try
                {
                    operation.getLast().doInvoke(event);
                }
                catch (RuntimeException e)
                {
                    event.getMessages().add(new PushStatus(operation.getLast().getClass().getName(), e));
                }
            }
        }
    }

    private void loadPluginOperations()
    {
        ClassLoader loader = PushService.class.getClassLoader();
        try
        {
            Enumeration<URL> pluginFiles = loader.getResources("plugin.xml");
            while (pluginFiles.hasMoreElements())
            {
                try (InputStream in = pluginFiles.nextElement().openStream())
                {
                    NodeList operations = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                            .getElementsByTagName("operation");
                    for (int i = 0; i < operations.getLength(); i++)
                    {
                        Element operation = (Element) operations.item(i);
                        Class<? extends AbstractPushEvent> eventClass = Class
                                .forName(operation.getAttribute("event"), false, loader)
                                .asSubclass(AbstractPushEvent.class);
                        register(eventClass, (AbstractConfigurablePushOperation) Class
                                .forName(operation.getAttribute("class"), true, loader).getConstructor()
                                .newInstance());
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot register the push operations of the plug-ins: " + e, e);
        }
    }

    /**
     * The message left on an event by an operation that failed.
     */
    private static class PushStatus extends APIOperationStatus
    {
        PushStatus(String operation, RuntimeException failure)
        {
            super("PUSH_OPERATION_FAILED", IStatus.ERROR, new Object[] {operation, failure}, false);
        }

        @Override
        public String getMessage()
        {
            return "Push operation " + getParameters()[0] + " failed: " + getParameters()[1];
        }
    }
}
