/*
 * Stand-in for the host tool (tresos guided configuration): the event the host delivers to the selection listener
 * registered for a widget when the user selects something in that widget.
 */
package lorlara.tresos.guidedconfig.api.gui.eventing;

public class WidgetSelectionEvent
{
    private final String m_widgetId;

    public WidgetSelectionEvent(String widgetId)
    {
        m_widgetId = widgetId;
    }

    /**
     * @return the id of the widget the user selected something in
     */
    public String getWidgetId()
    {
        return m_widgetId;
    }
}
