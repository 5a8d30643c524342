/*
 * Stand-in for the host tool (tresos guided configuration): the event the host delivers when the user selects rows
 * of a tree table; it carries the mementos of the selected rows.
 */
package lorlara.tresos.guidedconfig.api.gui.eventing;

import lorlara.tresos.guidedconfig.api.memento.Memento;

public class TreeTableSelectionEvent extends WidgetSelectionEvent
{
    private final Memento[] m_selectedRows;

    public TreeTableSelectionEvent(String widgetId, Memento[] selectedRows)
    {
        super(widgetId);
        m_selectedRows = selectedRows;
    }

    public Memento[] getSelectedRowMementos()
    {
        return m_selectedRows;
    }
}
