/*
 * Connects and disconnects required BSW variable data prototypes to provided ones, using the
 * memento trees behind two tree tables. When the BSW scheduler data is loaded, both data providers
 * push the connection data. Backend initialization registers this manager as the selection
 * listener of the three buttons. A click reaches selectionChanged, which runs the connect,
 * disconnect-selected or disconnect-all path. Each path returns the memento paths it changed, and
 * these go to the backend's updateView. A connection is stored as a sub-memento under the required
 * prototype, and disconnecting removes each such sub-memento that carries connection attributes.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.gui.eventing.ButtonSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.form.SWTButton;
import lorlara.tresos.guidedconfig.api.gui.form.SWTGroup;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTreeTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.helper.UI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Manager class for the required BSW-SR-Connections tab.
 */
public class BswRequiredSRConnectionsPageManager
extends AbstractRteEditorPageManager {
    
    // IDs of relevant pages and wigdets.
    
    public static final String PAGEID                          = "BswRequiredSRConnections";
    /**
     * These IDs are the keys for m_page.getWidget, for listener registration in doInitBackend and
     * for the button dispatch in selectionChanged.
     */
    public static final String WIDGETID_GROUP_BSW_SR_CONNECTIONS            = "Group_BswSRConnections";
    public static final String WIDGETID_GROUP_BSW_SR_CONNECTIONS_BUTTONS    = "Group_BswRequiredSRConnection_Buttons";
    public static final String WIDGETID_TREETABLE_BSW_PROVIDED_VDPS         = "TreeTable_BswRequiredSRConnection_Provided";
    public static final String WIDGETID_TREETABLE_BSW_REQUIRED_VDPS         = "TreeTable_BswRequiredSRConnection_Required";
    public static final String WIDGETID_BUTTON_CONNECT_SINGLE  = "Button_BswRequiredSRConnection_ConnectSingle";
    public static final String WIDGETID_BUTTON_DISCONNECT_SINGLE  = "Button_BswRequiredSRConnection_DisconnectSingle";
    public static final String WIDGETID_BUTTON_DISCONNECT_ALL    = "Button_BswRequiredSRConnection_DisconnectAll";

    /**
     * Constructor.
     * @param backend The associated backend.
     */
    public BswRequiredSRConnectionsPageManager(RteEditorBackend backend) {
        super(backend);
    }


    @Override
    protected void declareRteAndSchMWidgets() {
        // Both tree tables and all three buttons go into schMOnlyWidgets, while the two groups do
        // not.
        schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_PROVIDED_VDPS);
        schMOnlyWidgets.add(WIDGETID_BUTTON_CONNECT_SINGLE);
        schMOnlyWidgets.add(WIDGETID_BUTTON_DISCONNECT_SINGLE);
        schMOnlyWidgets.add(WIDGETID_BUTTON_DISCONNECT_ALL);
        schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_REQUIRED_VDPS); 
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
        // The system model provider pushes first and the ECU configuration provider second.
        m_backend.getSystemModelDataProvider().pushBswRequiredSRConnectionData();
        m_backend.getEcuConfigDataProvider().pushBswRequiredSRConnectionData();
    }
    
    @Override
    protected void doInitBackend() {
        // Base initialization runs first, then the three buttons get this manager as listener, so
        // their clicks arrive in selectionChanged.
        super.doInitBackend();
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_CONNECT_SINGLE, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_DISCONNECT_SINGLE, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_DISCONNECT_ALL, this);
    }

    
    @Override
    protected void doInitWidgets() {
        super.doInitWidgets();
        
        // The layout data is set on the button group's parent and centers it both ways without
        // grabbing extra space.
        SWTGroup buttonGroup = m_page.getWidget(WIDGETID_GROUP_BSW_SR_CONNECTIONS_BUTTONS);
        buttonGroup.getParent().setLayoutData(
                new GridData(SWT.CENTER, SWT.CENTER, false, false));
        
        SWTButton connectBtn = m_page.getWidget(WIDGETID_BUTTON_CONNECT_SINGLE);
        connectBtn.setToolTipText(RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE());
        
        SWTButton disconnectSingleBtn = m_page.getWidget(WIDGETID_BUTTON_DISCONNECT_SINGLE);
        disconnectSingleBtn.setToolTipText(RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE());
        
        SWTButton disconnectBtn = m_page.getWidget(WIDGETID_BUTTON_DISCONNECT_ALL);
        disconnectBtn.setToolTipText(RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL());
        
        // layout the form
        SWTGroup schMGroup = m_page.getWidget(WIDGETID_GROUP_BSW_SR_CONNECTIONS);
        // layout(true) discards cached sizes, so the new layout data and tooltips take effect in
        // the group.
        schMGroup.layout(true);
    }
    
    
    @Override
    public void selectionChanged(WidgetSelectionEvent event) {
        // Only button events are handled, and any other selection event causes no view update.
        if (event instanceof ButtonSelectionEvent) {
            // If the button ID matches none of the three IDs, refreshPaths stays null and is
            // passed to updateView as such.
            List<String> refreshPaths = null;
            ButtonSelectionEvent bsEvent = (ButtonSelectionEvent)event;
            String buttonId = bsEvent.getWidgetId();
            if (WIDGETID_BUTTON_CONNECT_SINGLE.equals(buttonId)) {
                refreshPaths = connectSelectedVdps();
            } else if (WIDGETID_BUTTON_DISCONNECT_SINGLE.equals(buttonId)) {
                refreshPaths = disconnectSelectedVdps();
            } else if (WIDGETID_BUTTON_DISCONNECT_ALL.equals(buttonId)) {
                // Disconnect-all asks for confirmation first. Answering No gives an empty list, so
                // updateView runs with nothing to refresh.
                MessageBox mb = new MessageBox(UI.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                mb.setText(RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS());
                mb.setMessage(RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS());
                if (mb.open() == SWT.YES) {
                    refreshPaths = disconnectAllVdps();
                } else {
                    refreshPaths = Collections.emptyList();
                }
            }
            m_backend.updateView(refreshPaths);
        }
    }

    
    /**
     * Resolves the required tree's root memento through the controller's memento path, then
     * collects the children of each top-level child and disconnects them all. For example, a root
     * with two children holding 3 and 2 entries produces a 5-element array.
     */
    private List<String> disconnectAllVdps() {
        
        SWTTreeTable requiredVdpsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_VDPS);
        Memento treeRootMemento = m_backend.getMemento().getMemento(requiredVdpsTree.getController().getWidgetMementoPath());

        List<Memento> requiredVdps = new ArrayList<Memento>();
        for (Memento child: treeRootMemento.getChildren()) {
            requiredVdps.addAll(child.getChildren());
        }
        Memento[] vdpsArray = new Memento[requiredVdps.size()];
        requiredVdps.toArray(vdpsArray);
        return doDisconnectSelectedVdps(vdpsArray);
    }

    
    /**
     * Returns an empty list when nothing is selected. Otherwise all selected mementos, whatever
     * their tree level, go to doDisconnectSelectedVdps.
     */
    private List<String> disconnectSelectedVdps() {
        
        // get selection
        SWTTreeTable requiredVDPsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_VDPS);
        if (requiredVDPsTree.getSelectionCount() < 1) {
            return Collections.emptyList();
        }
        return doDisconnectSelectedVdps(requiredVDPsTree.getSelectedMementos());
    }

    /**
     * Each given memento and its direct children are checked, so selecting a required prototype
     * also reaches the connection sub-mementos under it. A memento is kept only when the connected
     * ref, the connected name and the BSWM implementation ref are all null. Otherwise its path is
     * recorded and it is removed from its parent.
     */
    public static List<String> doDisconnectSelectedVdps(Memento[] requiredVDPs) {
        
        ArrayList<String> refreshPaths = new ArrayList<String>();
        final List<Memento> requiredVDPsList = Arrays.asList(requiredVDPs);
        // The list holds the given mementos first, then all their direct children. For example,
        // one selected prototype with two connection children gives three entries.
        List<Memento> expandedRvdp = new ArrayList<Memento>(requiredVDPsList);
        requiredVDPsList.forEach(rvdp -> expandedRvdp.addAll(rvdp.getChildren()));
        for (Memento selectedRequiredVDP : expandedRvdp) {
            // A memento with none of the three connection attributes, such as the required
            // prototype itself, is not a connection and stays in place.
            if ((selectedRequiredVDP.getString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeRef") == null)
                    && (selectedRequiredVDP.getString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeName") == null)
                    && (selectedRequiredVDP.getString("EB__Memento__Attribute__ConnectedBswmImplementationRef") == null)) {
                continue;
            }
            // The path is read while the memento is still attached, before it is removed from its
            // parent.
            refreshPaths.add(selectedRequiredVDP.getPath());
            // remove the whole connection memento
            selectedRequiredVDP.getParent().unsetMemento(selectedRequiredVDP);
        }
        return refreshPaths;
    }

    
    /**
     * Connects only when exactly one item is selected in each tree and both carry their tree's
     * prototype ref attribute. In every other case it returns an empty list and changes nothing.
     */
    private List<String> connectSelectedVdps() {
        
        // get selection
        SWTTreeTable providedVDPsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_PROVIDED_VDPS);  
        // we always want a clean selection:
        // if there is no non-ambiguous selection from both trees, we do nothing
        SWTTreeTable requiredVDPsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_VDPS);
        if ((providedVDPsTree.getSelectionCount() == 1) && (requiredVDPsTree.getSelectionCount() == 1)) {
            Memento selectedProvidedVDP = providedVDPsTree.getSelectedMementos()[0];
            if (!selectedProvidedVDP.isAttribute("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeRef")) {
                // ignore selections that are no variable data prototypes
                return Collections.emptyList();
            }
            Memento selectedRequiredVDP = requiredVDPsTree.getSelectedMementos()[0];
            if (!selectedRequiredVDP.isAttribute("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeRef")) {
                // ignore selections that are no variable data prototypes
                return Collections.emptyList();
            }
            // The system model provider decides compatibility from the two refs. If they are
            // incompatible, an error dialog is shown and no memento is touched.
            if (!m_backend.getSystemModelDataProvider()
                    .checkBswVariableDataPrototypesCompatibility(
                            selectedProvidedVDP.getString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeRef"), 
                            selectedRequiredVDP.getString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeRef"))) {
                Shell shell = UI.getShell();
                MessageDialog.openError(shell,
                        RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE(),
                        RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE());
                return Collections.emptyList();
            }          
            return doConnectVDPs(selectedProvidedVDP, selectedRequiredVDP);
        }
        return Collections.emptyList();
    }
    
    /**
     * Gets a sub-memento from MementoHelpers.getOrCreateSubMemento, named after the provided ref
     * with every '/' removed: for example, ref /A/B/C gives name ABC. The provided prototype's
     * parent acts as the module instance. It supplies the instance name, read under the
     * provided-prototype name key, and the BSWM implementation ref.
     */
    public static List<String> doConnectVDPs(Memento providedVDPMemento, Memento requiredVDPMemento) {
        Memento subMemento = MementoHelpers.getOrCreateSubMemento(requiredVDPMemento, providedVDPMemento
                .getString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeRef").replaceAll("/", ""));
        Memento providedBswmi = providedVDPMemento.getParent();
        String providedBswmiName = providedBswmi.getString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeName");
        String pvdiName = providedVDPMemento.getString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeName");
        // The displayed name joins the instance name and the prototype name with a dot: instance
        // Inst1 and prototype Val give Inst1.Val.
        subMemento.setString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeName", providedBswmiName + "." + pvdiName);
        subMemento.setString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeRef", providedVDPMemento
                .getString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeRef"));
        subMemento.setString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeName", pvdiName);
        subMemento.setString("EB__Memento__Attribute__ConnectedBswmImplementationRef", providedBswmi
                .getString("EB__Memento__Attribute__BswmImplementationRef"));
        subMemento.setString("EB__Memento__Attribute__ConnectedBswmInstanceName", providedBswmiName);
        // Only the required prototype's path is returned, not the path of the new sub-memento.
        return Collections.singletonList(requiredVDPMemento.getPath());
    }

}
