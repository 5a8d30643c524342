/*
 * Stand-in for the host tool (tresos guided configuration): an action on the tool bar of a tree table; the user runs
 * it (doRun).
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class AbstractTreeTableAction
{
    private SWTTreeTable m_tree;

    /**
     * The icons and the tooltip are what the tool bar shows; the stand-in draws no tool bar.
     */
    public AbstractTreeTableAction(ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip)
    {
    }

    /**
     * @return the tree table the action was added to
     */
    public SWTTreeTable getTree()
    {
        return m_tree;
    }

    void setTree(SWTTreeTable tree)
    {
        m_tree = tree;
    }

    public abstract void doRun();
}
