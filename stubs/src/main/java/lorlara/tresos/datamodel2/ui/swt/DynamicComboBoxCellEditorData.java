/*
 * Stand-in for the host tool (tresos datamodel2 UI): the value of a combo box cell editor: the entries it offers,
 * the current value and whether values outside the entries may be typed in.
 */
package lorlara.tresos.datamodel2.ui.swt;

public class DynamicComboBoxCellEditorData
{
    private final String[] m_range;
    private final String m_value;
    private final boolean m_editable;

    public DynamicComboBoxCellEditorData(String[] range, String value, boolean editable)
    {
        m_range = range;
        m_value = value;
        m_editable = editable;
    }

    public String[] getRange()
    {
        return m_range;
    }

    public String getValue()
    {
        return m_value;
    }

    public boolean isEditable()
    {
        return m_editable;
    }
}
