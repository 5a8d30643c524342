/*
 * Stand-in for the host tool (tresos guided configuration): binds a table or tree table to its memento: the rows of
 * a table are the children of that memento (row index = child index); a row filter decides which rows are shown.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import lorlara.tresos.guidedconfig.api.memento.Memento;

public class SWTTableController
{
    private final Memento m_root;
    private final String m_mementoPath;
    private AbstractRowFilter m_rowFilter;

    public SWTTableController(Memento root, String mementoPath)
    {
        m_root = root;
        m_mementoPath = mementoPath;
    }

    /**
     * @return the path of the memento the widget shows
     */
    public String getWidgetMementoPath()
    {
        return m_mementoPath;
    }

    /**
     * @return the number of rows, shown or not
     */
    public int getNumberOfRows()
    {
        Memento table = m_root.getMemento(m_mementoPath);
        return table == null ? 0 : table.getNumberOfChildren();
    }

    public Memento getRowMemento(int row)
    {
        return m_root.getMemento(m_mementoPath).getMemento(row);
    }

    /**
     * @return whether the row is shown
     */
    public boolean filterRow(int row)
    {
        return m_rowFilter == null || m_rowFilter.doFilterRow(row);
    }

    public void setRowFilter(AbstractRowFilter filter)
    {
        m_rowFilter = filter;
    }

    /**
     * Decides which rows of a table are shown.
     */
    public abstract static class AbstractRowFilter
    {
        private SWTTableController m_controller;

        public void init(SWTTableController controller)
        {
            m_controller = controller;
        }

        public SWTTableController getTableController()
        {
            return m_controller;
        }

        /**
         * @return true if the row is shown
         */
        public abstract boolean doFilterRow(int row);
    }
}
