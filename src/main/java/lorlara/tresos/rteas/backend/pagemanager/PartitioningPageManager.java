/*
 * Backs the Partitioning page of the RTE editor. It checks the partitioning settings kept in the
 * "Partitioning" memento, keeps each "...Gui" attribute in step with its stored counterpart, and
 * switches widgets on or off from the support setting, license features and generation mode.
 * doInitBackend subscribes this manager to seven memento paths, and doHandleUpdatedData reacts by
 * copying Gui values into the stored attributes and recomputing enablement. The load methods copy
 * in the other direction, stored to Gui, before refreshing enablement. doInitWidgets fills combo
 * and column ranges from ECU configuration data.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Page manager that reads and writes its state only through the "Partitioning" child memento;
 * m_backend and m_page are inherited from the superclass.
 */
public class PartitioningPageManager extends AbstractRteEditorPageManager {

    /** The id of this page manager. */
    public final static String PAGEID = "Partitioning";
    
    /**
     * Widget ids, passed to m_backend.changeWidgetEnablement or to m_page.getWidget to address the
     * page's controls.
     */
    public final static String WIDGETID_GROUP_PARTITIONING1 = "Group_Partitioning1";
    public final static String WIDGETID_COMBO_PARTITIONING_SUPPORT = "Combo_Partitioning_PartitioningSupport";

    public final static String WIDGETID_GROUP_PARTITIONING2 = "Group_Partitioning2";
    public final static String WIDGETID_CHECKBOX_BSW_OS_TASK_ENABLED = "CheckBox_Partitioning_BswOsTaskEnabled";
    public final static String WIDGETID_CHECKBOX_EMPTY_START_STOP = "CheckBox_Partitioning_EmptyStartStop";
    public final static String WIDGETID_CHECKBOX_GENERATE_SINGLE_SCHEDULETABLE = "CheckBox_Partitioning_SingleScheduleTable";
    public final static String WIDGETID_COMBO_BSW_OS_TASK = "Combo_Partitioning_BswOsTask";
    public final static String WIDGETID_COMBO_BSW_OS_APPLICATION = "Combo_Partitioning_BswOsApplication";
    public final static String WIDGETID_COMBO_SINGLE_SCHEDULE_TABLE_OS_APPLICATION = "Combo_Partitioning_SingleScheduleTableOsApplication";
    
    public final static String WIDGETID_TEXT_BSW_SEND_SIGNAL_QUEUE_LENGTH = "Text_Partitioning_BswSendSignalQueueLength";
    public final static String WIDGETID_TEXT_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH = "Text_Partitioning_BswSendSignalGroupQueueLength";
    
    public final static String WIDGETID_CHECKBOX_TRIGGER_BSW_TASK_PERIODICALLY = "CheckBox_Partitioning_TriggerBswTaskPeriodically";
    public final static String WIDGETID_BSW_OS_TASK_PERIOD = "Text_BswOsTask_Period";

    public final static String WIDGETID_GROUP_PARTITIONING3 = "Group_Partitioning3";
    public final static String WIDGETID_TABLE_SWC_MAPPINGS = "Table_SwcMappings";

    public final static String WIDGETID_GROUP_PARTITIONING5 = "Group_Partitioning5";
    public final static String WIDGETID_TABLE_BSW_MAPPINGS = "Table_BswMappings";

    public final static String WIDGETID_GROUP_PARTITIONING4 = "Group_Partitioning4";
    public final static String WIDGETID_TABLE_COUNTER_ASSIGNMENTS = "Table_CounterAssignments";

    /**
     * Absolute memento paths built once from the root "/". doInitBackend registers these exact
     * strings, and doHandleUpdatedData compares incoming paths with equals, so both sides must
     * produce identical text.
     */
    private final static String MEMENTO_PATH_PARTITIONING_SUPPORT
            = new Path("/")
                .add("Partitioning").add("EB__Memento__Attribute__PartitioningSupport").get();
    
    private final static String MEMENTO_PATH_BSW_OS_TASK_ENABLED
            = new Path("/")
                .add("Partitioning").add("EB__Memento__Attribute__BswOsTaskEnabled").get();

