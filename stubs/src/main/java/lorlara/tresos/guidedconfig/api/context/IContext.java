/*
 * Stand-in for the host tool (tresos guided configuration): a context the wizard backend is run in.
 */
package lorlara.tresos.guidedconfig.api.context;

public interface IContext
{
    /**
     * @return the value of an attribute of the context, or null
     */
    Object getAttribute(String name);
}
