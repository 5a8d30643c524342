/*
 * Stand-in for the host tool (tresos guided configuration): an action on the tool bar of a table. The host updates
 * its enablement whenever the table's selection changes; the user runs it (doRun) when it is enabled.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class AbstractTableAction
{
    private SWTTable m_table;
    private boolean m_enabled = true;

    /**
     * The icons and the tooltip are what the tool bar shows; the stand-in draws no tool bar.
     */
    public AbstractTableAction(ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip)
    {
    }

    /**
     * @return the table the action was added to
     */
    public SWTTable getTable()
    {
        return m_table;
    }

    void setTable(SWTTable table)
    {
        m_table = table;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public abstract void doRun();

    /**
     * Sets the enablement for the current selection of the table.
     */
    public abstract void doUpdateEnablement();
}
