/*
 * Stand-in for the host tool (tresos svclib): base class of the entries of a service request (e.g. one SchM main
 * function). In the request file an entry carries the attributes
 *   name       the entry's name (e.g. the main function "CanIf_MainFunction"),
 *   asPath     the AS path of the module configuration that requests the entry ("/CanIf/CanIf"): its base node,
 *              against which its condition and the expressions of its values (SingleValue) are evaluated,
 *   condition  optional: a query of the configuration's xpath facet, evaluated below the base node; the entry
 *              applies only when it finds a node (e.g. "CanIfGeneral[CanIfPublicTxBuffering='true']").
 */
package eb.tresos.svclib.api.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.simpleframework.xml.Attribute;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

public abstract class AbstractExpressionEntry
{
    @Attribute(name = "name")
    private String m_name;

    @Attribute(name = "asPath")
    private String m_asPath;

    @Attribute(name = "condition", required = false)
    private String m_condition;

    private DCtxt m_baseCtxt;

    /**
     * Finds the base node of each entry in the ECU configuration that {@code moduleConfigCtxt} belongs to and keeps
     * the entries whose condition holds. An entry whose module configuration is not in the ECU configuration adds
     * an ERROR to {@code status} and is dropped.
     *
     * @param entries the entries read from the requests, null for none
     * @return the entries kept, in their order
     */
    public static <T extends AbstractExpressionEntry> Collection<T> preprocess(DCtxt moduleConfigCtxt,
            Collection<T> entries, APIOperationStatus status)
    {
        List<T> kept = new ArrayList<>();
        if (entries == null)
        {
            return kept;
        }
        for (T entry : entries)
        {
            if (((AbstractExpressionEntry) entry).applies(moduleConfigCtxt, status))
            {
                kept.add(entry);
            }
        }
        return kept;
    }

    /**
     * Finds the base node by its AS path (absolute: from any node of the configuration).
     *
     * @return whether it is found and the condition holds there
     */
    private boolean applies(DCtxt configCtxt, APIOperationStatus status)
    {
        m_baseCtxt = configCtxt.get(m_asPath);
        if (m_baseCtxt == null)
        {
            status.addStatus(SvcLibStatus.baseNotFound(m_name, m_asPath));
            return false;
        }
        return m_condition == null || !m_baseCtxt.xpath.getAll(m_condition).isEmpty();
    }

    /**
     * @return the AS path of the module configuration that requests the entry
     */
    public String getAsPath()
    {
        return m_asPath;
    }

    /**
     * @return the module configuration that requests the entry; set by preprocess
     */
    public DCtxt getBaseCtxt()
    {
        return m_baseCtxt;
    }

    public String getName()
    {
        return m_name;
    }
}
