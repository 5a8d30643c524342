/*
 * Stand-in for the host tool (tresos guided configuration): a button of a wizard page; the host delivers a press to
 * the listener registered for its id (AbstractDCtxtBackend.pressButton).
 */
package lorlara.tresos.guidedconfig.api.gui.form;

public class SWTButton
{
    private String m_toolTipText;

    public void setToolTipText(String text)
    {
        m_toolTipText = text;
    }
}
