package lorlara.tresos.rteas.pushservice.dataprovider;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.util.TwinMap;
import lorlara.tresos.rteas.backend.pagemanager.DataMappingPageManager;
import lorlara.tresos.rteas.helper.AbstractEcucHelpers;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.helper.SignalContainer;
import lorlara.tresos.rteas.helper.SignalGroupContainer;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;
import lorlara.tresos.rteas.memento.IQueuedTriggersMementoConstants;
import lorlara.tresos.rteas.memento.IRteEventToTaskMappingMementoConstants.EventType;
import lorlara.tresos.rteas.pushservice.events.PullEcuConfigEvent;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.triggerdeclaration.ITrigger;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;

import eb.tresos.swcutils.api.asr40.AbstractBaseTypePropertiesAccessor;
import eb.tresos.swcutils.api.asr40.TargetDepBaseTypePropertiesAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Abstract data provider for a push service client.
 * 
 * This implementation fetches the information from the source contexts
 * of the pull-event.
 */
public abstract class AbstractEcuConfigDataProvider implements IDataProvider {

	/** The variable of the push event which hold the target short code */
	private static final String VARIABLE_TARGET = "Target"; //$NON-NLS-1$

	/** The variable of the push event which hold the derivative short code */
	private static final String VARIABLE_DERIVATIVE = "Derivative"; //$NON-NLS-1$

	/** The pull-event */
	protected PullEcuConfigEvent m_pullEvent;

	/** The src-context of the RTE module */
	protected final DCtxt m_rteCtxt;

	/** The src-context of the OS module */
	protected final DCtxt m_osCtxt;

	/** The src-context of the COM module */
	protected final DCtxt m_comCtxt;

	/** The src-context of the NVM module */
	protected final DCtxt m_nvmCtxt;

	/** The dest-memento to which this data provider transfers the data */
	protected final Memento m_rootMemento;

	/** The ECUC helper */
	protected AbstractEcucHelpers m_ecucHelper = null;

	/** The memento helpers */
	protected final MementoHelpers m_mementoHelper;

	/** Flag whether the base RTE data has already been fetched */
	protected boolean m_rteImplDataPushed = false;

	/** Flag whether the RTE runnable mapping data has already been fetched */
	protected boolean m_runnableMappingPushed = false;

	/** Flag whether the partitioning data has already been fetched */
	protected boolean m_partitioningDataPushed = false;

	/** Flag whether the general options data has already been fetched */
	protected boolean m_generalOptionsDataPushed = false;

	/**
	 * The base type property accessor for the target specified by the
	 * <code>VARIABLE_TARGET</code> and <code>VARIABLE_DERIVATIVE</code>
	 * variables of the pull-event
	 */
	protected AbstractBaseTypePropertiesAccessor m_baseTypePropertyAccessor = null;

	private boolean m_bswSchedImplDataPushed = false;
	private boolean m_bswSchedPartitioningDataPushed = false;
	private boolean m_bswSchedulableMappingPushed;
	/**
	 * Keyed by task ref in first-seen order. Each value is a TreeMap from configured position to
	 * the mappings at that position. RTE and BSW mappings are both added here and the maps are
	 * never cleared, so each update numbers everything collected so far.
	 */
	private Map<String, Map<Integer, List<DCtxt>>> m_mappingsOfTask = new LinkedHashMap<>();
	/**
	 * Same layout as m_mappingsOfTask, keyed by ISR ref. ISR rows get their ref but no position.
	 */
	private Map<String, Map<Integer, List<DCtxt>>> m_mappingsOfIsr = new LinkedHashMap<>();
	private TwinMap<String, String, Memento> m_executableRowMementoCache;
	/**
	 * Together with a null cache, -1 marks that no index has been built yet.
	 */
	private long m_executableRowMementoCacheRevision = -1;

	/**
	 * The constructor of the abstract ECU configuration data provider.
	 * @param pullEvent The pull-event of this data provider.
	 */
	public AbstractEcuConfigDataProvider(PullEcuConfigEvent pullEvent) {
		// Any source context may be null. The getters check for that, but the push methods use
		// m_rteCtxt directly. m_ecucHelper starts null and is not set here, so it must be assigned
		// before any method that uses it. The Target and Derivative variables are cast to String,
		// and a value of another type throws ClassCastException.
		m_pullEvent = pullEvent;

		/* Obtain the source contexts */
		m_rteCtxt  = pullEvent.getSrcRteContext();
		m_comCtxt  = pullEvent.getSrcComContext();
		m_osCtxt   = pullEvent.getSrcOsContext();
		m_nvmCtxt  = pullEvent.getSrcNvmContext();
		m_rootMemento = pullEvent.getDestMemento();

		m_mementoHelper = new MementoHelpers();

		/* Initialize the base type property accessor for the target specified
		 * by the pull-event variables
		 */
		m_baseTypePropertyAccessor =
			new TargetDepBaseTypePropertiesAccessor(m_rteCtxt,
				(String)pullEvent.getVariable(VARIABLE_TARGET),
				(String)pullEvent.getVariable(VARIABLE_DERIVATIVE));

		// All source contexts keep existing-nodes-only for the whole lifetime of the provider.
		// Reads that need the other behaviour switch it off on a single context, as
		// pushBswPartitionMappingData does.
		if (null != m_rteCtxt)
		    m_rteCtxt.opt.setExistingNodesOnly(true);
		if (null != m_comCtxt)
		    m_comCtxt.opt.setExistingNodesOnly(true);
        if (null != m_osCtxt)
            m_osCtxt.opt.setExistingNodesOnly(true);
        if (null != m_nvmCtxt)
            m_nvmCtxt.opt.setExistingNodesOnly(true);
	}

	/**
	 * Returns the union of the OS module's tasks and the tasks referred to by SWC and BSW
	 * mappings, without duplicates and in that order. Mapped refs lose their AS prefix, and empty
	 * refs are left out. m_ecucHelper is needed when the RTE context is present.
	 */
	public Set<String> getOsTaskRefs() {
		/* The set of all task references */
		Set<String> result = new LinkedHashSet<String>();

		/* Retrieve the OS tasks */
		if (null != m_osCtxt) {
			DCtxt osTask = m_osCtxt.get("OsTask"); //$NON-NLS-1$
			result.addAll(getShortNamePathsOfContainers(osTask));
		}

		/* Retrieve the tasks referred by SWC instances */
		if (null != m_rteCtxt) {
			for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {
				List<DCtxt> mappings = swci.ctr.getEntries("RteEventToTaskMapping"); //$NON-NLS-1$
				for (DCtxt mapping : mappings) {
					DCtxt mappedToTaskRefCtxt = mapping.get("RteMappedToTaskRef"); //$NON-NLS-1$
					if (null != mappedToTaskRefCtxt) {
						String taskRef = m_ecucHelper.stripASPrefix(mappedToTaskRefCtxt.ref.getValue());
						if (null != taskRef && !"".equals(taskRef)) //$NON-NLS-1$
							result.add(taskRef);
					}
				} // for mapping
			} // for swci

			/* Retrieve the tasks referred by BSW module instances */
			for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {
				List<DCtxt> mappings = bswmi.ctr.getEntries("RteBswEventToTaskMapping"); //$NON-NLS-1$
					if (null == mappings)
						continue;
				for (DCtxt mapping : mappings) {
					DCtxt mappedToTaskRefCtxt = mapping.get("RteBswMappedToTaskRef"); //$NON-NLS-1$
					// For BSW mappings the ref accessor is also checked for null before its value
					// is read.
					if (null != mappedToTaskRefCtxt && null != mappedToTaskRefCtxt.ref) {
						String taskRef = m_ecucHelper.stripASPrefix(mappedToTaskRefCtxt.ref.getValue());
						if (null != taskRef && !"".equals(taskRef)) //$NON-NLS-1$
							result.add(taskRef);
					}
				} // for mapping
			} // for bswmi
		}

		/* Return the set of all task references */
		return result;
	}

	public Set<String> getRteInitializationRunnableBatchList() {
		Set<String> result = new LinkedHashSet<String>();

		if (null != m_rteCtxt) {
			DCtxt initBatchListRef = m_rteCtxt.get("RteInitializationRunnableBatch"); //$NON-NLS-1$
			result.addAll(getShortNamePathsOfContainers(initBatchListRef));
		}
		return result;
	}


