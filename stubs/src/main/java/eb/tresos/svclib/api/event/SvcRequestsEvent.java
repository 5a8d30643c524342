/*
 * Stand-in for the host tool (tresos svclib): the push event with which a plug-in reads the requests made to a
 * service it offers. The plug-in names the services and the Simple XML classes of their schemas
 * (addSchemaFromClass), switches the event to EventType.request and has the push service handle it; the svclib's
 * own operation (registered with the push service when this class is loaded) then collects the requests for
 * those services from the request files that the ECU configuration names (EcuConfigFile.getRequestFiles()).
 * getRequestAsObject deserialises them into the schema class.
 *
 * Request file format:
 *
 *   <requests>
 *     <request service="schm.mainFunctions" version="1">
 *       <schm:mainFunctions xmlns:schm="http://www.vendor.example/_project/AutoCore/schm.mainFunctions_1.xsd">
 *         <schm:mainFunction name="CanIf_MainFunction" asPath="/CanIf/CanIf">
 *           <schm:cycleTime>0.01</schm:cycleTime>
 *           <schm:taskPrefix>SchM_CanIf</schm:taskPrefix>
 *         </schm:mainFunction>
 *       </schm:mainFunctions>
 *     </request>
 *   </requests>
 *
 * - A <request> is for the service named by its attributes service and version (ServiceDescriptor name and
 *   version). Its one child element is the request in the service's schema, as the schema class reads it with
 *   Simple XML (root element and entries as annotated there; Simple XML ignores the namespace prefix when reading).
 *   A file may hold requests for several services and from several modules.
 * - The entries of a schema of AbstractExpressionEntry subclasses say with asPath which module configuration
 *   requests them; their condition and value expressions are evaluated against it (see AbstractExpressionEntry).
 * - getRequestAsObject joins the entries of all requests for the service, in the order of the files and of the
 *   requests in them, under the root element of the first one.
 */
package eb.tresos.svclib.api.event;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractConfigurablePushOperation;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.guidedconfig.api.pushservice.PushService;

public class SvcRequestsEvent extends AbstractPushEvent
{
    /**
     * What the event is used for: declaring the offered services (service) or collecting their requests (request).
     */
    public enum EventType
    {
        service, request
    }

    static
    {
        PushService.getInstance().register(SvcRequestsEvent.class, new CollectRequestsOperation());
    }

    private final ECUConfigContext m_context;
    private EventType m_eventType = EventType.service;
    /** the services offered: name and version */
    private final Set<String> m_services = new LinkedHashSet<>();
    /** per service: the request elements collected, in the service's schema */
    private final Map<String, List<Element>> m_requests = new LinkedHashMap<>();
    /** why the request files could not be read, null if they could */
    private Exception m_failure;

    /**
     * @param context the ECU configuration whose request files are read
     */
    public SvcRequestsEvent(ECUConfigContext context)
    {
        m_context = context;
    }

    /**
     * @param memento the wizard's memento offering the services (the stand-in does not keep it)
     */
    public void setEventType(EventType type, Memento memento)
    {
        m_eventType = type;
    }

    /**
     * Offers a service whose requests are read with the Simple XML class {@code schemaClass}.
     */
    public void addSchemaFromClass(ServiceDescriptor service, Class<?> schemaClass)
    {
        m_services.add(key(service.getName(), service.getVersion()));
    }

    /**
     * @return the requests collected for the service, joined and deserialised into {@code schemaClass}; null
     *         when there is none
     * @throws Exception when a request file cannot be read or a request does not fit the schema class
     */
    public Object getRequestAsObject(String serviceName, int serviceVersion, Class<?> schemaClass) throws Exception
    {
        if (m_failure != null)
        {
            throw m_failure;
        }
        List<Element> requests = m_requests.get(key(serviceName, serviceVersion));
        if (requests == null)
        {
            return null;
        }
        Document joined = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = (Element) joined.appendChild(joined.importNode(requests.get(0), false));
        for (Element request : requests)
        {
            NamedNodeMap attributes = request.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                if (attributes.item(i).getNodeName().startsWith("xmlns"))
                {
                    root.setAttributeNode((Attr) joined.importNode(attributes.item(i), false));
                }
            }
            for (Node entry = request.getFirstChild(); entry != null; entry = entry.getNextSibling())
            {
                root.appendChild(joined.importNode(entry, true));
            }
        }
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(joined), new StreamResult(xml));
        return new Persister().read(schemaClass, xml.toString());
    }

    private void collectRequests()
    {
        m_requests.clear();
        m_failure = null;
        try
        {
            for (File file : m_context.getConfigFile().getRequestFiles())
            {
                NodeList requests = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getElementsByTagName("request");
                for (int i = 0; i < requests.getLength(); i++)
                {
                    Element request = (Element) requests.item(i);
                    String service = key(request.getAttribute("service"),
                        Integer.parseInt(request.getAttribute("version")));
                    if (m_services.contains(service))
                    {
                        m_requests.computeIfAbsent(service, s -> new ArrayList<>()).add(schemaElement(request));
                    }
                }
            }
        }
        catch (ParserConfigurationException | SAXException | IOException | NumberFormatException e)
        {
            m_failure = e;
        }
    }

    private static Element schemaElement(Element request)
    {
        Node child = request.getFirstChild();
        while (!(child instanceof Element))
        {
            child = child.getNextSibling();
        }
        return (Element) child;
    }

    private static String key(String serviceName, int serviceVersion)
    {
        return serviceName + " v" + serviceVersion;
    }

    /**
     * The svclib's operation: collects the requests for the services of an event of type request.
     */
    private static class CollectRequestsOperation extends AbstractConfigurablePushOperation
    {
        @Override
        public void doInvoke(AbstractPushEvent event)
        {
            SvcRequestsEvent requestsEvent = (SvcRequestsEvent) event;
            if (requestsEvent.m_eventType == EventType.request)
            {
                requestsEvent.collectRequests();
            }
        }
    }
}
