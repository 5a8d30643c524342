/*
 * Stand-in for the host tool (tresos datamodel2): a node of the ECU configuration tree (the root, a module
 * configuration, a container, a list of containers or of parameter values, a choice container, a parameter, a
 * reference) with the facets the plug-in works through: ctr, var, ref, any, chc, opt, xpath.
 *
 * Paths: relative paths name the nodes below this one, list nodes included ("RteSwComponentInstance/SwcA/
 * RteEventToTaskMapping"); below a choice container a name is looked up in the chosen container unless it names a
 * choice itself. Absolute paths "ASPath:/Pkg/Module/Ctr/..." (also without the prefix) are AUTOSAR short-name paths:
 * the package and name of a module, then container names; lists have no short name and are skipped.
 *
 * A node exists when it is in its parent's children and its parent exists. With opt.setExistingNodesOnly(false)
 * (the default; the setting holds for the node and the nodes below it that have none of their own) get() hands
 * out a node that does not exist yet, and that node is created when it is written or enabled; with true, get()
 * answers null for it. Writing through a path (ref.setValue(path, v), any.setEnable(path, true), ...) always
 * creates the node. A disabled node keeps its content and comes back with it when enabled again.
 * A node created in the tree gets the children of its definition's template (see EcuConfigFile).
 * Values are text: booleans "true"/"false", integers and floats as Java writes them, references as
 * "ASPath:/..." paths (to another configuration node, followed by ref.getRef(), or to an AUTOSAR model element).
 */
