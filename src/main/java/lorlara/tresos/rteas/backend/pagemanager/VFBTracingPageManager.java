/*
 * Drives the VFB tracing page: a checkbox attribute controls whether the trace-hook table is
 * editable, and a row filter hides table rows that do not fit the current generation mode.
 * doInitBackend registers this manager for changes to the checkbox attribute path, and
 * doHandleUpdatedData then mirrors the new value onto the table's enablement. doInitWidgets sets
 * the starting state and installs the filter. The load methods push VFB, BSW and general trace
 * data from both data providers.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.helper.Path;

public class VFBTracingPageManager extends AbstractRteEditorPageManager {
    public static final String PAGEID = "VFBTracing";
    
    // widget ids
    public static final String WIDGETID_GROUP_VFB_TRACING1            = "Group_VFBTracing1";
    public static final String WIDGETID_CHECKBOX_ENABLE_VFB_TRACING   = "CheckBox_VFBTracing_EnableVFBTracing";
    public static final String WIDGETID_TABLE_TRACE_HOOK_FUNCTIONS    = "Table_VFBTracing_TraceHookFunctions";
    
    public VFBTracingPageManager(RteEditorBackend backend) {
        super(backend);
    }

    @Override
    public void doHandleUpdatedData(String path) {
        // This path must match the one registered in doInitBackend, otherwise the handler is never
        // triggered for the checkbox.
        String enableVFBTracingMementoId = new Path("/").
                add("VFBTracing").add("EB__Memento__Attribute__EnableVFBTracing").get();
        // Updates to any other path are ignored.
        if (path.equals(enableVFBTracingMementoId)) {
            boolean enabled = m_backend.getMemento().getBoolean(enableVFBTracingMementoId);
            m_backend.changeWidgetEnablement(WIDGETID_TABLE_TRACE_HOOK_FUNCTIONS, enabled);
        }
    }

    @Override
    protected void doInitBackend() {
        m_backend.registerUpdatedDataHandler(new Path("/").add("VFBTracing").
                add("EB__Memento__Attribute__EnableVFBTracing").get(),
                this);
    }

    @Override
    protected void doInitWidgets() {
        Memento root = m_backend.getMemento();
        Memento vfbTracing = root.getMemento("VFBTracing");
        // Creating the node when it is missing gives the boolean lookup below a memento to read
        // from.
        if (vfbTracing == null) {
            vfbTracing = root.setMemento("VFBTracing");
        }
        
        boolean vfbTracingEnabled = vfbTracing.getBoolean("EB__Memento__Attribute__EnableVFBTracing");
        // Only disables the table; when tracing is enabled, the table's enablement is left as it
        // is.
        if (!vfbTracingEnabled) {
            m_backend.changeWidgetEnablement(WIDGETID_TABLE_TRACE_HOOK_FUNCTIONS, false);
        }
        SWTTable vfbTable = m_page.getWidget(WIDGETID_TABLE_TRACE_HOOK_FUNCTIONS);
        SWTTableController.AbstractRowFilter vfbRowFilter = new VFBEntitiesRowFilter();
        // The filter is bound to the table's controller before it is installed, because
        // doFilterRow reads row mementos through that controller.
        vfbRowFilter.init(vfbTable.getController());
        vfbTable.getController().setRowFilter(vfbRowFilter);
    }

    @Override
    protected void declareRteAndSchMWidgets() {
    }

    @Override
    protected void doLoadRteData() {
        m_backend.getSystemModelDataProvider().pushVfbTraceData();
        m_backend.getEcuConfigDataProvider().pushVfbTraceData();
    }

    @Override
    protected void doLoadBswSchedData() {
        m_backend.getSystemModelDataProvider().pushBswTraceData();
        m_backend.getEcuConfigDataProvider().pushBswTraceData();
    }

    @Override
    protected void doLoadGeneralData() {
        m_backend.getSystemModelDataProvider().pushGeneralVfbTraceData();
        m_backend.getEcuConfigDataProvider().pushGeneralVfbTraceData();
    }
    
    /**
     * Shows or hides a row based on its Category attribute: "OS" rows always, "Bsw Schedulable
     * Entity" rows when SchM is enabled, and all other categories when RTE is enabled.
     */
    public class VFBEntitiesRowFilter extends SWTTableController.AbstractRowFilter {
        private boolean isEventTypeFittingToGenerationMode(Memento rowMemento) {
            String category = rowMemento.getString("EB__Memento__Attribute__Category");
            // Rows without a category are hidden.
            if (category == null) {
                return false;
            }

            // Show always OS entities
            if (category.equals("OS")) {
                return true;
            }
            
            // The mode is read again for every row, so filtering always uses the current
            // generation mode.
            String generationMode = m_backend.getGenerationMode();
            
            // Show BSW related entities only if SchM generation is enabled
            if (category.equals("Bsw Schedulable Entity")) {
                boolean showSchMEvents = m_backend.isSchMEnabled(generationMode);
                return showSchMEvents;
            }
            
            // otherwise it is an SwC event class
            boolean showRteEvents = m_backend.isRteEnabled(generationMode);
            return showRteEvents;
        }
        
        @Override
        public boolean doFilterRow(int row) {
            Memento rowMemento = getTableController().getRowMemento(row);
            return isEventTypeFittingToGenerationMode(rowMemento);
        }
    }
}
