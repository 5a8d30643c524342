/*
 * Copies AUTOSAR 4.0 RTE ECU configuration values from the RTE context into memento trees for the
 * NVRAM mapping, general options and partitioning areas. The context, the root memento, the
 * helpers and the "already pushed" flags all come from the base class. Each parameter is read from
 * a context container and written to a named attribute of a sub-memento that the memento helpers
 * fetch or create. The partitioning and NVM pushes first call the earlier pushes they build on.
 * General options and partitioning are guarded by flags that are set only after a successful run.
 */
package lorlara.tresos.rteas.pushservice.dataprovider.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.helper.asr40.EcucHelpers;
import lorlara.tresos.rteas.pushservice.dataprovider.AbstractEcuConfigDataProvider;
import lorlara.tresos.rteas.pushservice.events.PullEcuConfigEvent;

import java.util.List;
import java.util.Set;

public class EcuConfigDataProvider extends AbstractEcuConfigDataProvider {

	/**
	 * The pull event goes to the base class, and then the asr40 EcucHelpers replace the ECU
	 * configuration helper, so every lookup below goes through it.
	 */
	public EcuConfigDataProvider(PullEcuConfigEvent pullEvent) {
		super(pullEvent);
		m_ecucHelper = new EcucHelpers();
	}

	/**
	 * For each software component instance and each of its RteNvRamAllocation entries, finds the
	 * matching NVRAMAllocation row and copies the ROM and RAM symbols and the NvM block ref into
	 * it. No flag guards this method, so each call copies the values again.
	 */
	@Override
	public void pushNvmMappingData() {
		// Implementation selection data is pushed before any NVM rows are looked up; rows are only
		// searched here, never created.
		pushRteImplSelectionData();
		// loop over all SwcInstances
		for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {
			// get all existing instances of container RteNvRamAllocation
			List<DCtxt> nvmAllocations = swci.ctr.getEntries("RteNvRamAllocation");
			String swcInstanceRef = m_ecucHelper.getSwcInstanceRef(swci);
			// loop over all nvmAllocations
			for (DCtxt nvmAllocation : nvmAllocations) {
				// Both refs lose their AS prefix so that they can be compared as plain strings
				// with the row attributes.
				String serviceDependencyRef = m_ecucHelper.stripASPrefix(nvmAllocation.ref.getValue("RteSwNvRamMappingRef"));
				String blockDescriptorRef = m_ecucHelper.stripASPrefix(nvmAllocation.ref.getValue("RteSwNvBlockDescriptorRef"));
				// A non-empty service dependency ref takes precedence, and the block descriptor
				// ref is used only when it is empty. If both are empty, the allocation is skipped.
				if (!"".equals(serviceDependencyRef)) {
					// get specific nvm mapping row memento
					Memento nvmRow = getNvmMappingRowMemento(swcInstanceRef, serviceDependencyRef);
					// A null row means no row matches both refs, and nothing is written for this
					// allocation.
					if (nvmRow != null) {
						m_ecucHelper.getString(nvmAllocation, "RteNvmRomBlockLocationSymbol",
								nvmRow, "EB__Memento__Attribute__RomBlockLocationSymbol");
						m_ecucHelper.getString(nvmAllocation, "RteNvmRamBlockLocationSymbol",
								nvmRow, "EB__Memento__Attribute__RamBlockLocationSymbol");
						m_ecucHelper.getReference(nvmAllocation, "RteNvmBlockRef",
								nvmRow, "EB__Memento__Attribute__NvmBlockRef");
					}
				} else if (!"".equals(blockDescriptorRef)) {
					// get nvm mapping row memento by block descriptor ref
					Memento nvmRow = getNvmMappingRowMementoForBlockDescriptionRef(
							swcInstanceRef, blockDescriptorRef);
					if (nvmRow != null) {
						m_ecucHelper.getString(nvmAllocation, "RteNvmRomBlockLocationSymbol",
								nvmRow, "EB__Memento__Attribute__RomBlockLocationSymbol");
						m_ecucHelper.getString(nvmAllocation, "RteNvmRamBlockLocationSymbol",
								nvmRow, "EB__Memento__Attribute__RamBlockLocationSymbol");
						m_ecucHelper.getReference(nvmAllocation, "RteNvmBlockRef",
								nvmRow, "EB__Memento__Attribute__NvmBlockRef");
					}
				}
			}
		}
	}

