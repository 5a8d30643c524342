/*
 * Stand-in for the host tool (tresos guided configuration): a tree table of a wizard page. Its tree is its memento
 * (see SWTTableController): the rows are the descendants of that memento. It keeps its selection, its expanded rows
 * and its actions.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lorlara.tresos.guidedconfig.api.memento.Memento;

public class SWTTreeTable
{
    private final SWTTableController m_controller;
    private final Memento m_root;
    private final List<AbstractTreeTableAction> m_actions = new ArrayList<>();
    private final Set<Memento> m_expanded = new HashSet<>();
    private Memento[] m_selection = new Memento[0];

    public SWTTreeTable(Memento root, SWTTableController controller)
    {
        m_root = root;
        m_controller = controller;
    }

    public SWTTableController getController()
    {
        return m_controller;
    }

    public void addTableAction(AbstractTreeTableAction action)
    {
        action.setTree(this);
        m_actions.add(action);
    }

    public List<AbstractTreeTableAction> getTableActions()
    {
        return m_actions;
    }

    /**
     * Expands the row so that its children are shown.
     */
    public void expandRowObject(Memento row)
    {
        m_expanded.add(row);
    }

    public Memento[] getSelectedMementos()
    {
        return m_selection.clone();
    }

    /**
     * @return the selected rows (their mementos)
     */
    public Object[] getSelections()
    {
        return m_selection.clone();
    }

    public int getSelectionCount()
    {
        return m_selection.length;
    }

    /**
     * Selects the given rows; null clears the selection.
     */
    public void setSelection(Memento[] rows)
    {
        m_selection = rows == null ? new Memento[0] : rows.clone();
    }

    /**
     * Shows the tree anew; selected rows no longer in the tree are unselected.
     */
    public void refresh()
    {
        List<Memento> selection = new ArrayList<>();
        for (Memento row : m_selection)
        {
            if (isInTree(row))
            {
                selection.add(row);
            }
        }
        m_selection = selection.toArray(new Memento[0]);
    }

    private boolean isInTree(Memento row)
    {
        Memento tree = m_root.getMemento(m_controller.getWidgetMementoPath());
        for (Memento memento = row; memento != tree; memento = memento.getParent())
        {
            if (memento.getParent() == null || !memento.getParent().getChildren().contains(memento))
            {
                return false;
            }
        }
        return true;
    }
}