	public Set<String> getOsApplicationRefs() {
		/* The set of all OS application references */
		Set<String> result = new LinkedHashSet<String>();

		/* Retrieve the OS application */
		if(null != m_osCtxt) {
			DCtxt osApplication = m_osCtxt.get("OsApplication"); //$NON-NLS-1$
			result.addAll(getShortNamePathsOfContainers(osApplication));
		}

		if (null != m_rteCtxt) {
			for (DCtxt swci: m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {
				DCtxt mappedtoOsApplicationRef = swci.get("MappedToOsApplicationRef"); //$NON-NLS-1$
				if(null != mappedtoOsApplicationRef) {
					String value = m_ecucHelper.stripASPrefix(mappedtoOsApplicationRef.ref.getValue());
					if(null != value && !"".equals(value)) { //$NON-NLS-1$
						result.add(value);
					}
				}
			}
		}

		/* Return the set of all OS application references */
		return result;
	}

    public boolean isOsApplicationExisting(String osApplicationRef) {
        Set<String> osApplications = new LinkedHashSet<String>();
        if (null != m_osCtxt) {
            // Checks only the OS module's containers. getOsApplicationRefs, by contrast, also adds
            // refs from SWC instances. The set is rebuilt on every call.
            DCtxt osApplication = m_osCtxt.any.get("OsApplication"); //$NON-NLS-1$
            osApplications.addAll(getShortNamePathsOfContainers(osApplication));
        }
        return osApplications.contains(osApplicationRef);
    }

    public boolean isOsTaskExisting(String taskRef){
        Set<String> tasks = new LinkedHashSet<String>();
        if (null != m_osCtxt) {
            DCtxt osTask = m_osCtxt.any.get("OsTask"); //$NON-NLS-1$
            tasks.addAll(getShortNamePathsOfContainers(osTask));
        }
        return tasks.contains(taskRef);
    }

    public boolean isOsIsrExisting(String isrRef) {
        Set<String> isrs = new LinkedHashSet<String>();
        if (null != m_osCtxt) {
            DCtxt osIsr = m_osCtxt.any.get("OsIsr"); //$NON-NLS-1$
            isrs.addAll(getShortNamePathsOfContainers(osIsr));
        }
        return isrs.contains(isrRef);
    }

	public long getOsTaskPriority(String taskRef) {
		long priority = 0;

		/* Retrieve the OS task */
		if (null != m_osCtxt) {
			// taskRef is expected without the AS prefix, which is added back for the lookup. An
			// unknown task or a missing OS context gives priority 0.
			DCtxt task = m_osCtxt.ctr.get(m_ecucHelper.addASPathPrefix(taskRef));
			if (null != task) {
				priority = task.var.getInt("OsTaskPriority"); //$NON-NLS-1$
			}
		}

		/* Return the task priority */
		return priority;
	}

	/**
	 * Returns the AS path, with its prefix stripped, of the first OsApplication whose OsAppTaskRef
	 * list names taskRef. Returns null if there is none or the OS context is missing. taskRef must
	 * not be null.
	 */
	public String getOsApplicationRefOfTask(String taskRef) {

		/* Retrieve the OsAppTaskRef contexts below OsApplications/OsApplication */
		if (null != m_osCtxt) {
			for (DCtxt osAppTaskRef : m_osCtxt.xpath.getAll("OsApplication/*/OsAppTaskRef/*")) {  //$NON-NLS-1$
				String osAppTaskRefValue = m_ecucHelper.stripASPrefix(osAppTaskRef.ref.getValue());
				if (osAppTaskRefValue!=null && taskRef.equals(osAppTaskRefValue)) {
					// The ref entry's parent is the OsAppTaskRef list, and that list's parent is
					// the OsApplication container.
					return m_ecucHelper.stripASPrefix(osAppTaskRef.getParent().getParent().getPath("ASPath")); //$NON-NLS-1$
				}
			}
		}
		return null;
	}

	public String getOsTaskSchedule(String taskRef) {
		/* The task's schedule */
		String schedule = "FULL"; //$NON-NLS-1$

		/* Retrieve the task's schedule */
		if (null != m_osCtxt) {
			// A missing OS context or task leaves the default "FULL".
			DCtxt task = m_osCtxt.ctr.get(m_ecucHelper.addASPathPrefix(taskRef));
			if (null != task) {
				schedule = task.var.getString("OsTaskSchedule"); //$NON-NLS-1$
			}
		}

		/* Return the task's schedule */
		return schedule;
	}

	public List<String> getNvMBlockRefs() {
		/* Retrieve the NVM block descriptors of the NvM module */
		if (null != m_nvmCtxt) {
			DCtxt nvmBlock = m_nvmCtxt.any.get("NvMBlockDescriptor"); //$NON-NLS-1$
			if (null == nvmBlock) {
				// Both spellings of the container name are tried, the second only when the first
				// is absent.
				nvmBlock = m_nvmCtxt.any.get("NvmBlockDescriptor"); //$NON-NLS-1$
			}
			return getShortNamePathsOfContainers(nvmBlock);
		}

		/* Return empty string list if context is not defined */
		return Collections.emptyList();
	}

	public List<String> getOsCounterRefs() {
		/* Retrieve the OS counter definitions of the OS module */
		if (null != m_osCtxt) {
			DCtxt osCounter = m_osCtxt.get("OsCounter");
			return getShortNamePathsOfContainers(osCounter);
		}

		/* Return empty string list if context is not defined */
		return Collections.emptyList();
	}

	public boolean isOsCounterExisting(String osCounterRef) {
		return getOsCounterRefs().contains(osCounterRef);
	}

	public List<String> getOsScheduleTableRefs() {
		/* Retrieve the OS SchedTable definitions of the OS module */
		if (null != m_osCtxt) {
			DCtxt scheduleTable = m_osCtxt.get("OsScheduleTable");
			return getShortNamePathsOfContainers(scheduleTable);
		}

		/* Return empty string list if context is not defined */
		return Collections.emptyList();
	}

	/**
	 * See {@link IDataProvider#pushGeneralOptionsData()}. <br>
	 * Data is pushed to the 'General'-memento.
	 */
	@Override
	public void pushGeneralOptionsData() {

		// There is no run-once guard here, so each call copies the values again. m_rteCtxt must
		// not be null.
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");

		if (null != ctxtGen) {
			/* The 'General' memento */
			Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General"); //$NON-NLS-1$

			/* RteGenerationMode -> EB__Memento__Attribute__GenerationMode */
			m_ecucHelper.getString(ctxtGen, "RteGenerationMode",
								  memGeneral, "EB__Memento__Attribute__GenerationMode"); //$NON-NLS-1$ //$NON-NLS-2$

			/* OSEKCompatibilityMode -> EB__Memento__Attribute__OsekOsCompatibilityMode */
			m_ecucHelper.getBoolean(ctxtGen, "OSEKCompatibilityMode",
								  memGeneral, "EB__Memento__Attribute__OsekOsCompatibilityMode"); //$NON-NLS-1$ //$NON-NLS-2$
			/* OsCounterRef -> EB__Memento__Attribute__OsCounterRef */
			m_ecucHelper.getReference(ctxtGen, "OsCounterRef",
								  memGeneral, "EB__Memento__Attribute__OsCounterRef"); //$NON-NLS-1$ //$NON-NLS-2$

			/* UnconnectedRequirePorts -> EB__Memento__Attribute__HandlingUnconnectedReqPorts */
			m_ecucHelper.getString(ctxtGen, "UnconnectedRequirePorts",
					  			memGeneral, "EB__Memento__Attribute__HandlingUnconnectedReqPorts"); //$NON-NLS-1$ //$NON-NLS-2$
			/* RteDevErrorDetect -> EB__Memento__Attribute__DetEnabled */
            m_ecucHelper.getBoolean(ctxtGen, "RteDevErrorDetect",
					  			memGeneral, "EB__Memento__Attribute__DetEnabled"); //$NON-NLS-1$ //$NON-NLS-2$
			/* RteDevErrorDetectUninit -> EB__Memento__Attribute__DetUninit */
            m_ecucHelper.getBoolean(ctxtGen, "RteDevErrorDetectUninit",
					  			memGeneral, "EB__Memento__Attribute__DetUninit"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Runs its body once per provider. Most push methods call it first, so ImplementationSelection
	 * is filled before they read it.
	 */
	@Override
	public void pushRteImplSelectionData() {
		/* Abort if body of this method was already run */
		if (m_rteImplDataPushed)
			return;

		/* Push the ComponentType-SwcInstance data */
		pushSwcImplSelectionData();

		// The flag is set only after the push completes. If the push throws, the next call tries
		// again.
		m_rteImplDataPushed = true;
	}

	/**
	 * See {@link IDataProvider#pushBswSchedImplSelectionData()}. <br>
	 * The data is pushed to the 'ImplementationSelection'-memento.<br>
	 *
	 */
	@Override
	public void pushBswSchedImplSelectionData() {
		if (m_bswSchedImplDataPushed)
			return;

		Memento tableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection"); //$NON-NLS-1$

		fixBswmInstanceName(tableMemento,
							"EB__Memento__Attribute__ImplementationRef",
							"EB__Memento__Attribute__InstanceName");

		m_bswSchedImplDataPushed = true;
	}

	@Override
	public void pushBswSchedPartitioningSelectionData() {
		if (m_bswSchedPartitioningDataPushed)
			return;

		// OS Mapping global data
		pushGeneralOptionsData();
		// General options and BSW instance names are pushed first. If RteGeneration is missing the
		// method returns before setting its flag, so a later call runs it again.
		pushBswSchedImplSelectionData();

		/* Fill the 'Partitioning'-memento, belonging to the global mementos */
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");

		/* Abort if 'RteGeneration'-context could not be obtained */
		if (null == ctxtGen)
			return;

		// InterPartitionCommunication
		Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
		m_ecucHelper.getString(ctxtGen, "InterPartitionCommunication", partitioningMemento, "EB__Memento__Attribute__PartitioningSupport");

		// Switched off before the nested BswConfiguration reference is read. Nothing in this
		// method switches it back on.
		ctxtGen.opt.setExistingNodesOnly(false);
		// BswOsApplication
		m_ecucHelper.getReference(ctxtGen, "BswConfiguration/BswOsApplicationRef", partitioningMemento, "EB__Memento__Attribute__BswOsApplication");

		// BswMappings
		pushBswPartitionMappingData();

		// Update bswm-instance names
		Memento tableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
		fixBswmInstanceName(tableMemento, "EB__Memento__Attribute__ImplementationRef",
							"EB__Memento__Attribute__InstanceName");

		m_bswSchedPartitioningDataPushed = true;
	}

	/**
	 * Push data related to the 'BswMappings'-table of the 'Partitioning'-memento.
	 * Data is pushed to the following mementos:<br>
	 * <ul>
	 * 		<li> 'BswMappings'/'Row': 'EB__Memento__Attribute__InstanceName',
	 * 															'EB__Memento__Attribute__OsApplicationRef'
	 * </ul>
	 *
	 */
	protected void pushBswPartitionMappingData() {
		/* The 'Partitioning/BswMappings'-memento */
		Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(
				m_rootMemento, "Partitioning");
		Memento bswMappingsMemento = MementoHelpers.getOrCreateSubMemento(
				partitioningMemento, "BswMappings");

		/* Loop over all BswModuleInstances. Retrieve BswOsApplicationRef and BswInstanceName. */
		for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {
			String bswImplRef = m_ecucHelper.getBswImplementationRef(bswmi);

			/* Get the row of 'bswMappingsMemento' which best matches with bswImplRef */
			Memento row = MementoHelpers.findChildMemento(bswMappingsMemento,
							"EB__Memento__Attribute__ImplementationRef", bswImplRef);

			/* The row with implementation-ref of currently looped BswM Instance is not existing. */
			if (null == row)
				continue;

			// The option is switched off for this instance only and restored in finally, so the
			// instance keeps its original setting even when a read throws.
			boolean origExistingNodesOnly = bswmi.opt.getExistingNodesOnly();
			try {
				bswmi.opt.setExistingNodesOnly(false);

				m_ecucHelper.getName(bswmi, row, "EB__Memento__Attribute__InstanceName");
				m_ecucHelper.getReference(bswmi, "RteMappedToOsApplicationRef", row, "EB__Memento__Attribute__OsApplicationRef");
			} finally {
				bswmi.opt.setExistingNodesOnly(origExistingNodesOnly);
			}
		}
	}

	/**
	 * Push data related to 'ImplementationSelection'-tabs. <br>
	 * Data is pushed to the following mementos:<br>
	 * <ul>
	 * 		<li> 'ImplementationSelection'/'Row': 'EB__Memento__Attribute__InstanceName',
	 * 													'EB__Memento__Attribute__ImplementationRef'
	 * </ul>
	 */
	protected void pushSwcImplSelectionData() {
		/* The 'ImplementationSelection' memento */
		Memento tableMemento = MementoHelpers.getOrCreateSubMemento(
				m_rootMemento, "ImplementationSelection"); //$NON-NLS-1$

		/* Fill the 'RteImplementationRef'-attribute with an AUTOSAR-reference,
		 * inside of the 'ImplementationSelection'-table, for every row which is
		 * related to a SWC-instance
		 */
		for (Memento row : tableMemento.getChildren())
		{
			// Rows whose instance type is not SWC_INSTANCE, or is missing from INSTANCE_TYPE_MAP,
			// are left unchanged.
			IImplSelectionMementoConstants.InstanceType implType =
				IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(row.getString(
						"EB__Memento__Attribute__InstanceType"));

			/* Set the referenced implementation in the row */
			if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType))
			{
				String swcInstanceRef = row.getString("EB__Memento__Attribute__SwcInstanceRef");
				String componentTypeRef = row.getString("EB__Memento__Attribute__ComponentTypeRef");

				List<DCtxt> swcis =
					m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt, swcInstanceRef);
				List<DCtxt> componentTypes =
					m_ecucHelper.getSoftwareComponentTypes(m_rteCtxt, componentTypeRef);

				/* Obtain the SWC instance name */
				if (swcis.size() > 0)
					m_ecucHelper.getName(swcis.get(0), row, "EB__Memento__Attribute__InstanceName");

				/* Obtain the implementation reference */
				if (componentTypes.size() > 0) {
					// The RteImplementationRef node of the source component type is enabled before
					// its reference is copied, which changes the source context.
					m_ecucHelper.setEnableNode(componentTypes.get(0), "RteImplementationRef", true);
					m_ecucHelper.getReference(componentTypes.get(0), "RteImplementationRef", row, "EB__Memento__Attribute__ImplementationRef");
				}
			}
		} // for row
	}

	@Override
	public void pushOptimizationsData() {

		/* Fetch the 'RteGeneration'-context */
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");

		/* Abort if 'RteGeneration'-context could not be obtained */
		if (null == ctxtGen)
			return;

		/* The 'Optimizations' memento */
		Memento memOptimizations =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Optimizations"); //$NON-NLS-1$

		/* RteOptimizationMode -> EB__Memento__Attribute__OptimizationMode */
		m_ecucHelper.getString(ctxtGen, "RteOptimizationMode",
											memOptimizations, "EB__Memento__Attribute__OptimizationMode"); //$NON-NLS-1$ //$NON-NLS-2$

		/* FunctionElision -> EB__Memento__Attribute__FunctionElision */
		m_ecucHelper.getBoolean(ctxtGen, "FunctionElision",
											memOptimizations, "EB__Memento__Attribute__FunctionElision"); //$NON-NLS-1$ //$NON-NLS-2$

		/* DataConsistencyMechanism -> EB__Memento__Attribute__DataConsistencyMechanism */
		m_ecucHelper.getString(ctxtGen, "DataConsistencyMechanism",
											memOptimizations, "EB__Memento__Attribute__DataConsistencyMechanism"); //$NON-NLS-1$ //$NON-NLS-2$

		/* InterruptBlockingFunction -> EB__Memento__Attribute__InterruptBlockingFunction */
		m_ecucHelper.getString(ctxtGen, "InterruptBlockingFunction",
				memOptimizations, "EB__Memento__Attribute__InterruptBlockingFunction"); //$NON-NLS-1$ //$NON-NLS-2$

		/* ComCbkNotInterruptable -> EB__Memento__Attribute__ComCallbacksNotInterruptible */
		m_ecucHelper.getBoolean(ctxtGen, "ComCbkNotInterruptable",
				memOptimizations, "EB__Memento__Attribute__ComCallbacksNotInterruptible"); //$NON-NLS-1$ //$NON-NLS-2$

		/* InterECUInvalidationHandledByRte ->
			 EB__Memento__Attribute__InterECUInvalidationHandledByRte */
		m_ecucHelper.getBoolean(ctxtGen, "InterECUInvalidationHandledByRte",
				memOptimizations, "EB__Memento__Attribute__InterECUInvalidationHandledByRte"); //$NON-NLS-1$ //$NON-NLS-2$

		/* DirectReadFromCom -> EB__Memento__Attribute__DirectReadDataFromCom */
		m_ecucHelper.getBoolean(ctxtGen, "DirectReadFromCom",
				memOptimizations, "EB__Memento__Attribute__DirectReadDataFromCom"); //$NON-NLS-1$ //$NON-NLS-2$

		/* DisablePartitionActiveChecks ->
		 *  	EB__Memento__Attribute__DisablePartitionActiveChecks */
		m_ecucHelper.getBoolean(ctxtGen, "DisablePartitionActiveChecks",
				memOptimizations, "EB__Memento__Attribute__DisablePartitionActiveChecks"); //$NON-NLS-1$ //$NON-NLS-2$

		/* OsSupportsSpinlockLockMethod ->
		 *  	EB__Memento__Attribute__OsSupportsOsSpinlockLockMethod */
		m_ecucHelper.getBoolean(ctxtGen, "OsSupportsSpinlockLockMethod",
				memOptimizations, "EB__Memento__Attribute__OsSupportsOsSpinlockLockMethod"); //$NON-NLS-1$ //$NON-NLS-2$

		/* RespectConfiguredTaskType ->
		 *  	EB__Memento__Attribute__RespectConfiguredTaskType */
		m_ecucHelper.getBoolean(ctxtGen, "RespectConfiguredTaskType",
				memOptimizations, "EB__Memento__Attribute__RespectConfiguredTaskType"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns early until at least one of the mapping pushes has run, because m_mappingsOfTask and
	 * m_mappingsOfIsr are filled only there.
	 */
	public void updateTaskReferencesAndPosition(String generationMode) {
		/* Abort if no mapping data was pushed yet */
		if (!m_runnableMappingPushed && !m_bswSchedulableMappingPushed)
			return;

		/* Obtain the flags, indicating whether the RTE and/or BSW scheduler
		 * events should be considered for the mapping.
		 */
		boolean isRteEnabled = null == generationMode ||
			"Rte Only".equals(generationMode) || "Full".equals(generationMode); //$NON-NLS-1$ //$NON-NLS-2$
		// A null generation mode enables both RTE and BSW events, and so does "Full". Any other
		// unrecognized mode enables neither. Then no row gets a task or position, but the default
		// TaskRef is still set.
		boolean isBswEnabled = null == generationMode ||
			"Bsw Scheduler Only".equals(generationMode) || "Full".equals(generationMode); //$NON-NLS-1$ //$NON-NLS-2$

		updateTaskReferencesAndPosition(isRteEnabled, isBswEnabled);
	}

	/**
	 * Updates the mapped task references and positions of runnables, which are
	 * already mapped.
	 *
	 * @param considerRteEvents The flag, indicating whether RTE events should
	 *        be considered or not.
	 * @param considerBswEvents The flag, indicating whether BSW scheduler events should
	 *        be considered or not.
	 */
	private void updateTaskReferencesAndPosition(boolean considerRteEvents, boolean considerBswEvents) {

		/* Loop over all tasks */
		for (String taskRef : m_mappingsOfTask.keySet()) {

			/* Position of the runnable inside a task */
			int position = 1;

			// The TreeMap yields its lists in ascending configured position, so the runnables of a
			// task are numbered 1, 2, 3 … in that order. Only mappings with an existing row
			// consume a number. Example: configured positions 10, 10 and 20 become 1, 2 and 3.
			// Mappings that share a position keep their insertion order.
			for (List<DCtxt> eventsForPosition : m_mappingsOfTask.get(taskRef).values()) {
				for (DCtxt mapping : eventsForPosition) {
					// The refs stay empty when this kind of event is disabled or the parent is not
					// the expected mapping list. The lookup then finds only a row whose refs are
					// empty too.
					String instanceRef = ""; //$NON-NLS-1$
					String eventRef = ""; //$NON-NLS-1$

					/* Retrieve instance and event references */
					if (considerRteEvents && "RteEventToTaskMapping".equals(mapping.getParent().getName())) { //$NON-NLS-1$
						DCtxt swci = mapping.getParent().getParent();
						instanceRef = m_ecucHelper.getSwcInstanceRef(swci);
						eventRef = m_ecucHelper.stripASPrefix(mapping.ref.getValue("RteEventRef")); //$NON-NLS-1$
					} else if (considerBswEvents && "RteBswEventToTaskMapping".equals(mapping.getParent().getName())) { //$NON-NLS-1$
						DCtxt bswmi = mapping.getParent().getParent();
						instanceRef = m_ecucHelper.getBswImplementationRef(bswmi);
						eventRef = m_ecucHelper.stripASPrefix(mapping.ref.getValue("RteBswEventRef")); //$NON-NLS-1$
					}

					/* Find the appropriate row inside the 'RteEventToTaskMapping'-memento */
					Memento rowMemento = getExecutableRowMemento(instanceRef, eventRef);

					/* Set the attributes */
					if (null != rowMemento) {
						rowMemento.setString("EB__Memento__Attribute__RteMappedToTaskRef" //$NON-NLS-1$
								
								, taskRef);
						rowMemento.setInteger("EB__Memento__Attribute__Position", position); //$NON-NLS-1$

						/* Increase the position */
						position++;
					}
				} // for mapping
			} // for positions
		} // for taskRef

		/* Loop over all ISRs */
		for (String isrRef : m_mappingsOfIsr.keySet()) {

			for (List<DCtxt> eventsForPosition : m_mappingsOfIsr.get(isrRef).values()) {
				for (DCtxt mapping : eventsForPosition) {
					String instanceRef = ""; //$NON-NLS-1$
					String eventRef = ""; //$NON-NLS-1$

					/* Retrieve instance and event references */
					if (considerRteEvents && "RteEventToIsrMapping".equals(mapping.getParent().getName())) { //$NON-NLS-1$
						DCtxt swci = mapping.getParent().getParent();
						instanceRef = m_ecucHelper.getSwcInstanceRef(swci);
						eventRef = m_ecucHelper.stripASPrefix(mapping.ref.getValue("RteEventRef")); //$NON-NLS-1$
					} else if (considerBswEvents && "RteBswEventToIsrMapping".equals(mapping.getParent().getName())) { //$NON-NLS-1$
						DCtxt bswmi = mapping.getParent().getParent();
						instanceRef = m_ecucHelper.getBswImplementationRef(bswmi);
						eventRef = m_ecucHelper.stripASPrefix(mapping.ref.getValue("RteBswEventRef")); //$NON-NLS-1$
					}

					/* Find the appropriate row inside the 'RteEventToTaskMapping'-memento */
					Memento rowMemento = getExecutableRowMemento(instanceRef, eventRef);

					/* Set the attributes */
					if (null != rowMemento) {
						// For ISRs only the ISR ref is written. Positions inside an ISR are
						// collected but not numbered.
						rowMemento.setString("M4_RTEAS_MEMENTO_ATTRID_MAPPED_TO_ISR_REF", isrRef); //$NON-NLS-1$
					}
				} // for mapping
			} // for positions
		} // for isrRef

		/* The 'RteEventToTaskMapping' memento */
		Memento executableMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping"); //$NON-NLS-1$

		/* Some values, which are not updated incrementally */
		String taskRef = ""; //$NON-NLS-1$
		// The table's default TaskRef is the first task in getOsTaskRefs order: OS module tasks
		// come first, then tasks that only mappings refer to. With no tasks it is set to "".
		if (getOsTaskRefs().size() > 0)
			taskRef = getOsTaskRefs().iterator().next();
		executableMemento.setString("EB__Memento__Attribute__TaskRef", taskRef); //$NON-NLS-1$
	}

	/**
	 * See {@link IDataProvider#pushRunnableMappingData()}. <br>
	 * Data is pushed to the 'RteEventToTaskMapping'-memento.
	 */
	@Override
	public void pushRunnableMappingData() {
		// Runs once per provider, and the guard keeps mappings from being collected twice.
		if (m_runnableMappingPushed)
			return;

		/* Fill the 'ImplementationSelection'- and 'Partitioning'-mementos,
		 * belonging to the global mementos, which are necessary for the
		 * RTE-runnable-mapping
		 */
		pushRteImplSelectionData();
		// ImplementationSelection and Partitioning are filled before the mapping data is
		// collected.
		pushRtePartitioningData();

		/* Fill the 'RteEventToTaskMapping'-memento, belonging to the global mementos */
		pushRunnableEntityMappingData();

		/* Update the task references, especially the positions inside the tasks
		 * of already mapped runnables
		 */
		updateTaskReferencesAndPosition(true, true);

		/* Mark this method as already run */
		m_runnableMappingPushed = true;
	}

	@Override
	public void pushBswSchedulableMappingData() {
		// Abort if code was executed before
		if(m_bswSchedulableMappingPushed)
			return;

		// Instance names in ImplementationSelection are corrected before the mapping table is
		// read.
		pushBswSchedImplSelectionData();
		// Fill the 'RteEventToTaskMapping'-memento
		pushSchedulableMappingData();

		// Update the task references, especially the positions inside the tasks of already mapped runnables
		updateTaskReferencesAndPosition(true, true);

		// Both mapping pushes end with a full update over RTE and BSW events, whatever the
		// generation mode. Whichever push runs second therefore also renumbers the positions
		// collected by the first.
		m_bswSchedulableMappingPushed = true;
	}

	/**
	 * Push data related to 'SchedulableEntityMapping'-tab.
	 */
	private void pushSchedulableMappingData() {
		pushExecutableEntityMappingData(EventType.BSW);
	}

	/**
	 * Push data related to 'RunnableEntityMapping'-tab.
	 */
	private void pushRunnableEntityMappingData() {
		pushExecutableEntityMappingData(EventType.RTE);
	}

	/**
	 * Collects the ISR and task mappings of every SWC instance (RTE) or BSW module instance (BSW)
	 * whose event has a row in the RteEventToTaskMapping table. A mapping whose event has no row
	 * is ignored entirely. A second call for the same kind would add every mapping again, and the
	 * run-once flags of the callers prevent that.
	 */
	private void pushExecutableEntityMappingData(EventType evtType){

		/* The list of relevant instances */
		List<DCtxt> instances = evtType == EventType.RTE
			? m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)
			: m_ecucHelper.getBswModuleInstances(m_rteCtxt);

		/* Loop over all relevant instances */
		for (DCtxt inst : instances) {
			/* The list of all mappings inside the current instance */
			List<DCtxt> mappings = inst.ctr.getEntries(evtType == EventType.RTE ? //$NON-NLS-1$
					"RteEventToTaskMapping" : "RteBswEventToTaskMapping"); //$NON-NLS-1$ //$NON-NLS-2$

			/* The list of all ISR mappings inside the current instance */
			List<DCtxt> isrMappings = inst.ctr.getEntries(evtType ==
				EventType.RTE ? "RteEventToIsrMapping" : "RteBswEventToIsrMapping"); //$NON-NLS-1$ //$NON-NLS-2$

			/* The instance reference inside the current memento row */
			String instanceRef = evtType == EventType.RTE ?
				m_ecucHelper.getSwcInstanceRef(inst) : m_ecucHelper.getBswImplementationRef(inst);

			/* Loop over all mappings of events to ISRs */
			for (DCtxt isrMapping : isrMappings) {
				DCtxt eventRefCtxt =
					isrMapping.get(evtType == EventType.RTE ? "RteEventRef" : "RteBswEventRef"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

				if (null == eventRefCtxt)
					continue;

				/* The event reference inside the current memento row */
				String rteEventRef =
					m_ecucHelper.stripASPrefix(eventRefCtxt.ref.getValue());

				/* Find the table row, belonging to this runnable/instance combination */
				Memento rowMemento = getExecutableRowMemento(instanceRef, rteEventRef);

				if (null != rowMemento) {
					DCtxt mappedToIsrRefCtxt = isrMapping.get(evtType == EventType.RTE ?
						"RteMappedToIsrRef" : "RteBswMappedToIsrRef"); //$NON-NLS-1$ //$NON-NLS-2$

					/* The position inside an ISR */
					DCtxt positionCtxt = isrMapping.get(evtType == EventType.RTE ?
						"RtePositionInIsr" : "RteBswPositionInIsr"); //$NON-NLS-1$ //$NON-NLS-2$

					/* A mapping without its ISR or position maps the event to no ISR */
					if (null == mappedToIsrRefCtxt || null == positionCtxt)
						continue;

					/* The map contains the mapped runnables for a given isr:
					 * Map<IsrRef, Map<Position, List<mapping>>>.
					 */
					String isrRef = m_ecucHelper.stripASPrefix(mappedToIsrRefCtxt.ref.getValue());
					String positionInIsr = positionCtxt.var.getValue();

					// The ISR entry is created before the reference and position are checked. A
					// null or empty ISR ref can therefore leave an entry without positions, for
					// which the update loop writes nothing.
					if (!m_mappingsOfIsr.containsKey(isrRef))
						m_mappingsOfIsr.put(isrRef, new TreeMap<Integer, List<DCtxt>>());

					// Integer.valueOf throws NumberFormatException for a non-numeric position
					// text, and the same holds for task positions below.
					if (isrRef != null && isrRef.length() > 0 && positionInIsr != null && positionInIsr.length() > 0) {

						/* Add the current mapping to the list of mapped runnables for this isr */
						Integer position = Integer.valueOf(positionInIsr);
						List<DCtxt> mappedEventsForPosition = m_mappingsOfIsr.get(isrRef).get(position);

						if (null == mappedEventsForPosition)
						{
							mappedEventsForPosition = new ArrayList<DCtxt>();
							m_mappingsOfIsr.get(isrRef).put(position, mappedEventsForPosition);
						}
						mappedEventsForPosition.add(isrMapping);
					}
				}
			} // for isrMapping

			/* Loop over all mappings of events to tasks */
			for (DCtxt mapping : mappings) {
				DCtxt eventRefCtxt =
					mapping.get(evtType == EventType.RTE ? "RteEventRef" : "RteBswEventRef"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

				if (null == eventRefCtxt)
					continue;

				/* The event reference inside the current memento row */
				String rteEventRef =
					m_ecucHelper.stripASPrefix(eventRefCtxt.ref.getValue());

				/* Find the table row, belonging to this runnable/instance combination */
				Memento rowMemento = getExecutableRowMemento(instanceRef, rteEventRef);

				if (null != rowMemento) {
					/* The map contains the mapped runnables for a given task:
					 * Map<TaskRef, Map<Position, List<mapping>>>. The position is used
					 * for mapping data for the same runnable to multiple tasks.
					 */
					DCtxt mappedToTaskRefCtxt = mapping.get(evtType == EventType.RTE ?
								"RteMappedToTaskRef" : "RteBswMappedToTaskRef"); //$NON-NLS-1$ //$NON-NLS-2$

					/* The position (used for mapping data for the same runnable
					 * to multiple task positions.
					 */
					DCtxt positionCtxt = mapping.get(evtType == EventType.RTE ?
							"RtePositionInTask" : "RteBswPositionInTask"); //$NON-NLS-1$ //$NON-NLS-2$

					DCtxt offsetCtxt = mapping.get(evtType == EventType.RTE ?
							"RteActivationOffset" : "RteBswActivationOffset"); //$NON-NLS-1$ //$NON-NLS-2$

					/* Set the attributes */

					DCtxt rteUsedInitFnc = mapping.get("RteUsedInitFnc");
					// The init batch ref is written whether or not the mapping names a task.
					if(null != rteUsedInitFnc)
					{
						String initBatchRef = m_ecucHelper.stripASPrefix(rteUsedInitFnc.ref.getValue());
						rowMemento.setString("EB__Memento__Attribute__RteMappedToInitBatchRef", initBatchRef);
					}

						// A mapping that lacks its task ref or its position only gets the
						// inter-partition direct call flag. It is not added to m_mappingsOfTask.
						if (null == mappedToTaskRefCtxt || null == positionCtxt) {
							DCtxt allowInterPartitonDirectCallCtxt =
								mapping.get(evtType == EventType.RTE ?
									"RteAllowInterPartitionDirectCall" : "RteBswAllowInterPartitionDirectCall"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							rowMemento.setBoolean("EB__Memento__Attribute__RteBswAllowInterPartitionDirectCall", allowInterPartitonDirectCallCtxt.var.getBool()); //$NON-NLS-1$
						}
						else {
							String taskRef = m_ecucHelper.stripASPrefix(mappedToTaskRefCtxt.ref.getValue());
							String positionInTask = positionCtxt.var.getValue();

							if(offsetCtxt != null){
								// The configured offset is scaled by 1000 before it is stored, so
								// 0.005 becomes 5.0. NaN and infinite values are stored unchanged.
								double offset = offsetCtxt.var.getFloat();
								if (!Double.isNaN(offset) && !Double.isInfinite(offset)) {
									offset *= 1e3;
								}
								rowMemento.setFloat("EB__Memento__Attribute__Offset", offset);
							}

							// Only a mapping with both a task ref and a position is grouped for
							// numbering. The offset and the init batch ref above are written even
							// when this test fails.
							if (taskRef != null && taskRef.length() > 0 && positionInTask != null && positionInTask.length() > 0) {

								if (!m_mappingsOfTask.containsKey(taskRef))
									m_mappingsOfTask.put(taskRef, new TreeMap<Integer, List<DCtxt>>());

								/* Add the current mapping to the list of mapped runnables for this task */
								Integer position = Integer.valueOf(positionInTask);
								List<DCtxt> mappedEventsForPosition = m_mappingsOfTask.get(taskRef).get(position);

								if (null == mappedEventsForPosition) {
									mappedEventsForPosition = new ArrayList<DCtxt>();
									m_mappingsOfTask.get(taskRef).put(position, mappedEventsForPosition);
								}
								mappedEventsForPosition.add(mapping);
							}
						}
					} // if rowMemento
				} // for mapping
			} // for inst
		}

	/**
	 * Find the table row inside the 'RteEventToTaskMapping'-memento which
	 * exactly matches the attributes 'InstanceRef' and 'EventRef'.
	 *
	 * @param instanceRef The instance-reference to look for.
	 * @param eventRef The event-reference to look for.
	 * @return The table row which has the attributes
	 *  	   'InstanceRef' and 'EventRef' set to the
	 *      passed parameter values. The return value is <code>null</code> if
	 *      no matching row could be found.
	 */
	private Memento getExecutableRowMemento(String instanceRef, String eventRef) {
		/* The 'RteEventToTaskMapping' memento */
		Memento executableMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping"); //$NON-NLS-1$

		/* The 'ExecutableEntities' memento */
		Memento tableMemento =
			MementoHelpers.getOrCreateSubMemento(executableMemento, "ExecutableEntities"); //$NON-NLS-1$

		/* Rebuild cache if outdated */
		long mementoRevision = tableMemento.getMementoRevision();
		// The row index is rebuilt whenever the ExecutableEntities revision differs from the one
		// it was built at, so rows added or removed since the last lookup are seen. Rows are
		// indexed by the pair InstanceRef and EventRef, and a lookup must match both exactly.
		if (m_executableRowMementoCache == null || mementoRevision != m_executableRowMementoCacheRevision) {
			m_executableRowMementoCache = new TwinMap<>();
			m_executableRowMementoCacheRevision = mementoRevision;
			for (Memento row : tableMemento.getChildren()) {
				String currentInstanceRef =
					row.getString("EB__Memento__Attribute__InstanceRef"); //$NON-NLS-1$
				String currentEventRef =
					row.getString("EB__Memento__Attribute__EventRef"); //$NON-NLS-1$
				m_executableRowMementoCache.put(currentInstanceRef, currentEventRef, row);
			}
		}

		// get current row
		return m_executableRowMementoCache.get(instanceRef, eventRef);
	}

	@Override
	public void pushDataMappingData() {
		/* Fill the 'ImplementationSelection'-memento, belonging to the global
		 * mementos, which is necessary for the data-mapping
		 */
		pushRteImplSelectionData();

		if(null != m_comCtxt) {
			/* The 'DataMapping' memento */
			Memento dataMappingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "DataMapping"); //$NON-NLS-1$

			/* Fill the signals in the 'DataMapping'-table with the information
			 * about all rx- and tx-signals, which are provided by the COM
			 */
			pushComSignals(dataMappingMemento);

			/* Fill the mappings in the 'DataMapping'-table with the information
			 * about all data mappings which are configured in the RTE
			 */
			pushDataMappings(dataMappingMemento);
		}
	}

	/**
	 * Fill the 'DataMapping'-table/'Signals' with the information
	 * about all signals and signal groups provided by the COM.
	 *
	 * @param dataMappingMemento The 'DataMapping'-memento.
	 */
	private void pushComSignals(Memento dataMappingMemento) {
		/* Fetch the data-mapping-signal-table */
		Memento signalTableMemento =
			MementoHelpers.getOrCreateSubMemento(dataMappingMemento, "Signals"); //$NON-NLS-1$

		/* Fill the tree table with the information about all
		 * signals, which are provided by the COM
		 */

		/* Rx-values */
		for (SignalContainer signal : m_ecucHelper.getComRxSignalInfos(m_comCtxt)) {

			String signalType = getSignalType(signal);

			if (null != signalType) {
				m_mementoHelper.addSignalRow(signalTableMemento,
						signal.getSignalPath(), true, false, false,
						DataMappingPageManager.PortDirectionKind.IN.toString(),
						signalType, "", //$NON-NLS-1$
						signal.getSignalName());
			}
		}

		/* Tx-values */
		for (SignalContainer signal :
			m_ecucHelper.getComTxSignalInfos(m_comCtxt)) {

			String signalType = getSignalType(signal);

			if (null != signalType) {
				m_mementoHelper.addSignalRow(signalTableMemento,
						signal.getSignalPath(), true, false, false,
						DataMappingPageManager.PortDirectionKind.OUT.toString(),
						signalType, "", //$NON-NLS-1$
						signal.getSignalName());
			}
		}

		/* Rx-signal-group-values */
		for (SignalGroupContainer signalGroup : m_ecucHelper.getComRxSignalGroupInfos(m_comCtxt)) {
			m_mementoHelper.addSignalRow(signalTableMemento,
					signalGroup.getSignalGroupPath(), false, true, false,
					DataMappingPageManager.PortDirectionKind.IN.toString(), "", "", signalGroup.getSignalGroupName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			/* Rx-signal-group-signal-values */
			for (SignalContainer signal : signalGroup.getGroupSignals()) {
				String signalType = getSignalType(signal);

				if (null != signalType) {
					m_mementoHelper.addSignalRow(signalTableMemento,
							signal.getSignalPath(), false, false, true,
							DataMappingPageManager.PortDirectionKind.IN.toString(),
							signalType, signalGroup.getSignalGroupPath(),
							signal.getSignalName());
				}
			} // for signal
		} // for signalGroup

		/* Tx-signal-group-values */
		for (SignalGroupContainer signalGroup : m_ecucHelper.getComTxSignalGroupInfos(m_comCtxt)) {
			m_mementoHelper.addSignalRow(signalTableMemento,
					signalGroup.getSignalGroupPath(), false, true, false,
					DataMappingPageManager.PortDirectionKind.OUT.toString(), "", "", signalGroup.getSignalGroupName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			/* Tx-signal-group-signal-values */
			for (SignalContainer signal : signalGroup.getGroupSignals()) {
				String signalType = getSignalType(signal);

				if (null != signalType) {
					m_mementoHelper.addSignalRow(signalTableMemento,
							signal.getSignalPath(), false, false, true,
							DataMappingPageManager.PortDirectionKind.OUT.toString(),
							signalType, signalGroup.getSignalGroupPath(),
							signal.getSignalName());
				}
			} // for signal
		} // for signalGroup
	}

	/**
	 * The method is used to get the native type of the signal's type
	 *
	 * @param signal The signal container which includes information about the signal's type
	 * @return The native type of the signal's type
	 */
    private String getSignalType(SignalContainer signal) {
		String signalType = signal.getType();
		// A null type and "UInt8_n" are returned unchanged. Every other type name is translated by
		// the accessor built for the pull-event's target and derivative. Callers skip a signal
		// whose type comes back null.
		if (null == signalType || "UInt8_n".equals(signalType)) { //$NON-NLS-1$
			return signalType;
		}
		return m_baseTypePropertyAccessor.getNativeDeclarationOfStandardType(signalType);
	}

	/**
	 * Fill the mappings of the 'DataMapping'-table/'Mappings' with
	 * the information about all data mappings which were configured in the RTE.
	 *
	 * @param dataMappingMemento The 'DataMapping'-memento.
	 */
	private void pushDataMappings(Memento dataMappingMemento) {
		/* The memento which contains the tree table with all the
		 * mapping information.
		 */
		Memento tableMemento =
			MementoHelpers.getOrCreateSubMemento(dataMappingMemento,
					"Mappings"); //$NON-NLS-1$
		Memento signalTableMemento = MementoHelpers.getOrCreateSubMemento(
				dataMappingMemento, "Signals");

		/* There are no mapping entries */
		if(tableMemento.getChildren().size() == 0)
			return;

		/* Loop over all SWC instances */
		for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {

			/* The data mappings of the SWC instance */
			List<DCtxt> mappings = swci.xpath.getAll("DataMappings/DataSRMapping/*"); //$NON-NLS-1$

			String swcInstanceRef =
				m_ecucHelper.getSwcInstanceRef(swci);

			/* Loop over all data mappings */
			for (DCtxt mapping : mappings) {
				/* Get the mapping kind */
				DCtxt kindMapping = mapping.get("DataSRKindMapping"); //$NON-NLS-1$

				if (null == kindMapping)
					continue;

				// Skips mappings without a TARGET, without a CONTEXT, or with an empty CONTEXT
				// list. Only the first CONTEXT entry is used as the port.
				if (null == mapping.get("VariableDataPrototypeInstanceRef/TARGET") || //$NON-NLS-1$
						null == mapping.get("VariableDataPrototypeInstanceRef/CONTEXT") || //$NON-NLS-1$
						mapping.get("VariableDataPrototypeInstanceRef/CONTEXT").any.getEntries().size() <= 0) //$NON-NLS-1$
					continue;

				/* ECUC-modeling: dataElementRef, contextPortRef ->
				 * AUTOSAR-modeling conversion: data element - ref, port - ref
				 */
				/* Obtain the data element ref */
				String dataElementRef =
					mapping.get("VariableDataPrototypeInstanceRef/TARGET").ref.getValue(); //$NON-NLS-1$

				/* Obtain the port ref */
				String portRef =
					mapping.get("VariableDataPrototypeInstanceRef/CONTEXT"). //$NON-NLS-1$
						any.getEntries().get(0).ref.getValue();

				String mappingName = mapping.getName();
				if (null == dataElementRef ||
					null == portRef ||
					"".equals(portRef) || "".equals(dataElementRef)) //$NON-NLS-1$ //$NON-NLS-2$
					continue;

				/* Unify the paths of the port- and data element reference with
				 * the path which is stored in the tree table
				 */
				StringBuilder path = new StringBuilder();
				// The lookup path is built from the id of the table's first child and the last
				// path segments of the instance, port and data element refs. Example: child id
				// "Root" with "/Pkg/SwcI", "/Pkg/P1" and "/Pkg/El" gives "Root/SwcI/P1/El". A ref
				// without "/" is used whole.
				path.append(tableMemento.
						getChildren().get(0).getId());
				path.append("/"); //$NON-NLS-1$
				// A ref that ends in "/" has an empty last segment and is left out together with
				// its separator.
				if (swcInstanceRef.lastIndexOf("/") + 1 < swcInstanceRef.length()) {
					path.append(swcInstanceRef.substring(swcInstanceRef.lastIndexOf("/") + 1));
					path.append("/"); //$NON-NLS-1$
				}
				if (portRef.lastIndexOf("/") + 1 < portRef.length()) {
					path.append(portRef.substring(portRef.lastIndexOf("/") + 1));
					path.append("/"); //$NON-NLS-1$
				}

				if (dataElementRef.lastIndexOf("/") + 1 < dataElementRef.length()) {
					path.append(dataElementRef.substring(dataElementRef.lastIndexOf("/") + 1));
				}

				Memento dataElementMemento = tableMemento.
					getMemento(path.toString());

				if (null != dataElementMemento) {
					// Any selection other than "DataSRPrimitive" is handled as a complex mapping
					// to a signal group.
					if ("DataSRPrimitive".equals(kindMapping.chc.getSelection())) { //$NON-NLS-1$
						pushPrimitiveDataMapping(dataElementMemento, signalTableMemento, kindMapping, mappingName);
					} else {
						pushComplexMapping(dataElementMemento, signalTableMemento, kindMapping, mappingName);
					}
				} // if dataElementMemento != null
			} // for mapping
		} // for swci
	}

	/**
	 * Puts the data of a complex data mapping to the given memento
	 *
	 * @param dataElementMemento The given data element memento.
	 * @param signalTableMemento The table memento with all signals
	 * @param kindMapping The data sr kind mapping of the ComSignalGroup which is to be mapped
	 * @param mappingName The name of the mapping
	 */
	private void pushComplexMapping(Memento dataElementMemento, Memento signalTableMemento, DCtxt kindMapping, String mappingName) {
		String signalGroupRef = m_ecucHelper.stripASPrefix(kindMapping.ref.getValue("SignalGroupRef")); //$NON-NLS-1$

		if (null == signalGroupRef || "".equals(signalGroupRef)) {
			return;
		}

		// Signal rows are found by their reference with every "/" replaced by "_", so "/Com/Sig1"
		// becomes "_Com_Sig1". A group that is not in the signal table ends the method without
		// adding a mapping row.
		Memento signalGroupMemento = signalTableMemento.getMemento(signalGroupRef.replace("/", "_")); //$NON-NLS-1$ //$NON-NLS-2$
		if(null == signalGroupMemento){
			return;
		}
		Memento mappingMemento = m_mementoHelper.addComplexMappingRow(dataElementMemento, signalGroupMemento, mappingName, signalGroupRef);

		// j counts every SignalRef entry, empty ones included, so the j-th signal ref always fills
		// the j-th sub-element row of the mapping.
		int j = 0;
		/* Loop over all signal references for this signal group and fill
		 * the sub-element row at the same index
		 */
		for (DCtxt signalRefctxt : kindMapping.ref.getEntries("SignalRef")) { //$NON-NLS-1$

			String signalRef =
				m_ecucHelper.stripASPrefix(signalRefctxt.ref.getValue());

			if (null != signalRef && !"".equals(signalRef)) { //$NON-NLS-1$

				// A signal ref with no sub-element row at its index is neither written nor
				// counted.
				Memento subElementMemento = mappingMemento.getMemento(j);

				if (null != subElementMemento) {

					subElementMemento.setString(
							"EB__Memento__Attribute__Reference", signalRef); //$NON-NLS-1$
					/* The display name omits the first 8 characters of the reference */
					subElementMemento.setString(
							"EB__Memento__Attribute__SignalDisplayName", //$NON-NLS-1$
							signalRef.substring(8));

					Memento signalMemento =
						signalTableMemento.getMemento(signalRef.replace("/", "_")); //$NON-NLS-1$ //$NON-NLS-2$

					if (null != signalMemento) {
						// Each mapped group signal raises the NoOfMappings value already stored on
						// its signal row by one.
						long currentNoOfElementMappings =
							signalMemento.getInteger("EB__Memento__Attribute__NoOfMappings"); //$NON-NLS-1$
						currentNoOfElementMappings++;
						signalMemento.setInteger("EB__Memento__Attribute__NoOfMappings", //$NON-NLS-1$
								currentNoOfElementMappings);
					}
				}
			}
			j++;
		} //for signalRef

	}

	/**
	 * Puts the data of a primitive data mapping to the given memento
	 *
	 * @param dataElementMemento The given data element memento.
	 * @param signalTableMemento The table memento with all signals
	 * @param kindMapping The data sr kind mapping of the ComSignal which is to be mapped
	 * @param mappingName The name of the mapping
	 */
	private void pushPrimitiveDataMapping(Memento dataElementMemento, Memento signalTableMemento, DCtxt kindMapping, String mappingName) {
		String signalRef = m_ecucHelper.stripASPrefix(kindMapping.ref.getValue("SignalRef")); //$NON-NLS-1$
		if(null == signalRef || "".equals(signalRef)) {
			return;
		}
		// Looked up by the reference with "/" replaced by "_". No mapping row is added when the
		// signal is not in the table.
		Memento signalMemento = signalTableMemento.getMemento(signalRef.replace("/", "_"));
		if(null != signalMemento) {
			m_mementoHelper.addPrimitiveMappingRow(dataElementMemento, signalMemento, mappingName, signalRef);
		}
	}

	@Override
	public void pushRteExclusiveAreasData() {
		/* Fill the 'ImplementationSelection'-memento, belonging to the global
		 * mementos
		 */
		pushRteImplSelectionData();

		/* Fill the 'ExclusiveAreas'-Memento */

		/* Loop over all SWC instances */
		for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {

			List<DCtxt> eaImpls = swci.ctr.getEntries("RteExclusiveAreaImplementation"); //$NON-NLS-1$
			if (null == eaImpls)
				continue;

			String swcInstanceRef =
				m_ecucHelper.getSwcInstanceRef(swci);

			/* Loop over all exclusive area implementations */
			for (DCtxt eaImpl : eaImpls) {
				/* The reference to the exclusive area */
				String eaRef =
					m_ecucHelper.stripASPrefix(
						eaImpl.ref.getValue("RteExclusiveAreaRef")); //$NON-NLS-1$

				if (null == eaRef || "".equals(eaRef)) //$NON-NLS-1$
					continue;

				/* Look for the row, which matches with swcInstanceRef/eaRef */
				Memento eaRow = getExclusiveAreaRowMemento(swcInstanceRef, eaRef);

				if (null != eaRow) {
					/* RteExclusiveAreaImplMechanism ->
					 * EB__Memento__Attribute__ImplementationMechanism
					 */
					m_ecucHelper.getString(eaImpl, "RteExclusiveAreaImplMechanism", //$NON-NLS-1$
							eaRow, "EB__Memento__Attribute__ImplementationMechanism"); //$NON-NLS-1$

					/* Fetch the user callout data */
					loadEAUserCalloutData(eaImpl, eaRow);
				}
			} // for eaImpl
		} //for swci
	}

	@Override
	public void pushBswSchedExclusiveAreasData() {
		pushBswSchedImplSelectionData();
		// Loop over all BSWM instances
		for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {

			//  List of all exclusive area implementations
			List<DCtxt> eaImpls = bswmi.ctr.getEntries("RteBswExclusiveAreaImpl");
			if (null == eaImpls)
				continue;

			String bswmInstanceRef = m_ecucHelper.getBswImplementationRef(bswmi);

			// Loop over all exclusive area implementations
			for (DCtxt eaImpl : eaImpls) {
				// Reference to the exclusive area
				String eaRef = m_ecucHelper.stripASPrefix(eaImpl.ref.getValue("RteBswExclusiveAreaRef"));

				if (null == eaRef || "".equals(eaRef))
					continue;

				// Look for the row, which matches with bswmInstanceRef/eaRef
				Memento eaRow = getExclusiveAreaRowMemento(bswmInstanceRef, eaRef);

				if (null != eaRow) {

					m_ecucHelper.getString(eaImpl, "RteExclusiveAreaImplMechanism", eaRow, "EB__Memento__Attribute__ImplementationMechanism");
					loadEAUserCalloutData(eaImpl, eaRow);
				}
			}
		}
	}

	/**
	 * Fetch the user callout data for exclusive areas.
	 *
	 * @param eaImpl The exclusive area implementation context.
	 * @param eaRow The exclusive area row memento.
	 */
	private void loadEAUserCalloutData(DCtxt eaImpl, Memento eaRow) {
		DCtxt ctxtEaImplMechanism =
			eaImpl.get("RteExclusiveAreaImplMechanism"); //$NON-NLS-1$
		if (null != ctxtEaImplMechanism && "USER_CALLOUT".equals( //$NON-NLS-1$
			ctxtEaImplMechanism.var.getValue())) {
			m_ecucHelper.getString(eaImpl,
				"ExclusiveAreaUserCalloutEnter", //$NON-NLS-1$
				eaRow, "EB__Memento__Attribute__UserCalloutEnter"); //$NON-NLS-1$
			m_ecucHelper.getString(eaImpl,
				"ExclusiveAreaUserCalloutExit", eaRow,
				"EB__Memento__Attribute__UserCalloutExit"); //$NON-NLS-1$
		}
	}

	/**
	 * Find the row inside the 'ExclusiveAreas'-memento that matches the
	 * attributes 'InstanceRef' and 'ExclusiveAreaRef'.
	 *
	 * @param instanceRef The instance-reference to look for.
	 * @param eaRef The exclusive-area-reference to look for.
	 * @return The matching table row, or <code>null</code> if there is none.
	 */
	private Memento getExclusiveAreaRowMemento(String instanceRef, String eaRef) {
		Memento eaMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ExclusiveAreas"); //$NON-NLS-1$

		for (Memento row : eaMemento.getChildren()) {
			String currentInstancRef =
				row.getString("EB__Memento__Attribute__InstanceRef"); //$NON-NLS-1$
			// instanceRef and eaRef must not be null. The first row that matches both is returned.
			if (!instanceRef.equals(currentInstancRef))
				continue;

			String currentEaRef =
				row.getString("EB__Memento__Attribute__ExclusiveAreaRef"); //$NON-NLS-1$
			if (!eaRef.equals(currentEaRef))
				continue;

			return row;
		} //for row

		return null;
	}

	@Override
	public void pushMMCalData() {

		/* Obtain the 'Calibration'-memento */
		Memento calMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Calibration"); //$NON-NLS-1$

		/* Obtain the 'RteGeneration'-context */
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration"); //$NON-NLS-1$
		if (null != ctxtGen) {
			/* RteMeasurementSupport ->
			 * EB__Memento__Attribute__MeasurementSupport
			 */
			m_ecucHelper.getBoolean(ctxtGen, "RteMeasurementSupport", //$NON-NLS-1$
					calMemento, "EB__Memento__Attribute__MeasurementSupport"); //$NON-NLS-1$

			/* RteCalibrationSupport ->
			 * EB__Memento__Attribute__CalibrationSupport
			 */
			m_ecucHelper.getString(ctxtGen, "RteCalibrationSupport", //$NON-NLS-1$
					calMemento, "EB__Memento__Attribute__CalibrationSupport"); //$NON-NLS-1$
		}

		/* The table inside the 'Calibration'-memento */
		Memento tableMemento =
			MementoHelpers.getOrCreateSubMemento(
					calMemento, "ComponentCalibrationSupport"); //$NON-NLS-1$

		/* Loop over all component types and set the calibration support flag for
		 * all corresponding rows inside the 'ComponentCalibrationSupport'-table.
		 */
		List<DCtxt> swcTypeNode =
			m_rteCtxt.ctr.getEntries("RteSwComponentType"); //$NON-NLS-1$
		for (DCtxt component : swcTypeNode) {

			String componentRef = m_ecucHelper.stripASPrefix(
				component.ref.getValue("RteComponentTypeRef")); //$NON-NLS-1$

			if (null == componentRef || "".equals(componentRef)) //$NON-NLS-1$
				continue;

			/* Look for the row inside the table, which has the attribute
			 * ComponentTypeRef exactly set to componentRef
			 */
			Memento componentRow = null;
			for (Memento row : tableMemento.getChildren()) {
				String currentComponentRef =
					row.getString("EB__Memento__Attribute__ComponentTypeRef"); //$NON-NLS-1$

				// The first row with this component type ref is used.
				if (componentRef.equals(currentComponentRef)) {
					componentRow = row;
					break;
				}
			} //for row

			/* Set the componentRow's 'CalibrationSupportEnabled'-attribute to the value of
			 * 'RteComponentTypeCalibration'.'RteCalibrationSupportEnabled'
			 */
			if (null != componentRow) {
				m_ecucHelper.getBoolean(
						component.get("RteComponentTypeCalibration"), "RteCalibrationSupportEnabled", //$NON-NLS-1$ //$NON-NLS-2$
											componentRow,
											"EB__Memento__Attribute__CalibrationSupportEnabled"); //$NON-NLS-1$
			}
		} // for component
	}

	public void pushGeneralVfbTraceData() {
		/* Obtain the 'VFBTracing'-memento */
		Memento vfbTracingMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing"); //$NON-NLS-1$

		/* Obtain the 'RteGeneration'-context */
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration"); //$NON-NLS-1$

		/* Abort if the 'RteGeneration'-context could not be obtained */
		if (null == ctxtGen)
			return;

		/* Set 'EnableVFBTracing' */
		boolean enableVfbTrace =
			ctxtGen.var.getBool("RteVfbTraceEnabled"); //$NON-NLS-1$
		vfbTracingMemento.setBoolean("EB__Memento__Attribute__EnableVFBTracing", //$NON-NLS-1$
			enableVfbTrace);
	}

	@Override
	public void pushVfbTraceData() {
		/* Fill the 'ImplementationSelection'-memento, belonging to the global mementos */
		pushRteImplSelectionData();

		/* Fill the 'VFBTracing'-table with trace data */

		/* Obtain the 'VFBTracing'-memento */
		Memento vfbTracingMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing"); //$NON-NLS-1$

		/* Obtain the 'TraceHookFunctions'-table */
		Memento tableMemento =
			MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions"); //$NON-NLS-1$

		/* Obtain the 'RteGeneration'-context */
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration"); //$NON-NLS-1$

		/* Abort if the 'RteGeneration'-context could not be obtained */
		if (null == ctxtGen)
			return;

		/* Initialize all the rows in 'TraceHookFunctions'.
		 * The following function names are added:
		 * 		Rte_ComHook_<signalName>_SigRx
		 * 		Rte_ComHookRx_<signalName>
		 * 		Rte_ComHookIv_<signalName>
		 * 		Rte_ComHookRxTOut_<signalName>
		 * 		Rte_ComHook_<signalName>_SigTx
		 * 		Rte_ComHook_<signalName>_SigIv
		 * 		Rte_ComHookTAck_<signalName>
		 * 		Rte_ComHookTErr_<signalName>
		 * 		Rte_ComHookTxTOut_<signalName>
		 */

		/* Fill the tree table with the information about all rx- and tx-signals,
		 * which are provided by the COM
		 */
		if(null != m_comCtxt) {

			/* Rx-values */
			for (SignalContainer signal : m_ecucHelper.getComRxSignalInfos(m_comCtxt)) {
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
						signal.getSignalName() + "_SigRx", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookRx_" +  //$NON-NLS-1$
						signal.getSignalName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookIv_" +  //$NON-NLS-1$
						signal.getSignalName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookRxTOut_" +  //$NON-NLS-1$
						signal.getSignalName(), "COM"); //$NON-NLS-1$
			}

			/* Tx-values */
			for (SignalContainer signal : m_ecucHelper.getComTxSignalInfos(m_comCtxt)) {
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
						signal.getSignalName() + "_SigTx", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
						signal.getSignalName() + "_SigIv", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookTAck_" +  //$NON-NLS-1$
						signal.getSignalName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookTErr_" +  //$NON-NLS-1$
						signal.getSignalName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookTxTOut_" +  //$NON-NLS-1$
						signal.getSignalName(), "COM"); //$NON-NLS-1$
			}

			/* Rx-signal-group-values */
			for (SignalGroupContainer signalGroup : m_ecucHelper.getComRxSignalGroupInfos(m_comCtxt)) {
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName() + "_SigRx", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookRx_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookRxTOut_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName(), "COM"); //$NON-NLS-1$

				/* Rx-signal-group-signal-values */
				for (SignalContainer signal : signalGroup.getGroupSignals()) {
					m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
							signal.getSignalName() + "_SigRx", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				} // for signal
			} // for signalGroup

			/* Tx-signal-group-values */
			for (SignalGroupContainer signalGroup : m_ecucHelper.getComTxSignalGroupInfos(m_comCtxt)) {
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName() + "_SigTx", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookTAck_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookTErr_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName(), "COM"); //$NON-NLS-1$
				m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHookTxTOut_" +  //$NON-NLS-1$
						signalGroup.getSignalGroupName(), "COM"); //$NON-NLS-1$

				/* Tx-signal-group-signal-values */
				for (SignalContainer signal : signalGroup.getGroupSignals()) {
					m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_ComHook_" +  //$NON-NLS-1$
							signal.getSignalName() + "_SigTx", "COM"); //$NON-NLS-1$ //$NON-NLS-2$
				} // for signal
			} // for signalGroup
		}

		/* Loop over all 'RteVfbTraceFunction' entries and enable the
		 * 'TraceHookFunctions'-row which matches exactly.
		 */
		for (DCtxt traceHook : ctxtGen.var.getEntries("RteVfbTraceFunction")) { //$NON-NLS-1$
			// Trace function names are used directly as row ids. Empty entries are skipped, and
			// names without a row are ignored.
			if (null == traceHook.var.getValue() || "".equals(traceHook.var.getValue())) { //$NON-NLS-1$
				continue;
			}
			Memento row = tableMemento.getMemento(traceHook.var.getValue());

			if (null != row) {
				row.setBoolean(
					"EB__Memento__Attribute__TraceHookFunctionEnabled", true); //$NON-NLS-1$
			}
		} //for traceHook
	}

