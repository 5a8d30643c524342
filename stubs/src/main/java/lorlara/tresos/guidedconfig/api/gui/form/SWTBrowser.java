/*
 * Stand-in for the host tool (tresos guided configuration): a browser widget of a wizard page showing an HTML text.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

public class SWTBrowser
{
    private String m_text;

    public void setText(String html)
    {
        m_text = html;
    }

    public String getText()
    {
        return m_text;
    }
}