	/**
	 * Linear search: the first child whose instance ref and service dependency ref both equal the
	 * arguments is returned. Fetching the container may create an empty NVRAMAllocation memento as
	 * a side effect, and then the result is null.
	 */
	private Memento getNvmMappingRowMemento(String swcInstanceRef, String serviceDependencyRef) {
		// get or create memento with the right structure and name
		Memento nvmMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "NVRAMAllocation");
		// loop over children
		for (Memento row : nvmMemento.getChildren()) {
			// get attribute values
			String currentSwcInstanceRef = row.getString("EB__Memento__Attribute__SwcInstanceRef");
			String currentServiceDependencyRef = row.getString("EB__Memento__Attribute__ServiceDependencyRef");
			// check refs
			if (swcInstanceRef.equals(currentSwcInstanceRef) && serviceDependencyRef.equals(currentServiceDependencyRef)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Same search as the service dependency lookup, but the second key is the block descriptor
	 * attribute.
	 */
	private Memento getNvmMappingRowMementoForBlockDescriptionRef(String swcInstanceRef, String nvBlockDescriptorRef) {
		// get or create memento with the right structure and name
		Memento nvmMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "NVRAMAllocation");
		// loop over children
		for (Memento row : nvmMemento.getChildren()) {
			// get attribute values
			String currentSwcInstanceRef = row.getString("EB__Memento__Attribute__SwcInstanceRef");
			String currentNvBlockDescriptorRef = row.getString("M4_RTEAS_MEMENTO_ATTRID_NV_BLOCK_DESCRIPTOR_REF");
			// check refs
			if (swcInstanceRef.equals(currentSwcInstanceRef) && nvBlockDescriptorRef.equals(currentNvBlockDescriptorRef)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * The first call that finds at least one of the RteGeneration and RteBswGeneral containers
	 * sets the flag. If neither exists, the flag stays unset, so later calls run the base
	 * implementation again.
	 */
	@Override
	public void pushGeneralOptionsData() {
		// only push once
		boolean optionsDataPushed = false;
		// After a successful push, every later call returns here without calling the base
		// implementation.
		if (m_generalOptionsDataPushed) {
			return;
		}
		// call base implementation first
		super.pushGeneralOptionsData();

		// get generation container Ctxt
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
		if (ctxtGen != null) {
			// Both branches fetch the same General sub-memento, so generation and BSW parameters
			// end up side by side in one memento.
			Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General");
			m_ecucHelper.getString(ctxtGen, "RteGeneratorOutput", memGeneral, "EB__Memento__Attribute__RteGeneratorOutput");
			m_ecucHelper.getString(ctxtGen, "OsScheduleTableActivationMechanism", memGeneral, "EB__Memento__Attribute__OsScheduleTableActivation");
			m_ecucHelper.getFloat(ctxtGen, "OsScheduleTableOffset", memGeneral, "EB__Memento__Attribute__OsScheduleTableOffset");
			m_ecucHelper.getReference(ctxtGen, "OsUserScheduleTableRef", memGeneral, "EB__Memento__Attribute__OsScheduleTableUserScheduleTableRef");
			m_ecucHelper.getBoolean(ctxtGen, "ASR32RteWrapper", memGeneral, "EB__Memento__Attribute__ASR32RteWrapper");
			m_ecucHelper.getInteger(ctxtGen, "OsScheduleTableMaxExpiryPoints", memGeneral, "EB__Memento__Attribute__OsScheduleTableMaxExpiryPoints");
			optionsDataPushed = true;
		}
		// get BSW general container Ctxt
		ctxtGen = m_rteCtxt.get("RteBswGeneral");
		if (ctxtGen != null) {
			Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General");
			m_ecucHelper.getString(ctxtGen, "RteSchMOsScheduleTableActivationMechanism", memGeneral, "EB__Memento__Attribute__SchMOsScheduleTableActivation");
			m_ecucHelper.getFloat(ctxtGen, "RteSchMOsScheduleTableOffset", memGeneral, "EB__Memento__Attribute__SchMOsScheduleTableOffset");
			m_ecucHelper.getBoolean(ctxtGen, "RteSchMVersionInfoApi", memGeneral, "EB__Memento__Attribute__SchMVersionInfoAPI");
			optionsDataPushed = true;
		}
		// Example: with no RteGeneration and no RteBswGeneral container, optionsDataPushed stays
		// false and the guard flag is left unchanged.
		if (optionsDataPushed) {
			m_generalOptionsDataPushed = true;
		}
	}

	/**
	 * Copies partitioning parameters, the OS application of each component instance and the OS
	 * counter assignment of each OS application into the Partitioning memento. The flag is set
	 * only at the end, so the early return when RteGeneration is missing lets a later call try
	 * again.
	 */
	@Override
	public void pushRtePartitioningData() {
		// only push once
		if (m_partitioningDataPushed) {
			return;
		}
		// pushGeneralOptionsData returns at once once its own flag is set, so calling it here on
		// every run costs only that check.
		pushGeneralOptionsData();
		pushRteImplSelectionData();
		// get generation container Ctxt
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
		if (ctxtGen == null) {
			return;
		}
		// RtePartitioning
		Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
		m_ecucHelper.getString(ctxtGen, "InterPartitionCommunication", partitioningMemento, "EB__Memento__Attribute__PartitioningSupport");
		m_ecucHelper.getBoolean(ctxtGen, "GenerateEmptyRteStartStopStubs", partitioningMemento, "EB__Memento__Attribute__EmptyStartStop");
		// switch off existingNodesOnly option
		boolean origExistingNodesOnly = ctxtGen.opt.getExistingNodesOnly();
		try {
			ctxtGen.opt.setExistingNodesOnly(false);
			// push BswOsApplicationRef
			m_ecucHelper.getReference(ctxtGen, "BswConfiguration/BswOsApplicationRef", partitioningMemento, "EB__Memento__Attribute__BswOsApplication");
			// push single schedule table data
			m_ecucHelper.getReference(ctxtGen, "SingleScheduleTablePartitionRef", partitioningMemento, "EB__Memento__Attribute__SingleScheduleTableOsApplication");
			// The flag records whether the ref parameter is enabled, not its value.
			partitioningMemento.setBoolean("EB__Memento__Attribute__SingleScheduleTable", ctxtGen.any.isEnabled("SingleScheduleTablePartitionRef"));
			// support for periodic BSW Os task
			partitioningMemento.setBoolean("EB__Memento__Attribute__BswOsTaskEnabled", ctxtGen.any.isEnabled("BswConfiguration/BswOsTaskRef"));
			m_ecucHelper.getReference(ctxtGen, "BswConfiguration/BswOsTaskRef", partitioningMemento, "EB__Memento__Attribute__BswOsTask");
			m_ecucHelper.getInteger(ctxtGen, "BswConfiguration/BswSendSignalQueueLength", partitioningMemento, "EB__Memento__Attribute__BswSendSignalQueueLength");
			m_ecucHelper.getInteger(ctxtGen, "BswConfiguration/BswSendSignalGroupQueueLength", partitioningMemento, "EB__Memento__Attribute__BswSendSignalGroupQueueLength");
			m_ecucHelper.getFloat(ctxtGen, "BswConfiguration/BswOsTaskPeriod", partitioningMemento, "EB__Memento__Attribute__BswOsTaskPeriod");
			// TriggerBswTaskPeriodically is true exactly when the BswOsTaskPeriod parameter is
			// enabled.
			partitioningMemento.setBoolean("EB__Memento__Attribute__TriggerBswTaskPeriodically", ctxtGen.any.isEnabled("BswConfiguration/BswOsTaskPeriod"));
		} finally {
			// restore existingNodesOnly option of Ctxt
			ctxtGen.opt.setExistingNodesOnly(origExistingNodesOnly);
		}
		// OS application refs; those without an OsCounter assignment get the
		// default counter
		Set<String> osApplicationRefs = getOsApplicationRefs();
		// loop over all SwcInstances
		Memento swcMappingsMemento = MementoHelpers.getOrCreateSubMemento(partitioningMemento, "SwcMappings");
		// Rows are only looked up by instance ref here, never created. A null result reaches
		// setPartitionMapping, which then writes nothing.
		for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {
			// get swcInstance ref
			String swcInstanceRef = m_ecucHelper.getSwcInstanceRef(swci);
			// find existing SwcMappings row
			Memento swcMappingsRowMemento = MementoHelpers.findChildMemento(
					swcMappingsMemento,
					"EB__Memento__Attribute__SwcInstanceRef",
					swcInstanceRef);
			setPartitionMapping(osApplicationRefs, swci, swcMappingsRowMemento);
		} // end swc instances

		// push OsCounter assignments
		Memento osCounterAssignments = MementoHelpers.getOrCreateSubMemento(partitioningMemento, "OsCounterAssignments");
		// This default counter is used both for assignments without a counter ref and for the OS
		// applications left over after the assignment loop.
		String defaultOsCounterRef = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General").getString("EB__Memento__Attribute__OsCounterRef");
		// loop over configured OsCounterAssignments
		for (DCtxt osCounterAssignment : m_ecucHelper.getRteOsCounterAssignments(m_rteCtxt)) {
			DCtxt osApplicationRef = osCounterAssignment.get("OsApplicationRef");
			if (osApplicationRef != null) {
				String osApplicationRefValue = m_ecucHelper.stripASPrefix(osApplicationRef.ref.getValue());
				if (isOsApplicationExisting(osApplicationRefValue)) {
					// osApplicationRef exists
					String osCounterRefValue = defaultOsCounterRef;
					DCtxt osCounterRef = osCounterAssignment.get("OsCounterRef");
					// A missing or empty counter ref falls back to the default counter.
					if (osCounterRef != null && !"".equals(osCounterRef.ref.getValue())) {
						osCounterRefValue = m_ecucHelper.stripASPrefix(osCounterRef.ref.getValue());
					}
					// The name is the text after the last '/', so "X/App1" gives "App1". A ref
					// without a slash gives lastIndexOf -1, and the whole string is used.
					m_mementoHelper.addOsCounterMappingsRow(osCounterAssignments, osApplicationRefValue, osApplicationRefValue.substring(osApplicationRefValue.lastIndexOf("/") + 1), osCounterRefValue);
					// If an application has two assignments, both add a row; the second remove
					// does nothing.
					osApplicationRefs.remove(osApplicationRefValue);
				}
			}
		}
		// Only applications without an assignment remain here, and each gets the default counter
		// if it exists.
		for (String osApplicationRefValue : osApplicationRefs) {
			if (isOsApplicationExisting(osApplicationRefValue)) {
				m_mementoHelper.addOsCounterMappingsRow(osCounterAssignments, osApplicationRefValue, osApplicationRefValue.substring(osApplicationRefValue.lastIndexOf("/") + 1), defaultOsCounterRef);
			}
		}

		// now the data has been pushed
		m_partitioningDataPushed = true;
	}

	/**
	 * Writes the OS application a component is mapped to into its SwcMappings
	 * row; falls back to the first known OS application ref if none is mapped.
	 */
	private void setPartitionMapping(Set<String> osApplicationRefs, DCtxt swcBswDCtxt, Memento swcMappingsRowMemento) {
		// A null row means the instance has no SwcMappings row, and nothing is written.
		if (swcMappingsRowMemento != null) {
			boolean foundOsApplicationRef = false;
			DCtxt osApplicationRefCtxt = swcBswDCtxt.get("MappedToOsApplicationRef");
			if (osApplicationRefCtxt != null) {
				String osApplicationRef = m_ecucHelper.stripASPrefix(osApplicationRefCtxt.ref.getValue());
				// An empty ref after stripping counts as unmapped and leads to the fallback below.
				if (osApplicationRef != null && !"".equals(osApplicationRef)) {
					swcMappingsRowMemento.setString("EB__Memento__Attribute__OsApplicationRef", osApplicationRef);
					swcMappingsRowMemento.setString("EB__Memento__Attribute__OsApplicationName", osApplicationRefCtxt.ref.getRef().getName());
					foundOsApplicationRef = true;
				}
			}
			if (!foundOsApplicationRef) {
				// The fallback takes the first element in the set's iteration order and writes no
				// name attribute. With an empty set, the row is left as it was.
				if (osApplicationRefs.size() > 0) {
					swcMappingsRowMemento.setString("EB__Memento__Attribute__OsApplicationRef", osApplicationRefs.iterator().next());
				}
			}
		}
	}
}
