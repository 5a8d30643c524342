/*
 * Runs the General page. It sorts widgets into those used only for RTE generation and those used
 * only for SchM generation. In EB mode it fills the OS counter and user schedule table combo boxes
 * from the ECU configuration. It also enables or disables the schedule-table offset,
 * user-schedule-table reference and DET uninit widgets as the stored activation mechanism, DET
 * flag and generation mode change. doInitBackend registers this manager for updates on the
 * activation-mechanism and DET paths, and doHandleUpdatedData reacts to those paths. Three
 * validators check the general, RTE and BSW-scheduler settings under the /General memento node,
 * and each returns null when EB mode is not set.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;

import java.util.ArrayList;
import java.util.List;

public class GeneralPageManager extends AbstractRteEditorPageManager
{

    public final static String  PAGEID                               = "General";
    public final static String  WIDGETID_GROUP_GENERAL               = "Group_General";
    public final static String  WIDGETID_COMBO_RTE_GENERATOR_OUTPUT  = "Combo_General_RteGeneratorOutput";
    public final static String  WIDGETID_GROUP_GENERAL_RTE           = "Group_General_Rte";
    public final static String  WIDGETID_COMBO_GENERATIONMODE        = "Combo_General_GenerationMode";
    public final static String  WIDGETID_CHECKBOX_OSEKOS_COMPMODE    = "CheckBox_General_OsekOsCompatibilityMode";
    public final static String  WIDGETID_COMBO_OS_COUNTER            = "Combo_General_OSCounter";
    public final static String  WIDGETID_CHECKBOX_DET_ENABLED        = "CheckBox_General_DETEnabled";
    public final static String  WIDGETID_CHECKBOX_DET_UNINIT         = "CheckBox_General_DETUninit";
    public final static String  WIDGETID_COMBO_HANDLING_UNCONNECTED_REQ_PORTS = "Combo_General_HandlingUnconnectedReqPorts";
    public final static String  WIDGETID_COMBO_SCHEDULE_TABLE_ACTIVATION = "Combo_ScheduleTable_Activation";
    public final static String  WIDGETID_TEXT_SCHEDULE_TABLE_OFFSET = "Text_ScheduleTable_Offset";
    public final static String  WIDGETID_COMBO_SCHEDULE_TABLE_USER_SCHEDULE_TABLE_REF = "Combo_ScheduleTable_UserScheduleTableRef";
    public final static String  WIDGETID_CHECKBOX_ASR32_RTE_WRAPPER  = "CheckBox_General_ASR32RteWrapper";
    public final static String  WIDGETID_COMBO_SCHM_SCHEDULE_TABLE_ACTIVATION = "Combo_SchMScheduleTable_Activation";
    public final static String  WIDGETID_TEXT_SCHM_SCHEDULE_TABLE_OFFSET = "Text_SchMScheduleTable_Offset";
    
    public final static String  WIDGETID_GROUP_GENERAL_BSWSCHED     = "Group_General_BswSched";
    public final static String  WIDGETID_CHECKBOX_SCHM_VERSION_INFO_API = "CheckBox_General_SchMVersionInfoAPI";
    public final static String  WIDGETID_CHECKBOX_ASR31_SCHM_EXCLUSUIVE_AREA_API_SUPPORT = "CheckBox_General_ASR31SchMExclusiveAreaAPISupport";
    
    public final static String  WIDGETID_TEXT_EXPIRY_POINTS = "Text_Max_Expiry_Points";
    
    /**
     * Watched memento paths. doInitBackend registers them, and doHandleUpdatedData matches
     * incoming paths against them with equals.
     */
    private final String m_OsScheduleTableActivationMechanismPath = new Path("/").add("General").add("EB__Memento__Attribute__OsScheduleTableActivation").get();
    private final String m_DetEnabledPath = new Path("/").add("General").add("EB__Memento__Attribute__DetEnabled").get();
    

    public GeneralPageManager(RteEditorBackend backend)
    {
        super(backend);
    }

    @Override
    protected void declareRteAndSchMWidgets() {
        // Four widget IDs go into the inherited RTE-only list and four into the SchM-only list.
        // Widgets not named here go into neither list.
        rteOnlyWidgets.add(WIDGETID_COMBO_HANDLING_UNCONNECTED_REQ_PORTS);
        rteOnlyWidgets.add(WIDGETID_COMBO_SCHEDULE_TABLE_ACTIVATION);
        rteOnlyWidgets.add(WIDGETID_CHECKBOX_ASR32_RTE_WRAPPER);
        rteOnlyWidgets.add(WIDGETID_TEXT_EXPIRY_POINTS);
        schMOnlyWidgets.add(WIDGETID_COMBO_SCHM_SCHEDULE_TABLE_ACTIVATION);
        schMOnlyWidgets.add(WIDGETID_TEXT_SCHM_SCHEDULE_TABLE_OFFSET);
        schMOnlyWidgets.add(WIDGETID_CHECKBOX_SCHM_VERSION_INFO_API);
        schMOnlyWidgets.add(WIDGETID_CHECKBOX_ASR31_SCHM_EXCLUSUIVE_AREA_API_SUPPORT);
    }
    
    @Override
    protected void doInitWidgets()
    {
    	// Base initialisation runs first. The combo filling below happens only in EB mode.
    	super.doInitWidgets();
        if(m_backend.isEBModeSet()){ 
            SWTComboBox osCounter = m_page.getWidget(WIDGETID_COMBO_OS_COUNTER);
            List<String> counterList = m_backend.getEcuConfigDataProvider().getOsCounterRefs();
            String osCounterRefPath = new Path("/").add("General").add("EB__Memento__Attribute__OsCounterRef").get();
            String osCounterRef = m_backend.getMemento().getString(osCounterRefPath);
            // setRange gives the combo the counter references now found in the ECU configuration.
            osCounter.setRange(counterList.toArray(new String[counterList.size()]));
            // A non-empty stored reference is written back after the range is set, so the saved
            // selection is set again once the combo has its new choices. An empty or missing
            // reference is left alone, and doGeneralValidate reports it.
            if(osCounterRef != null && !osCounterRef.equals("")){
                m_backend.getMemento().setString(osCounterRefPath, osCounterRef);
            }
            
            SWTComboBox userScheduleTables = m_page.getWidget(WIDGETID_COMBO_SCHEDULE_TABLE_USER_SCHEDULE_TABLE_REF);
            List<String> scheduleTableList = m_backend.getEcuConfigDataProvider().getOsScheduleTableRefs();
            String osUserScheduleTableRefPath = new Path("/").add("General").add("EB__Memento__Attribute__OsScheduleTableUserScheduleTableRef").get();
            String osUserScheduleTableRef = m_backend.getMemento().getString(osUserScheduleTableRefPath);
            // Same pattern as the counter combo: set the choices first, then write back a
            // non-empty stored reference.
            userScheduleTables.setRange(scheduleTableList.toArray(new String[scheduleTableList.size()]));
            if(osUserScheduleTableRef != null && !"".equals(osUserScheduleTableRef)){
                m_backend.getMemento().setString(osUserScheduleTableRefPath, osUserScheduleTableRef);
            }
            
            //DET 
            enableOrDisableDETFields();
        }  
    }

    @Override
    protected void doLoadGeneralData()
    {
        //pushing general options data from the system model and the ecu configuration
        m_backend.getSystemModelDataProvider().pushGeneralOptionsData();
        // Loads general option data from the system model provider and then from the ECU
        // configuration provider.
        m_backend.getEcuConfigDataProvider().pushGeneralOptionsData();
    }

    @Override
    protected void doLoadBswSchedData()
    {
        // Nothing to do
    }

    @Override
    protected void doLoadRteData()
    {
        // Nothing to do
    }

    @Override
    public List<ValidationResult> doGeneralValidate()
    {
        if (m_backend.isEBModeSet()) {
            // Outside EB mode this returns null, not an empty list, so callers must handle null.
            List<ValidationResult> result = new ArrayList<ValidationResult>(2);
            String osCounterRefPath = new Path("/").add("General").add("EB__Memento__Attribute__OsCounterRef").get();
            String osCounterRef = m_backend.getMemento().getString(osCounterRefPath);
            // An empty string is treated the same as a missing counter reference.
            if (osCounterRef == null || osCounterRef.equals("")) {
                result.add(new ValidationResult(osCounterRefPath, RteEditorOperationStatus.VALIDATE_NO_OS_COUNTER_SPECIFIED()));
            }
            // A failed general verification is reported against the generator-output path, so it
            // shows on that field.
            if (!m_backend.getGeneralVerificationStatus().isOk()) {
                String generationModePath = new Path("/").add("General").add("EB__Memento__Attribute__RteGeneratorOutput").get();
                result.add(new ValidationResult(generationModePath, RteEditorOperationStatus.RTE_SYSTEMMODEL_HAS_ERRORS()));
            }
            return result;
        }
        return null;
    }

    @Override
    public List<ValidationResult> doRteValidate()
    {
        if (m_backend.isEBModeSet()) {
            List<ValidationResult> result = new ArrayList<ValidationResult>(3);
            
            String rteScheduleTableActMechanism = m_backend.getMemento().getString(m_OsScheduleTableActivationMechanismPath);
            String maxExpiryPointsPath = new Path("/").add("General").add("EB__Memento__Attribute__OsScheduleTableMaxExpiryPoints").get();
            long maxExpiryPoints = m_backend.getMemento().getInteger(maxExpiryPointsPath);
            // The maximum number of expiry points must be at least 1. For example, 0 or -3 is
            // reported and 1 passes.
            if(maxExpiryPoints <= 0){
                result.add(new ValidationResult(maxExpiryPointsPath, RteEditorOperationStatus.VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID()));
            }
            // For Absolute or Relative activation the offset must be positive and finite; for
            // example, 0.5 passes, while 0.0, NaN or infinity is reported. Next needs a user
            // schedule table reference instead. Any other mechanism checks neither field.
            if("Absolute".equals(rteScheduleTableActMechanism) || "Relative".equals(rteScheduleTableActMechanism)){
                String scheduleTableOffsetPath = new Path("/").add("General").add("EB__Memento__Attribute__OsScheduleTableOffset").get();
                double scheduleTableOffset = m_backend.getMemento().getFloat(scheduleTableOffsetPath);
                if(scheduleTableOffset <= 0 || Double.isNaN(scheduleTableOffset) || Double.isInfinite(scheduleTableOffset)){
                    result.add(new ValidationResult(scheduleTableOffsetPath, RteEditorOperationStatus.VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID()));
                }
            }else if("Next".equals(rteScheduleTableActMechanism)){
                String scheduleTableUserSchedRefPath = new Path("/").add("General").add("EB__Memento__Attribute__OsScheduleTableUserScheduleTableRef").get();
                String scheduleTableUserSchedRef = m_backend.getMemento().getString(scheduleTableUserSchedRefPath);
                if(scheduleTableUserSchedRef == null || scheduleTableUserSchedRef.equals("")){
                    result.add(new ValidationResult(scheduleTableUserSchedRefPath, RteEditorOperationStatus.VALIDATE_NO_OS_USER_SCHEDULE_TABLE_SPECIFIED()));
                }
            }
            
            //Verification of root SWComposition.
            String generationModePath = new Path("/").add("General").add("EB__Memento__Attribute__RteGeneratorOutput").get();
            // A missing system description root and a missing root composition are both reported
            // against the generator-output path. The else-if stops getRootSoftwareComposition from
            // being called on a null root.
            if (m_backend.getSystemDescriptionRoot() == null) {
                result.add(new ValidationResult(generationModePath, RteEditorOperationStatus.ECU_SYSTEM_NOT_FOUND()));
            } else if (m_backend.getSystemDescriptionRoot().getRootSoftwareComposition() == null) {
                result.add(new ValidationResult(generationModePath, RteEditorOperationStatus.ROOT_SOFTWARE_COMPOSITION_NOT_FOUND()));
            }    
            // This check runs even when something above was already reported, so one call can add
            // several results.
            if(!m_backend.getRteVerificationStatus().isOk()){
            	result.add(new ValidationResult(generationModePath, RteEditorOperationStatus.RTE_SYSTEMMODEL_HAS_ERRORS()));
            }
            
            return result;
        }
        return null;
    }

    @Override
    public List<ValidationResult> doBswSchedValidate()
    {
        if(m_backend.isEBModeSet()){ 
            List<ValidationResult> result = new ArrayList<ValidationResult>(2);
            
            String schMscheduleTableOffsetPath = new Path("/").add("General").add("EB__Memento__Attribute__SchMOsScheduleTableOffset").get();
            // The SchM offset is always checked in EB mode, whatever the activation mechanism. The
            // RTE offset, by contrast, is checked only for Absolute or Relative.
            double schMScheduleTableOffset = m_backend.getMemento().getFloat(schMscheduleTableOffsetPath);
            if(schMScheduleTableOffset <= 0 || Double.isNaN(schMScheduleTableOffset) || Double.isInfinite(schMScheduleTableOffset)){
                result.add(new ValidationResult(schMscheduleTableOffsetPath, RteEditorOperationStatus.VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID()));
            }
            
        	//Verification status of the BSW scheduler data
        	String generationModePath = new Path("/").add("General").add("EB__Memento__Attribute__RteGeneratorOutput").get();
        	// A failed BSW-scheduler verification is reported against the same generator-output
        	// path as the other verification errors.
        	if(!m_backend.getBswSchedVerificationStatus().isOk()){
        		result.add(new ValidationResult(generationModePath, RteEditorOperationStatus.RTE_SYSTEMMODEL_HAS_ERRORS()));
        	}
        	
            return result;
        }
        return null;
    }
    
    
    @Override
    protected void doInitBackend() {
        // Base registration runs first. Then this manager also listens for updates on its two
        // watched paths.
        super.doInitBackend();
        m_backend.registerUpdatedDataHandler(m_OsScheduleTableActivationMechanismPath, this);
        m_backend.registerUpdatedDataHandler(m_DetEnabledPath, this);
    }

    @Override
    public void doHandleUpdatedData(String path)
    {   
        // The two path checks are separate, so a path equal to both watched paths would trigger
        // both updates.
        super.doHandleUpdatedData(path);
        if (m_OsScheduleTableActivationMechanismPath.equals(path)){
            enableOrDisableScheduleTableFields();
        }
        if (m_DetEnabledPath.equals(path)) {
            enableOrDisableDETFields();
        }
    }

    @Override
    public void generationModeChanged(String currentGenerationMode)
    {
        // The schedule-table widgets depend on the generation mode, so they are recomputed here.
        // The DET widget does not depend on the mode.
        super.generationModeChanged(currentGenerationMode);
        enableOrDisableScheduleTableFields();
    }

    /**
     * enables or disables the relevant schedule table fields
     */
    private void enableOrDisableScheduleTableFields()
    {
        String currentGenerationMode = m_backend.getGenerationMode();
        String osScheduleTableActivationMechanism = m_backend.getMemento().getString(m_OsScheduleTableActivationMechanismPath);
        boolean isSchTableActivationNext = ("Next".equals(osScheduleTableActivationMechanism));
        // For example, in mode Full with activation Next, the offset field is disabled and the
        // user-schedule-table combo is enabled. In any mode other than "Rte Only" or "Full", both
        // are disabled.
        boolean enable = "Rte Only".equals(currentGenerationMode) || "Full".equals(currentGenerationMode);

        m_backend.changeWidgetEnablement(WIDGETID_TEXT_SCHEDULE_TABLE_OFFSET, !isSchTableActivationNext && enable);
        
        m_backend.changeWidgetEnablement(WIDGETID_COMBO_SCHEDULE_TABLE_USER_SCHEDULE_TABLE_REF, isSchTableActivationNext && enable);
    }
    
    
    /**
     * enables or disables the DET fields
     */
    private void enableOrDisableDETFields() {
       // The stored DET-enabled flag directly sets whether the DET uninit checkbox is enabled.
       boolean isDetEnabled = m_backend.getMemento().getBoolean(m_DetEnabledPath);
       m_backend.changeWidgetEnablement(WIDGETID_CHECKBOX_DET_UNINIT, isDetEnabled);       
    }
    
    

}
