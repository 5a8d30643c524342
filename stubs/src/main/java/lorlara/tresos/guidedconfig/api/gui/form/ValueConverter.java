/*
 * Stand-in for the host tool (tresos guided configuration): converts the values of a table column between the
 * memento (data) and the cell (view), verifies values the user enters and compares values for sorting. This base
 * class keeps values as they are and compares them as strings; plug-ins override what they need.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

public class ValueConverter
{
    /**
     * @return the memento value for the value the user entered in a cell
     */
    public String doConvertToData(String value)
    {
        return value;
    }

    /**
     * @return the text a cell shows for a memento value
     */
    public String doConvertToView(String value)
    {
        return value;
    }

    /**
     * @return whether the user may replace the cell value {@code original} by {@code value}
     */
    public boolean doVerifyValue(String original, String value)
    {
        return true;
    }

    /**
     * @return the order of two memento values when the table is sorted by this column
     */
    public int doCompare(String s1, String s2)
    {
        return s1.compareTo(s2);
    }
}
