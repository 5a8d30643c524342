package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.form.ISelectionEventListener;
import lorlara.tresos.guidedconfig.api.gui.form.SWTColumnDescription;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.gui.page.AbstractPage;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the base implementation of IRteEditorPageManager. It provides the basic behavior of
 * an RTE Editor page manager.
 *
 */
public abstract class AbstractRteEditorPageManager implements IRteEditorPageManager, ISelectionEventListener {

	protected RteEditorBackend m_backend;
	protected AbstractPage m_page;
	
	private boolean m_rteDataLoaded = false;
	private boolean m_bswDataLoaded = false;
	private boolean m_generalDataLoaded = false;
	/**
	 * Filled once from the constructor. The linked sets keep declaration order for the enablement
	 * loops and ignore a widget declared twice.
	 */
	protected Set<String> rteOnlyWidgets = new LinkedHashSet<String>();
	protected Set<String> schMOnlyWidgets = new LinkedHashSet<String>();

	public static final String VALUE_INSTANCE_TYPE_SWC = "SwcInstance";
	public static final String VALUE_INSTANCE_TYPE_BSW = "BswInstance";
	
	/**
	 * Creates the page manager
	 * @param backend
	 */
	public AbstractRteEditorPageManager(RteEditorBackend backend) {
		// Runs before any subclass constructor body or field initializer, so implementations of
		// declareRteAndSchMWidgets may only fill the inherited widget sets.
		m_backend = backend;
		
		// declare the RTE and BswSched only widgets for this page
		declareRteAndSchMWidgets();
	}
	
	
	/**
	 * Maps the memento InstanceType attribute string to its enum. Any other string, or a missing
	 * attribute, looks up to null.
	 */
	public static final Map<String, IImplSelectionMementoConstants.InstanceType> INSTANCE_TYPE_MAP;
	static {
		INSTANCE_TYPE_MAP = 
		new LinkedHashMap<String, IImplSelectionMementoConstants.InstanceType>();
		INSTANCE_TYPE_MAP.put(VALUE_INSTANCE_TYPE_BSW, IImplSelectionMementoConstants.InstanceType.BSW_MODULE_INSTANCE);
		INSTANCE_TYPE_MAP.put(VALUE_INSTANCE_TYPE_SWC, IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE);
	}	
	
	/**
	 * Row filter based on the InstanceType attribute of the row memento: rows of SWC
	 * instances are filtered, rows of BSW module instances are not.
	 */
	public class BswImplementationRowFilter extends SWTTableController.AbstractRowFilter {

		/**
		 * Returns true for SWC instance rows and false for BSW module instance rows.
		 */
		public boolean doFilterRow(int row) {
			boolean filter = true;
			Memento rowMemento = getTableController().getRowMemento(row);
			
			IImplSelectionMementoConstants.InstanceType implType = INSTANCE_TYPE_MAP.get(
						rowMemento.getString("EB__Memento__Attribute__InstanceType"));
			
			switch (implType) {
			case  SWC_INSTANCE:
				filter = true;
				break;
			case BSW_MODULE_INSTANCE:
				filter = false;
				break;
			default:
				filter = false;
				break;
			}

			return filter;
		}
	}
	
	/**
	 * Row filter based on the InstanceType attribute of the row memento: rows of BSW module
	 * instances are filtered, rows of SWC instances are not.
	 */
	public class SwcImplementationRowFilter extends SWTTableController.AbstractRowFilter {

		/**
		 * Returns true for BSW module instance rows and false for SWC instance rows.
		 */
		public boolean doFilterRow(int row) {
			boolean filter = true;
			Memento rowMemento = getTableController().getRowMemento(row);
			
			IImplSelectionMementoConstants.InstanceType implType = INSTANCE_TYPE_MAP.get(
					rowMemento.getString("EB__Memento__Attribute__InstanceType"));
			
			switch (implType) {
			case  SWC_INSTANCE:
				filter = false;
				break;
			case BSW_MODULE_INSTANCE:
				filter = true;
				break;
			default:
				filter = false;
				break;
			}

			return filter;
		}
	}		
	
	/*
	 * Handle change of generation mode. 
	 */
	@Override
	public void doHandleUpdatedData(String path) {
		// Only the RteGeneratorOutput path registered in doInitBackend triggers a mode update. Any
		// other path is ignored.
		if (new Path("/").add("General").add("EB__Memento__Attribute__RteGeneratorOutput").get().equals(path)) {			
			String currentGenerationMode = m_backend.getGenerationMode();
			generationModeChanged(currentGenerationMode);
		}
	}

	/**
	 * Implement this method in all subclasses to declare the widgets of the page
	 * which are used only in RTE mode or only in BswSched mode.
	 */
	protected abstract void declareRteAndSchMWidgets();
	
	/**
	 * Updates the enablement of the RTE and BswSched only widgets for the new generation mode.
	 * @param newMode the new mode
	 */
	@Override
	public void generationModeChanged(String newMode) {
		enableRteAndSchMWidgets(newMode);
	}

