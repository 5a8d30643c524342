/*
 * Stand-in for the host tool (tresos guided configuration): a group of widgets on a wizard page; it is a real SWT
 * group on the page's hidden shell.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTGroup
{
    private final Group m_group;

    public SWTGroup(Composite parent)
    {
        m_group = new Group(parent, SWT.NONE);
    }

    /**
     * @return the composite the group lies in
     */
    public Composite getParent()
    {
        return m_group.getParent();
    }

    public void layout(boolean changed)
    {
        m_group.layout(changed);
    }
}
