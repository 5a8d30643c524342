/*
 * Stand-in for the host tool (tresos model database): an AUTOSAR model loaded from a model file, with its
 * database (root, transactions of model changes) and factory.
 *
 * The model file is plain XML of the stand-in's own:
 *
 *   <AUTOSAR>
 *     <ARPackage shortName="Swcs">
 *       <AtomicSwComponentType shortName="SwcA">
 *         <PPortPrototype shortName="PpSpeed" interface="/Interfaces/If_Speed"/>
 *         <SwcInternalBehavior shortName="Beh" dataTypeMappings="/Types/Mappings">
 *           <RunnableEntity shortName="Run10ms" canBeInvokedConcurrently="false">
 *             <dataWriteAccesss>
 *               <VariableAccess shortName="DwaSpeed">
 *                 <AutosarVariableRef>
 *                   <VariableInAtomicSWCTypeInstanceRef portPrototype="/Swcs/SwcA/PpSpeed"
 *                     autosarDataPrototype="/Interfaces/If_Speed/Speed"/>
 *                 ...
 *           <TimingEvent shortName="Te10ms" period="0.01" startOnEvent="/Swcs/SwcA/Beh/Run10ms"/>
 *
 * - An element with an upper-case name is a model element: it implements exactly the interface of that name with
 *   the leading I (AtomicSwComponentType: IAtomicSwComponentType), looked up in the packages of PACKAGES. The
 *   root element is AUTOSAR.
 * - Attributes are the element's properties, named after its getters (getVendorId(): vendorId): scalars as text
 *   (numbers, true/false, enum constant names; periods and timeouts in seconds), references to other elements as
 *   their AUTOSAR path (the short names from the root down, "/Pkg/Swc/Port"), several references separated by
 *   blanks (canEnterExclusiveAreas="/P/Swc/Beh/Ea1 /P/Swc/Beh/Ea2").
 * - Nested elements are owned children (ports of a component type, runnables of a behaviour, instance references
 *   of a connector...). An element with a lower-case name is a wrapper named after the getter its children belong
 *   to, needed where a parent has two collections or two single children of the same element type
 *   (dataReadAccesss / dataWriteAccesss of a runnable, providedDatas / requiredDatas of a BSW module description,
 *   writtenNvData / writtenReadNvData of an NvBlock data mapping, explicitInterRunnableVariables / implicit...).
 * - Reverse links are not written: the events that start a runnable come from their startOnEvent, the owner of
 *   an element (getAtomicSwComponentType() of a behaviour, getCompositionSwComponentType() of a connector,
 *   getARPackage()...) is the element it is nested in.
 * - The ECU of an ECU configuration is an EcuInstance whose short name is the ecuid; the system of that ECU is the
 *   System holding a SwcToEcuMapping with ecuInstance="<path of the EcuInstance>" (in its SystemMapping).
 */
package lorlara.tresos.tresosdb.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.IEntityFactory;
import lorlara.tresos.tresosdb.api.model.ITresosDB;

public final class Model implements ITresosDB, IEntityFactory
{
    private static final String PREFIX = "lorlara.tresos.tresosdb.api.model.v2.";

    /** The packages (below PREFIX) of the model interfaces. */
    private static final String[] PACKAGES = {"autosartoplevelstructure", "genericstructure",
        "bswmoduletemplate.bswbehavior", "bswmoduletemplate.bswimplementation", "bswmoduletemplate.bswinterfaces",
        "bswmoduletemplate.bswoverview", "bswmoduletemplate.bswoverview.instancerefs",
        "commonstructure.datadefproperties", "commonstructure.implementationdatatypes",
        "commonstructure.internalbehavior", "commonstructure.modedeclaration", "commonstructure.triggerdeclaration",
        "swcomponenttemplate.communication", "swcomponenttemplate.components",
        "swcomponenttemplate.components.instancerefs", "swcomponenttemplate.composition",
        "swcomponenttemplate.composition.instancerefs", "swcomponenttemplate.datatype.dataprototypes",
        "swcomponenttemplate.datatype.datatypes", "swcomponenttemplate.nvblockcomponent",
        "swcomponenttemplate.portinterface", "swcomponenttemplate.swcimplementation",
        "swcomponenttemplate.swcinternalbehavior", "swcomponenttemplate.swcinternalbehavior.dataelements",
        "swcomponenttemplate.swcinternalbehavior.dataelements.instancerefsusage",
        "swcomponenttemplate.swcinternalbehavior.modedeclarationgroup",
        "swcomponenttemplate.swcinternalbehavior.rteevents", "swcomponenttemplate.swcinternalbehavior.servercall",
        "swcomponenttemplate.swcinternalbehavior.servicemapping", "swcomponenttemplate.swcinternalbehavior.trigger",
        "systemtemplate", "systemtemplate.instancerefs", "systemtemplate.swmapping"};

    private Entity m_root;
    /** The undo actions of the open transaction, null if none is open. */
    private List<Runnable> m_undo;

    private Model()
    {
    }

    /** Loads a model file. */
    public static Model load(File file) throws IOException
    {
        try
        {
            Model model = new Model();
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            model.m_root = model.read(root, null, null);
            return model;
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /** The model interface named I + name. */
    static Class<? extends IEntity> type(String name)
    {
        for (String pkg : PACKAGES)
        {
            try
            {
                return Class.forName(PREFIX + pkg + ".I" + name).asSubclass(IEntity.class);
            }
            catch (ClassNotFoundException e)
            {
                // in another package
            }
        }
        throw new IllegalArgumentException("no model interface I" + name);
    }

    Entity getRoot()
    {
        return m_root;
    }

    private Entity read(Element element, Entity owner, String role)
    {
        Map<String, String> attributes = new LinkedHashMap<>();
        NamedNodeMap nodes = element.getAttributes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            attributes.put(nodes.item(i).getNodeName(), nodes.item(i).getNodeValue());
        }
        Entity entity = new Entity(this, type(element.getTagName()), attributes, owner, role);
        for (Element child : children(element))
        {
            if (Character.isLowerCase(child.getTagName().charAt(0)))
            {
                for (Element wrapped : children(child))
                {
                    read(wrapped, entity, child.getTagName());
                }
            }
            else
            {
                read(child, entity, null);
            }
        }
        return entity;
    }

    private static List<Element> children(Element element)
    {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
            {
                children.add((Element) node);
            }
        }
        return children;
    }

    /** Records how to undo a change of the model, if a transaction is open. */
    void changed(Runnable undo)
    {
        if (m_undo != null)
        {
            m_undo.add(undo);
        }
    }

    @Override
    public void beginTransaction()
    {
        m_undo = new ArrayList<>();
    }

    @Override
    public void commitTransaction()
    {
        m_undo = null;
    }

    @Override
    public void rollbackTransaction()
    {
        for (int i = m_undo.size() - 1; i >= 0; i--)
        {
            m_undo.get(i).run();
        }
        m_undo = null;
    }

    @Override
    public IEntity load(Class<? extends IEntity> rootType)
    {
        return rootType.cast(m_root.getProxy());
    }

    @Override
    public Class<? extends IEntity> getRootEntityType()
    {
        return m_root.getType();
    }
}
