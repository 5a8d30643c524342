/*
 * Stand-in for the host tool (tresos guided configuration): the factory of a memento tree. Every memento of a
 * tree is made by it, the root with a null parent, each child when Memento.setMemento adds it.
 */
package lorlara.tresos.guidedconfig.api.memento;

public abstract class AbstractMementoFactory
{
    /**
     * @param parent the memento the new one is added to, null for the root of a tree
     * @param name the id of the new memento
     * @return a new memento made with this factory, not yet attached to the parent
     */
    public abstract Memento getMemento(Memento parent, String name);
}
