/*
 * Stand-in for the host tool (tresos guided configuration): base class of the operations that the push service
 * hands events to. Operations are declared in a plugin.xml (see PushService) and created with their no-arg
 * constructor.
 */
package lorlara.tresos.guidedconfig.api.pushservice;

public abstract class AbstractConfigurablePushOperation
{
    /**
     * Handles {@code event}; the base operation does nothing.
     */
    public void doInvoke(AbstractPushEvent event)
    {
    }
}