	/**
	 * Obtains a list of the short name paths of all containers of a container list context.
	 *
	 * @param listDCtxt The container list context.
	 * @return A list of strings of the short name paths of the containers inside
	 *         a container list context.
	 */
	private List<String> getShortNamePathsOfContainers(DCtxt listDCtxt) {
		/* The list of short name paths */
		List<String> paths = new ArrayList<String>();

		// A null list context yields an empty, modifiable list.
		if (null == listDCtxt)
			return paths;

		/* Loop over the containers and obtain the short name paths */
		for (DCtxt entry : listDCtxt.any.getEntries()) {
			paths.add(entry.getPathWithoutType("ASPath")); //$NON-NLS-1$
		}

		/* Return the list */
		return paths;
	}

	/**
	 * Decides whether a runnable that serves synchronous clients must be mapped to a task. A row
	 * marked RequiredStatic always needs a mapping, and a row with no connected synchronous
	 * clients never does. Otherwise the answer depends on the clients' partitions, then the
	 * concurrency flag, then the clients' tasks, checked in that order.
	 */
	public boolean isTaskMappingRequired(Memento tableMemento, Memento rowMemento, Set<String> startingMemEvtRefSet) {

		// mapping statically required
		boolean requiredStatic = rowMemento.getBoolean("EB__Memento__Attribute__RequiredStatic");
		if (requiredStatic) {
			return true;
		}

		String connectedClientsSync = rowMemento.getString("EB__Memento__Attribute__ConnectedSynchronousClientRunnables"); //$NON-NLS-1$
		if (null != connectedClientsSync && connectedClientsSync.length() != 0) {

			/* 1st. check: Is mapping on same partition? */
			boolean clientsMappedToSamePartition = true;
			// Client runnables are stored as one ";"-separated string. Each entry, with "/"
			// replaced by "_", is the id of the client's row in tableMemento. Clients without a
			// row are ignored by both checks.
			String clientRunnables[] = connectedClientsSync.split(";"); //$NON-NLS-1$

			/* Compute mapping SwComponentInstance -> OsApplication */
			Memento partitioningMemento = m_rootMemento.getMemento("Partitioning"); //$NON-NLS-1$
			// If the Partitioning memento or its SwcMappings table is absent, the partition check
			// is skipped and the clients count as being on the same partition.
			if (null != partitioningMemento) {
				Memento swcMappingsMemento = partitioningMemento.getMemento("SwcMappings"); //$NON-NLS-1$
				if (null != swcMappingsMemento) {
					Map<String, String> swcToPartitionMappings = new LinkedHashMap<String, String>();
					for (Memento swcMappingsRowMemento : swcMappingsMemento.getChildren()) {
						String osApplRef = swcMappingsRowMemento.getString("EB__Memento__Attribute__OsApplicationRef"); //$NON-NLS-1$
						String swCompInst = swcMappingsRowMemento.getString("EB__Memento__Attribute__SwcInstanceRef"); //$NON-NLS-1$
						// A later row with the same SwcInstanceRef overwrites an earlier one, so
						// the last row in the table decides an instance's OsApplication.
						swcToPartitionMappings.put(swCompInst, osApplRef);
					}

					// The server's OsApplication comes from its own InstanceRef. It is null if
					// that instance has no row in SwcMappings.
					String serverRunnablePartition = swcToPartitionMappings.get(rowMemento.getString("EB__Memento__Attribute__InstanceRef")); //$NON-NLS-1$
					/* Check if at least one client instance maps to a different OsApplication */
					for (String clientRunnable : clientRunnables) {
						Memento clientMemento = tableMemento.getMemento(clientRunnable.replace("/", "_")); //$NON-NLS-1$ //$NON-NLS-2$
						if (null != clientMemento) {
							String clientRunnablePartition = swcToPartitionMappings.get(clientMemento.getString("EB__Memento__Attribute__InstanceRef")); //$NON-NLS-1$
							if (!clientRunnablePartition.equals(serverRunnablePartition)) {
								clientsMappedToSamePartition = false;
								break;
							}
						}
					}
				}
			}


			/* 2nd check: Is mapping on same task? */
			if (clientsMappedToSamePartition || rowMemento.getBoolean("EB__Memento__Attribute__RteBswAllowInterPartitionDirectCall")) { //$NON-NLS-1$
				/* Check if event can be invoked concurrently */
				if (rowMemento.getBoolean("EB__Memento__Attribute__CanBeInvokedConcurrently")) //$NON-NLS-1$
					return false;

				// The three flags start true and are only ever cleared, so each one means "holds
				// for every mapped client task seen so far".
				boolean clientsMappedToSameTask = true;
				boolean clientsMappedToNonPreemptiveTasks = true;
				boolean allTasksSamePriority = true;

				/* Compute tasks that the clients are mapped to */
				Set<String> clientTaskRefs = new LinkedHashSet<String>();

				/* Collect the tasks of the clients */
				for (String clientRunnable : clientRunnables) {
					Memento clientMemento = tableMemento.getMemento(clientRunnable.replace("/", "_")); //$NON-NLS-1$ //$NON-NLS-2$
					if(null != clientMemento)
					{
						// A client that already carries a task ref contributes that task. Only
						// clients without one are followed recursively.
						String taskRef = clientMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef"); //$NON-NLS-1$
						if (null != taskRef && !"".equals(taskRef)) { //$NON-NLS-1$
							clientTaskRefs.add(taskRef);
						} else {
							/* Otherwise: Look for client runnable mapping */
							String rteEventRef = clientMemento.getString("EB__Memento__Attribute__EventRef"); //$NON-NLS-1$
							// startingMemEvtRefSet collects the event refs of unmapped clients
							// already followed in this evaluation. Meeting one again ends the
							// whole check with false, which stops endless recursion on cyclic
							// client chains. Entries are never removed, so a client reached a
							// second time through another branch also yields false.
							if(startingMemEvtRefSet.contains(rteEventRef)) {
								// break the recursion
								return false;
							}
							startingMemEvtRefSet.add(rteEventRef);
							// An unmapped client is judged by the same rules with the shared set.
							// If it needs a mapping, the whole connection does, and true is
							// returned at once without looking at the remaining clients.
							boolean clientMappingRequired = isTaskMappingRequired(tableMemento, clientMemento, startingMemEvtRefSet);
							if (clientMappingRequired) {
								// if any clients require mapping -> mapping of whole connection is required.
								return true;
							}
						}
					}
				}
				// The value -1 marks that no reference priority has been taken yet, and the first
				// task's priority becomes the reference. getOsTaskPriority returns 0 for an
				// unknown task, so such a task compares as priority 0.
				long lastPriority = -1L;
				String clientsTask = null;

				// Mapped client tasks are visited in insertion order, and the set has already
				// removed duplicates. Once all three flags are false nothing can change the
				// result, so the remaining tasks are skipped.
				for (String currentTaskRef : clientTaskRefs) {
					/* Check if all clients map to the same task */
					if (!clientsMappedToSameTask && !clientsMappedToNonPreemptiveTasks
						 && !allTasksSamePriority)
						continue;

					if (clientsTask == null) {
						clientsTask = currentTaskRef;
					} else if (clientsMappedToSameTask) {
						if (!clientsTask.equals(currentTaskRef))
							clientsMappedToSameTask = false;
					}

					/* Check if all clients map to non preemptive task */
					if (clientsMappedToNonPreemptiveTasks) {
						// getOsTaskSchedule answers "FULL" when the OS context or the task is
						// missing, so an unknown task counts as preemptive and clears this flag.
						if ("FULL".equals(getOsTaskSchedule(currentTaskRef))) //$NON-NLS-1$
							clientsMappedToNonPreemptiveTasks = false;
					}

					/* Check if all clients map to tasks with the same priority */
					if (allTasksSamePriority) {
						long currentPriority = getOsTaskPriority(currentTaskRef);
						if (lastPriority != -1) {
							if (lastPriority != currentPriority) {
								allTasksSamePriority = false;
								// The first differing priority clears the flag for good, and later
								// tasks are no longer compared with the reference.
								continue;
							}
						} else {
							lastPriority = currentPriority;
						}
					}
				} // for tasks
				// No mapping is needed if any one of the three conditions holds. Example: clients
				// on T1 (FULL, priority 5) and T2 (not FULL, priority 7) fail all three and give
				// true, while clients all on T1 give false. With no mapped clients all flags stay
				// true, so the result is false.
				if (clientsMappedToSameTask || (clientsMappedToNonPreemptiveTasks) || allTasksSamePriority) {
					/* Conditions met -> no mapping on task required */
					return false;
				} else {
					/* Conditions not met -> request mapping */
					return true;
				}
			} else {
				/* Otherwise: Return true since clients are mapped to different
				 * partitions
				 */
				return true;
			}
		}

		/* Otherwise: no mapping on task required */
		return false;
	}