	/**
	 * Each widget is enabled exactly when the backend reports its mode as enabled for this
	 * generation mode. A widget in both sets ends with the SchM value, because that loop runs
	 * last.
	 */
	private void enableRteAndSchMWidgets(String generationMode) {
		boolean enableRteWidgets = m_backend.isRteEnabled(generationMode);
		boolean enableSchMWidgets = m_backend.isSchMEnabled(generationMode);
		
		for (String widgetId : rteOnlyWidgets) {
			m_backend.changeWidgetEnablement(widgetId, enableRteWidgets);
		}
		
		for (String widgetId : schMOnlyWidgets) {
			m_backend.changeWidgetEnablement(widgetId, enableSchMWidgets);
		}
	}


	/**
	 * Implement the UI part of the page here (such as initializing tables, sorting tables, widget enablement management, etc.)
	 * @param page
	 */
	@Override
	public void doShowPage(AbstractPage page) {		
		// The first call loads general data, initializes the widgets and registers backend
		// handlers, in that order. Later calls skip this and keep the first page.
		boolean loaded = false;
	
		if (!m_generalDataLoaded) {
			m_page = page;
			doLoadGeneralData();
			doInitWidgets();
			doInitBackend();
			loaded = true;
		} 
		
		String generationMode = m_backend.getGenerationMode();				
		// RTE and BswSched data each load at most once. They are retried on every show until the
		// mode enables them and both verification statuses are ok.
		if ((!m_rteDataLoaded) 
				&& m_backend.isRteEnabled(generationMode)
				&& m_backend.getGeneralVerificationStatus().isOk()
				&& m_backend.getRteVerificationStatus().isOk()) {				
			doLoadRteData();
			m_rteDataLoaded = true;
			loaded = true;
		}
		
		if ((!m_bswDataLoaded) 
				&& m_backend.isSchMEnabled(generationMode)
				&& m_backend.getGeneralVerificationStatus().isOk()
				&& m_backend.getBswSchedVerificationStatus().isOk()) {
			doLoadBswSchedData();
			m_bswDataLoaded = true;
			loaded = true;
		}
		
		// The view update and validation run only when this call loaded something, so a repeated
		// show costs nothing.
		if (loaded) {
			m_backend.updateView(m_page);
			m_backend.validate();
		}
		
		// Set after the RTE and BswSched loads, so isGeneralDataLoaded is still false while the
		// first show loads them.
		m_generalDataLoaded = true;
	}

	/**
	 * Handles widget selection events which are triggered on action buttons 
	 * which are NOT handled by the default generic code.
	 */
	public void selectionChanged(WidgetSelectionEvent event) {
		// nothing to do here in general
	}


	/**
	 * This is only the default implementation. 
	 * Subclasses might add button selection event listeners.
	 */
	protected void doInitBackend() {
		// This registration is what routes generation mode changes to doHandleUpdatedData.
		// Overrides must call super to keep it.
		m_backend.registerUpdatedDataHandler(new Path("/").add("General").
				add("EB__Memento__Attribute__RteGeneratorOutput").get(), this);
	}

	/**
	 * This is only the default implementation. 
	 * Subclasses might override this method for widget initialization.
	 */
	protected void doInitWidgets() {
		// just set the enablement
		generationModeChanged(m_backend.getGenerationMode());
	}	

	/**
	 * Loads the RTE data and pushes it from backend into UI.
	 */
	protected abstract void doLoadRteData();
	
	/**
	 * Loads the general data of the page.
	 */
	protected abstract void doLoadGeneralData();
	
	/**
	 * Loads the BswScheduler data and pushes it from backend into the UI. 
	 */
	protected abstract void doLoadBswSchedData();

	/**
	 * Validates the RTE related fields of the page. The default implementation returns null.
	 * 
	 * @return the validation results
	 */
	@Override
	public List<ValidationResult> doRteValidate() {
		// Returns null, not an empty list, when there is nothing to validate.
		return null;
	}

	/**
	 * Validates the BswScheduler related fields of the page. The default implementation returns null.
	 * 
	 * @return the validation results
	 */
	@Override
	public List<ValidationResult> doBswSchedValidate() {
		return null;
	}

	/**
	 * Validates the general fields of the page. The default implementation returns null.
	 * 
	 * @return the validation results
	 */
	@Override
	public List<ValidationResult> doGeneralValidate() {
		return null;
	}

	/**
	 * @return the rteDataLoaded
	 */
	@Override
	public boolean isRteDataLoaded() {
		return m_rteDataLoaded;
	}

	/**
	 * @return true when the BswSchedulerData are loaded. False otherwise.
	 */
	@Override
	public boolean isBswSchedDataLoaded() {
		return m_bswDataLoaded;
	}


	/**
	 * @return the generalDataLoaded
	 */
	@Override
	public boolean isGeneralDataLoaded() {
		return m_generalDataLoaded;
	}

	/**
	 * Returns a column description found by id
	 * @param table
	 * @param mementoId
	 * @return the column description, or null if none matches
	 */
	protected SWTColumnDescription getColumnDescription(SWTTable table, String mementoId) {
		// Returns the first column whose memento id matches. mementoId must not be null, since
		// equals is called on it.
		SWTColumnDescription[] colDescs = table.getColumnDescriptions();
		for (SWTColumnDescription cd : colDescs) {
			if (mementoId.equals(cd.getMementoId())) {
				return cd;
			}
		}
		
		return null;
	}

	
}
