/*
 * Stand-in for the host tool (tresos model database): an element of the AUTOSAR model. Every model interface
 * extends it; the generic model entity answers the getters of each interface from the model file (see
 * lorlara.tresos.tresosdb.internal.Entity), so a getter added to an interface needs no implementation code.
 */
package lorlara.tresos.tresosdb.api.model;

public interface IEntity
{
    ITresosDB dbGetTresosDB();

    IEntityFactory dbGetFactory();

    /** Whether the element belongs to a model database (always true for a loaded model). */
    boolean dbIsPersistent();
}
