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

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Page manager for the BSW mode mapping page.
 *
 */
public class BswModeMappingPageManager extends AbstractRteEditorPageManager {
	
	public static final String PAGEID = "BswModeMappings";
	public static final String WIDGETID_GROUP_BSW_MODEGROUPS = "Group_BswModeMapping";
	public static final String WIDGETID_TREETABLE_BSW_PROVIDED_MODE_GROUPS = "TreeTable_BswModeMapping_Provided";
	public static final String WIDGETID_TREETABLE_BSW_REQUIRED_MODE_GROUPS = "TreeTable_BswModeMapping_Required";
	public static final String WIDGETID_BUTTON_CONNECT_SINGLE = "Button_BswModeMapping_ConnectSingle"; 
	public static final String WIDGETID_BUTTON_UNCONNECT_SINGLE = "Button_BswModeMapping_UnconnectSingle"; 
	public static final String WIDGETID_BUTTON_UNCONNECT_ALL = "Button_BswModeMapping_UnconnectAll"; 
	
	
	/**
	 * Constructor.
	 */
	public BswModeMappingPageManager(RteEditorBackend backend) {
		super(backend);
	}

	/**
	 * Handles button events. The paths of all changed mementos are passed to the
	 * backend for a view update.
	 * NOTE: widget enablement and visibility handling is NOT done here
	 */
	@Override
	public void selectionChanged(WidgetSelectionEvent event) {
		// Only button events are handled. Other selection events are ignored.
		if (event instanceof ButtonSelectionEvent) {
			List<String> refreshPaths = null;			
			ButtonSelectionEvent bsEvent = (ButtonSelectionEvent) event;
			String buttonId = bsEvent.getWidgetId();	
						
			if (WIDGETID_BUTTON_CONNECT_SINGLE.equals(buttonId)) {
				
				refreshPaths = connectSelectedModeGroups();
				
			} else if (WIDGETID_BUTTON_UNCONNECT_SINGLE.equals(buttonId)) {
				
				refreshPaths = unconnectSelectedModeGroups();
				
			} else if  (WIDGETID_BUTTON_UNCONNECT_ALL.equals(buttonId)) {
								
				// Unconnect all needs confirmation. Answering No yields an empty list, so the view
				// update refreshes nothing.
				MessageBox mb = new MessageBox(UI.getShell(), SWT.ICON_QUESTION | SWT.NO | SWT.YES);
				mb.setText(RteEditorNLS.BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS());
				mb.setMessage(RteEditorNLS.BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS());				
				if (mb.open() == SWT.YES) {
					refreshPaths = unconnectAllModeGroups();
				} else {
					refreshPaths = new ArrayList<String>();
				}
				
			}
			
			
			m_backend.updateView(refreshPaths);
		}
	}

