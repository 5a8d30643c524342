/*
 * Stand-in for the host tool (tresos guided configuration): edits the rows (children) and attributes of the
 * wizard's memento tree. Between beginTransaction and commitTransaction each edit is recorded, and
 * rollbackTransaction undoes them in reverse order; outside a transaction the edits just apply.
 */
package lorlara.tresos.guidedconfig.api.gui.databinding;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.guidedconfig.api.memento.Memento;

public class MementoOperationHandler
{
    private final Memento m_root;
    /** the undo steps of the open transaction, null when none is open */
    private List<Runnable> m_undo;

    /**
     * @param root the root of the memento tree; table paths are resolved from it
     */
    public MementoOperationHandler(Memento root)
    {
        m_root = root;
    }

    public void beginTransaction(String label)
    {
        m_undo = new ArrayList<>();
    }

    public void commitTransaction()
    {
        m_undo = null;
    }

    /**
     * Undoes the edits made through this handler since beginTransaction.
     */
    public void rollbackTransaction()
    {
        for (int i = m_undo.size() - 1; i >= 0; i--)
        {
            m_undo.get(i).run();
        }
        m_undo = null;
    }

    /**
     * Adds a row (a child with a generated id) at the end of the table memento at that path.
     */
    public void addRow(String tablePath)
    {
        Memento table = m_root.getMemento(tablePath);
        Memento row = table.setMemento();
        record(() -> table.unsetMemento(row));
    }

    public List<Memento> getRows(Memento table)
    {
        return table.getChildren();
    }

    public List<Memento> getRows(String tablePath)
    {
        return getRows(m_root.getMemento(tablePath));
    }

    public int getNumberOfRows(Memento table)
    {
        return table.getNumberOfChildren();
    }

    public void setBoolean(Memento memento, String attribute, boolean value)
    {
        recordAttribute(memento, attribute);
        memento.setBoolean(attribute, value);
    }

    public void setInteger(Memento memento, String attribute, long value)
    {
        recordAttribute(memento, attribute);
        memento.setInteger(attribute, value);
    }

    public void setString(Memento memento, String attribute, String value)
    {
        recordAttribute(memento, attribute);
        memento.setString(attribute, value);
    }

    /**
     * Removes the memento from its parent.
     */
    public void unsetMemento(Memento memento)
    {
        Memento parent = memento.getParent();
        int index = parent.getChildren().indexOf(memento);
        parent.unsetMemento(memento);
        record(() -> parent.insertMemento(index, memento));
    }

    private void recordAttribute(Memento memento, String attribute)
    {
        String old = memento.getString(attribute);
        record(() -> memento.setString(attribute, old));
    }

    private void record(Runnable undo)
    {
        if (m_undo != null)
        {
            m_undo.add(undo);
        }
    }
}