    /**
     * Serves both as a change-handler key and as the fixed path attached to BSW OS task findings,
     * so those findings point at the Gui attribute rather than the stored BswOsTask.
     */
    private final static String MEMENTO_PATH_BSW_OS_TASK_GUI
            = new Path("/")
                .add("Partitioning").add("EB__Memento__Attribute__BswOsTaskGui").get();
    
    private final static String MEMENTO_PATH_BSW_OS_APPLICATION_GUI
            = new Path("/")
                .add("Partitioning").add("EB__Memento__Attribute__BswOsApplicationGui").get();
    
    private final static String MEMENTO_PATH_SINGLE_SCHEDULE_TABLE_APPLICATION_GUI
            = new Path("/")
            .add("Partitioning").add("EB__Memento__Attribute__SingleScheduleTableOsApplicationGui").get();
    
    private final static String MEMENTO_PATH_SINGLE_SCHEDULE_TABLE
            = new Path("/")
                .add("Partitioning").add("EB__Memento__Attribute__SingleScheduleTable").get();
    
    private final static String MEMENTO_PATH_TRIGGER_BSW_TASK_PERIODICALLY
            = new Path("/")
                .add("Partitioning").add("EB__Memento__Attribute__TriggerBswTaskPeriodically").get();

    @Override
    protected void declareRteAndSchMWidgets() {
        // nothing to declare
    }
    
    public PartitioningPageManager (RteEditorBackend backend) {
        super (backend);
    }

    /**
     * Checks run in a fixed order. The BSW OS application is always checked. Task, queue lengths
     * and, when periodic, period are checked only when the BSW OS task is enabled. The single
     * schedule table application is checked only when its flag is set. SWC mappings and counters
     * are checked last. Each check appends to the shared result list.
     */
    @Override
    public List<ValidationResult> doRteValidate() {
        List<ValidationResult> result = new ArrayList<ValidationResult>();
        
        Memento memPartitioning   = m_backend.getMemento().getMemento("Partitioning");
        
        // Any failed gate returns an empty list, meaning no findings. The null test must come
        // before the getBoolean calls below, and isPartitioningSupportEnabled treats an unset
        // value as enabled.
        if (!m_backend.isPageWithRtePartsLoaded(PAGEID)
                || (memPartitioning == null)
                || (!m_backend.isEBModeSet())
                || !isPartitioningSupportEnabled()) {
            return result;
        }
        validateBswOsApplication(result, memPartitioning);
        
        if (memPartitioning.getBoolean("EB__Memento__Attribute__BswOsTaskEnabled")) {
            validateBswOsTask(result, memPartitioning);
            validateQueueLengths(result, memPartitioning);
            
            // Nested inside the task check, so the period is validated only when the task is
            // enabled and periodic triggering is on.
            if (memPartitioning.getBoolean("EB__Memento__Attribute__TriggerBswTaskPeriodically")) {
                validatePeriod(result, memPartitioning);
            }
        }
        
        if (memPartitioning.getBoolean("EB__Memento__Attribute__SingleScheduleTable")) {
            validateSingleScheduleTableOsApplication(result, memPartitioning);
        }
        
        validateSwcMappings(result, memPartitioning);
        validateOsCounters(result, memPartitioning);
        
        return result;
    }
    
    /**
     * The BSW scheduler side checks only the BSW mappings table, gated on the BswSched parts of
     * this page being loaded instead of the RTE parts.
     */
    @Override
    public List<ValidationResult> doBswSchedValidate() {
        List<ValidationResult> result = new ArrayList<ValidationResult>();
        
        Memento memPartitioning   = m_backend.getMemento().getMemento("Partitioning");
        
        if (!m_backend.isPageWithBswSchedPartsLoaded(PAGEID)
                || (memPartitioning == null)
                || (!m_backend.isEBModeSet())
                || !isPartitioningSupportEnabled()) {
            return result;
        }
        
        validateBswmMappings(result, memPartitioning);
        
        return result;
    }

