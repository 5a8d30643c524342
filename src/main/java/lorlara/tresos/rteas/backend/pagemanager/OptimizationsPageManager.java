/*
 * Backs the optimizations page: it publishes widget IDs for the optimization mode, data
 * consistency, interrupt blocking and related switches, declares none of them as RTE-only or
 * SchM-only, and loads its data only through the general load hook.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.rteas.backend.RteEditorBackend;

public class OptimizationsPageManager extends AbstractRteEditorPageManager {

    /***** PAGE ID *****/
    public static final String PAGEID = "Optimizations";

    /***** WIDGET IDs *****/
    public static final String WIDGETID_GROUP_OPTIMIZATIONS1 = "Group_Optimizations1";

    public static final String WIDGETID_COMBO_OPTIMIZATION_MODE = "Combo_Optimizations_OptimizationMode";

    public static final String WIDGETID_CHECKBOX_FUNCTION_ELIDATION = "CheckBox_Optimizations_FunctionElision";

    public static final String WIDGETID_COMBO_DATA_CONSISTENCY_MECHANISM = "Combo_Optimizations_DataConsistencyMechanism";

    public static final String WIDGETID_COMBO_INTERRUPT_BLOCKING_FUNCTION = "Combo_Optimizations_InterruptBlockingFunction";

    public static final String WIDGETID_CHECKBOX_COM_CALLBACK_NOT_INTERRUPTIBLE = "CheckBox_Optimizations_ComCallbackNotInterruptible";

    public static final String WIDGETID_CHECKBOX_INTER_ECU_INVALIDIATION_HANDLED_BY_RTE = "CheckBox_Optimizations_InterECUInvalidationHandledByRte";

    public static final String WIDGETID_CHECKBOX_DIRECT_READ_DATA_FROM_COM = "CheckBox_Optimizations_DirectReadDataFromCom";

    public static final String WIDGETID_CHECKBOX_DISABLE_PARTITION_ACTIVE_CHECKS = "CheckBox_Optimizations_DisablePartitionActiveChecks";

    public static final String WIDGETID_CHECKBOX_OS_SPINLOCK_LOCK_METHOD = "CheckBox_Optimizations_Os_Supports_OsSpinlockLockMethod";

    public static final String WIDGETID_CHECKBOX_RESPECT_CONFIGURED_TASK_TYPE = "CheckBox_Optimizations_RespectConfiguredTaskType";
    /***** /WIDGET IDs *****/



    @Override
    protected void declareRteAndSchMWidgets() {
        // nothing to do
    }


    public OptimizationsPageManager (RteEditorBackend backend) {
        super(backend);
    }


    /**
     * The RTE-specific and BSW-scheduler-specific hooks load nothing, so all optimization data
     * arrives through doLoadGeneralData.
     */
    @Override
    protected void doLoadRteData () {
        // nothing to do
    }

    @Override
    protected void doLoadBswSchedData () {
        // nothing to do
    }

    @Override
    protected void doLoadGeneralData () {
        // The system-model provider pushes optimization data first, then the ECU-config provider.
        m_backend.getSystemModelDataProvider().pushOptimizationsData();
        m_backend.getEcuConfigDataProvider().pushOptimizationsData();
    }

}