	@Override
	protected void doInitBackend() {
		// The super call keeps the generation mode handler registered before this page's button
		// listeners are added.
		super.doInitBackend();	
		m_backend.addSelectionEventListener(WIDGETID_BUTTON_CONNECT_SINGLE, this);
		m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNCONNECT_SINGLE, this);
		m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNCONNECT_ALL, this);
	}

	@Override
	protected void declareRteAndSchMWidgets() {
		// Every interactive widget on this page is BswSched-only. Their enablement follows
		// isSchMEnabled for the current mode.
		schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_PROVIDED_MODE_GROUPS);
		schMOnlyWidgets.add(WIDGETID_BUTTON_CONNECT_SINGLE);
		schMOnlyWidgets.add(WIDGETID_BUTTON_UNCONNECT_SINGLE);
		schMOnlyWidgets.add(WIDGETID_BUTTON_UNCONNECT_ALL);
		schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_REQUIRED_MODE_GROUPS);
	}


	@Override
	protected void doLoadRteData() {
		// no RTE data on this page
	}


	@Override
	protected void doLoadGeneralData() {
		// no general data on this page
	}	
	
	@Override
	protected void doLoadBswSchedData() {
		// Both the system model and the ECU configuration providers push their BSW mode mapping
		// data.
		m_backend.getSystemModelDataProvider().pushBswModeMappingData();			
		m_backend.getEcuConfigDataProvider().pushBswModeMappingData();
	}

	@SuppressWarnings("unchecked")

	private List<String> connectSelectedModeGroups() {
		// getWidget is generic, and the assignment to SWTTreeTable is what the unchecked
		// suppression covers.
		SWTTreeTable providedModeGroupsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_PROVIDED_MODE_GROUPS);
		SWTTreeTable requiredModeGroupsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_MODE_GROUPS);
		
		// Connecting needs exactly one selection in each tree. Anything else changes nothing and
		// refreshes nothing.
		if ((providedModeGroupsTree.getSelectionCount() != 1)  
			|| (requiredModeGroupsTree.getSelectionCount() != 1) ) {
				return Collections.emptyList();
			}
		
		Memento selectedProvidedModeGroup = providedModeGroupsTree.getSelectedMementos()[0];			
		// Only nodes that carry a ModeGroupRef are mode groups. Other selected nodes leave the
		// model unchanged.
		if (!selectedProvidedModeGroup.isAttribute("EB__Memento__Attribute__ModeGroupRef")) {
			// this is a Bswm implementation node, not a mode group 
			return Collections.emptyList();
		} else {
			Memento selectedRequiredModeGroup = requiredModeGroupsTree.getSelectedMementos()[0];		
			if (!selectedRequiredModeGroup.isAttribute("EB__Memento__Attribute__ModeGroupRef")) {
				return Collections.emptyList();
			} else {
				// at this point there's one selected, valid provided mode group and one selected, valid required mode group
				
				boolean result = m_backend.getSystemModelDataProvider()
						.checkBswModeGroupCompatibility(
								selectedProvidedModeGroup.getString("EB__Memento__Attribute__ModeGroupRef"), 
								selectedRequiredModeGroup.getString("EB__Memento__Attribute__ModeGroupRef"));		
				// Incompatible groups are not connected. The user sees an error dialog and nothing
				// is refreshed.
				if (result) {
					return doConnectModeGroups(selectedProvidedModeGroup, selectedRequiredModeGroup);
				} else {
					Shell shell = UI.getShell();
					MessageDialog.openError(shell, 
							RteEditorNLS.BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE(), 
							RteEditorNLS.BSWMODEGROUPS_MSG_NOT_COMPATIBLE() );
					return Collections.emptyList();	
				}
			}
		}	
	}

	/**
	 * Connects two previously selected BSW mode groups. This is done by copying 
	 * the provided mode group name and the BSWM instance name as well as ref 
	 * to the required side. The provided mode group and its BSWM instance
	 * remain untouched.
	 * 
	 * @param providedModeGroupMemento
	 * @param requiredModeGroupMemento
	 * @return a list with one path item which was fired for update
	 */
	public static List<String> doConnectModeGroups(Memento providedModeGroupMemento, Memento requiredModeGroupMemento) {
		// The provided group's parent memento is its BSWM instance, which supplies the
		// implementation ref and instance name.
		String providedModeGroupRef = providedModeGroupMemento.getString("EB__Memento__Attribute__ModeGroupRef");
		String providedModeGroupName = providedModeGroupMemento.getString("EB__Memento__Attribute__Name");
		Memento bswmi = providedModeGroupMemento.getParent();
		String bswmImplementationRef = bswmi.getString("EB__Memento__Attribute__BswmImplementationRef");
		String bswmInstanceName = bswmi.getString("EB__Memento__Attribute__Name");
		
		// Overwrites any earlier connection of the required group. The provided side is only read,
		// never written.
		requiredModeGroupMemento.setString("EB__Memento__Attribute__ConnectedProvidedModeGroupRef",
											providedModeGroupRef);
		requiredModeGroupMemento.setString("EB__Memento__Attribute__ConnectedProvidedModeGroupName",
											providedModeGroupName);						
		requiredModeGroupMemento.setString("EB__Memento__Attribute__ConnectedBswmImplementationRef",
											bswmImplementationRef);
		requiredModeGroupMemento.setString("EB__Memento__Attribute__ConnectedBswmInstanceName",
											bswmInstanceName);
		
		// Only the required group changed, so its path is the single refresh entry.
		ArrayList<String> refreshPaths = new ArrayList<String>();
		refreshPaths.add(requiredModeGroupMemento.getPath());
		return refreshPaths;
	}

	@SuppressWarnings("unchecked")
	private List<String> unconnectSelectedModeGroups() {
		SWTTreeTable requiredModeGroupsTree = m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_MODE_GROUPS);
		
		// Several required groups may be selected. All of them are passed on, connected or not.
		if (requiredModeGroupsTree.getSelectionCount() < 1) {
			return Collections.emptyList();
		} else {
			
			// the selected required mode groups are not verified for 
			// validity. remove the connection
			return doUnconnectModeGroups(requiredModeGroupsTree.getSelectedMementos());
		}
		
		
	}	
	
	/**
	 * Will be fired, when the confirmation box was answered by yes.
	 * @return the paths of the unconnected mode groups
	 */
	@SuppressWarnings("unchecked")
	private List<String> unconnectAllModeGroups() {
		
		SWTTreeTable requiredModeGroupsTree = 
					m_page.getWidget(WIDGETID_TREETABLE_BSW_REQUIRED_MODE_GROUPS);
		
		// The required tree is two levels below its root: instance nodes, then mode groups. For
		// example, two instances with 3 and 1 mode groups give 4 mementos to unconnect.
		Memento treeRootMemento = m_backend.getMemento()
				.getMemento(requiredModeGroupsTree.getController().getWidgetMementoPath());
		
		List<Memento> requiredModeGroups = new ArrayList<Memento>();
		
		for (Memento child : treeRootMemento.getChildren()) {
			requiredModeGroups.addAll(child.getChildren());
		}
		
		Memento[] modeGroupsArray = new Memento[requiredModeGroups.size()];
		requiredModeGroups.toArray(modeGroupsArray);
		
		return doUnconnectModeGroups(modeGroupsArray);
	}	
	
	/**
	 * Removes the connection attributes from all given required mode groups which are connected.
	 * @return the paths of the changed mode groups
	 */
	public static List<String> doUnconnectModeGroups(Memento[] requiredModeGroups) {
		ArrayList<String> refreshPaths = new ArrayList<String>();
		
		for (Memento selectedRequiredModeGroup: requiredModeGroups)
		{
			// A group with none of these three attributes set is skipped and not reported.
			// ConnectedBswmInstanceName is not checked here.
			if (selectedRequiredModeGroup.getString("EB__Memento__Attribute__ConnectedProvidedModeGroupRef") == null
					&& selectedRequiredModeGroup.getString("EB__Memento__Attribute__ConnectedProvidedModeGroupName") == null
					&& selectedRequiredModeGroup.getString("EB__Memento__Attribute__ConnectedBswmImplementationRef") == null)
			{
				continue;
			}
			selectedRequiredModeGroup.unsetAttribute("EB__Memento__Attribute__ConnectedProvidedModeGroupRef");
			selectedRequiredModeGroup.unsetAttribute("EB__Memento__Attribute__ConnectedProvidedModeGroupName");
			selectedRequiredModeGroup.unsetAttribute("EB__Memento__Attribute__ConnectedBswmImplementationRef");
			selectedRequiredModeGroup.unsetAttribute("EB__Memento__Attribute__ConnectedBswmInstanceName");
			// Only groups whose connection was actually removed are returned for refresh.
			refreshPaths.add(selectedRequiredModeGroup.getPath());
		}
		return refreshPaths;
	}	
}