    /**
     * Every row of OsCounterAssignments must name an existing OS counter. A null or empty
     * reference adds a NO_OS_COUNTER_ASSIGNED finding, and an unknown one adds NOT_EXISTING.
     * Either finding is attached to the row's OsCounterRef attribute path.
     */
    private void validateOsCounters(List<ValidationResult> result, Memento memPartitioning) {
        Memento osCounterAssignmentsMemento
                = memPartitioning.getMemento("OsCounterAssignments");
        
        // If the OsCounterAssignments child memento is absent, there are no rows and no findings.
        if (osCounterAssignmentsMemento != null) {
            for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(osCounterAssignmentsMemento)) {
                String osCounterRef = rowMemento.getString("EB__Memento__Attribute__OsCounterRef");
                String osApplicationRef = rowMemento.getString("EB__Memento__Attribute__OsApplicationRef");
                // The finding path is the row's own path with the attribute name appended through
                // Path, so the message lands on that row's cell.
                String osCounterRefPath = new Path(rowMemento.getPath())
                    .add("EB__Memento__Attribute__OsCounterRef").get();
                
                if ((osCounterRef != null) && !osCounterRef.equals("")) {
                    if (!m_backend.getEcuConfigDataProvider().isOsCounterExisting(osCounterRef)) {
                        result.add(new ValidationResult(osCounterRefPath,
                                                        RteEditorOperationStatus.VALIDATE_OS_APPL_OS_COUNTER_NOT_EXISTING(osApplicationRef, osCounterRef)));
                    }
                } else {
                    result.add(new ValidationResult(osCounterRefPath,
                                                    RteEditorOperationStatus.VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED(osApplicationRef)));
                }
            }
        }
    }

    /**
     * Same pattern as the counter check, applied to SwcMappings rows. The OS application reference
     * must be non-empty and exist in the ECU configuration. swcInstanceRef only feeds the message
     * text and is not itself checked.
     */
    private void validateSwcMappings(List<ValidationResult> result, Memento memPartitioning) {
        Memento swcMappingsMemento
                = memPartitioning.getMemento("SwcMappings");
        
        if (swcMappingsMemento != null) {
            for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(swcMappingsMemento)) {
                String osApplRef = rowMemento.getString("EB__Memento__Attribute__OsApplicationRef");
                String swcInstanceRef = rowMemento.getString("EB__Memento__Attribute__SwcInstanceRef");
                String osApplRefPath = new Path(rowMemento.getPath())
                    .add("EB__Memento__Attribute__OsApplicationRef").get();
                
                if ((osApplRef != null) && !osApplRef.equals("")) {
                    if (!m_backend.getEcuConfigDataProvider().isOsApplicationExisting(osApplRef)) {
                        result.add(new ValidationResult(osApplRefPath,
                                                        RteEditorOperationStatus.VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING(swcInstanceRef, osApplRef)));
                    }
                } else {
                    result.add(new ValidationResult(osApplRefPath,
                                                    RteEditorOperationStatus.VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED(swcInstanceRef)));
                }
            }
        }
    }
    
    /**
     * Mirrors validateSwcMappings on the BswMappings rows. The row's InstanceName goes into the
     * message in place of a SWC instance.
     */
    private void validateBswmMappings(List<ValidationResult> result, Memento memPartitioning) {
        Memento bswMappingsMemento
                = memPartitioning.getMemento("BswMappings");
        
        if (bswMappingsMemento != null) {
            for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(bswMappingsMemento)) {
                String osApplRef = rowMemento.getString("EB__Memento__Attribute__OsApplicationRef");
                String bswInstName = rowMemento.getString("EB__Memento__Attribute__InstanceName");
                String osApplRefPath = new Path(rowMemento.getPath())
                    .add("EB__Memento__Attribute__OsApplicationRef").get();
                
                if ((osApplRef != null) && !osApplRef.equals("")) {
                    if (!m_backend.getEcuConfigDataProvider().isOsApplicationExisting(osApplRef)) {
                        result.add(new ValidationResult(osApplRefPath,
                                                        RteEditorOperationStatus.VALIDATE_SWC_BSWMI_APPLICATION_NOT_EXISTING(bswInstName, osApplRef)));
                    }
                } else {
                    result.add(new ValidationResult(osApplRefPath,
                                                    RteEditorOperationStatus.VALIDATE_NO_OS_APPL_REF_SPECIFIED(bswInstName)));
                }
            }
        }
    }
    
    /**
     * The two lengths are tested independently, so one run can add zero, one or two findings. For
     * example, lengths 0 and 5 yield a single finding, on the signal queue length only.
     */
    private void validateQueueLengths(List<ValidationResult> result, Memento memPartitioning) {
        long sendSigQueueLen = memPartitioning.getInteger("EB__Memento__Attribute__BswSendSignalQueueLength");
        
        // Zero or negative counts as invalid, so the smallest accepted length is 1.
        if (sendSigQueueLen <= 0) {
            String sendSigQueueLenPath = new Path(memPartitioning.getPath()).add("EB__Memento__Attribute__BswSendSignalQueueLength").get();
            result.add(new ValidationResult(sendSigQueueLenPath,
                                            RteEditorOperationStatus.VALIDATE_BSW_SEND_SIGNAL_QUEUE_LENGTH_NOT_VALID()));
        }
        
        long sendSigGroupQueueLen = memPartitioning.getInteger("EB__Memento__Attribute__BswSendSignalGroupQueueLength");

        if (sendSigGroupQueueLen <= 0) {
            String sendSigGroupQueueLenPath = new Path(memPartitioning.getPath()).add("EB__Memento__Attribute__BswSendSignalGroupQueueLength").get();
            result.add(new ValidationResult(sendSigGroupQueueLenPath,
                                            RteEditorOperationStatus.VALIDATE_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH_NOT_VALID()));
        }
    }

    /**
     * The float is widened to double. Any value of zero or below is flagged, so 0.0 is rejected
     * and 0.005 passes.
     */
    private void validatePeriod(List<ValidationResult> result, Memento memPartitioning) {
        double period = memPartitioning.getFloat("EB__Memento__Attribute__BswOsTaskPeriod");

        if (period <= 0) {
            String periodPath = new Path(memPartitioning.getPath()).add("EB__Memento__Attribute__BswOsTaskPeriod").get();
            result.add(new ValidationResult(periodPath,
                                            RteEditorOperationStatus.VALIDATE_BSW_TASK_PERIOD_NOT_VALID()));
        }
    }

    /**
     * Reads the Gui attribute, which holds the user's combo choice. A null or empty value adds
     * NO_BSW_OS_TASK_SPECIFIED, and a task unknown to the ECU configuration adds NOT_EXISTING.
     * Both findings use the fixed absolute path, not one derived from memPartitioning.getPath().
     */
    private void validateBswOsTask(List<ValidationResult> result, Memento memPartitioning) {
        String bswOsTaskRef = memPartitioning.getString("EB__Memento__Attribute__BswOsTaskGui");
        
        if ((bswOsTaskRef != null) && !"".equals(bswOsTaskRef)) {
            if (!m_backend.getEcuConfigDataProvider().isOsTaskExisting(bswOsTaskRef)) {
                result.add(new ValidationResult(MEMENTO_PATH_BSW_OS_TASK_GUI,
                                                RteEditorOperationStatus.VALIDATE_BSW_OS_TASK_NOT_EXISTING(bswOsTaskRef)));
            }
        } else {
            result.add(new ValidationResult(MEMENTO_PATH_BSW_OS_TASK_GUI,
                                            RteEditorOperationStatus.VALIDATE_NO_BSW_OS_TASK_SPECIFIED()));
        }
    }

    /**
     * Same rule as validateBswOsTask, applied to the BSW OS application Gui attribute and checked
     * against the ECU configuration's OS applications.
     */
    private void validateBswOsApplication(List<ValidationResult> result, Memento memPartitioning) {
        String bswOsApplRef = memPartitioning.getString("EB__Memento__Attribute__BswOsApplicationGui");
        
        if ((bswOsApplRef != null) && !"".equals(bswOsApplRef)) {
            if (!m_backend.getEcuConfigDataProvider().isOsApplicationExisting(bswOsApplRef)) {
                result.add(new ValidationResult(MEMENTO_PATH_BSW_OS_APPLICATION_GUI,
                                                RteEditorOperationStatus.VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING(bswOsApplRef)));
            }
        } else {
            result.add(new ValidationResult(MEMENTO_PATH_BSW_OS_APPLICATION_GUI,
                                            RteEditorOperationStatus.VALIDATE_NO_BSW_OS_APPLICATION_SPECIFIED()));
        }
    }
    
    /**
     * Same rule again, for the OS application chosen for the single schedule table. Only called
     * when that table flag is set.
     */
    private void validateSingleScheduleTableOsApplication(List<ValidationResult> result, Memento memPartitioning) {
        String singleScheduleTableOsApplRef = memPartitioning.getString("EB__Memento__Attribute__SingleScheduleTableOsApplicationGui");
        
        if ((singleScheduleTableOsApplRef != null) && !"".equals(singleScheduleTableOsApplRef)) {
            if (!m_backend.getEcuConfigDataProvider().isOsApplicationExisting(singleScheduleTableOsApplRef)) {
                result.add(new ValidationResult(MEMENTO_PATH_SINGLE_SCHEDULE_TABLE_APPLICATION_GUI,
                                                RteEditorOperationStatus.VALIDATE_SINGLE_SCHED_OS_APPLICATION_NOT_EXISTING(singleScheduleTableOsApplRef)));
            }
        } else {
            result.add(new ValidationResult(MEMENTO_PATH_SINGLE_SCHEDULE_TABLE_APPLICATION_GUI,
                                            RteEditorOperationStatus.VALIDATE_NO_SINGLE_SCHED_OS_APPLICATION_SPECIFIED()));
        }
    }
    
    /**
     * Enablement depends on the generation mode as well as the memento, so it is recomputed after
     * the superclass has handled the new mode.
     */
    @Override
    public void generationModeChanged(String currentGenerationMode) {
        super.generationModeChanged(currentGenerationMode);
        
        enableOrDisablePartitioningFields();
    }
    
    /**
     * Widgets edit the Gui attributes, and each matching branch mirrors the new Gui value into its
     * stored attribute. One path can hit several branches. For example, a change to
     * SingleScheduleTable both copies the schedule table application and recomputes enablement.
     */
    @Override
    public void doHandleUpdatedData(String path) {
        super.doHandleUpdatedData(path);
        
        if (MEMENTO_PATH_BSW_OS_TASK_GUI.equals(path)) {
            copyMementoAttribute("EB__Memento__Attribute__BswOsTaskGui", "EB__Memento__Attribute__BswOsTask");
        }
        
        if (MEMENTO_PATH_BSW_OS_APPLICATION_GUI.equals(path)) {
            copyMementoAttribute("EB__Memento__Attribute__BswOsApplicationGui", "EB__Memento__Attribute__BswOsApplication");
        }
        
        // Toggling the single schedule table flag also re-copies the application, so the stored
        // value follows the current Gui choice even when only the checkbox changed.
        if (MEMENTO_PATH_SINGLE_SCHEDULE_TABLE_APPLICATION_GUI.equals(path)
                || (MEMENTO_PATH_SINGLE_SCHEDULE_TABLE.equals(path))) {
            copyMementoAttribute("EB__Memento__Attribute__SingleScheduleTableOsApplicationGui", "EB__Memento__Attribute__SingleScheduleTableOsApplication");
        }
        
        // Only these four flags change which widgets are enabled. The reference-only paths above
        // need no enablement refresh.
        if (MEMENTO_PATH_PARTITIONING_SUPPORT.equals(path)
                || MEMENTO_PATH_BSW_OS_TASK_ENABLED.equals(path)
                || MEMENTO_PATH_SINGLE_SCHEDULE_TABLE.equals(path)
                || MEMENTO_PATH_TRIGGER_BSW_TASK_PERIODICALLY.equals(path)) {
            enableOrDisablePartitioningFields();
        }
    }

    /**
     * Derives every widget's enablement from support, license and generation mode. Example:
     * support "Ioc" with a license in "Rte Only" mode enables the SWC table, the counter table and
     * the task widgets if the stored task flag is set, and leaves the BSW table off. In "Bsw
     * Scheduler Only" mode only the BSW table, the application combo and the schedule table combo
     * can be on.
     */
    private void enableOrDisablePartitioningFields() {
        boolean enable = isPartitioningSupportEnabled();
        boolean bswTaskEnabled = false;
        boolean swcMappingEnabled = false;
        boolean bswMappingEnabled = false;

        boolean rteOnly = "Rte Only".equals(m_backend.getGenerationMode());
        boolean schMOnly = "Bsw Scheduler Only".equals(m_backend.getGenerationMode());
        
        if (enable) {
            ECUConfigContext ecuConfigContext = (ECUConfigContext) m_backend.getContexts().get("ECUConfigContext");
            // Either the plain or the EB-prefixed feature name counts. With no IOC and no
            // shared-memory feature, enable becomes false, which turns off every widget below,
            // including the application combo.
            boolean partitioningLicenseIoc = ecuConfigContext.getDCtxt().xpath.isTrue("lic:feature('RTE_PARTITIONING') or lic:feature('EB_RTE_PARTITIONING')");
            boolean partitioningLicenseSharedMem = ecuConfigContext.getDCtxt().xpath.isTrue("lic:feature('RTE_PARTITIONING_SHARED_MEM') or lic:feature('EB_RTE_PARTITIONING_SHARED_MEM')");
            
            if (!partitioningLicenseIoc && !partitioningLicenseSharedMem) {
                enable = false;
            } else {
                // Don't show it in  "Bsw Scheduler Only"
                if (!schMOnly)
                {
                    // The task widgets follow the stored BswOsTaskEnabled flag, so they stay off
                    // until the checkbox is set even when partitioning is licensed.
                    bswTaskEnabled = m_backend.getMemento().getBoolean(MEMENTO_PATH_BSW_OS_TASK_ENABLED);
                    swcMappingEnabled = true;
                }

                // Don't show it in  "Rte Only"
                if (!rteOnly)
                {
                    bswMappingEnabled = true;
                }
            }
        }
        
        // bswTaskEnabled is still false here whenever enable is false or the mode is "Bsw
        // Scheduler Only".
        enableBswConfigurationWidgets(bswTaskEnabled);
        
        m_backend.changeWidgetEnablement(WIDGETID_COMBO_BSW_OS_APPLICATION, enable);
        
        // Don't show it in  "Bsw Scheduler Only"
        m_backend.changeWidgetEnablement(WIDGETID_CHECKBOX_BSW_OS_TASK_ENABLED, !schMOnly?enable:false);
        
        m_backend.changeWidgetEnablement(WIDGETID_TABLE_SWC_MAPPINGS, swcMappingEnabled);
        m_backend.changeWidgetEnablement(WIDGETID_TABLE_BSW_MAPPINGS, bswMappingEnabled);

        // Don't show it in  "Bsw Scheduler Only"
        m_backend.changeWidgetEnablement(WIDGETID_TABLE_COUNTER_ASSIGNMENTS, !schMOnly?enable:false);
        m_backend.changeWidgetEnablement(WIDGETID_CHECKBOX_EMPTY_START_STOP, !schMOnly?enable:false);
        m_backend.changeWidgetEnablement(WIDGETID_CHECKBOX_GENERATE_SINGLE_SCHEDULETABLE, !schMOnly?enable:false);
        // The schedule table application combo depends on enable and the stored flag only, not on
        // the generation mode.
        boolean singleScheduleTableEnabled = m_backend.getMemento().getBoolean(MEMENTO_PATH_SINGLE_SCHEDULE_TABLE);
        m_backend.changeWidgetEnablement(WIDGETID_COMBO_SINGLE_SCHEDULE_TABLE_OS_APPLICATION, enable && singleScheduleTableEnabled);
    }

    /**
     * Only the exact string "Disabled" turns support off. "Ioc", "SharedMemory", "Mixed" or an
     * unset (null) value all return true.
     */
    public boolean isPartitioningSupportEnabled() {
        return !"Disabled".equals(m_backend.getMemento().getString(MEMENTO_PATH_PARTITIONING_SUPPORT));
    }

    /**
     * All task-related widgets share one switch, except the period field, which also needs the
     * stored periodic flag. With enable true and the flag false, the period field stays disabled.
     */
    private void enableBswConfigurationWidgets(boolean enable) {
        m_backend.changeWidgetEnablement(WIDGETID_COMBO_BSW_OS_TASK, enable);
        m_backend.changeWidgetEnablement(WIDGETID_TEXT_BSW_SEND_SIGNAL_QUEUE_LENGTH, enable);
        m_backend.changeWidgetEnablement(WIDGETID_TEXT_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH, enable);

        m_backend.changeWidgetEnablement(WIDGETID_CHECKBOX_TRIGGER_BSW_TASK_PERIODICALLY, enable);
        boolean triggeredPeriodically = m_backend.getMemento().getBoolean(MEMENTO_PATH_TRIGGER_BSW_TASK_PERIODICALLY);
        m_backend.changeWidgetEnablement(WIDGETID_BSW_OS_TASK_PERIOD, enable && triggeredPeriodically);
    }

    /**
     * Each registered path has a matching branch in doHandleUpdatedData. Watching a new attribute
     * needs both a registration here and a branch there.
     */
    @Override
    protected void doInitBackend() {
        super.doInitBackend();

        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_PARTITIONING_SUPPORT, this);
        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_BSW_OS_TASK_ENABLED, this);
        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_BSW_OS_TASK_GUI, this);
        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_BSW_OS_APPLICATION_GUI, this);
        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_SINGLE_SCHEDULE_TABLE_APPLICATION_GUI, this);
        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_SINGLE_SCHEDULE_TABLE, this);
        m_backend.registerUpdatedDataHandler(MEMENTO_PATH_TRIGGER_BSW_TASK_PERIODICALLY, this);
    }
    
    @Override
    protected void doInitWidgets() {
        super.doInitWidgets();

        // fill the range definitions from the ECU configuration

        if (!m_backend.isEBModeSet()) return;
        
        ECUConfigContext ecuConfigContext = (ECUConfigContext) m_backend.getContexts().get("ECUConfigContext");

        // Any of the four license features unlocks the full list of support choices.
        boolean partitioningLicenseIoc = ecuConfigContext.getDCtxt().xpath.isTrue("lic:feature('RTE_PARTITIONING') or lic:feature('EB_RTE_PARTITIONING')")
            || ecuConfigContext.getDCtxt().xpath.isTrue("lic:feature('RTE_PARTITIONING_SHARED_MEM') or lic:feature('EB_RTE_PARTITIONING_SHARED_MEM')");
        
        SWTComboBox partitioningSupportWidget = m_page.getWidget(WIDGETID_COMBO_PARTITIONING_SUPPORT);

        if (partitioningLicenseIoc) {
            partitioningSupportWidget.setRange(new String[] {
                    "Disabled",
                    "Ioc",
                    "SharedMemory",
                    "Mixed"});
        } else {
            // Without a license, "Disabled" is the only selectable value.
            partitioningSupportWidget.setRange(new String[] {
                    "Disabled"});
        }
        
        Set<String> bswOsTaskList = m_backend.getEcuConfigDataProvider().getOsTaskRefs();

        // With no OS tasks, the combo range is left unchanged and the stored task is not copied
        // into the Gui attribute. The copy runs only after the range has been set.
        if (bswOsTaskList.size() > 0) {
            SWTComboBox bswOsTask = m_page.getWidget(WIDGETID_COMBO_BSW_OS_TASK);
            bswOsTask.setRange(bswOsTaskList.toArray(new String[bswOsTaskList.size()]));
            copyMementoAttribute("EB__Memento__Attribute__BswOsTask", "EB__Memento__Attribute__BswOsTaskGui");
        }
        
        Set<String> osApplicationList = m_backend.getEcuConfigDataProvider().getOsApplicationRefs();
        // One array is built and shared by both application combos and by the OsApplicationRef
        // columns of both mapping tables.
        String[] osApplicationRange = osApplicationList.toArray(new String[osApplicationList.size()]);
        
        if (osApplicationList.size() > 0) {
            SWTComboBox bswOsApplication = m_page.getWidget(WIDGETID_COMBO_BSW_OS_APPLICATION);
            bswOsApplication.setRange(osApplicationRange);
            
            SWTComboBox singleScheduleTableApplication = m_page.getWidget(WIDGETID_COMBO_SINGLE_SCHEDULE_TABLE_OS_APPLICATION);
            singleScheduleTableApplication.setRange(osApplicationRange);
            
            copyMementoAttribute("EB__Memento__Attribute__BswOsApplication", "EB__Memento__Attribute__BswOsApplicationGui");
            copyMementoAttribute("EB__Memento__Attribute__SingleScheduleTableOsApplication", "EB__Memento__Attribute__SingleScheduleTableOsApplicationGui");
            
            SWTTable swcMappingsTable = m_page.getWidget(WIDGETID_TABLE_SWC_MAPPINGS);
            getColumnDescription(swcMappingsTable, "EB__Memento__Attribute__OsApplicationRef").setRange(osApplicationRange);

            // Each row filter is initialised with its table's controller before being installed on
            // that same controller. The SWC table gets BswImplementationRowFilter and the BSW
            // table gets SwcImplementationRowFilter.
            SWTTableController.AbstractRowFilter bswImplFilter = new AbstractRteEditorPageManager.BswImplementationRowFilter();
            bswImplFilter.init(swcMappingsTable.getController());
            swcMappingsTable.getController().setRowFilter(bswImplFilter);
            
            SWTTable bswMappingsTable = m_page.getWidget(WIDGETID_TABLE_BSW_MAPPINGS);
            getColumnDescription(bswMappingsTable, "EB__Memento__Attribute__OsApplicationRef").setRange(osApplicationRange);

            SWTTableController.AbstractRowFilter swcImplFilter = new AbstractRteEditorPageManager.SwcImplementationRowFilter();
            swcImplFilter.init(bswMappingsTable.getController());
            bswMappingsTable.getController().setRowFilter(swcImplFilter);
        }
        
        SWTTable osCounterMappingsTable = m_page.getWidget(WIDGETID_TABLE_COUNTER_ASSIGNMENTS);
        
        List<String> osCounterRange = m_backend.getEcuConfigDataProvider().getOsCounterRefs();
        
        // The counter column range is set only when at least one counter exists. The counters come
        // as an ordered List, not a Set.
        if (osCounterRange.size() > 0) {
            getColumnDescription(osCounterMappingsTable, "EB__Memento__Attribute__OsCounterRef").setRange(osCounterRange.toArray(new String[osCounterRange.size()]));
        }
    }

    /**
     * Both providers push their partitioning data first. The stored-to-Gui copies run after both
     * push calls, so they read whatever those calls left in the memento. Enablement is then
     * recomputed from the refreshed values.
     */
    @Override
    protected void doLoadRteData() {
        m_backend.getSystemModelDataProvider().pushRtePartitioningData();
        m_backend.getEcuConfigDataProvider().pushRtePartitioningData();
        
        copyMementoAttribute("EB__Memento__Attribute__BswOsTask", "EB__Memento__Attribute__BswOsTaskGui");
        copyMementoAttribute("EB__Memento__Attribute__BswOsApplication", "EB__Memento__Attribute__BswOsApplicationGui");
        copyMementoAttribute("EB__Memento__Attribute__SingleScheduleTableOsApplication", "EB__Memento__Attribute__SingleScheduleTableOsApplicationGui");
        
        enableOrDisablePartitioningFields();
    }

    /**
     * A null source leaves the target untouched, while an empty string is copied. Requires the
     * "Partitioning" child memento to be present, since memPartitioning is used without a null
     * test.
     */
    private void copyMementoAttribute(String attribFrom, String attribTo) {
        Memento memPartitioning   = m_backend.getMemento().getMemento("Partitioning");
        
        String value = memPartitioning.getString(attribFrom);
        
        if (value != null) {
            memPartitioning.setString(attribTo, value);
        }
    }

    /**
     * The BSW scheduler load copies only the BSW OS application into its Gui attribute, not the
     * task or the schedule table application.
     */
    @Override
    protected void doLoadBswSchedData() {
        m_backend.getSystemModelDataProvider().pushBswSchedPartitioningSelectionData();
        m_backend.getEcuConfigDataProvider().pushBswSchedPartitioningSelectionData();
        
        copyMementoAttribute("EB__Memento__Attribute__BswOsApplication", "EB__Memento__Attribute__BswOsApplicationGui");
        
        enableOrDisablePartitioningFields();
    }

    @Override
    protected void doLoadGeneralData() {
        // no data to load
    }
}
