/*
 * Stand-in for the host tool (tresos guided configuration): a combo box of a wizard page, bound to a memento
 * attribute; it keeps the entries it offers.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

public class SWTComboBox
{
    private String[] m_range = new String[0];

    /**
     * @param range the entries the combo box offers
     */
    public void setRange(String[] range)
    {
        m_range = range;
    }

    public String[] getRange()
    {
        return m_range;
    }
}
