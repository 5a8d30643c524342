/*
 * Pushes the values edited on the BSW scheduler pages of the guided configuration from the memento
 * tree into the RTE ECUC model. Each push method first checks whether its page is loaded and
 * leaves the model untouched when it is not. The general options push extends the inherited one
 * with schedule-table and version-API parameters. The trigger push rebuilds BSW trigger queue
 * configurations from the memento table and collects every configuration it writes, so that
 * removeMisConfiguredTriggers can compare each module instance against that set afterwards.
 */
package lorlara.tresos.rteas.pushservice.operations.executor.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.rteas.pushservice.operations.executor.AbstractPushBswSchedDataExecutor;

import eb.tresos.swcutils.api.asr40.DataTypeUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushBswSchedDataExecutor extends AbstractPushBswSchedDataExecutor {

    public PushBswSchedDataExecutor(DCtxt rteCtxt, Memento rootMemento, IPageLoadedDataModifiedChecker pageLoadedChecker,
            SystemModelDataProvider systemModelDataProvider) {
        super(rteCtxt, rootMemento, pageLoadedChecker, systemModelDataProvider);
    }

    @Override
    public void pushGeneralOptionsData() {
        // The inherited general options are pushed first and regardless of the page state; only
        // the additions below depend on the General page being loaded.
        super.pushGeneralOptionsData();

        if (m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("General") == false)
            return;

        DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        // The values below go into the RteBswGeneral container; if the model has no such
        // container, nothing more is written.
        ctxtGen = m_rteCtxt.get("RteBswGeneral");
        if (ctxtGen != null) {
            // Get memento
            Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento,
                    "General");

            // BSW general
            m_ecucHelper.setString(ctxtGen, "RteSchMOsScheduleTableActivationMechanism",
                    memGeneral, "EB__Memento__Attribute__SchMOsScheduleTableActivation");
            m_ecucHelper.setFloat(ctxtGen, "RteSchMOsScheduleTableOffset", memGeneral,
                    "EB__Memento__Attribute__SchMOsScheduleTableOffset");

            m_ecucHelper.setBoolean(ctxtGen, "RteSchMVersionInfoApi", memGeneral,
                    "EB__Memento__Attribute__SchMVersionInfoAPI");
        }
    }

    @Override
    public void pushRteTriggerConfigData() {
        // No super call runs here, so an unloaded QueuedTriggers page means no trigger
        // configuration is added, updated or checked.
        if (m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("QueuedTriggers") == false)
            return;

        Memento rteQueuedTriggerConfigMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento,
                "QueuedTriggersConfig");
        Memento treeTableMemento = MementoHelpers.getOrCreateSubMemento(rteQueuedTriggerConfigMemento,
                "RteBswExternalandInternalTrigger");

        // Handle the table rows
        Set<DCtxt> configuredRteBswTriggers = new LinkedHashSet<DCtxt>();

        // The table is three levels deep: each child is a BSW instance carrying the implementation
        // reference, its children group triggers by type, and their children are the trigger rows
        // holding queue length, trigger reference and row type.
        for (Memento bswInstanceMemento : treeTableMemento.getChildren()) {
            String bswImplementationRef = bswInstanceMemento
                    .getString("EB__Memento__Attribute__TriggerReference");

            for (Memento triggerTypeMemento : bswInstanceMemento.getChildren()) {
                for (Memento triggerMemento : triggerTypeMemento.getChildren()) {
                    long updatedTriggerQueueLength = DataTypeUtils
                            .parseLong(triggerMemento.getString("EB__Memento__Attribute__RteTriggerQueueLength"));
                    String triggerRef = triggerMemento.getString("EB__Memento__Attribute__TriggerReference");
                    String rowType = triggerMemento.getString("EB__Memento__Attribute__TriggerRowType");
                    // Looks up or creates the configuration identified by implementation, trigger
                    // and row type; a configuration reached twice lands only once in the set.
                    DCtxt triggerConfiguration = m_ecucHelper.addOrGetRteBswTriggerConfig(m_rteCtxt,
                            bswImplementationRef, triggerRef, rowType);

                    configuredRteBswTriggers.add(triggerConfiguration);
                    m_ecucHelper.setInteger(triggerConfiguration, "RteBswTriggerSourceQueueLength",
                            updatedTriggerQueueLength);
                }
            }
        }

        // Remove mis-configured Bsw Triggers
        for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {
            // Runs only after every row is written, so the set is complete when each module
            // instance's external and internal trigger configurations are checked against it.
            removeMisConfiguredTriggers(configuredRteBswTriggers, bswmi,
                    "RteBswExternalTriggerConfig");
            removeMisConfiguredTriggers(configuredRteBswTriggers, bswmi,
                    "RteBswInternalTriggerConfig");
        }
    }
}
