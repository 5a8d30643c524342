/*
 * Stand-in for the host tool (tresos model database): the model database of a loaded model file: its root and
 * the transactions of model changes.
 */
package lorlara.tresos.tresosdb.api.model;

import lorlara.tresos.tresosdb.api.log.TresosDBException;

public interface ITresosDB
{
    void beginTransaction();

    /** Ends the transaction, keeping its changes. */
    void commitTransaction() throws TresosDBException;

    /** Undoes the changes made since beginTransaction(). */
    void rollbackTransaction();

    /** The root element of the model, of the given type. */
    IEntity load(Class<? extends IEntity> rootType);
}
