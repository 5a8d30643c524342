/*
 * Stand-in for the host tool (tresos guided configuration): a listener a backend registers for a widget id
 * (AbstractDCtxtBackend.addSelectionEventListener); the host calls it when the user selects something in the widget.
 */
package lorlara.tresos.guidedconfig.api.gui.form;

import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;

public interface ISelectionEventListener
{
    void selectionChanged(WidgetSelectionEvent event);
}