package lorlara.tresos.datamodel2.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DCtxt
{
    /** Kind of node; null while a handed-out node has not been used as one kind or another. */
    enum Kind
    {
        ROOT, MODULE, CTR, LIST, CHC, VAR, REF
    }

    private static final String AS_PREFIX = "ASPath:";

    private static final Pattern XPATH_STEP = Pattern.compile("(\\*|[^\\[]+)(?:\\[(\\w+)='([^']*)'\\])?");

    public final Any any = new Any();
    public final Chc chc = new Chc();
    public final Ctr ctr = new Ctr();
    public final Opt opt = new Opt();
    public final Ref ref = new Ref();
    public final Var var = new Var();
    public final XPath xpath = new XPath();

    Kind m_kind;
    String m_name;
    final DCtxt m_parent;
    /** the existing children, in order */
    final List<DCtxt> m_children = new ArrayList<>();
    /** children handed out or disabled that do not exist, by name */
    private final Map<String, DCtxt> m_absent = new HashMap<>();
    String m_value;
    /** the chosen container of a choice container */
    String m_selection;
    /** module type (Rte, Os, ...) and AUTOSAR package of a module */
    String m_type;
    String m_package;
    /** the file the root node was loaded from */
    EcuConfigFile m_file;
    private Boolean m_existingNodesOnly;

    DCtxt(DCtxt parent, Kind kind, String name)
    {
        m_parent = parent;
        m_kind = kind;
        m_name = name;
    }

    /**
     * @return the node at the relative or absolute path, see the class comment for nodes that do not exist
     */
    public DCtxt get(String path)
    {
        return find(path, !existingNodesOnly());
    }

    /**
     * @return the existing nodes of this subtree whose definition path is the given one
     *         (e.g. "/AUTOSAR/EcucDefs/Rte" for the Rte module configurations)
     */
    public List<DCtxt> getFromSchema(String schemaPath)
    {
        List<DCtxt> found = new ArrayList<>();
        if (schemaPath.equals(defPath()))
        {
            found.add(this);
        }
        for (DCtxt child : m_children)
        {
            found.addAll(child.getFromSchema(schemaPath));
        }
        return found;
    }

    public List<DCtxt> getChildren()
    {
        return new ArrayList<>(m_children);
    }

    public DCtxt getParent()
    {
        return m_parent;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * @return the path of the node in the tree, list nodes included ("/Rte/RteSwComponentInstance/SwcA")
     */
    public String getPath()
    {
        return m_kind == Kind.ROOT ? "" : m_parent.getPath() + "/" + getName();
    }

    /**
     * @return the absolute path with its type prefix, e.g. "ASPath:/Os/Os/OsTask_A" (the only type here is ASPath)
     */
    public String getPath(String pathType)
    {
        return pathType + ":" + getPathWithoutType(pathType);
    }

    /**
     * @return the absolute path without type prefix, e.g. "/Os/Os/OsTask_A"
     */
    public String getPathWithoutType(String pathType)
    {
        if (m_kind == Kind.ROOT)
        {
            return "";
        }
        if (m_kind == Kind.MODULE)
        {
            return "/" + m_package + "/" + m_name;
        }
        DCtxt named = m_parent.m_kind == Kind.LIST ? m_parent.m_parent : m_parent;
        return named.getPathWithoutType(pathType) + "/" + getName();
    }

    /**
     * @return whether get(path) hands out a node
     */
    public boolean isAccessible(String path)
    {
        return get(path) != null;
    }

    public boolean isExisting()
    {
        return m_parent == null || m_parent.m_children.contains(this) && m_parent.isExisting();
    }

    public boolean isExisting(String path)
    {
        return find(path, false) != null;
    }

    /**
     * Starts recording the nodes changed in this configuration (see getTransactionLogs).
     */
    public void startTransaction(String label)
    {
        getConfigFile().startTransaction();
    }

    public void finishTransaction()
    {
        getConfigFile().finishTransaction();
    }

    /**
     * @return one log per node changed (value, enabled, added, deleted, renamed, choice) since startTransaction
     */
    public List<TransactionLog> getTransactionLogs()
    {
        return getConfigFile().getTransactionLogs();
    }

    /**
     * @return the file of the configuration this node belongs to
     */
    public EcuConfigFile getConfigFile()
    {
        return m_parent == null ? m_file : m_parent.getConfigFile();
    }

    /** Path of the node's definition: the module's definition path and the names below it without list entries. */
    String defPath()
    {
        if (m_kind == Kind.ROOT)
        {
            return "";
        }
        if (m_kind == Kind.MODULE)
        {
            return "/AUTOSAR/EcucDefs/" + m_type;
        }
        return m_parent.m_kind == Kind.LIST ? m_parent.defPath() : m_parent.defPath() + "/" + m_name;
    }

    DCtxt child(String name)
    {
        for (DCtxt child : m_children)
        {
            if (name != null && name.equals(child.m_name))
            {
                return child;
            }
        }
        return null;
    }

    DCtxt copy(DCtxt parent)
    {
        DCtxt copy = new DCtxt(parent, m_kind, m_name);
        copy.m_value = m_value;
        copy.m_selection = m_selection;
        for (DCtxt child : m_children)
        {
            copy.m_children.add(child.copy(copy));
        }
        return copy;
    }

    private boolean existingNodesOnly()
    {
        return m_existingNodesOnly != null ? m_existingNodesOnly : m_parent != null && m_parent.existingNodesOnly();
    }

    /** @param handOut whether nodes that do not exist are handed out */
    private DCtxt find(String path, boolean handOut)
    {
        if (path.startsWith(AS_PREFIX) || path.startsWith("/"))
        {
            return root().findShortNamePath(path.substring(path.indexOf('/')));
        }
        DCtxt node = this;
        for (String name : path.split("/"))
        {
            DCtxt scope = node.m_kind == Kind.CHC && node.child(name) == null && node.child(node.m_selection) != null
                ? node.child(node.m_selection) : node;
            node = scope.child(name);
            if (node == null && handOut)
            {
                node = scope.m_absent.computeIfAbsent(name, n -> new DCtxt(scope, null, n));
            }
            if (node == null)
            {
                return null;
            }
        }
        return node;
    }

    private DCtxt root()
    {
        return m_parent == null ? this : m_parent.root();
    }

    private DCtxt findShortNamePath(String asPath)
    {
        String[] names = asPath.substring(1).split("/");
        for (DCtxt module : m_children)
        {
            if (names.length >= 2 && names[0].equals(module.m_package) && names[1].equals(module.m_name))
            {
                DCtxt node = module;
                for (int i = 2; i < names.length && node != null; i++)
                {
                    node = node.shortNameChild(names[i]);
                }
                return node;
            }
        }
        return null;
    }

    private DCtxt shortNameChild(String name)
    {
        for (DCtxt child : m_children)
        {
            DCtxt found = child.m_kind == Kind.LIST ? child.child(name) : name.equals(child.m_name) ? child : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Creates this node (and the nodes above it) if it does not exist. */
    private void attach()
    {
        if (m_parent == null)
        {
            return;
        }
        m_parent.attach();
        if (m_parent.m_kind == null)
        {
            m_parent.m_kind = Kind.CTR;
        }
        if (!m_parent.m_children.contains(this))
        {
            m_parent.m_absent.values().remove(this);
            m_parent.m_children.add(this);
            getConfigFile().complete(this);
            changed();
        }
    }

    /** Removes this node from the tree; a disabled node is kept to be enabled again. */
    private void detach(boolean disable)
    {
        if (isExisting())
        {
            changed();
        }
        m_parent.m_children.remove(this);
        m_parent.m_absent.values().remove(this);
        if (disable)
        {
            m_parent.m_absent.put(m_name, this);
        }
    }

    private void changed()
    {
        getConfigFile().record(this);
    }

    private void write(String value, Kind kind)
    {
        if (m_kind == null)
        {
            m_kind = kind;
        }
        attach();
        if (!Objects.equals(value, m_value))
        {
            m_value = value;
            changed();
        }
    }

    /** A list's value is the value of its first entry. */
    private String value()
    {
        if (m_kind != Kind.LIST)
        {
            return m_value;
        }
        return m_children.isEmpty() ? null : m_children.get(0).m_value;
    }

    private String valueAt(String path)
    {
        DCtxt node = find(path, false);
        return node == null ? null : node.value();
    }

    private String[] values()
    {
        return m_children.stream().map(child -> child.m_value).toArray(String[]::new);
    }

    private List<DCtxt> entriesAt(String path)
    {
        DCtxt node = find(path, false);
        return node == null ? new ArrayList<>() : node.getChildren();
    }

    private DCtxt addContainer(String name)
    {
        if (m_kind == null)
        {
            m_kind = Kind.LIST;
        }
        if (name == null)
        {
            name = freeName(m_name + "_");
        }
        if (child(name) != null)
        {
            return null;
        }
        DCtxt container = m_absent.containsKey(name) ? m_absent.get(name) : new DCtxt(this, Kind.CTR, name);
        container.m_kind = Kind.CTR;
        container.attach();
        return container;
    }

    /** @return prefix + the first number that makes the name of no child */
    private String freeName(String prefix)
    {
        int i = 0;
        while (child(prefix + i) != null)
        {
            i++;
        }
        return prefix + i;
    }

    private DCtxt addValue(String value, Kind kind)
    {
        if (m_kind == null)
        {
            m_kind = Kind.LIST;
        }
        DCtxt entry = new DCtxt(this, kind, freeName(""));
        entry.m_value = value;
        entry.attach();
        return entry;
    }

    private void setEnabled(String path, boolean enable)
    {
        DCtxt node = find(path, enable);
        if (enable)
        {
            node.attach();
        }
        else if (node != null)
        {
            node.detach(true);
        }
    }

    private DCtxt referenced()
    {
        String value = value();
        return value != null && value.startsWith(AS_PREFIX) ? find(value, false) : null;
    }

    private static long toLong(String value)
    {
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    /** Facet for any kind of node: enabling optional nodes. */
    public class Any
    {
        public DCtxt get(String path)
        {
            return DCtxt.this.get(path);
        }

        public List<DCtxt> getEntries()
        {
            return getChildren();
        }

        public boolean isEnabled()
        {
            return isExisting();
        }

        public boolean isEnabled(String path)
        {
            return isExisting(path);
        }

        public void setEnable(boolean enable)
        {
            if (enable)
            {
                attach();
            }
            else
            {
                detach(true);
            }
        }

        public void setEnable(String path, boolean enable)
        {
            setEnabled(path, enable);
        }
    }

    /** Facet for choice containers. */
    public class Chc
    {
        /**
         * @return the name of the chosen container
         */
        public String getSelection()
        {
            return m_selection;
        }

        /**
         * Chooses the container of that name, creating it if needed.
         */
        public void setSelection(String choice)
        {
            m_kind = Kind.CHC;
            attach();
            if (!choice.equals(m_selection))
            {
                m_selection = choice;
                changed();
            }
            DCtxt chosen = find(choice, true);
            if (chosen.m_kind == null)
            {
                chosen.m_kind = Kind.CTR;
            }
            chosen.attach();
        }
    }

    /** Facet for containers and lists of containers. */
    public class Ctr
    {
        /**
         * @return the container added to this list, null if the list already has one of that name
         *         (a null name gets "ListName_n")
         */
        public DCtxt addCtr(String name)
        {
            return addContainer(name);
        }

        public DCtxt addCtr(String listPath, String name)
        {
            return find(listPath, true).addContainer(name);
        }

        public void delete()
        {
            detach(false);
        }

        public DCtxt get(String path)
        {
            return DCtxt.this.get(path);
        }

        public List<DCtxt> getEntries()
        {
            return getChildren();
        }

        /**
         * @return the entries of the list at the path, empty if there is none
         */
        public List<DCtxt> getEntries(String path)
        {
            return entriesAt(path);
        }

        public int getLstSize(String path)
        {
            return entriesAt(path).size();
        }

        public boolean isCtr()
        {
            return m_kind == Kind.MODULE || m_kind == Kind.CTR || m_kind == Kind.CHC;
        }

        public boolean isExisting(String path)
        {
            return DCtxt.this.isExisting(path);
        }

        public void setName(String name)
        {
            m_name = name;
            changed();
        }
    }

    /** Facet for references (single or multiple). */
    public class Ref
    {
        public void addValue(String value)
        {
            DCtxt.this.addValue(value, Kind.REF);
        }

        /**
         * @return the entry added to the multiple reference at the path
         */
        public DCtxt addValue(String path, String value)
        {
            return find(path, true).addValue(value, Kind.REF);
        }

        public void deleteAll()
        {
            getChildren().forEach(entry -> entry.detach(false));
        }

        public void deleteAll(String path)
        {
            entriesAt(path).forEach(entry -> entry.detach(false));
        }

        public DCtxt get(String path)
        {
            return DCtxt.this.get(path);
        }

        public List<DCtxt> getEntries(String path)
        {
            return entriesAt(path);
        }

        /**
         * @return the configuration node referenced, null if the value is not the path of one
         */
        public DCtxt getRef()
        {
            return referenced();
        }

        public DCtxt getRef(String path)
        {
            DCtxt node = find(path, false);
            return node == null ? null : node.referenced();
        }

        public String getValue()
        {
            return value();
        }

        public String getValue(String path)
        {
            return valueAt(path);
        }

        public String[] getValues()
        {
            return values();
        }

        public void setEnable(String path, boolean enable)
        {
            setEnabled(path, enable);
        }

        public void setValue(String value)
        {
            write(value, Kind.REF);
        }

        public void setValue(String path, String value)
        {
            find(path, true).write(value, Kind.REF);
        }

        /**
         * @return the configuration node referenced, null if the value is not the path of one
         */
        public DCtxt toRef()
        {
            return referenced();
        }
    }

    /** Facet for parameters (single or multiple values). */
    public class Var
    {
        /**
         * Adds a value to the multi-valued parameter at the path.
         */
        public void addString(String path, String value)
        {
            find(path, true).addValue(value, Kind.VAR);
        }

        public void delete()
        {
            detach(false);
        }

        public boolean getBool()
        {
            return Boolean.parseBoolean(value());
        }

        public boolean getBool(String path)
        {
            return Boolean.parseBoolean(valueAt(path));
        }

        public List<DCtxt> getEntries(String path)
        {
            return entriesAt(path);
        }

        /**
         * @return the value, NaN if there is none
         */
        public double getFloat()
        {
            return value() == null ? Double.NaN : Double.parseDouble(value().trim());
        }

        /**
         * @return the value, 0 if there is none
         */
        public long getInt()
        {
            return toLong(value());
        }

        public long getInt(String path)
        {
            return toLong(valueAt(path));
        }

        public String getString()
        {
            return value();
        }

        public String getString(String path)
        {
            return valueAt(path);
        }

        public String getValue()
        {
            return value();
        }

        /**
         * @return the values of the multi-valued parameter at the path, empty if there is none
         */
        public String[] getValues(String path)
        {
            DCtxt node = find(path, false);
            return node == null ? new String[0] : node.values();
        }

        public void setBool(boolean value)
        {
            write(Boolean.toString(value), Kind.VAR);
        }

        public void setFloat(double value)
        {
            write(Double.toString(value), Kind.VAR);
        }

        public void setInt(long value)
        {
            write(Long.toString(value), Kind.VAR);
        }

        public void setInt(String path, long value)
        {
            find(path, true).write(Long.toString(value), Kind.VAR);
        }

        public void setValue(String value)
        {
            write(value, Kind.VAR);
        }
    }

    /** Options of the node and the nodes below it. */
    public class Opt
    {
        public boolean getExistingNodesOnly()
        {
            return existingNodesOnly();
        }

        /**
         * @param value true: get() answers null for nodes that do not exist; false: it hands them out
         */
        public void setExistingNodesOnly(boolean value)
        {
            m_existingNodesOnly = value;
        }

        /**
         * The stand-in keeps no calculated marks on values.
         */
        public void setMarkCalculated(boolean value)
        {
        }

        /**
         * The stand-in writes the tree directly; there are no node operations (undo steps).
         */
        public void setUseNodeOperations(boolean value)
        {
        }
    }

    /** Queries on the subtree. */
    public class XPath
    {
        /**
         * @param xpath steps separated by '/': a name, "*" (every existing child), each with an optional
         *            predicate [Child='value'] keeping the nodes whose child has that value
         * @return the existing nodes found
         */
        public List<DCtxt> getAll(String xpath)
        {
            List<DCtxt> nodes = List.of(DCtxt.this);
            for (String step : xpath.split("/(?![^\\[]*\\])"))
            {
                Matcher matcher = XPATH_STEP.matcher(step);
                if (!matcher.matches())
                {
                    throw new IllegalArgumentException("Unsupported xpath step '" + step + "' in " + xpath);
                }
                List<DCtxt> found = new ArrayList<>();
                for (DCtxt node : nodes)
                {
                    for (DCtxt child : node.m_children)
                    {
                        if (("*".equals(matcher.group(1)) || matcher.group(1).equals(child.m_name))
                            && (matcher.group(2) == null || matcher.group(3).equals(child.valueAt(matcher.group(2)))))
                        {
                            found.add(child);
                        }
                    }
                }
                nodes = found;
            }
            return nodes;
        }

        /**
         * Evaluates a licence query: lic:feature('...') terms joined by "or"/"and". The licence server is not
         * here and its stand-in refuses every feature, so every such query is false.
         */
        public boolean isTrue(String xpath)
        {
            if (!xpath.matches("lic:feature\\('[^']*'\\)(\\s+(or|and)\\s+lic:feature\\('[^']*'\\))*"))
            {
                throw new UnsupportedOperationException("Unsupported xpath query: " + xpath);
            }
            return false;
        }
    }
}
