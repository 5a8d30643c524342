/*
 * Stand-in for the host tool (tresos datamodel2): loads the ECU configuration from an XML file of the stand-in's
 * own plain format, writes it back, and keeps the transaction log of its tree.
 *
 * Format:
 *   <ecu-configuration ecuid="Ecu1" target="TRICORE" derivate="TC27XT" projectname="RteDemo" model="Model.xml">
 *     <request file="SchM_Requests.xml"/>
 *     <template def="/AUTOSAR/EcucDefs/Rte/RteSwComponentInstance">
 *       <list name="RteEventToTaskMapping"/>
 *     </template>
 *     <module name="Rte" type="Rte" package="Rte">
 *       <ctr name="RteGeneration">
 *         <var name="RteCalibrationSupport">NONE</var>
 *         <list name="RteVfbTraceFunction"><var>Rte_Trace_A</var><var>Rte_Trace_B</var></list>
 *       </ctr>
 *       <list name="RteSwComponentInstance">
 *         <ctr name="SwcA">
 *           <ref name="RteSoftwareComponentInstanceRef">ASPath:/Compositions/Top/SwcA</ref>
 *         </ctr>
 *       </list>
 *     </module>
 *   </ecu-configuration>
 * - The attributes of the root element are the context attributes (ecuid, target, derivate, projectname);
 *   "model" names the AUTOSAR model file, each <request file=".."/> a service request file (both relative to the
 *   folder of this file).
 * - <module>: a module configuration; "type" is the module type (Rte, Os, Com, NvM), its definition (schema) path
 *   is "/AUTOSAR/EcucDefs/<type>"; its short-name path is "/<package>/<name>" (package defaults to the name).
 * - Nodes: <ctr> container, <list> list of containers or multi-valued parameter (its value entries need no name:
 *   they are named by their index),
 *   <chc selection=".."> choice container holding its choices as <ctr>, <var> parameter, <ref> reference; the text
 *   of <var>/<ref> is the value (none if empty); references to nodes and model elements are "ASPath:/..." paths.
 * - <template def="definition path">: the children a container of that definition has as soon as it exists
 *   (its mandatory parameters with their default values, its lists, its choices), as the host's module definitions
 *   give them. The definition path of a node is the module's definition path followed by the node names below
 *   the module without list entries ("/AUTOSAR/EcucDefs/Rte/RteSwComponentInstance/RteEventToTaskMapping"). Nodes
 *   loaded from the file and nodes created later are completed from their template.
 * Writing keeps this format; nodes that do not exist (disabled, not yet created) are not written.
 */
package lorlara.tresos.datamodel2.api.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import lorlara.tresos.datamodel2.api.model.DCtxt.Kind;
import lorlara.tresos.launcher2.api.module.ModuleDescription;

public class EcuConfigFile
{
    private final File m_file;
    private final Map<String, String> m_attributes = new LinkedHashMap<>();
    private final List<String> m_requests = new ArrayList<>();
    private final Map<String, DCtxt> m_templates = new LinkedHashMap<>();
    private final DCtxt m_root = new DCtxt(null, Kind.ROOT, null);
    /** the changed nodes while a transaction runs, else null */
    private Map<DCtxt, TransactionLog> m_log;

    private EcuConfigFile(File file, Element root)
    {
        m_file = file;
        m_root.m_file = this;
        NamedNodeMap attributes = root.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            m_attributes.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        for (Element element : elements(root))
        {
            if ("request".equals(element.getTagName()))
            {
                m_requests.add(element.getAttribute("file"));
            }
            else if ("template".equals(element.getTagName()))
            {
                DCtxt template = new DCtxt(null, Kind.CTR, null);
                elements(element).forEach(child -> read(child, template));
                m_templates.put(element.getAttribute("def"), template);
            }
            else
            {
                read(element, m_root);
            }
        }
        complete(m_root);
    }