	public void pushBswTriggerConnectionsData() {
		pushBswSchedImplSelectionData();
		/* Fetch the Bsw Trigger connections mementos */
		Memento bswTriggerMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswTriggerConnections"); //$NON-NLS-1$
		Memento requiredTriggersMemento = bswTriggerMemento.getMemento("RequiredTriggers"); //$NON-NLS-1$
		Memento releasedTriggersMemento = bswTriggerMemento.getMemento("ReleasedTriggers"); //$NON-NLS-1$

		/* Loop over all of BSWM Instance to fix the name */
		fixBswmInstanceName(requiredTriggersMemento, "EB__Memento__Attribute__BswmImplementationRef", "EB__Memento__Attribute__Name");
		fixBswmInstanceName(releasedTriggersMemento, "EB__Memento__Attribute__BswmImplementationRef", "EB__Memento__Attribute__Name");

		// loop over all BSWM-Modules Instances
		for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {

			//  List of all required trigger connections
			List<DCtxt> triggerConnections = bswmi.ctr.getEntries("RteBswRequiredTriggerConnection");
			if (null == triggerConnections || triggerConnections.isEmpty())
				continue;

			String bswmImplementationRef = m_ecucHelper.getBswImplementationRef(bswmi);

			// write the information for all required triggers
			for (DCtxt triggerConnection : triggerConnections) {

				// get required trigger reference
				String requiredTriggerRef = m_ecucHelper.stripASPrefix(triggerConnection.ref.getValue("RteBswRequiredTriggerRef"));
				if(null == requiredTriggerRef || requiredTriggerRef.length() < 1)
					continue;

				// get released trigger reference
				IEntity releasedTriggerEntity = DataModelAccess.getReferencedEntity(triggerConnection.ref.get("RteBswReleasedTriggerRef"));
				// Only a released trigger that resolves to an ITrigger is written. The row itself
				// must already exist, because this method only fills rows.
				if(!(releasedTriggerEntity instanceof ITrigger))
					continue;

				// get row memento for required trigger
				Memento triggerConnectionRow = getBswTriggerRowMemento(requiredTriggersMemento, bswmImplementationRef, requiredTriggerRef);
				if(null == triggerConnectionRow)
					continue;

				// get released trigger BSWmi reference
				DCtxt releasedTriggerBswmInstRef = triggerConnection.ref.getRef("RteBswReleasedTriggerModInstRef");
				String releasedTriggerBswmImplementationRef = m_ecucHelper.getBswImplementationRef(releasedTriggerBswmInstRef);
				// The connection is left unwritten when the releasing module instance has no
				// implementation ref.
				if(null == releasedTriggerBswmImplementationRef || releasedTriggerBswmImplementationRef.length() <= 0) {
					continue;
				}
				// assign values of connected BSWmi released trigger to memento
				triggerConnectionRow.setString("EB__Memento__Attribute__ConnectedReleasedTriggerRef", DataModelAccess.getASPath(releasedTriggerEntity));
				triggerConnectionRow.setString("EB__Memento__Attribute__ConnectedReleaseTriggerName", ((ITrigger)releasedTriggerEntity).getShortName());
				triggerConnectionRow.setString("EB__Memento__Attribute__ConnectedBswmImplementationRef", releasedTriggerBswmImplementationRef);
				triggerConnectionRow.setString("EB__Memento__Attribute__ConnectedBswmInstanceName", releasedTriggerBswmInstRef.getName());
			}
		}
	}

