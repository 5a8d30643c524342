/*
 * Adapts shared helper logic to one AUTOSAR ECUC layout, reading and writing configuration nodes
 * through DCtxt. A literal table built once at class load translates enum values in both
 * directions per attribute id and is exposed through the two overridden mapping getters. The
 * add-or-get methods first look an entry up by its reference and reuse the first match. Otherwise
 * they replace any same-named container with a fresh one whose reference carries the AS path
 * prefix, which the readers strip again. The four Com collectors walk every IPdu, split them by
 * direction, resolve signal and signal-group references and map each signal type to a lowercase
 * AUTOSAR type name.
 */
package lorlara.tresos.rteas.helper.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.api.util.Pair;
import lorlara.tresos.rteas.helper.AbstractEcucHelpers;
import lorlara.tresos.rteas.helper.SignalContainer;
import lorlara.tresos.rteas.helper.SignalGroupContainer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class provides a set of transition methods facilitating the code reuse between different supported Autosar
 * versions.
 */
public class EcucHelpers extends AbstractEcucHelpers {

	/**
	 * Keys pair an attribute id with an ECUC literal, so the same literal can map differently per
	 * attribute; for example ABSOLUTE appears under two schedule-table attributes without
	 * colliding.
	 */
	private static final Map<Pair<String, String>, String> ECUC_TO_FRONTEND_MAPPING = new LinkedHashMap<>();
	/**
	 * Inverse of the map above, keyed by attribute id and frontend literal; insertion order
	 * follows the static block.
	 */
	private static final Map<Pair<String, String>, String> FRONTEND_TO_ECUC_MAPPING = new LinkedHashMap<>();

	/**
	 * Writes both directions at once so the two maps stay inverse per attribute, provided no two
	 * ECUC literals of one attribute share a frontend literal. Repeating a key makes the later put
	 * overwrite the earlier one.
	 */
	private static void addMapping(final String attributeId, final String ecucLiteral, final String frontendLiteral) {
		ECUC_TO_FRONTEND_MAPPING.put(new Pair<>(attributeId, ecucLiteral), frontendLiteral);
		FRONTEND_TO_ECUC_MAPPING.put(new Pair<>(attributeId, frontendLiteral), ecucLiteral);
	}