    /**
     * Reads an ECU configuration file (format: see the file comment).
     */
    public static EcuConfigFile load(File file)
    {
        try
        {
            return new EcuConfigFile(file,
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            throw new IllegalArgumentException("Cannot read the ECU configuration " + file, e);
        }
    }

    /**
     * @return the root node; its children are the module configurations
     */
    public DCtxt getRoot()
    {
        return m_root;
    }

    /**
     * @return the value of an attribute of the configuration (ecuid, target, derivate, projectname), or null
     */
    public String getAttribute(String name)
    {
        return m_attributes.get(name);
    }

    /**
     * @return the AUTOSAR model file the configuration names
     */
    public File getModelFile()
    {
        return resolve(getAttribute("model"));
    }

    /**
     * @return the service request files the configuration names
     */
    public List<File> getRequestFiles()
    {
        return m_requests.stream().map(this::resolve).collect(Collectors.toList());
    }

    /**
     * @return one description per module configuration: its type and its definition (schema) path
     */
    public List<ModuleDescription> getModuleDescriptions()
    {
        return m_root.m_children.stream()
            .map(module -> new ModuleDescription(module.m_type, List.of(module.defPath())))
            .collect(Collectors.toList());
    }

    /**
     * Writes the configuration (format: see the file comment).
     */
    public void save(File file)
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("ecu-configuration");
            document.appendChild(root);
            m_attributes.forEach(root::setAttribute);
            for (String request : m_requests)
            {
                ((Element) root.appendChild(document.createElement("request"))).setAttribute("file", request);
            }
            m_templates.forEach((def, template) ->
            {
                Element element = (Element) root.appendChild(document.createElement("template"));
                element.setAttribute("def", def);
                write(template, element);
            });
            write(m_root, root);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        }
        catch (ParserConfigurationException | TransformerException e)
        {
            throw new IllegalStateException("Cannot write the ECU configuration " + file, e);
        }
    }

    void startTransaction()
    {
        m_log = new LinkedHashMap<>();
    }

    void finishTransaction()
    {
        m_log = null;
    }

    List<TransactionLog> getTransactionLogs()
    {
        return m_log == null ? new ArrayList<>() : new ArrayList<>(m_log.values());
    }

    void record(DCtxt changed)
    {
        if (m_log != null)
        {
            m_log.computeIfAbsent(changed, TransactionLog::new);
        }
    }

    /** Adds the children of its template that a node (and each node below it) lacks. */
    void complete(DCtxt node)
    {
        DCtxt template = node.m_kind == Kind.LIST ? null : m_templates.get(node.defPath());
        if (template != null)
        {
            for (DCtxt child : template.m_children)
            {
                if (node.child(child.m_name) == null)
                {
                    node.m_children.add(child.copy(node));
                }
            }
        }
        node.m_children.forEach(this::complete);
    }

    private File resolve(String path)
    {
        return path == null ? null : new File(m_file.getAbsoluteFile().getParentFile(), path);
    }

    private static void read(Element element, DCtxt parent)
    {
        DCtxt node = new DCtxt(parent, Kind.valueOf(element.getTagName().toUpperCase()),
            element.hasAttribute("name") ? element.getAttribute("name") : String.valueOf(parent.m_children.size()));
        if (node.m_kind == Kind.MODULE)
        {
            node.m_type = element.getAttribute("type");
            node.m_package = element.hasAttribute("package") ? element.getAttribute("package") : node.m_name;
        }
        if (element.hasAttribute("selection"))
        {
            node.m_selection = element.getAttribute("selection");
        }
        if (node.m_kind == Kind.VAR || node.m_kind == Kind.REF)
        {
            node.m_value = element.getTextContent().isEmpty() ? null : element.getTextContent();
        }
        parent.m_children.add(node);
        elements(element).forEach(child -> read(child, node));
    }

    private static void write(DCtxt node, Element element)
    {
        for (DCtxt child : node.m_children)
        {
            Kind kind = child.m_kind != null ? child.m_kind : Kind.CTR;
            Element childElement = element.getOwnerDocument().createElement(kind.name().toLowerCase());
            childElement.setAttribute("name", child.m_name);
            if (kind == Kind.MODULE)
            {
                childElement.setAttribute("type", child.m_type);
                childElement.setAttribute("package", child.m_package);
            }
            if (child.m_selection != null)
            {
                childElement.setAttribute("selection", child.m_selection);
            }
            if (child.m_value != null)
            {
                childElement.setTextContent(child.m_value);
            }
            element.appendChild(childElement);
            write(child, childElement);
        }
    }

    private static List<Element> elements(Element parent)
    {
        List<Element> elements = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                elements.add((Element) child);
            }
        }
        return elements;
    }
}