	/**
	 * This method writes the actual instance name of a BSW module into the given memento.
	 *
	 * @param parent Memento, whose rows contain the instance name and the implementation reference
	 * @param bswmImplRefAttrId string with the name of the implementation reference attribute
	 * @param bswmInstNameAttrId string with the name of the instance name attribute
	 */
	private void fixBswmInstanceName(Memento parent, String bswmImplRefAttrId, String bswmInstNameAttrId) {
		// For every BSW module instance, each row whose implementation-ref attribute equals that
		// instance's implementation ref receives the instance's name. If several instances share
		// one implementation ref, the instance visited last decides the name. Rows are never added
		// or removed.
		for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {
			// get the implementation reference attribute
			String bswmImplementationRef = m_ecucHelper.getBswImplementationRef(bswmi);
			// get the instance name attribute
			String bswmInstanceName = bswmi.getName();
			// loop over all rows of memento
			for(Memento rowMemento : parent.getChildren()) {
				// compare only the corresponding items
				if(!bswmImplementationRef.equals(rowMemento.getString(bswmImplRefAttrId)))
					continue;
				// if the name differs from the instance name -> correct it
				if(!bswmInstanceName.equals(rowMemento.getString(bswmInstNameAttrId))) {
					rowMemento.setString(bswmInstNameAttrId, bswmInstanceName);
				}
			}
		}
	}

