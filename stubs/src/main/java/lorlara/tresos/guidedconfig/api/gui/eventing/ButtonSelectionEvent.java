/*
 * Stand-in for the host tool (tresos guided configuration): the event the host delivers when the user presses a
 * button.
 */
package lorlara.tresos.guidedconfig.api.gui.eventing;

public class ButtonSelectionEvent extends WidgetSelectionEvent
{
    public ButtonSelectionEvent(String widgetId)
    {
        super(widgetId);
    }
}
