/*
 * Stand-in for the host tool (tresos guided configuration): makes the cell editor of a table column for one row and
 * converts between the cell value and the editor value.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractTableRowCellEditorFactory
{
    public abstract CellEditor doCreateCellEditor(int row, Composite parent);

    public abstract Object doConvertCellValueToEditorValue(int row, String value);

    public abstract String doConvertEditorValueToCellValue(int row, Object value);
}
