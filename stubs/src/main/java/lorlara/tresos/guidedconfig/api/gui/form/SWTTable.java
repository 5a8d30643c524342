/*
 * Stand-in for the host tool (tresos guided configuration): a table of a wizard page. Its rows are the children of
 * its memento (see SWTTableController); it shows those passing the row filter, ordered by the sort column. It keeps
 * its selection (in the order the rows are shown), its actions and its columns; the columns also exist as real SWT
 * columns of a table on the page's hidden shell.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import lorlara.tresos.guidedconfig.api.memento.Memento;

public class SWTTable
{
    /**
     * The order in which a table is sorted by its sort column.
     */
    public enum SortFlags
    {
        COLUMN_ORDER_ASCENDING
    }

    private final SWTTableController m_controller;
    private final SWTColumnDescription[] m_columns;
    private final Table m_table;
    private final List<AbstractTableAction> m_actions = new ArrayList<>();
    private List<Memento> m_selection = new ArrayList<>();
    private SWTColumnDescription m_sortColumn;

    public SWTTable(Composite parent, SWTTableController controller, SWTColumnDescription[] columns)
    {
        m_controller = controller;
        m_columns = columns;
        m_table = new Table(parent, SWT.MULTI);
        for (SWTColumnDescription column : columns)
        {
            new TableColumn(m_table, SWT.NONE).setText(column.getName());
        }
    }

    public SWTTableController getController()
    {
        return m_controller;
    }

    public SWTColumnDescription[] getColumnDescriptions()
    {
        return m_columns;
    }

    public TableColumn[] getColumns()
    {
        return m_table.getColumns();
    }

    /**
     * @return the number of rows, shown or not
     */
    public int getNumberOfRows()
    {
        return m_controller.getNumberOfRows();
    }

    /**
     * @return the rows the table shows: those passing the row filter, ordered by the sort column
     */
    public List<Memento> getShownRows()
    {
        List<Memento> rows = new ArrayList<>();
        for (int row = 0; row < m_controller.getNumberOfRows(); row++)
        {
            if (m_controller.filterRow(row))
            {
                rows.add(m_controller.getRowMemento(row));
            }
        }
        if (m_sortColumn != null)
        {
            String attribute = m_sortColumn.getMementoId();
            rows.sort((r1, r2) -> m_sortColumn.getValueConverter().doCompare(value(r1, attribute),
                    value(r2, attribute)));
        }
        return rows;
    }

    private static String value(Memento row, String attribute)
    {
        return Objects.toString(row.getString(attribute), "");
    }

    public void addTableAction(AbstractTableAction action)
    {
        action.setTable(this);
        m_actions.add(action);
        action.doUpdateEnablement();
    }

    /**
     * A separator only divides the actions on the tool bar, which the stand-in does not draw.
     */
    public void addTableActionSeparator()
    {
    }

    public List<AbstractTableAction> getTableActions()
    {
        return m_actions;
    }

    public Memento[] getSelectedMementos()
    {
        return m_selection.toArray(new Memento[0]);
    }

    public int getSelectionCount()
    {
        return m_selection.size();
    }

    /**
     * Selects the shown row at {@code index}; -1 clears the selection.
     */
    public void setSelection(int index)
    {
        setSelection(index < 0 ? new Memento[0] : new Memento[] {getShownRows().get(index)});
    }

    /**
     * Selects the given rows as the user does; rows not shown are not selected.
     */
    public void setSelection(Memento[] rows)
    {
        List<Memento> selected = Arrays.asList(rows);
        m_selection = getShownRows();
        m_selection.retainAll(selected);
        for (AbstractTableAction action : m_actions)
        {
            action.doUpdateEnablement();
        }
    }

    /**
     * Shows the rows anew; selected rows no longer shown are unselected.
     */
    public void refresh()
    {
        setSelection(getSelectedMementos());
    }

    public void setFocus()
    {
        m_table.setFocus();
    }

    /**
     * Sorts the shown rows by the column named {@code columnId}, in the order {@code flags}.
     */
    public void setSortColumn(String columnId, SortFlags flags)
    {
        for (SWTColumnDescription column : m_columns)
        {
            if (column.getName().equals(columnId))
            {
                m_sortColumn = column;
            }
        }
    }
}