	/**
	 * This method is searching in the memento for a node with given setting and returns the node.
	 * If a node with the same BswmImplementationRef and TriggerRef exist, this node will be returned.
	 *
	 * @param memRequiredTriggers memento in which we search
	 * @param bswmImplementationRef value of wanted BswmImplementationRef
	 * @param requiredTriggerRef value of wanted requires TriggerRef
	 * @return If it exists a matching node, it will be returned otherwise null
	 */
	private static Memento getBswTriggerRowMemento(Memento memRequiredTriggers, String bswmImplementationRef, String requiredTriggerRef) {
		// loop over all BswmInstances in memento
		for (Memento row : memRequiredTriggers.getChildren()) {
			// compare only the current BswImplmentationRef
			String curBswmImplementationRef =
				row.getString("EB__Memento__Attribute__BswmImplementationRef"); //$NON-NLS-1$
			if (!bswmImplementationRef.equals(curBswmImplementationRef))
				continue;
			// loop over all childs
			for(Memento triggerConnectionMem : row.getChildren()) {
				// compare only the current TriggerRef
				String curRequiredTriggerRef =
					triggerConnectionMem.getString("EB__Memento__Attribute__TriggerRef"); //$NON-NLS-1$
				// Rows are searched on two levels: first by implementation ref, then by trigger
				// ref among that row's children. The first match is returned.
				if (requiredTriggerRef.equals(curRequiredTriggerRef))
					return triggerConnectionMem;
			}
		} //for row

		return null;
	}

