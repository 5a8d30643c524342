/*
 * Stand-in for the host tool (tresos guided configuration): the wizard's data tree. A memento has an id,
 * attributes (kept as strings and read back by the typed getters), ordered children with unique ids, a parent
 * and a path from the root ("/General/..."). Every child is made by the tree's AbstractMementoFactory.
 * Where an attribute name is expected, a path ending with the attribute name addresses the attribute of that
 * memento ("/General/EB__Memento__Attribute__X" from the root, "Row/EB__Memento__Attribute__X" below this one).
 */
package lorlara.tresos.guidedconfig.api.memento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Memento
{
    private final String m_id;
    private final AbstractMementoFactory m_factory;
    private Memento m_parent;
    private final Map<String, String> m_attributes = new LinkedHashMap<>();
    private final List<Memento> m_children = new ArrayList<>();
    private final Map<String, Memento> m_childrenById = new HashMap<>();
    private long m_nextAnonymousId = 1;
    private long m_revision;
    private boolean m_persistent;
    private String[] m_persistentAttributes;

    /**
     * Makes a memento without parent; it becomes a child when Memento.setMemento adds it.
     */
    public Memento(String name, AbstractMementoFactory factory)
    {
        m_id = name;
        m_factory = factory;
    }

    public String getId()
    {
        return m_id;
    }

    public Memento getParent()
    {
        return m_parent;
    }

    /**
     * @return "/" for the root, otherwise the ids from the root down to this memento, e.g. "/DataMapping/Signals"
     */
    public String getPath()
    {
        if (m_parent == null)
        {
            return "/";
        }
        String parentPath = m_parent.getPath();
        return parentPath.endsWith("/") ? parentPath + m_id : parentPath + "/" + m_id;
    }

    /**
     * @param path ids separated by "/", relative to this memento, or absolute (from the root) when it starts with "/"
     * @return the memento at that path, null if there is none
     */
    public Memento getMemento(String path)
    {
        return find(path, false);
    }

    /**
     * @return the child at that index, null if there is none
     */
    public Memento getMemento(int index)
    {
        return index >= 0 && index < m_children.size() ? m_children.get(index) : null;
    }

    /**
     * @return the children in their order (a copy: the caller may add or remove children while going through it)
     */
    public List<Memento> getChildren()
    {
        return List.copyOf(m_children);
    }

    public int getNumberOfChildren()
    {
        return m_children.size();
    }

    /**
     * @return the child with that id; when there is none, a new one, made by the tree's factory, added at the end
     */
    public Memento setMemento(String name)
    {
        Memento child = m_childrenById.get(name);
        if (child == null)
        {
            child = m_factory.getMemento(this, name);
            insertMemento(m_children.size(), child);
        }
        return child;
    }

    /**
     * @return a new child with a generated id ("_1", "_2", ...) not used by another child
     */
    public Memento setMemento()
    {
        String id;
        do
        {
            id = "_" + m_nextAnonymousId++;
        }
        while (m_childrenById.containsKey(id));
        return setMemento(id);
    }

    /**
     * Removes that child (with its subtree); it keeps its own children but has no parent any more.
     */
    public void unsetMemento(Memento child)
    {
        if (m_children.remove(child))
        {
            m_childrenById.remove(child.m_id);
            child.m_parent = null;
            changed();
        }
    }

    /**
     * Host plumbing (rollback of MementoOperationHandler): puts a removed child back at that index.
     */
    public void insertMemento(int index, Memento child)
    {
        child.m_parent = this;
        m_children.add(index, child);
        m_childrenById.put(child.m_id, child);
        changed();
    }

    /**
     * @return a number that changes with every change of an attribute or a child in the subtree of this memento
     */
    public long getMementoRevision()
    {
        return m_revision;
    }

    /**
     * @return the value, null if the attribute (or the memento of its path) is not there
     */
    public String getString(String attribute)
    {
        Memento holder = holder(attribute, false);
        return holder == null ? null : holder.m_attributes.get(name(attribute));
    }

    /**
     * @return true for the value "true" (any case), false otherwise and when not set
     */
    public boolean getBoolean(String attribute)
    {
        return Boolean.parseBoolean(getString(attribute));
    }

    /**
     * @return the value as a number; 0 when not set, empty or not an integer
     */
    public long getInteger(String attribute)
    {
        String value = getString(attribute);
        try
        {
            return value == null || value.isBlank() ? 0 : Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * @return the value as a number; 0 when not set or empty, NaN when it is not a number
     */
    public double getFloat(String attribute)
    {
        String value = getString(attribute);
        try
        {
            return value == null || value.isBlank() ? 0 : Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            return Double.NaN;
        }
    }

    public boolean isAttribute(String attribute)
    {
        return getString(attribute) != null;
    }

    /**
     * Sets the attribute; a null value removes it. The mementos of an attribute path are made when missing.
     */
    public void setString(String attribute, String value)
    {
        holder(attribute, true).put(name(attribute), value);
    }

    public void setBoolean(String attribute, boolean value)
    {
        setString(attribute, String.valueOf(value));
    }

    public void setInteger(String attribute, long value)
    {
        setString(attribute, String.valueOf(value));
    }

    public void setFloat(String attribute, double value)
    {
        setString(attribute, String.valueOf(value));
    }

    public void unsetAttribute(String attribute)
    {
        Memento holder = holder(attribute, false);
        if (holder != null)
        {
            holder.put(name(attribute), null);
        }
    }

    /**
     * Host plumbing: the attributes of this memento (name to value), in the order they were first set.
     */
    public Map<String, String> getAttributes()
    {
        return Collections.unmodifiableMap(m_attributes);
    }

    /**
     * Whether the host keeps this memento between wizard sessions.
     */
    public void setPersistent(boolean persistent)
    {
        m_persistent = persistent;
    }

    public boolean isPersistent()
    {
        return m_persistent;
    }

    /**
     * The attributes of a persistent memento that the host keeps between wizard sessions.
     */
    public void setPersistentAttributes(String[] attributes)
    {
        m_persistentAttributes = attributes;
    }

    private Memento find(String path, boolean create)
    {
        Memento memento = this;
        if (path.startsWith("/"))
        {
            while (memento.m_parent != null)
            {
                memento = memento.m_parent;
            }
        }
        for (String segment : path.split("/"))
        {
            if (memento != null && !segment.isEmpty())
            {
                memento = create ? memento.setMemento(segment) : memento.m_childrenById.get(segment);
            }
        }
        return memento;
    }

    /** @return the memento that holds the attribute of that name or path */
    private Memento holder(String attribute, boolean create)
    {
        int slash = attribute.lastIndexOf('/');
        return slash < 0 ? this : find(attribute.substring(0, slash + 1), create);
    }

    private static String name(String attribute)
    {
        return attribute.substring(attribute.lastIndexOf('/') + 1);
    }

    private void put(String name, String value)
    {
        String old = value == null ? m_attributes.remove(name) : m_attributes.put(name, value);
        if (!Objects.equals(old, value))
        {
            changed();
        }
    }

    private void changed()
    {
        for (Memento memento = this; memento != null; memento = memento.m_parent)
        {
            memento.m_revision++;
        }
    }
}
