/*
 * Stand-in for the host tool (tresos guided configuration): makes a combo box cell editor whose value is a
 * DynamicComboBoxCellEditorData (the entries offered, the value and whether other values may be typed in).
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import lorlara.tresos.datamodel2.ui.swt.DynamicComboBoxCellEditorData;

public class ComboBoxCellEditorFactory
{
    public CellEditor doCreateCellEditor(Composite parent)
    {
        return new DynamicComboBoxCellEditor(parent);
    }

    /**
     * @return the cell value for the editor value (a DynamicComboBoxCellEditorData)
     */
    public String doConvertEditorValueToCellValue(Object value)
    {
        return ((DynamicComboBoxCellEditorData) value).getValue();
    }

    /**
     * A combo box editor that takes its entries with its value.
     */
    private static class DynamicComboBoxCellEditor extends CellEditor
    {
        private CCombo m_combo;
        private DynamicComboBoxCellEditorData m_data;

        DynamicComboBoxCellEditor(Composite parent)
        {
            super(parent);
        }

        @Override
        protected Control createControl(Composite parent)
        {
            m_combo = new CCombo(parent, SWT.NONE);
            return m_combo;
        }

        @Override
        protected Object doGetValue()
        {
            return new DynamicComboBoxCellEditorData(m_data.getRange(), m_combo.getText(), m_data.isEditable());
        }

        @Override
        protected void doSetFocus()
        {
            m_combo.setFocus();
        }

        @Override
        protected void doSetValue(Object value)
        {
            m_data = (DynamicComboBoxCellEditorData) value;
            m_combo.setItems(m_data.getRange());
            m_combo.setEditable(m_data.isEditable());
            m_combo.setText(m_data.getValue());
        }
    }
}
