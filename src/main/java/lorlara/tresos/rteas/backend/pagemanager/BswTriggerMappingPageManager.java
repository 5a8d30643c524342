/*
 * Connects required BSW triggers to released triggers on a two-tree page and disconnects them
 * again. Loading, listener registration and button dispatch follow the same sequence as in the SR
 * connections manager. Connecting writes four connection attributes directly onto the required
 * trigger memento. Disconnecting unsets those attributes but leaves the memento in the tree. Each
 * action returns the changed memento paths, and selectionChanged passes them to the backend's
 * updateView.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.gui.eventing.ButtonSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTreeTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;
import lorlara.tresos.rteas.helper.UI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

/**
 * The page manager for the bsw triggers tab.
 */
public class BswTriggerMappingPageManager
        extends AbstractRteEditorPageManager {

    // IDs of relevant widgets
    public static final String PAGEID = "BswTriggers";
    /**
     * These IDs are the keys for m_page.getWidget, for listener registration and for the button
     * dispatch in selectionChanged.
     */
    public static final String WIDGETID_GROUP_BSW_TRIGGERS                = "Group_BswTriggers";
    public static final String WIDGETID_TREETABLE_BSW_RELEASED_TRIGGERS   = "TreeTable_BswTriggers_ReleasedTriggers";
    public static final String WIDGETID_TREETABLE_BSW_REQUIRED_TRIGGERS   = "TreeTable_BswTriggers_RequiredTriggers";
    public static final String WIDGETID_BUTTON_CONNECT_SINGLE             = "Button_BswTriggers_ConnectSingle";
    public static final String WIDGETID_BUTTON_UNCONNECT_SINGLE           = "Button_BswTriggers_UnconnectSingle";
    public static final String WIDGETID_BUTTON_UNCONNECT_ALL              = "Button_BswTriggers_UnconnectAll";

    /**
     * Constructor.
     * @param backend The associated backend.
     */
    public BswTriggerMappingPageManager(RteEditorBackend backend) {
        super(backend);
    }

    @Override
    public void selectionChanged(WidgetSelectionEvent event) {
        // Only button events are handled, and other selection events trigger no view update.
        if (event instanceof ButtonSelectionEvent) {
            // If the button ID matches none of the three IDs, refreshPaths stays null when it
            // reaches updateView.
            List<String> refreshPaths = null;
            ButtonSelectionEvent bsEvent = (ButtonSelectionEvent) event;
            String buttonId = bsEvent.getWidgetId();
            if (WIDGETID_BUTTON_CONNECT_SINGLE.equals(buttonId)) {
                refreshPaths = connectSelectedTriggers();
            } else if (WIDGETID_BUTTON_UNCONNECT_SINGLE.equals(buttonId)) {
                refreshPaths = unconnectSelectedTriggers();
            } else if (WIDGETID_BUTTON_UNCONNECT_ALL.equals(buttonId)) {
                // Unconnect-all asks for confirmation first. Answering No gives a new empty list,
                // so nothing is refreshed.
                MessageBox mb = new MessageBox(UI.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                mb.setText(RteEditorNLS.BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS());
                mb.setMessage(RteEditorNLS.BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS());
                if (mb.open() == SWT.YES) {
                    refreshPaths = unconnectAllTriggers();
                } else {
                    refreshPaths = new ArrayList<String>();
                }
            }
            m_backend.updateView(refreshPaths);
        }
    }

    @Override
    protected void doInitBackend() {
        // Base initialization runs first, then the three buttons get this manager as listener.
        super.doInitBackend();
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_CONNECT_SINGLE, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNCONNECT_SINGLE, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNCONNECT_ALL, this);
    }

    @Override
    protected void declareRteAndSchMWidgets() {
        // Both tree tables and all three buttons go into schMOnlyWidgets, while the group does
        // not.
        schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_RELEASED_TRIGGERS);
        schMOnlyWidgets.add(WIDGETID_BUTTON_CONNECT_SINGLE);
        schMOnlyWidgets.add(WIDGETID_BUTTON_UNCONNECT_SINGLE);
        schMOnlyWidgets.add(WIDGETID_BUTTON_UNCONNECT_ALL);
        schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_REQUIRED_TRIGGERS); 
    }

    /**
     * Left empty because this page loads its data only in doLoadBswSchedData.
     */
    @Override
    protected void doLoadRteData() { }
    
    @Override
    protected void doLoadGeneralData() { }

    @Override
    protected void doLoadBswSchedData() {
        // The system model provider pushes the trigger connection data before the ECU
        // configuration provider does.
        m_backend.getSystemModelDataProvider().pushBswTriggerConnectionsData();
        m_backend.getEcuConfigDataProvider().pushBswTriggerConnectionsData();
    }

    /**
     * Connects only when exactly one item is selected in each tree and both carry TriggerRef. A
     * selected module instance row lacks TriggerRef and yields an empty list.
     */
    private List<String> connectSelectedTriggers() {
        SWTTreeTable releasedTriggersTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_RELEASED_TRIGGERS);
        SWTTreeTable requiredTriggersTree  = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_TRIGGERS);
        if ((releasedTriggersTree.getSelectionCount() == 1)
        && (requiredTriggersTree.getSelectionCount() == 1)) {
            Memento selectedReleasedTrigger = releasedTriggersTree.getSelectedMementos()[0];
            if (!selectedReleasedTrigger.isAttribute("EB__Memento__Attribute__TriggerRef")) {
                // ignore selected bswmi
                return Collections.emptyList();
            }
            Memento selectedRequiredTrigger = requiredTriggersTree.getSelectedMementos()[0];
            if (!selectedRequiredTrigger.isAttribute("EB__Memento__Attribute__TriggerRef")) {
                // ignore selected bswmi
                return Collections.emptyList();
            }
            return doConnectTriggers(selectedReleasedTrigger, selectedRequiredTrigger);
        }
        return Collections.emptyList();
    }

    /**
     * Overwrites any earlier connection on the required trigger by setting all four attributes
     * again. The released trigger's parent supplies the BSWM implementation ref and the instance
     * name.
     */
    public static List<String> doConnectTriggers(Memento releasedTriggerMemento, Memento requiredTriggerMemento) {
        String releasedTriggerRef = releasedTriggerMemento.getString("EB__Memento__Attribute__TriggerRef");
        String releasedTriggerName = releasedTriggerMemento.getString("EB__Memento__Attribute__Name");
        Memento bswmi = releasedTriggerMemento.getParent();
        String bswmImplementationRef = bswmi.getString("EB__Memento__Attribute__BswmImplementationRef");
        String bswmInstanceName = bswmi.getString("EB__Memento__Attribute__Name");
        requiredTriggerMemento.setString("EB__Memento__Attribute__ConnectedReleasedTriggerRef", releasedTriggerRef);
        // The key is spelled ConnectedReleaseTriggerName, and doUnconnectTriggers checks and
        // unsets that same spelling, so both places must change together.
        requiredTriggerMemento.setString("EB__Memento__Attribute__ConnectedReleaseTriggerName", releasedTriggerName);
        requiredTriggerMemento.setString("EB__Memento__Attribute__ConnectedBswmImplementationRef", bswmImplementationRef);
        requiredTriggerMemento.setString("EB__Memento__Attribute__ConnectedBswmInstanceName", bswmInstanceName);
        // Returns a modifiable list holding just the required trigger's path.
        ArrayList<String> refreshPaths = new ArrayList<String>();
        refreshPaths.add(requiredTriggerMemento.getPath());
        return refreshPaths;
    }

    /**
     * Returns an empty list when nothing is selected. Otherwise all selected mementos go to
     * doUnconnectTriggers.
     */
    private List<String> unconnectSelectedTriggers() {
        SWTTreeTable requiredTriggersTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_TRIGGERS);
        if (requiredTriggersTree.getSelectionCount() < 1) {
            return Collections.emptyList();
        }
        return doUnconnectTriggers(requiredTriggersTree.getSelectedMementos());
    }

    /**
     * Resolves the required tree's root memento through the controller's path and collects the
     * children of each top-level child. For example, two children with 4 and 1 triggers give a
     * 5-element array.
     */
    private List<String> unconnectAllTriggers() {
        SWTTreeTable requiredTriggersTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_TRIGGERS);
        Memento treeRootMemento = m_backend.getMemento().getMemento(requiredTriggersTree.getController().getWidgetMementoPath());
        List<Memento> requiredTriggers = new ArrayList<Memento>();
        for (Memento child: treeRootMemento.getChildren()) {
            requiredTriggers.addAll(child.getChildren());
        }
        Memento[] requiredTriggersArray = new Memento[requiredTriggers.size()];
        requiredTriggers.toArray(requiredTriggersArray);
        return doUnconnectTriggers(requiredTriggersArray);
    }

    /**
     * A trigger is skipped only when the connected ref, the connected name and the implementation
     * ref are all null. Otherwise it is unconnected in place and its path is recorded.
     */
    public static List<String> doUnconnectTriggers(Memento[] requiredTriggers) {
        ArrayList<String> refreshPaths = new ArrayList<String>();
        for (Memento selectedRequiredTrigger : requiredTriggers) {
            if ((selectedRequiredTrigger.getString("EB__Memento__Attribute__ConnectedReleasedTriggerRef") == null)
            && (selectedRequiredTrigger.getString("EB__Memento__Attribute__ConnectedReleaseTriggerName") == null)
            && (selectedRequiredTrigger.getString("EB__Memento__Attribute__ConnectedBswmImplementationRef") == null)) {
                // no connected trigger, ignore
                continue;
            }
            // The instance name is unset here as well, even though the skip test above does not
            // check it.
            selectedRequiredTrigger.unsetAttribute("EB__Memento__Attribute__ConnectedReleasedTriggerRef");
            selectedRequiredTrigger.unsetAttribute("EB__Memento__Attribute__ConnectedReleaseTriggerName");
            selectedRequiredTrigger.unsetAttribute("EB__Memento__Attribute__ConnectedBswmImplementationRef");
            selectedRequiredTrigger.unsetAttribute("EB__Memento__Attribute__ConnectedBswmInstanceName");
            refreshPaths.add(selectedRequiredTrigger.getPath());
        }
        return refreshPaths;
    }

}