	static {
		// Runs once when the class loads, so both maps are filled before any instance can hand
		// them out.
		addMapping("EB__Memento__Attribute__CalibrationSupport", "DOUBLE_POINTERED", "Double Pointered");
		addMapping("EB__Memento__Attribute__CalibrationSupport", "INITIALIZED_RAM", "Init RAM");
		addMapping("EB__Memento__Attribute__CalibrationSupport", "NONE", "None");
		addMapping("EB__Memento__Attribute__CalibrationSupport", "SINGLE_POINTERED", "Single Pointered");
		addMapping("EB__Memento__Attribute__RteGeneratorOutput", "FULL", "Full");
		addMapping("EB__Memento__Attribute__RteGeneratorOutput", "RTE_ONLY", "Rte Only");
		addMapping("EB__Memento__Attribute__RteGeneratorOutput", "BSW_SCHEDULER_ONLY", "Bsw Scheduler Only");
		addMapping("EB__Memento__Attribute__GenerationMode", "COMPATIBILITY_MODE", "Compatibility Mode");
		addMapping("EB__Memento__Attribute__GenerationMode", "VENDOR_MODE", "Vendor Mode");
		addMapping("EB__Memento__Attribute__OptimizationMode", "MEMORY", "Memory");
		addMapping("EB__Memento__Attribute__OptimizationMode", "RUNTIME", "Runtime");
		addMapping("EB__Memento__Attribute__HandlingUnconnectedReqPorts", "Warning", "Warning");
		addMapping("EB__Memento__Attribute__HandlingUnconnectedReqPorts", "Error", "Error");
		addMapping("EB__Memento__Attribute__HandlingUnconnectedReqPorts", "Ignore", "Ignore");
		addMapping("EB__Memento__Attribute__DataConsistencyMechanism", "OsResource", "Os Resources");
		addMapping("EB__Memento__Attribute__DataConsistencyMechanism", "InterruptBlocking", "Interrupt Blocking");
		addMapping("EB__Memento__Attribute__InterruptBlockingFunction", "SuspendResumeAllInterrupts",
				"SuspendResumeAllInterrupts");
		addMapping("EB__Memento__Attribute__InterruptBlockingFunction", "DisableEnableAllInterrupts",
				"DisableEnableAllInterrupts");
		addMapping("EB__Memento__Attribute__InterruptBlockingFunction", "TS_IntDisableEnable", "TS_IntDisableEnable");
		addMapping("EB__Memento__Attribute__InterruptBlockingFunction", "Rte_UserDefinedIntLockUnlock",
				"Rte_UserDefinedIntLockUnlock");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "COOPERATIVE_RUNNABLE_PLACEMENT",
				"Cooperative Runnable Placement");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "ALL_INTERRUPT_BLOCKING", "All Interrupt Blocking");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "OS_INTERRUPT_BLOCKING", "Os Interrupt Blocking");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "OS_RESOURCE", "Os Resource");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "EB_FAST_LOCK", "EB Fast Lock");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "OS_SPINLOCK", "Os Spinlock");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "NO_LOCK", "Disable Exclusive Area");
		addMapping("EB__Memento__Attribute__ImplementationMechanism", "USER_CALLOUT", "User Callout");
		addMapping("EB__Memento__Attribute__OsScheduleTableActivation", "ABSOLUTE", "Absolute");
		addMapping("EB__Memento__Attribute__OsScheduleTableActivation", "RELATIVE", "Relative");
		addMapping("EB__Memento__Attribute__OsScheduleTableActivation", "NEXT", "Next");
		addMapping("EB__Memento__Attribute__SchMOsScheduleTableActivation", "ABSOLUTE", "Absolute");
		addMapping("EB__Memento__Attribute__SchMOsScheduleTableActivation", "RELATIVE", "Relative");
	}

	/**
	 * Returns true only when the node has an RteSoftwareComponentInstanceRef child whose value,
	 * after stripASPrefix, equals the argument. The argument must therefore be given without the
	 * AS prefix.
	 */
	@Override
	protected boolean compareSoftwareComponentInstanceRef(final DCtxt parentNode, final String swcInstanceRef) {
		if (parentNode == null) {
			return false;
		}
		if (!parentNode.isExisting("RteSoftwareComponentInstanceRef")) {
			return false;
		}
		DCtxt currentSwcInstanceRef = parentNode.get("RteSoftwareComponentInstanceRef");
		if ((currentSwcInstanceRef != null) && stripASPrefix(currentSwcInstanceRef.ref.getValue()).equals(swcInstanceRef)) {
			return true;
		}
		return false;
	}

	/**
	 * When no instance references swcInstanceRef, any container already named instanceName is
	 * deleted and recreated, so a same-named instance pointing elsewhere is replaced rather than
	 * reused. When several match, the first is returned unchanged, even if its name differs from
	 * instanceName. Returns null for a null ctxt.
	 */
	@Override
	public DCtxt addOrGetSoftwareComponentInstance(final DCtxt ctxt, final String instanceName, final String swcInstanceRef) {
		DCtxt swci;
		if (ctxt == null) {
			return null;
		}

		List<DCtxt> swcis = getSoftwareComponentInstances(ctxt, swcInstanceRef);
		if (swcis.size() == 0) {
			swci = ctxt.get("RteSwComponentInstance").ctr.get(instanceName);
			if (swci != null) {
				swci.ctr.delete();
			}

			swci = ctxt.get("RteSwComponentInstance").ctr.addCtr(instanceName);
			if (swci != null) {
				// The optional reference is enabled before its value is written; the stored value
				// gets the AS path prefix that the readers strip.
				swci.any.setEnable("RteSoftwareComponentInstanceRef", true);
				swci.ref.setValue("RteSoftwareComponentInstanceRef", addASPathPrefix(swcInstanceRef));
			}
		} else {
			swci = swcis.get(0);
		}
		return swci;
	}

	/**
	 * Unlike the SWC variant, a single instance is looked up by implementation reference, and a
	 * found instance is renamed to instanceName when the names differ. Otherwise, a same-named
	 * container is deleted and rebuilt. Returns null for a null ctxt.
	 */
	@Override
	public DCtxt addOrGetBswModuleInstance(final DCtxt ctxt, final String instanceName, final String implementationRef) {
		DCtxt bswmi = null;
		if (ctxt != null) {
			bswmi = getBswModuleInstance(ctxt, implementationRef);
			if (bswmi == null) {
				bswmi = ctxt.get("RteBswModuleInstance").ctr.get(instanceName);
				if (bswmi != null) {
					bswmi.ctr.delete();
				}

				bswmi = ctxt.get("RteBswModuleInstance").ctr.addCtr(instanceName);
				if (bswmi != null) {
					bswmi.ref.setValue("RteBswImplementationRef", addASPathPrefix(implementationRef));
				}
			}
			// Instance is already available but instance name is different
			else if (!bswmi.getName().equals(instanceName)) {
				bswmi.ctr.setName(instanceName);

			}
		}
		return bswmi;
	}

	/**
	 * @return mapping from internal representation to Rte mode representation
	 */
	@Override
	protected Map<Pair<String, String>, String> getEcucToFrontEndMapping() {
		// The same static map object is returned on every call, so any change made through it
		// affects all instances of this class.
		return ECUC_TO_FRONTEND_MAPPING;
	}

	/**
	 * @return mapping from internal representation to ECUC representation.
	 */
	@Override
	protected Map<Pair<String, String>, String> getFrontEndToEcucMapping() {
		return FRONTEND_TO_ECUC_MAPPING;
	}

	/**
	 * Returns the prefix-stripped reference, or an empty string when the node is null or has no
	 * RteSoftwareComponentInstanceRef.
	 */
	@Override
	public String getSwcInstanceRef(final DCtxt swci) {
		if (swci == null) {
			return "";
		}
		if (swci.isExisting("RteSoftwareComponentInstanceRef")) {
			return stripASPrefix(swci.get("RteSoftwareComponentInstanceRef").ref.getValue());
		}
		return "";
	}

	@Override
	public String getBswImplementationRef(final DCtxt bswmi) {
		// Stays empty when the node is null or lacks RteBswImplementationRef.
		String bswImplementationRef = "";
		if ((bswmi != null) && bswmi.isExisting("RteBswImplementationRef")) {
			bswImplementationRef = stripASPrefix(bswmi.get("RteBswImplementationRef").ref.getValue());
		}
		return bswImplementationRef;
	}

	/**
	 * Result order follows the IPdu order from the xpath query and then the reference order within
	 * each IPdu. A signal group referenced by two receive IPdus is therefore listed twice.
	 */
	@Override
	public List<SignalGroupContainer> getComRxSignalGroupInfos(final DCtxt ctxt) {
		final List<SignalGroupContainer> rxSignalGroupInfos = new LinkedList<>();
		if (ctxt == null) {
			return rxSignalGroupInfos;
		}
		// Get all available ipdus.
		final List<DCtxt> iPdus = ctxt.xpath.getAll("ComConfig/*/ComIPdu/*");
		if (iPdus == null) {
			return rxSignalGroupInfos;
		}
		// For all IPdus with direction: RECEIVE.
		for (final DCtxt ipdu : iPdus) {
			// IPdus without any direction parameter count as SEND in getIPduDirection, so they
			// never reach this receive list.
			if (("RECEIVE".equals(getIPduDirection(ipdu))) && (ipdu.ref.getEntries("ComIPduSignalGroupRef")) != null) {
				// Get all signal groups for the current ipdu.
				for (final DCtxt comSignalGroupRef : ipdu.ref.getEntries("ComIPduSignalGroupRef")) {
					// References that do not resolve to a node are skipped silently.
					final DCtxt comSignalGroup = comSignalGroupRef.ref.toRef();
					if (comSignalGroup != null) {
						final SignalGroupContainer sigGroupSigCtr = new SignalGroupContainer(comSignalGroup.getName(),
								comSignalGroup.getPathWithoutType("ASPath"));
						// Add all available sub-signals (group signal) for the currently selected signal group.
						if ((comSignalGroup.ctr.get("ComGroupSignal") != null)
								&& (comSignalGroup.ctr.get("ComGroupSignal").ctr.getEntries() != null)) {
							for (final DCtxt groupSig : comSignalGroup.ctr.get("ComGroupSignal").ctr.getEntries()) {
								final String signalType = groupSig.get("ComSignalType").var.getValue();
								final String type = convertSignalType(signalType);
								final SignalContainer signalContainer = new SignalContainer(groupSig.getName(),
										groupSig.getPathWithoutType("ASPath"), type);
								sigGroupSigCtr.getGroupSignals().add(signalContainer);
							}
							// A group is added only when its ComGroupSignal container and entry
							// list exist; if the entry list is empty, the group is added with no
							// signals.
							rxSignalGroupInfos.add(sigGroupSigCtr);
						}
					}
				}
			}
		}
		return rxSignalGroupInfos;
	}

	/**
	 * Same walk as the signal-group collector, but over plain ComIPduSignalRef entries, producing
	 * one container per resolved signal.
	 */
	@Override
	public List<SignalContainer> getComRxSignalInfos(final DCtxt ctxt) {
		final List<SignalContainer> rxSignalInfos = new LinkedList<>();
		if (ctxt == null) {
			return rxSignalInfos;
		}
		// Get all available ipdus.
		final List<DCtxt> iPdus = ctxt.xpath.getAll("ComConfig/*/ComIPdu/*");
		if (iPdus == null) {
			return rxSignalInfos;
		}
		// For all IPdus with direction: RECEIVE
		for (final DCtxt ipdu : iPdus) {
			if (("RECEIVE".equals(getIPduDirection(ipdu))) && (ipdu.ref.getEntries("ComIPduSignalRef")) != null) {
				// Get all signals for the current ipdu.
				for (final DCtxt comSignalRef : ipdu.ref.getEntries("ComIPduSignalRef")) {
					final DCtxt comSignal = comSignalRef.ref.toRef();
					if (comSignal != null) {
						final String signalType = comSignal.get("ComSignalType").var.getValue();
						final String type = convertSignalType(signalType);
						final SignalContainer signalContainer = new SignalContainer(comSignal.getName(),
								comSignal.getPathWithoutType("ASPath"), type);
						rxSignalInfos.add(signalContainer);
					}
				}
			}
		}
		return rxSignalInfos;
	}

	/**
	 * Mirror of the receive signal-group collector for SEND IPdus. Because SEND is also the
	 * default direction, IPdus with no direction parameter are included here.
	 */
	@Override
	public List<SignalGroupContainer> getComTxSignalGroupInfos(final DCtxt ctxt) {
		final List<SignalGroupContainer> txSignalGroupInfos = new LinkedList<>();
		if (ctxt == null) {
			return txSignalGroupInfos;
		}
		// Get all available ipdus.
		final List<DCtxt> iPdus = ctxt.xpath.getAll("ComConfig/*/ComIPdu/*");
		if (iPdus == null) {
			return txSignalGroupInfos;
		}
		// For all IPdus with direction: SEND.
		for (final DCtxt ipdu : iPdus) {
			if (("SEND".equals(getIPduDirection(ipdu))) && (ipdu.ref.getEntries("ComIPduSignalGroupRef") != null)) {
				// Get all signal groups for the current ipdu.
				for (final DCtxt comSignalGroupRef : ipdu.ref.getEntries("ComIPduSignalGroupRef")) {
					final DCtxt comSignalGroup = comSignalGroupRef.ref.toRef();
					if (comSignalGroup != null) {
						final SignalGroupContainer sigGroupSigCtr = new SignalGroupContainer(comSignalGroup.getName(),
								comSignalGroup.getPathWithoutType("ASPath"));
						// Add all available sub-signals (group signal) for the currently selected signal group.
						if ((comSignalGroup.ctr.get("ComGroupSignal") != null)
								&& (comSignalGroup.ctr.get("ComGroupSignal").ctr.getEntries() != null)) {
							for (final DCtxt groupSig : comSignalGroup.ctr.get("ComGroupSignal").ctr.getEntries()) {
								final String signalType = groupSig.get("ComSignalType").var.getValue();
								final String type = convertSignalType(signalType);
								final SignalContainer signalContainer = new SignalContainer(groupSig.getName(),
										groupSig.getPathWithoutType("ASPath"), type);
								sigGroupSigCtr.getGroupSignals().add(signalContainer);
							}
							txSignalGroupInfos.add(sigGroupSigCtr);
						}
					}
				}
			}
		}
		return txSignalGroupInfos;
	}

	/**
	 * Mirror of the receive signal collector for SEND IPdus, including IPdus with no direction
	 * parameter.
	 */
	@Override
	public List<SignalContainer> getComTxSignalInfos(final DCtxt ctxt) {
		final List<SignalContainer> txSignalInfos = new LinkedList<>();
		if (ctxt == null) {
			return txSignalInfos;
		}

		// Get all available ipdus.
		final List<DCtxt> iPdus = ctxt.xpath.getAll("ComConfig/*/ComIPdu/*");
		if (iPdus == null) {
			return txSignalInfos;
		}
		// For all IPdus with direction: SEND.
		for (final DCtxt ipdu : iPdus) {
			if (("SEND".equals(getIPduDirection(ipdu))) && (ipdu.ref.getEntries("ComIPduSignalRef") != null)) {
				// Get all signals for the current ipdu.
				for (final DCtxt comSignalRef : ipdu.ref.getEntries("ComIPduSignalRef")) {
					final DCtxt comSignal = comSignalRef.ref.toRef();
					if (comSignal != null) {
						final String signalType = comSignal.get("ComSignalType").var.getValue();
						final String type = convertSignalType(signalType);
						final SignalContainer signalContainer = new SignalContainer(comSignal.getName(),
								comSignal.getPathWithoutType("ASPath"), type);
						txSignalInfos.add(signalContainer);
					}
				}
			}
		}
		return txSignalInfos;
	}

	/**
	 * @param signalType
	 * @return corresponding AUTOSAR data type.
	 */
	private String convertSignalType(final String signalType) {
		if ("UINT8".equals(signalType)) {
			return "uint8";
		}
		if ("UINT16".equals(signalType)) {
			return "uint16";
		}
		if ("UINT32".equals(signalType)) {
			return "uint32";
		}
		if ("UINT64".equals(signalType)) {
			return "uint64";
		}
		if ("SINT8".equals(signalType)) {
			return "sint8";
		}
		if ("SINT16".equals(signalType)) {
			return "sint16";
		}
		if ("SINT32".equals(signalType)) {
			return "sint32";
		}
		if ("SINT64".equals(signalType)) {
			return "sint64";
		}
		if ("FLOAT32".equals(signalType)) {
			return "float32";
		}
		if ("FLOAT64".equals(signalType)) {
			return "float64";
		}
		if ("BOOLEAN".equals(signalType)) {
			return "boolean";
		}
		if ("UINT8_N".equals(signalType)) {
			return "UInt8_n";
		}
		return "uint32";
	}

	/**
	 * Both the search parameter and the written reference parameter are RteSwNvRamMappingRef here.
	 */
	@Override
	public DCtxt addOrGetNvmAllocationWithServiceDependencyRef(final DCtxt ctxt, final String serviceDependencyRef,
			final String swcInstanceRef) {
		return addOrGetNvmAllocation(ctxt, serviceDependencyRef, swcInstanceRef, "RteSwNvRamMappingRef", "RteSwNvRamMappingRef");
	}

	/**
	 * Searches every instance that references swcInstanceRef for an RteNvRamAllocation child whose
	 * allocationContainerRef equals the prefixed allocationRef, and returns the first hit. Without
	 * a hit, it creates or reuses an allocation in the first such instance. Returns null when ctxt
	 * is null or no instance matches.
	 */
	private DCtxt addOrGetNvmAllocation(final DCtxt ctxt, final String allocationRef, final String swcInstanceRef,
			final String allocationContainerRef, final String mappingRef) {
		DCtxt nvmAllocation;

		if (ctxt == null) {
			return null;
		}

		final List<DCtxt> allNvmAllocations = new ArrayList<>();
		final List<DCtxt> swcis = getSoftwareComponentInstances(ctxt, swcInstanceRef);
		for (final DCtxt swci : swcis) {
			final List<DCtxt> nvmAllocations = swci.xpath
					.getAll("RteNvRamAllocation/*[" + allocationContainerRef + "='" + addASPathPrefix(allocationRef) + "']");
			if (nvmAllocations != null) {
				allNvmAllocations.addAll(nvmAllocations);
			}
		}
		if (allNvmAllocations.size() > 0) {
			return allNvmAllocations.get(0);
		} else if (swcis.size() > 0) {
			final DCtxt swci = swcis.get(0);
			// The allocation is named after the last path segment: for "/Pkg/Block1", lastIndexOf
			// gives 4 and the name is Block1. A reference without a slash gives -1 + 1 = 0, so the
			// whole string is used.
			final String name = allocationRef.substring(allocationRef.lastIndexOf('/') + 1);
			nvmAllocation = swci.ctr.get("RteNvRamAllocation/" + name);
			if (nvmAllocation == null) {
				nvmAllocation = swci.ctr.addCtr("RteNvRamAllocation", name);
			}
			if (nvmAllocation != null) {
				// Switched off only for the span of these writes and restored to true before
				// returning.
				nvmAllocation.opt.setExistingNodesOnly(false);
				DCtxt mappingRefCtxt = nvmAllocation.get(mappingRef);
				if (mappingRefCtxt == null) {
					mappingRefCtxt = nvmAllocation.ctr.addCtr(mappingRef);
				}
				// The reference is enabled before its value is set, mirroring how the SWC instance
				// reference is written.
				mappingRefCtxt.any.setEnable(true);
				mappingRefCtxt.ref.setValue(addASPathPrefix(allocationRef));
				nvmAllocation.opt.setExistingNodesOnly(true);
			}
			return nvmAllocation;
		}
		return null;
	}

	@Override
	public DCtxt addOrGetNvmAllocationWithBlockDescritptionRef(final DCtxt ctxt, final String blockDescriptorRef,
			final String swcInstanceRef) {
		// Block-descriptor variant; both the search and the written parameter are
		// RteSwNvBlockDescriptorRef.
		return addOrGetNvmAllocation(ctxt, blockDescriptorRef, swcInstanceRef, "RteSwNvBlockDescriptorRef",
				"RteSwNvBlockDescriptorRef");
	}

	@Override
	public List<DCtxt> getRteOsCounterAssignments(final DCtxt ctxt) {
		// Each call returns a new list, empty for a null ctxt or a missing path. Callers may
		// change it without touching the model's entry list, though the contained nodes are the
		// model's own.
		if (ctxt == null) {
			return new ArrayList<>();
		}

		final List<DCtxt> osCounterAssignments = new ArrayList<>();
		if (ctxt.isExisting("RteGeneration/OsCounterAssignments/OsCounterAssignment")) {
			osCounterAssignments.addAll(ctxt.ctr.getEntries("RteGeneration/OsCounterAssignments/OsCounterAssignment"));
		}
		return osCounterAssignments;
	}

	/**
	 * Add new or get existing os counter Assignments
	 */
	@Override
	public DCtxt addOrGetOsCounterAssignment(final DCtxt ctxt, final String osCounterRef, final String osAppliationName,
			final String osApplicationRef) {
		DCtxt osCounter = null;

		if (ctxt.isExisting("RteGeneration/OsCounterAssignments")) {
			final DCtxt osCounters = ctxt.get("RteGeneration/OsCounterAssignments/OsCounterAssignment");
			osCounter = osCounters.ctr.get(osAppliationName);
			if (osCounter == null) {
				osCounter = osCounters.ctr.addCtr(osAppliationName);
			}

			osCounter.opt.setExistingNodesOnly(false);

			DCtxt node = osCounter.get("OsApplicationRef");
			// A reference is written only when the prefixed value differs from the stored one, so
			// an already matching entry is left untouched.
			if (!addASPathPrefix(osApplicationRef).equals(node.ref.getValue())) {
				node.ref.setValue(addASPathPrefix(osApplicationRef));
			}

			node = osCounter.get("OsCounterRef");
			if (!addASPathPrefix(osCounterRef).equals(node.ref.getValue())) {
				node.ref.setValue(addASPathPrefix(osCounterRef));
			}

			osCounter.opt.setExistingNodesOnly(true);

		}
		return osCounter;
	}

	/**
	 * Reads the direction as a string; when neither spelling exists, SEND is returned as the
	 * default.
	 */
	private String getIPduDirection(final DCtxt ipdu) {
		// The direction parameter may be named "ComIPduDirection" or "ComIpduDirection"
		if (ipdu.get("ComIPduDirection") != null) {
			return ipdu.get("ComIPduDirection").var.getString();
		} else if (ipdu.get("ComIpduDirection") != null) {
			return ipdu.get("ComIpduDirection").var.getString();
		}
		return "SEND";
	}

}
