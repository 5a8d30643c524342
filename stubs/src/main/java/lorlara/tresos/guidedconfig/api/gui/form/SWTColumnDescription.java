/*
 * Stand-in for the host tool (tresos guided configuration): the description of a table column as the page
 * definition gives it (its name, the memento attribute it shows), with what a plug-in sets on it: the entries offered
 * for a cell, a cell editor factory, a value converter.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

public class SWTColumnDescription
{
    private final String m_name;
    private final String m_mementoId;
    private String[] m_range;
    private AbstractTableRowCellEditorFactory m_cellEditorFactory;
    private ValueConverter m_valueConverter = new ValueConverter();

    public SWTColumnDescription(String name, String mementoId)
    {
        m_name = name;
        m_mementoId = mementoId;
    }

    /**
     * @return the column's name (its header text)
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * @return the id of the row memento attribute the column shows
     */
    public String getMementoId()
    {
        return m_mementoId;
    }

    /**
     * @param range the entries a cell of this column offers
     */
    public void setRange(String[] range)
    {
        m_range = range;
    }

    public String[] getRange()
    {
        return m_range;
    }

    public void setCellEditorFactory(AbstractTableRowCellEditorFactory factory)
    {
        m_cellEditorFactory = factory;
    }

    public AbstractTableRowCellEditorFactory getCellEditorFactory()
    {
        return m_cellEditorFactory;
    }

    public void setValueConverter(ValueConverter converter)
    {
        m_valueConverter = converter;
    }

    public ValueConverter getValueConverter()
    {
        return m_valueConverter;
    }
}