	/**
	 * This method fills the memento BswModeMapping(lvl 1.) with BSW modules as arrays(lvl 2.) and required mode groups as arrays(lvl 3.) with needed data.
	 * Additional the data about the connected provided mode group is stored too (lvl4.)
	 */
	public void pushBswModeMappingData() {
		pushBswSchedImplSelectionData();
		Memento memBswModeMapping = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswModeMapping");
		Memento memRequiredModeGroups = memBswModeMapping.getMemento("RequiredModeGroups");
		Memento memProvidedModeGroups = memBswModeMapping.getMemento("ProvidedModeGroups");

		// Loop over all BSW modules to fix their names
		fixBswmInstanceName(memRequiredModeGroups, "EB__Memento__Attribute__BswmImplementationRef", "EB__Memento__Attribute__Name");
		fixBswmInstanceName(memProvidedModeGroups, "EB__Memento__Attribute__BswmImplementationRef", "EB__Memento__Attribute__Name");

		// loop over all BSWM-Modules Instances
		for (DCtxt dcBswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {

			//  get mapping of required ModeGroups of current module
			List<DCtxt> dcModeMappings = dcBswmi.ctr.getEntries("RteBswRequiredModeGroupConnection");
			if (null == dcModeMappings || dcModeMappings.isEmpty()) {
				continue;
			}

			// get implementation reference is needed for looking up a required mode group of current module
			String bswmImplementationRef = m_ecucHelper.getBswImplementationRef(dcBswmi);
			// write the information for all required mode groups
			for (DCtxt dcModeMapping : dcModeMappings) {

				// get required mode reference
				String requiredModeGroupRef = m_ecucHelper.stripASPrefix(dcModeMapping.ref.getValue("RteBswRequiredModeGroupRef"));
				if((requiredModeGroupRef == null) || (requiredModeGroupRef.length() < 1)) {
					continue;
				}

				// get provided mode group reference of connected module
				IEntity sysProvidedModeGroup = DataModelAccess.getReferencedEntity(dcModeMapping.ref.get("RteBswProvidedModeGroupRef"));
				// Only a provided group that resolves to a mode declaration group prototype is
				// written, and the required row must already exist.
				if(!(sysProvidedModeGroup instanceof IModeDeclarationGroupPrototype)) {
					continue;
				}

				// get row memento of required modegroup
				Memento memRequiredModeGroup = getBswModeMappingRowMemento(memRequiredModeGroups, bswmImplementationRef, requiredModeGroupRef);
				if(null == memRequiredModeGroup) {
					continue;
				}

				// get BSWm implementation reference of connected provided mode group
				DCtxt dcProvidedModeGroupBswmInstRef = dcModeMapping.ref.getRef("RteBswProvidedModeGrpModInstRef");
				String providedModeGroupBswmImplementationRef = m_ecucHelper.getBswImplementationRef(dcProvidedModeGroupBswmInstRef);
				if((providedModeGroupBswmImplementationRef == null) || (providedModeGroupBswmImplementationRef.length() <= 0)) {
					continue;
				}

				// assign values of connected provided mode group with additional BSWm module instance name
				memRequiredModeGroup.setString("EB__Memento__Attribute__ConnectedProvidedModeGroupRef", DataModelAccess.getASPath(sysProvidedModeGroup));
				memRequiredModeGroup.setString("EB__Memento__Attribute__ConnectedProvidedModeGroupName", ((IModeDeclarationGroupPrototype)sysProvidedModeGroup).getShortName());
				memRequiredModeGroup.setString("EB__Memento__Attribute__ConnectedBswmImplementationRef", providedModeGroupBswmImplementationRef);
				memRequiredModeGroup.setString("EB__Memento__Attribute__ConnectedBswmInstanceName", dcProvidedModeGroupBswmInstRef.getName());
			}
		}
	}

	/**
	 * Returns the row for a BSW Module (identified by bswmImplementationRef) from a certain ModeGroup (identified by requiredModeGroupRef)
	 * Requires three memento hierarchy-levels (BSW module determines row at hierarchy-level 1)
	 *
	 * @param memRequiredModeGroups "RequiredModeGroup"-memento
	 * @param bswmImplementationRef String with Required BswmImplementationRef
	 * @param requiredModeGroupRef String with requiredModeGroup reference
	 * @return Row from third hierarchy-level. Null if not found
	 */
	private static Memento getBswModeMappingRowMemento(Memento memRequiredModeGroups, String bswmImplementationRef, String requiredModeGroupRef) {
		String attribValue;

		// loop over all BswmInstances of memento (level1)
		for (Memento memBswi : memRequiredModeGroups.getChildren()) {

			// compare only the current BswImplmentationRef(level1)
			attribValue = memBswi.getString("EB__Memento__Attribute__BswmImplementationRef");
			if (!bswmImplementationRef.equals(attribValue)) {
				continue;
			}

			// loop over all requiredModeGroups of current BswiModule element
			for(Memento memRequiredModeGroup : memBswi.getChildren()) {

				// compare only the current ModeGroupRef (level2)
				attribValue = memRequiredModeGroup.getString("EB__Memento__Attribute__ModeGroupRef");
				if (requiredModeGroupRef.equals(attribValue)) {
					return memRequiredModeGroup;
				}
			}
		}
		return null;
	}

	public void pushBswTraceData() {
		/* Obtain the 'VFBTracing'-memento */
		Memento vfbTracingMemento =
			MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing"); //$NON-NLS-1$

		/* Obtain the 'RteGeneration'-context */
		DCtxt ctxtGen = m_rteCtxt.get("RteGeneration"); //$NON-NLS-1$

		/* Abort if the 'RteGeneration'-context could not be obtained */
		if (null == ctxtGen)
			return;

		/* Obtain the 'TraceHookFunctions'-table */
		Memento tableMemento =
			MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions"); //$NON-NLS-1$

		/* Loop over all 'RteVfbTraceFunction' entries and enable the
		 * 'TraceHookFunctions'-row which matches exactly.
		 */
		for (DCtxt traceHook : ctxtGen.var.getEntries("RteVfbTraceFunction")) { //$NON-NLS-1$
			// Unlike pushVfbTraceData, this method creates no rows. Only rows already in the table
			// can be enabled.
			if (null == traceHook.var.getValue() || "".equals(traceHook.var.getValue())) { //$NON-NLS-1$
				continue;
			}
			Memento row = tableMemento.getMemento(traceHook.var.getValue());

			if (null != row) {
				row.setBoolean(
					"EB__Memento__Attribute__TraceHookFunctionEnabled", true); //$NON-NLS-1$
			}
		} //for traceHook
	}

	/**
	 * This method calls pushRteImplSelectionData and pushRteExternalTriggerConfig methods.
	 */
	@Override
	public void pushRteTriggerConfigData() {
		//Fill the 'ImplementationSelection'-, 'QueuedTriggersConfig'-mementos, belonging to the global mementos
		pushRteImplSelectionData();

		Memento rteExternalTriggerConfigMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "QueuedTriggersConfig");
		pushRteExternalTriggerConfig(rteExternalTriggerConfigMemento);
	}

