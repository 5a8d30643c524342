/*
 * Stand-in for the host tool (tresos model database): a failure of the model database, declared by
 * ITresosDB.commitTransaction() (the stand-in's in-memory commit does not fail).
 */
package lorlara.tresos.tresosdb.api.log;

public class TresosDBException extends Exception
{
    private static final long serialVersionUID = 1L;
}
