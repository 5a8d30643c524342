/*
 * Stand-in for the host tool (tresos datamodel2): the log entry of a configuration node changed during a
 * transaction (see DCtxt.startTransaction / getTransactionLogs).
 */
package lorlara.tresos.datamodel2.api.model;

public class TransactionLog
{
    private final DCtxt m_changed;

    TransactionLog(DCtxt changed)
    {
        m_changed = changed;
    }

    public DCtxt getChangedDCtxt()
    {
        return m_changed;
    }
}