	/**
	 * Pushes the queue lengths of the BSW external and internal triggers
	 * to the 'QueuedTriggersConfig'-memento.
	 */
	public void pushRteBswQueuedTriggerConfig() {
		// Fill the 'ImplementationSelection'-, 'QueuedTriggersConfig'-mementos, belonging to the global mementos
		pushBswSchedImplSelectionData();

		Memento rteQueuedTriggerConfigMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "QueuedTriggersConfig");
		Memento treeTableMemento = MementoHelpers.getOrCreateSubMemento(rteQueuedTriggerConfigMemento, "RteBswExternalandInternalTrigger");

		// fix name of bsw module instance in RteBswExternalandInternalTrigger tree table
		fixBswmInstanceName(treeTableMemento, "EB__Memento__Attribute__TriggerReference", "EB__Memento__Attribute__RteTriggerTree"
							);

		// Each instance row carries its implementation ref in the TriggerReference attribute,
		// which is why the name correction above uses that attribute. Rows whose ref names no BSW
		// module instance are skipped.
		for (Memento bswInstanceMemento : treeTableMemento.getChildren()) {

			//obtain the current instance reference and search for the module instance
			String bswImplementationRef = bswInstanceMemento.getString("EB__Memento__Attribute__TriggerReference");
			DCtxt bswmi = m_ecucHelper.getBswModuleInstance(m_rteCtxt, bswImplementationRef);
			if (null == bswmi)
				continue;

			//create list of trigger configs of given bswmi
			List<DCtxt> triggerConfigs = bswmi.ctr.getEntries("RteBswExternalTriggerConfig");
			triggerConfigs.addAll(bswmi.ctr.getEntries("RteBswInternalTriggerConfig"));

			//obtain the trigger type row
			for (Memento triggerTypeMemento : bswInstanceMemento.getChildren()) {

				//obtain the respective trigger type
				for (Memento rowMemento : triggerTypeMemento.getChildren()) {
					// calls method to get the the queue length of triggers
					setRteBswTriggerQueueLength(triggerConfigs, rowMemento);
				}
			}
		}

	}

	/**
	 * sets the RteBswTriggerQueueLength if conditions are met
	 *
	 * @param triggerConfigs contains all trigger configs
	 * @param rowMemento the current trigger row memento
	 */
	private void setRteBswTriggerQueueLength(List<DCtxt> triggerConfigs, Memento rowMemento) {
		// Every config whose source ref matches overwrites the queue length, so the last matching
		// config wins.
		for(DCtxt triggerConfig : triggerConfigs){
			//obtain trigger reference
			String triggerReference = triggerConfig.get("RteBswTriggerSourceRef").ref.getValue();

			//compare trigger reference with Trigger memento trigger reference
			String memTriggerRef = rowMemento.getString("EB__Memento__Attribute__TriggerReference");
			if(m_ecucHelper.stripASPrefix(triggerReference).equals(memTriggerRef)){
				long triggerQueueLength = triggerConfig.get("RteBswTriggerSourceQueueLength").var.getInt();
				rowMemento.setInteger("EB__Memento__Attribute__RteTriggerQueueLength", triggerQueueLength);
			}
		}

	}

	/**
	 * This method is used to push the data for External Trigger Config.
	 * @param rteExternalTriggerConfigMemento The 'QueuedTriggersConfig'-memento.
	 */
	private void pushRteExternalTriggerConfig(Memento rteExternalTriggerConfigMemento) {

		Memento treeTableMemento = MementoHelpers.getOrCreateSubMemento(rteExternalTriggerConfigMemento,
																		"RteExternalandInternalTrigger"); //$NON-NLS-1$

		//obtain the TLC row
		for (Memento tlcMemento : treeTableMemento.getChildren()) {

			//obtain the instance Reference row
			for (Memento componentMemento : tlcMemento.getChildren()) {

				/* Obtain the instance reference of a component */
				String swcInstanceRef = componentMemento.getString("EB__Memento__Attribute__SwcInstanceRef");

				/* obtain the relevant swc instance context for this instance reference */
				for (DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt, swcInstanceRef)) {

					//Create context list and add all external and internal trigger configs from the current component instance.
					List<DCtxt> externalTriggerConfigs = swci.ctr.getEntries("RteExternalTriggerConfig"); //$NON-NLS-1$
					List<DCtxt> internalTriggerConfigs = swci.ctr.getEntries("RteInternalTriggerConfig"); //$NON-NLS-1$

					//obtain the port or runnable rows and their trigger rows
					for (Memento portOrRunnableMemento : componentMemento.getChildren()) {
						for (Memento triggerMemento : portOrRunnableMemento.getChildren()) {

							//if the row is a port declare queue length for external triggers
							if (portOrRunnableMemento.getString("EB__Memento__Attribute__TriggerRowType").
								equals(IQueuedTriggersMementoConstants.RowType.PORT.toString())) {
								for (DCtxt triggerConfig : externalTriggerConfigs) {
									/* Obtain Trigger source reference */
									String triggerTarget = triggerConfig.get("RteSwcTriggerSourceRef/TARGET").ref.getValue(); //$NON-NLS-1$
									String triggerContext = triggerConfig.get("RteSwcTriggerSourceRef/CONTEXT").ref.getValue(); //$NON-NLS-1$

									//verify trigger reference with trigger External Trigger Target reference and Context reference with External Trigger Context reference
									String memTriggerRef = triggerMemento.getString("EB__Memento__Attribute__TriggerReference");
									String memTriggerContext = triggerMemento.getString("EB__Memento__Attribute__TriggerContextReference");
									// A port row's trigger gets a queue length only when both the
									// trigger target and its context match the external config.
									if (m_ecucHelper.stripASPrefix(triggerTarget).equals(memTriggerRef) &&
										m_ecucHelper.stripASPrefix(triggerContext).equals(memTriggerContext)) {

										//set the trigger queue length
										long triggerQueueLength = triggerConfig.get("RteTriggerSourceQueueLength").var.getInt(); //$NON-NLS-1$
										triggerMemento.setInteger("EB__Memento__Attribute__RteTriggerQueueLength", triggerQueueLength); //$NON-NLS-1$
									}
								}
							}

							//if the row is a Runnable declare queue length for internal triggers
							if (portOrRunnableMemento.getString("EB__Memento__Attribute__TriggerRowType").
								equals(IQueuedTriggersMementoConstants.RowType.RUNNABLE.toString())) {
								for (DCtxt triggerConfig : internalTriggerConfigs) {

									//verify trigger context reference with Internal Trigger source reference
									String memTriggerContext = triggerMemento.getString("EB__Memento__Attribute__TriggerContextReference");
									// Internal triggers are matched only by comparing the source
									// ref with the row's context reference.
									if (m_ecucHelper.stripASPrefix(triggerConfig.get("RteSwcTriggerSourceRef").ref.getValue()).equals(memTriggerContext)) { //$NON-NLS-1$

										//set the trigger queue length
										long triggerQueueLength = triggerConfig.get("RteTriggerSourceQueueLength").var.getInt(); //$NON-NLS-1$
										triggerMemento.setInteger("EB__Memento__Attribute__RteTriggerQueueLength", triggerQueueLength); //$NON-NLS-1$
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Method for pushing data from required SR connections into the 'BswRequiredSRConnections'-memento
	 */
	public void pushBswRequiredSRConnectionData() {
		pushBswSchedImplSelectionData();
		/* Fill the 'BswRequiredSRConnections'-memento, belonging to the global mementos */
		Memento memBswSRMapping = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswRequiredSRConnections");
		Memento memRequiredVDPs = memBswSRMapping.getMemento("RequiredVariableDataPrototypes");
		Memento memProvidedVDPs = memBswSRMapping.getMemento("ProvidedVariableDataPrototypes");

		// Loop over all BSW modules to fix their names
		fixBswmInstanceName(memRequiredVDPs, "EB__Memento__Attribute__ConnectedBswmImplementationRef", "EB__Memento__Attribute__ConnectedBswmInstanceName");
		fixBswmInstanceName(memProvidedVDPs, "EB__Memento__Attribute__BswmImplementationRef", "EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeName");

		// loop over all BSW-Modules Instances
		for (DCtxt dcBswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {
			// List of all required sender-receiver connections

			List<DCtxt> dcBswSRMappings = dcBswmi.ctr.getEntries("RteBswRequiredSenderReceiverConnection");
			if (null == dcBswSRMappings || dcBswSRMappings.isEmpty()) {
				continue;
			}

			// get the current BSWMImplementationRef
			String bswmImplementationRef = m_ecucHelper.getBswImplementationRef(dcBswmi);

			// Loop over all mappings declared by the contexts
			for (DCtxt dcBswSRMapping : dcBswSRMappings) {

				// The requiredVDP reference of the current mapping
				String requiredVDPRef = m_ecucHelper.stripASPrefix(dcBswSRMapping.ref.getValue("RteBswRequiredVariableDataPrototypeRef"));
				if((requiredVDPRef == null) || (requiredVDPRef.length() < 1)) {
					continue;
				}
				// The providedVDP reference of the current mapping
				IEntity sysProvidedVDPRef = DataModelAccess.getReferencedEntity(dcBswSRMapping.ref.get("RteBswProvidedVariableDataPrototypeRef"));
				// Only a provided prototype that resolves to an IVariableDataPrototype is written,
				// and the required row must already exist.
				if(!(sysProvidedVDPRef instanceof IVariableDataPrototype)) {
					continue;
				}

				// Look for the row, which matches with bswmImplementationRef/requiredVDPRef
				Memento requiredVdpMemento = getBswSRMappingRowMemento(memRequiredVDPs, bswmImplementationRef, requiredVDPRef);
				if(null == requiredVdpMemento) {
					continue;
				}

				// retrieve the bswmi name of the providedVDP
				DCtxt dcRteBswProvidedDataModInstRef = dcBswSRMapping.ref.getRef("RteBswProvidedDataModInstRef");
				String providedVdpBswmImplementationRef = m_ecucHelper.getBswImplementationRef(dcRteBswProvidedDataModInstRef);
				if((providedVdpBswmImplementationRef == null) || (providedVdpBswmImplementationRef.length() <= 0)) {
					continue;
				}

				/* write the data to the mementos field for the connected provided VDP element*/
				Memento rvdpElementForPvdp = MementoHelpers.getOrCreateSubMemento(requiredVdpMemento, DataModelAccess.getASPath(sysProvidedVDPRef).replaceAll("/", ""));

				String providedBswmiName = dcRteBswProvidedDataModInstRef.getName();
				String pvdiName = ((IVariableDataPrototype)sysProvidedVDPRef).getShortName();

				/* the name is the combination <bswmi>.<varDataPrototype> */
				rvdpElementForPvdp.setString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeName", providedBswmiName + "." + pvdiName);
				rvdpElementForPvdp.setString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeRef", DataModelAccess.getASPath(sysProvidedVDPRef));
				rvdpElementForPvdp.setString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeName", pvdiName);
				rvdpElementForPvdp.setString("EB__Memento__Attribute__ConnectedBswmImplementationRef", providedVdpBswmImplementationRef);
				rvdpElementForPvdp.setString("EB__Memento__Attribute__ConnectedBswmInstanceName", providedBswmiName);


			}
		}
	}

	/**
	 * Finds and returns the row for a given required VariableDataPrototype element in a given memento. If not found it will return null
	 * @param requiredVdpsMemento memento an the 1st level refering to the declared required VariableDataPrototype elements
	 * @param bswmImplementationRef bswmImplementationReference to the bswm in which the require SR was declared
	 * @param requiredVDPRef the reference of the required VariableDataPrototype
	 * @return The row which matches the required values
	 */
	private Memento getBswSRMappingRowMemento(Memento requiredVdpsMemento, String bswmImplementationRef, String requiredVDPRef) {

		for (Memento memento : requiredVdpsMemento.getChildren()) {
			if (bswmImplementationRef.equals(memento.getString("EB__Memento__Attribute__BswmImplementationRef"))) {
				for (Memento memRequiredVDP : memento.getChildren()) {
					// The first child whose required prototype ref matches is returned, again
					// below the first level row for the implementation ref.
					if (requiredVDPRef.equals(memRequiredVDP.getString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeRef"))) {
						return memRequiredVDP;
					}
				}
			}
		}
		return null;
	}

}
