/*
 * Stand-in for the host tool (tresos svclib): a value of a service request entry, written in the request file
 * either as text (<schm:taskPrefix>SchM_CanIf</schm:taskPrefix>) or as an expression on the ECU configuration
 * (<schm:taskPriority expression="CanIfGeneral/CanIfTaskPriority"/>). The expression is a query of the
 * configuration's xpath facet (steps separated by '/', "*", predicates [Child='value']) evaluated below the entry's
 * base node (see AbstractExpressionEntry); its value is the value of the first node it finds.
 */
package eb.tresos.svclib.api.event;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

public class SingleValue
{
    @Text(required = false)
    private String m_value;

    @Attribute(name = "expression", required = false)
    private String m_expression;

    /** For Simple XML. */
    private SingleValue()
    {
    }

    public SingleValue(String value)
    {
        m_value = value;
    }

    /**
     * @return the value, or the value the expression finds below {@code baseCtxt}; null with an ERROR added to
     *         {@code status} when the expression finds no value
     */
    public String evaluate(DCtxt baseCtxt, APIOperationStatus status)
    {
        if (m_expression == null)
        {
            return m_value;
        }
        List<DCtxt> found = baseCtxt.xpath.getAll(m_expression);
        String value = found.isEmpty() ? null : found.get(0).var.getValue();
        if (value == null)
        {
            status.addStatus(SvcLibStatus.expressionWithoutValue(m_expression, baseCtxt.getPathWithoutType("ASPath")));
        }
        return value;
    }
}
