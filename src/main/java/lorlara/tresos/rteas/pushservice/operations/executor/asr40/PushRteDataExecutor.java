/*
 * Copies RTE settings from the guided configuration memento into the RTE ECUC model: general
 * schedule-table options, partitioning with its BSW task, application references, SWC mappings and
 * OS counter assignments, NvM RAM allocations, and queued trigger queue lengths. Every push method
 * returns early when its page is not loaded. The partitioning, NvM and trigger pushes share one
 * pattern: walk the memento rows, add or get the matching model container for each, and record it
 * in a LinkedHashSet. Counter assignments and NvM allocations missing from that set are then
 * deleted, while trigger configurations are handed with the set to removeMisConfiguredTriggers.
 */
package lorlara.tresos.rteas.pushservice.operations.executor.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.memento.IQueuedTriggersMementoConstants;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.rteas.pushservice.operations.executor.AbstractPushRteDataExecutor;

import eb.tresos.swcutils.api.asr40.DataTypeUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushRteDataExecutor extends AbstractPushRteDataExecutor {

    public PushRteDataExecutor(DCtxt rteCtxt, Memento rootMemento, IPageLoadedDataModifiedChecker pageLoadedChecker,
            SystemModelDataProvider systemModelDataProvider) {
        super(rteCtxt, rootMemento, pageLoadedChecker, systemModelDataProvider);
    }

    @Override
    public void pushGeneralOptionsData() {
        // Inherited options go first; the additions below need both the General page loaded and an
        // RteGeneration container.
        super.pushGeneralOptionsData();

        if (m_pageLoadedChecker.isPageWithRtePartsLoaded("General") == false)
            return;

        DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        if (ctxtGen != null) {
            // Get memento
            Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General");

            // OS schedule table options and the ASR32 wrapper
            m_ecucHelper.setString(ctxtGen, "OsScheduleTableActivationMechanism",
                    memGeneral, "EB__Memento__Attribute__OsScheduleTableActivation");
            m_ecucHelper.setFloat(ctxtGen, "OsScheduleTableOffset", memGeneral,
                    "EB__Memento__Attribute__OsScheduleTableOffset");
            m_ecucHelper.setReference(ctxtGen, "OsUserScheduleTableRef", memGeneral,
                    "EB__Memento__Attribute__OsScheduleTableUserScheduleTableRef");
            m_ecucHelper.setBoolean(ctxtGen, "ASR32RteWrapper", memGeneral,
                    "EB__Memento__Attribute__ASR32RteWrapper");
            m_ecucHelper.setInteger(ctxtGen, "OsScheduleTableMaxExpiryPoints", memGeneral,
                    "EB__Memento__Attribute__OsScheduleTableMaxExpiryPoints");
        }
    }

    @Override
    public void pushPartitioningData() {
        if (m_pageLoadedChecker.isPageWithRtePartsLoaded("Partitioning") == false)
            return;

        // Every partitioning value is written into RteGeneration, so without this container
        // nothing, not even the SWC mappings or counter assignments, is touched.
        DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        if (ctxtGen == null)
            return;

        // Get memento
        Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");

        // Get the "Partition Support"; this is enabled if not "Disabled"
        boolean partitioningEnabled = !"Disabled"
                .equals(partitioningMemento.getString("EB__Memento__Attribute__PartitioningSupport"));

        // Get the attribute values we need here
        boolean bswTaskEnabled = partitioningMemento
                .getBoolean("EB__Memento__Attribute__BswOsTaskEnabled");

        boolean singleScheduleTableEnabled = partitioningMemento
                .getBoolean("EB__Memento__Attribute__SingleScheduleTable");

        boolean bswOsTaskPeriodEnabled = partitioningMemento
                .getBoolean("EB__Memento__Attribute__TriggerBswTaskPeriodically");

        // Regular attribs
        m_ecucHelper.setString(ctxtGen, "InterPartitionCommunication", partitioningMemento,
                "EB__Memento__Attribute__PartitioningSupport");

        // Handle the toggles first
        m_ecucHelper.setEnableNode(ctxtGen, "BswConfiguration/BswOsTaskRef",
                partitioningEnabled && bswTaskEnabled);
        // Each toggle is ANDed with partitioningEnabled, which is false only for the exact string
        // Disabled, so a missing PartitioningSupport attribute counts as enabled. For example,
        // with support Disabled and both BSW task and single schedule table ticked, all three
        // nodes are switched off.
        m_ecucHelper.setEnableNode(ctxtGen, "SingleScheduleTablePartitionRef",
                partitioningEnabled && singleScheduleTableEnabled);
        // The period node needs all three flags: with partitioning and the BSW task on but
        // periodic triggering off, it is disabled.
        m_ecucHelper.setEnableNode(ctxtGen, "BswConfiguration/BswOsTaskPeriod",
                partitioningEnabled && bswTaskEnabled && bswOsTaskPeriodEnabled);

        m_ecucHelper.setBoolean(ctxtGen, "GenerateEmptyRteStartStopStubs",
                partitioningMemento, "EB__Memento__Attribute__EmptyStartStop");

        // The BswOsApplication reference is enabled only if partitioning is enabled
        m_ecucHelper.setEnableNode(ctxtGen, "BswConfiguration/BswOsApplicationRef", partitioningEnabled);

        // References are written only while partitioning is on; when it is off, the nodes above
        // are disabled and their reference values are left as they are.
        if (partitioningEnabled)
        {
            m_ecucHelper.setReference(ctxtGen, "BswConfiguration/BswOsApplicationRef",
                    partitioningMemento, "EB__Memento__Attribute__BswOsApplication");

            // Handle the references that are only relevant if enable
            if (bswTaskEnabled)
                m_ecucHelper.setReference(ctxtGen, "BswConfiguration/BswOsTaskRef", partitioningMemento,
                        "EB__Memento__Attribute__BswOsTask");

            // The single schedule table reference is written only when its own flag is set as
            // well, matching the enable condition given to its node above.
            if (singleScheduleTableEnabled)
                m_ecucHelper.setReference(ctxtGen, "SingleScheduleTablePartitionRef",
                        partitioningMemento, "EB__Memento__Attribute__SingleScheduleTableOsApplication");
        }

        // Attributes written regardless of the partitioning state
        m_ecucHelper.setInteger(ctxtGen, "BswConfiguration/BswSendSignalQueueLength", partitioningMemento,
                "EB__Memento__Attribute__BswSendSignalQueueLength");
        m_ecucHelper.setInteger(ctxtGen, "BswConfiguration/BswSendSignalGroupQueueLength",
                partitioningMemento, "EB__Memento__Attribute__BswSendSignalGroupQueueLength");

        // The period value is written even when its enable node was just switched off, so the
        // stored number still follows the memento.
        m_ecucHelper.setFloat(ctxtGen, "BswConfiguration/BswOsTaskPeriod", partitioningMemento,
                "EB__Memento__Attribute__BswOsTaskPeriod");

        // Read in mappings and os counter data
        Memento swcMappingsMemento = MementoHelpers.getOrCreateSubMemento(partitioningMemento,
                "SwcMappings");
        Memento osCounterAssignmentsMemento = MementoHelpers.getOrCreateSubMemento(partitioningMemento,
                "OsCounterAssignments");

        // Each mapping row names an SWC instance; a row whose instance is not found in the model
        // is ignored, and only the first matching instance is updated.
        for (Memento row : swcMappingsMemento.getChildren()) {
            String swcInstanceRef = row.getString("EB__Memento__Attribute__SwcInstanceRef");
            String osApplicationRef = row.getString("EB__Memento__Attribute__OsApplicationRef");

            List<DCtxt> swcis = m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt, swcInstanceRef);
            if (swcis.size() > 0) {
                DCtxt swci = swcis.get(0);

                // Enable the "MappedToOsApplicationRef" based on the partitioning enabled status
                m_ecucHelper.setEnableNode(swci, "MappedToOsApplicationRef", partitioningEnabled);

                // Set the reference if partitioning is enabled and the value differs
                if (partitioningEnabled && !m_ecucHelper.addASPathPrefix(osApplicationRef).equals(
                        swci.get("MappedToOsApplicationRef").ref.getValue())) {
                    // Writes only when the prefixed memento path differs from the current
                    // reference value, so an unchanged mapping leaves the model untouched.
                    swci.get("MappedToOsApplicationRef").ref
                            .setValue(m_ecucHelper.addASPathPrefix(osApplicationRef));
                }
            }
        }

        // Handle the Os Counter Assignments
        Set<DCtxt> usedContainers = new LinkedHashSet<DCtxt>();

        // The assignment container follows the partitioning state, but the rows below are still
        // added or fetched whether it is on or off.
        m_ecucHelper.setEnableNode(m_rteCtxt, "RteGeneration/OsCounterAssignments", partitioningEnabled);

        for (Memento row : osCounterAssignmentsMemento.getChildren()) {
            String osCounterRef = row.getString("EB__Memento__Attribute__OsCounterRef");
            String osApplicationName = row.getString("EB__Memento__Attribute__OsApplicationName");
            String osApplicationRef = row.getString("EB__Memento__Attribute__OsApplicationRef");

            DCtxt osCounter = m_ecucHelper.addOrGetOsCounterAssignment(m_rteCtxt, osCounterRef, osApplicationName,
                    osApplicationRef);

            // Recorded so the cleanup below keeps this assignment; two rows resolving to the same
            // container count once.
            usedContainers.add(osCounter);
        }

        // remove the OS counters that are not in the memento list any more
        for (DCtxt osCounter : m_ecucHelper.getRteOsCounterAssignments(m_rteCtxt)) {
            // Any counter assignment in the model without a memento row, for example one whose row
            // was removed on the page, has its container deleted.
            if (!usedContainers.contains(osCounter))
                osCounter.ctr.delete();
        }
    }

    @Override
    public void pushNvmMappingData() {
        if (m_pageLoadedChecker.isPageWithRtePartsLoaded("NVRAMAllocation") == false)
            return;

        // Get the memento
        Memento nvmMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "NVRAMAllocation");
        // Collects only the allocations that end up with a non-empty NvM block reference; only
        // these survive the cleanup at the end.
        Set<DCtxt> usedNvmAllocations = new LinkedHashSet<DCtxt>();

        // Now handle the nv allocation rows
        for (Memento row : nvmMemento.getChildren()) {
            // Read out the attribute values needed here
            String serviceDependencyRef = row.getString("EB__Memento__Attribute__ServiceDependencyRef");
            String swcInstanceRef = row.getString("EB__Memento__Attribute__SwcInstanceRef");
            String blockDescriptotRef = row.getString("M4_RTEAS_MEMENTO_ATTRID_NV_BLOCK_DESCRIPTOR_REF");
            DCtxt nvmAllocation;

            // The way the allocation is looked up depends on the type of memento row
            m_rteCtxt.opt.setMarkCalculated(true);
            // Rows with a service dependency reference are looked up through that reference and
            // the SWC instance, and rows without one are looked up through the NV block descriptor
            // reference and the SWC instance.
            if (serviceDependencyRef != null) {
                // The row has a service dependency reference (and we use this to get for the client/sender);
                // before we try to lookup / create the client/sender nvm allocation we must ensure some checks pass!
                String internalBehaviourRef = row.getString("EB__Memento__Attribute__InternalBehaviourRef");
                // A service-dependency row only gets an allocation when its internal behaviour
                // reference is non-null and non-empty; otherwise nvmAllocation stays null and the
                // row is skipped below.
                if (internalBehaviourRef != null && !"".equals(internalBehaviourRef)) {
                    nvmAllocation = m_ecucHelper.addOrGetNvmAllocationWithServiceDependencyRef(m_rteCtxt, serviceDependencyRef,
                            swcInstanceRef);
                } else {
                    nvmAllocation = null;
                }
            } else {
                // It has no service dependency => we need to uniquely identify an instance using the NV block
                // descriptor ref and the SWC instance
                nvmAllocation = m_ecucHelper.addOrGetNvmAllocationWithBlockDescritptionRef(m_rteCtxt, blockDescriptotRef,
                        swcInstanceRef);
            }
            // Switched back off right after either branch, so the mark-calculated option spans
            // only the add-or-get calls and not the writes that follow.
            m_rteCtxt.opt.setMarkCalculated(false);

            // Do nothing if an nv ram allcoation could not be obtained
            if (nvmAllocation == null)
                continue;

            String blockRef = row.getString("EB__Memento__Attribute__NvmBlockRef");
            String ramSymbol = row.getString("EB__Memento__Attribute__RamBlockLocationSymbol");
            String romSymbol = row.getString("EB__Memento__Attribute__RomBlockLocationSymbol");

            // Guard for valid NvM Block ref
            if (blockRef != null && !blockRef.isEmpty()) {
                // An allocation obtained without a block reference is not added here. For example,
                // a row with a block descriptor but an empty NvM block ref may still create or
                // fetch its allocation, and that allocation is then deleted at the end.
                usedNvmAllocations.add(nvmAllocation);

                // Write out the NvM block reference
                m_ecucHelper.setReference(nvmAllocation, "RteNvmBlockRef", row, "EB__Memento__Attribute__NvmBlockRef");

                // setting the enable nodes for the ram/rom symbols (based on the symbol strings), then the actual memento
                // writes for them

                // ram symbol
                if (ramSymbol != null && !ramSymbol.isEmpty()) {
                    // The enable state follows whether the symbol text is non-empty; a missing or
                    // empty RAM symbol disables the node and no string is written.
                    m_ecucHelper.setEnableNode(nvmAllocation, "RteNvmRamBlockLocationSymbol", true);
                    m_ecucHelper.setString(nvmAllocation, "RteNvmRamBlockLocationSymbol", row,
                            "EB__Memento__Attribute__RamBlockLocationSymbol");
                } else {
                    m_ecucHelper.setEnableNode(nvmAllocation, "RteNvmRamBlockLocationSymbol", false);
                }

                // rom symbol
                if (romSymbol != null && !romSymbol.isEmpty()) {
                    // The ROM symbol follows the same rule as the RAM symbol.
                    m_ecucHelper.setEnableNode(nvmAllocation, "RteNvmRomBlockLocationSymbol", true);
                    m_ecucHelper.setString(nvmAllocation, "RteNvmRomBlockLocationSymbol", row,
                            "EB__Memento__Attribute__RomBlockLocationSymbol");
                } else {
                    m_ecucHelper.setEnableNode(nvmAllocation, "RteNvmRomBlockLocationSymbol", false);
                }
            }
        }

        // Remove all RTE NV Allocations that are no longer used
        List<DCtxt> allNvmAllocations = m_rteCtxt
                .xpath
                .getAll("RteSwComponentInstance/*/RteNvRamAllocation/*");

        // Every allocation under any component instance is checked, including those in instances
        // that have no memento rows at all.
        for (DCtxt nvmAllocation : allNvmAllocations) {
            if (!usedNvmAllocations.contains(nvmAllocation)) {
                nvmAllocation.ctr.delete();
            }
        }
    }

    @Override
    public void pushRteTriggerConfigData() {
        if (m_pageLoadedChecker.isPageWithRtePartsLoaded("QueuedTriggers") == false)
            return;

        Memento rteTriggerConfigMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "QueuedTriggersConfig");
        // Trigger rows for software components come from the RteExternalandInternalTrigger table
        // of the shared QueuedTriggersConfig memento.
        Memento treeTableMemento = MementoHelpers.getOrCreateSubMemento(rteTriggerConfigMemento, "RteExternalandInternalTrigger");
        Set<DCtxt> configuredTriggers = new LinkedHashSet<DCtxt>();

        // Handle the table rows
        for (Memento tlcMemento : treeTableMemento.getChildren()) {
            // Top-level children group components. Each component row carries the SWC instance
            // reference, its children are port or runnable rows whose row type selects the
            // configuration kind, and their children are the individual triggers.
            for (Memento componentMemento : tlcMemento.getChildren()) {
                String swcInstanceRef = componentMemento.getString("EB__Memento__Attribute__SwcInstanceRef");

                for (Memento portOrRunnableMemento : componentMemento.getChildren()) {
                    for (Memento triggerMemento : portOrRunnableMemento.getChildren()) {
                        long updatedTriggerQueueLength = DataTypeUtils.parseLong(triggerMemento
                                .getString("EB__Memento__Attribute__RteTriggerQueueLength"));
                        String triggerRef = triggerMemento.getString("EB__Memento__Attribute__TriggerReference");
                        String triggerContextRef = triggerMemento.getString("EB__Memento__Attribute__TriggerContextReference");

                        // Port rows get an external trigger configuration
                        if (portOrRunnableMemento.getString("EB__Memento__Attribute__TriggerRowType").equals(
                                IQueuedTriggersMementoConstants.RowType.PORT.toString())) {
                            // Port rows are keyed by SWC instance, trigger reference and trigger
                            // context reference; a row type matching neither PORT nor RUNNABLE
                            // adds nothing to the set.
                            DCtxt triggerConfiguration = m_ecucHelper.addOrGetRteExternalTriggerConfig(m_rteCtxt,
                                    swcInstanceRef, triggerRef, triggerContextRef);

                            configuredTriggers.add(triggerConfiguration);
                            m_ecucHelper.setInteger(triggerConfiguration, "RteTriggerSourceQueueLength",
                                    updatedTriggerQueueLength);
                        }

                        // Runnable rows get an internal trigger configuration
                        if (portOrRunnableMemento.getString("EB__Memento__Attribute__TriggerRowType").equals(
                                IQueuedTriggersMementoConstants.RowType.RUNNABLE.toString())) {
                            // Runnable rows are keyed by SWC instance and trigger context alone.
                            DCtxt triggerConfiguration = m_ecucHelper.addOrGetRteInternalTriggerConfig(m_rteCtxt,
                                    swcInstanceRef, triggerContextRef);

                            configuredTriggers.add(triggerConfiguration);
                            m_ecucHelper.setInteger(triggerConfiguration, "RteTriggerSourceQueueLength",
                                    updatedTriggerQueueLength);
                        }
                    }
                }
            }
        }

        // Remove mis-configured Triggers
        for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {
            // Called only after every row is processed, so each SWC instance's external and
            // internal trigger configurations are compared with the complete set.
            removeMisConfiguredTriggers(configuredTriggers, swci, "RteExternalTriggerConfig");
            removeMisConfiguredTriggers(configuredTriggers, swci, "RteInternalTriggerConfig");
        }
    }

}
