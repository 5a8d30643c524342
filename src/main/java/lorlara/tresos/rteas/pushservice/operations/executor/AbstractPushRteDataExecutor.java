package lorlara.tresos.rteas.pushservice.operations.executor;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.util.Pair;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.backend.pagemanager.DataMappingPageManager;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;
import lorlara.tresos.rteas.memento.IRteEventToTaskMappingMementoConstants;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * Helper class for pushing the data into the RTE model.
 */
public abstract class AbstractPushRteDataExecutor extends AbstractPushDataExecutor {

    /**
     * Constructor.
     *
     * @param rteCtxt                  Parent context
     * @param rootMemento              Root memento
     * @param pageLoadedChecker        Page loaded checker
     * @param systemModelDataProvider  System model provider
     */
    public AbstractPushRteDataExecutor(
            final DCtxt rteCtxt,
            final Memento rootMemento,
            final IPageLoadedDataModifiedChecker pageLoadedChecker,
            final SystemModelDataProvider systemModelDataProvider
    ) {
        super(rteCtxt, rootMemento, pageLoadedChecker, systemModelDataProvider);
    }

    /**
     * Skips when the General page was not loaded or the model has no RteGeneration container, so
     * the unconnected-ports setting is left as it is in the model.
     */
    @Override
    public void pushGeneralOptionsData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("General")) {
            return;
        }

        final DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        if (ctxtGen == null) {
            return;
        }

        final Memento memGeneral = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "General"
        );

        m_ecucHelper.setString(
                ctxtGen,
                "UnconnectedRequirePorts",
                memGeneral,
                "EB__Memento__Attribute__HandlingUnconnectedReqPorts"
        );
    }

    /**
     * Syncs the ImplementationSelection table into the RTE model. The table is the full list of
     * swc instances and component types: whatever the table does not yield is deleted afterwards.
     */
    @Override
    public void pushImplSelectionData() {
        // Returns only when none of these pages is loaded. Loading any one of them runs the full
        // sync, including the deletion of instances and types that are missing from the table.
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("ImplSelection")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("RteEventToTaskMapping")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("ExclusiveAreas")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("VFBTracing")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("DataMapping")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("NVRAMAllocation")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("Partitioning")
                && !m_pageLoadedChecker.isPageWithRtePartsLoaded("QueuedTriggers")
        ) {
            return;
        }

        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "ImplementationSelection"
        );

        /*
           The table contains all swc instances and swc component types.
           Every added element is stored in this set; whatever was not added
           is deleted from the RTE model afterwards.
         */
        final Set<DCtxt> usedContainers = new LinkedHashSet<>();

        // Rows whose instance type is not SWC_INSTANCE, including unknown or missing types that
        // map to null, add nothing to usedContainers.
        for (final Memento row : tableMemento.getChildren()) {
            final IImplSelectionMementoConstants.InstanceType implType =
                    IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(
                    row.getString("EB__Memento__Attribute__InstanceType"));

            if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                final String swcInstanceRef = row.getString("EB__Memento__Attribute__SwcInstanceRef");
                final String componentTypeRef = row.getString("EB__Memento__Attribute__ComponentTypeRef");
                final String name             = row.getString("EB__Memento__Attribute__InstanceName");
                final String implementationRef = row.getString("EB__Memento__Attribute__ImplementationRef");

                /* Create or get the swc instance; it is created with the calculated mark set */
                m_rteCtxt.opt.setMarkCalculated(true);
                // Only the instance is created while the calculated mark is on. The flag is reset
                // before the component type is created, so the type never gets the mark.
                final DCtxt swci = m_ecucHelper.addOrGetSoftwareComponentInstance(m_rteCtxt, name, swcInstanceRef);
                m_rteCtxt.opt.setMarkCalculated(false);

                final DCtxt componentType = m_ecucHelper.addOrGetSoftwareComponentType(
                        m_rteCtxt,
                        componentTypeRef
                );

                // A null instance is not kept in usedContainers, so the deletion loop below
                // removes any existing instance that matches it.
                if (swci != null) {
                    usedContainers.add(swci);
                    m_ecucHelper.setName(swci, row, "EB__Memento__Attribute__InstanceName");
                }

                if (componentType != null) {
                    usedContainers.add(componentType);
                    if (m_systemModelDataProvider != null) {
                        /* check if implementationRef is valid, otherwise use default value */
                        final List<String> implementationRefs = m_systemModelDataProvider
                                .getImplementationRefs(componentTypeRef);

                        // The row itself is rewritten before setReference reads it. The model then
                        // receives the corrected reference, and the memento keeps it too. This
                        // step must stay before setReference.
                        if (!implementationRefs.contains(implementationRef)) {
                            // When the system model offers no implementations, the reference falls
                            // back to the empty string. Otherwise it falls back to the first one
                            // offered, e.g. the list [A, B] with the stored value C gives A.
                            String defaultImplRef = "";
                            if (implementationRefs.size() > 0) {
                                defaultImplRef = implementationRefs.get(0);
                            }
                            row.setString(
                                    "EB__Memento__Attribute__ImplementationRef",
                                    defaultImplRef
                            );
                        }
                    }

                    // The node is enabled before the reference is written to it.
                    m_ecucHelper.setEnableNode(
                            componentType,
                            "RteImplementationRef",
                            true
                    );
                    m_ecucHelper.setReference(
                            componentType,
                            "RteImplementationRef",
                            row,
                            "EB__Memento__Attribute__ImplementationRef"
                    );
                }
            }
        }

        /* Remove entries not needed anymore in rteSwc Instances and rteSwc Types */
        for (final DCtxt swci : m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt)) {
            if (!usedContainers.contains(swci)) {
                swci.ctr.delete();
            }
        }

        // Only types whose RteComponentTypeRef resolves to an IAtomicSwComponentType are
        // candidates for deletion. Unused types of any other kind, or with an unresolved
        // reference, are kept.
        for (final DCtxt componentType : m_ecucHelper.getSoftwareComponentTypes(m_rteCtxt)) {
            final IEntity entity = DataModelAccess.getReferencedEntity(
                    componentType.ref.get("RteComponentTypeRef")
            );

            if (entity instanceof IAtomicSwComponentType) {
                if (!usedContainers.contains(componentType)) {
                    componentType.ctr.delete();
                }
            }
        }
    }

    @Override
    public void pushPartitioningData() {
    }

    /**
     * Each Optimizations memento attribute is copied onto a parameter of RteGeneration. Nothing is
     * written when the page is not loaded or the container does not exist.
     */
    @Override
    public void pushOptimizationsData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("Optimizations")) {
            return;
        }

        final DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        if (ctxtGen == null) {
            return;
        }

        final Memento memOptimizations = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "Optimizations"
        );

        m_ecucHelper.setString(
                ctxtGen,
                "RteOptimizationMode",
                memOptimizations,
                "EB__Memento__Attribute__OptimizationMode"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "FunctionElision",
                memOptimizations,
                "EB__Memento__Attribute__FunctionElision"
        );

        m_ecucHelper.setString(
                ctxtGen,
                "DataConsistencyMechanism",
                memOptimizations,
                "EB__Memento__Attribute__DataConsistencyMechanism"
        );

        m_ecucHelper.setString(
                ctxtGen,
                "InterruptBlockingFunction",
                memOptimizations,
                "EB__Memento__Attribute__InterruptBlockingFunction"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "ComCbkNotInterruptable",
                memOptimizations,
                "EB__Memento__Attribute__ComCallbacksNotInterruptible"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "InterECUInvalidationHandledByRte",
                memOptimizations,
                "EB__Memento__Attribute__InterECUInvalidationHandledByRte"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "DirectReadFromCom",
                memOptimizations,
                "EB__Memento__Attribute__DirectReadDataFromCom"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "DisablePartitionActiveChecks",
                memOptimizations,
                "EB__Memento__Attribute__DisablePartitionActiveChecks"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "OsSupportsSpinlockLockMethod",
                memOptimizations,
                "EB__Memento__Attribute__OsSupportsOsSpinlockLockMethod"
        );

        m_ecucHelper.setBoolean(
                ctxtGen,
                "RespectConfiguredTaskType",
                memOptimizations,
                "EB__Memento__Attribute__RespectConfiguredTaskType"
        );
    }

    /**
     * Rebuilds the event-to-task mappings from the rows of RTE events on the ExecutableEntities
     * table. Every mapping under any instance that is not produced by those rows is deleted.
     */
    @Override
    public void pushExecutableEventMappingData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("RteEventToTaskMapping")) {
            return;
        }

        final Memento runnableMemento = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "RteEventToTaskMapping"
        );

        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(
                runnableMemento,
                "ExecutableEntities"
        );

        /*
           The table contains all entities. Every added or updated mapping is stored in this set;
           whatever was not added is deleted from the RTE model afterwards.
         */
        final Set<DCtxt> usedMappings = new LinkedHashSet<>();

        /* Gather only the rows/entities that have an InternalBehaviour set */
        final List<Memento> rows = new ArrayList<>();

        /* Store only the entities with an RTE event type for the RTE mapping */
        for (final Memento row : tableMemento.getChildren()) {
            /* Check if it is an entity -- > entities have a behaviour ref */
            final String internalBehaviourRef = row
                    .getString("EB__Memento__Attribute__InternalBehaviourRef");

            // Rows without an internal behaviour ref are not entities, and are ignored even if
            // they carry an event type.
            if ((internalBehaviourRef != null) && !"".equals(internalBehaviourRef)) {
                /* parse event type from memento */
                final IRteEventToTaskMappingMementoConstants.EventType eventType =
                        IRteEventToTaskMappingMementoConstants.EventType.parse(
                                row.getString("EB__Memento__Attribute__EventType")
                        );

                /* store the rows of the RTE Event-To-Task-Mapping page which have RTE events */
                if (IRteEventToTaskMappingMementoConstants.EventType.RTE.equals(eventType)) {
                    rows.add(row);
                }
            }
        }

        // This call fills usedMappings. It must run before the deletion loop, or every existing
        // mapping would be deleted.
        pushRunnableEventMappingData(usedMappings, rows);

        /* Delete event-to-task mappings not used anymore */
        final List<DCtxt> allMappings = m_rteCtxt.xpath.getAll(
                "RteSwComponentInstance/*/RteEventToTaskMapping/*");
        for (final DCtxt mapping : allMappings) {
            if (!usedMappings.contains(mapping)) {
                mapping.ctr.delete();
            }
        }
    }

    /**
     * Walks the DataMapping tree breadth-first. Only rows of type COMPLEX_MAPPING or
     * PRIMITIVE_MAPPING create model elements, and the children of a mapping row are never
     * enqueued.
     */
    @Override
    public void pushDataMappingData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("DataMapping")) {
            return;
        }

        /* Get the UI data, Memento is data source for the TreeTable */
        final Memento dataMappingMemento = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "DataMapping"
        );

        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(
                dataMappingMemento,
                "Mappings"
        );

        /*
           Store the mappings (RteSRComplexMapping, RteSRPrimitiveMapping)
           which are created/updated
         */
        final Set<DCtxt> usedMappings = new LinkedHashSet<>();

        /* Use a queue for managing the parsing of the rows */
        final Queue<Memento> rowMementoQueue = new LinkedList<>();
        // The table root is enqueued as a row. Its row type matches neither mapping type, so only
        // its children are processed.
        rowMementoQueue.add(tableMemento);

        while (!rowMementoQueue.isEmpty()) {
            final Memento currentRow = rowMementoQueue.remove();

            /* Process only rows of type 'PRIMITIVE_MAPPING' or 'COMPLEX_MAPPING' */
            if (!DataMappingPageManager.RowType.COMPLEX_MAPPING.toString()
                    .equals(
                            currentRow.getString("EB__Memento__Attribute__RowType")
                    )
                    && !DataMappingPageManager.RowType.PRIMITIVE_MAPPING.toString()
                    .equals(
                            currentRow.getString("EB__Memento__Attribute__RowType")
                    )
            ) {
                for (final Memento row : currentRow.getChildren()) {
                    /* add children of the current row to the queue for further processing */
                    rowMementoQueue.add(row);
                }
                continue;
            }

            /* Get the data required for create or update of the mapping */
            final String name =
                    currentRow.getString("EB__Memento__Attribute__Name");
            // The tree nesting is fixed: the mapping row sits under the data element row, which
            // sits under the port row, which sits under the swc instance row. The refs are read
            // from the parent, grandparent and great-grandparent.
            final String dataElementPrototypeRef =
                    currentRow.getParent().getString("EB__Memento__Attribute__DataElementRef");
            final String portPrototypeRef =
                    currentRow.getParent().getParent().getString("EB__Memento__Attribute__PortRef");
            final String swcInstanceRef =
                    currentRow.getParent().getParent().getParent().getString("EB__Memento__Attribute__SwcInstanceRef");

            // A row missing any of the four values creates nothing and is not kept. Its existing
            // mapping is removed in the cleanup below.
            if ((name == null)
                    || (dataElementPrototypeRef == null)
                    || (portPrototypeRef == null)
                    || (swcInstanceRef == null)
            ) {
                /* skip incomplete rows */
                continue;
            }

            if (DataMappingPageManager.RowType.COMPLEX_MAPPING.toString()
                    .equals(currentRow.getString("EB__Memento__Attribute__RowType"))
            ) {
                /* create or update RteSRComplexMapping */
                final DCtxt mapping =
                        m_ecucHelper.addOrGetSRComplexMapping(
                                m_rteCtxt,
                                name,
                                dataElementPrototypeRef,
                                portPrototypeRef,
                                swcInstanceRef);

                if (mapping != null) {
                    usedMappings.add(mapping);

                    /* Set the DataSRKindMapping/SignalGroupRef from the row reference */
                    m_ecucHelper.setReference(
                            mapping,
                            "DataSRKindMapping/SignalGroupRef",
                            currentRow,
                            "EB__Memento__Attribute__Reference"
                    );

                    // Each child row of a complex mapping stands for one SignalRef entry, matched
                    // by position.
                    if (currentRow.getChildren().size() != mapping.ref.getEntries(
                            "DataSRKindMapping/SignalRef").size()) {
                        /*
                           Delete the complete entries and set a new,
                           because we can update only existing entries
                         */
                        mapping.ref.deleteAll("DataSRKindMapping/SignalRef");
                        // When the counts differ, the list is rebuilt in child row order. For
                        // example, 3 child rows and 2 entries give 2 deleted and 3 new entries.
                        for (final Memento signalRow : currentRow.getChildren()) {
                            final DCtxt signalRefCtxt = mapping.ref.addValue(
                                    "DataSRKindMapping/SignalRef",
                                    "");

                            m_ecucHelper.setReference(
                                    signalRefCtxt,
                                    signalRow,
                                    "EB__Memento__Attribute__Reference"
                            );
                        }
                    } else {
                        /* number of entries matches – update only the values */
                        int idx = 0;
                        // Equal counts: the n-th child row overwrites the n-th existing entry,
                        // which keeps the entry objects in place.
                        for (final Memento signalRow : currentRow.getChildren()) {
                            final DCtxt signalRefCtxt = mapping.ref.getEntries(
                                    "DataSRKindMapping/SignalRef").get(idx);

                            m_ecucHelper.setReference(
                                    signalRefCtxt,
                                    signalRow,
                                    "EB__Memento__Attribute__Reference"
                            );
                            idx++;
                        }
                    }
                }
            } else if (DataMappingPageManager.RowType.PRIMITIVE_MAPPING.toString()
                    .equals(currentRow.getString("EB__Memento__Attribute__RowType"))
            ) {
                /* create or update RteSRPrimitiveMapping */
                final DCtxt mapping =
                        m_ecucHelper.addOrGetSRPrimitiveMapping(
                                m_rteCtxt,
                                name,
                                dataElementPrototypeRef,
                                portPrototypeRef,
                                swcInstanceRef);

                if (mapping != null) {
                    usedMappings.add(mapping);
                    /* Set the DataSRKindMapping/SignalRef from the row reference */
                    m_ecucHelper.setReference(
                            mapping,
                            "DataSRKindMapping/SignalRef",
                            currentRow,
                            "EB__Memento__Attribute__Reference"
                    );
                }
            }
        }

        /* Delete data mappings not required for the current configuration */
        final List<DCtxt> allMappingContainers = m_rteCtxt.xpath.getAll(
                "RteSwComponentInstance/*/DataMappings");
        // A container with no DataSRMapping entries before cleanup is only disabled. Its mappings
        // are not touched.
        for (final DCtxt container : allMappingContainers) {
            if (container.ctr.getLstSize("DataSRMapping") == 0) {
                /* No mappings left, the enable needs to be reset */
                if (container.any.isEnabled()) {
                    container.any.setEnable(false);
                }
                continue;
            }

            /* Delete data mappings */
            for (final DCtxt mapping : container.xpath.getAll("DataSRMapping/*")) {
                if (!usedMappings.contains(mapping)) {
                    mapping.ctr.delete();
                }
            }

            /* All mappings deleted, the enable needs to be reset as well */
            if (container.ctr.getLstSize("DataSRMapping") == 0) {
                container.any.setEnable(false);
            }
        }
    }

    /**
     * Creates or updates one RteExclusiveAreaImplementation for each table row that has an
     * internal behaviour ref, and deletes any other existing implementation.
     */
    @Override
    public void pushExclusiveAreasData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("ExclusiveAreas")) {
            return;
        }

        /* Parsing the Memento, containing all data of the ExclusiveAreas table */
        final Memento eaMemento = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "ExclusiveAreas"
        );

        /* Store the elements (RteExclusiveAreaImplementation) which are created or updated */
        final Set<DCtxt> usedEaImpls = new LinkedHashSet<>();

        /*
           Get all existing RteExclusiveAreaImplementation containers to remove
           the not needed anymore at the end
         */
        final List<DCtxt> allSwcEaImpls = m_rteCtxt.xpath.getAll(
                "RteSwComponentInstance/*/RteExclusiveAreaImplementation/*");

        /* create or update all necessary exclusive areas */
        for (final Memento row : eaMemento.getChildren()) {
            /* Check if it is an entity -- > entities have a behaviour ref */
            final String internalBehaviourRef = row
                    .getString("EB__Memento__Attribute__InternalBehaviourRef");

            if ((internalBehaviourRef == null) || "".equals(internalBehaviourRef)) {
                /* skip incomplete rows */
                continue;
            }

            /* Get the data to create RteExclusiveAreaImplementation (EA-Ref and InstanceRef) */
            final String eaRef = row.getString("EB__Memento__Attribute__ExclusiveAreaRef");
            final String instanceRef = row.getString("EB__Memento__Attribute__InstanceRef");

            /* create or update the RteExclusiveAreaImplementation */
            final DCtxt eaImpl =
                    m_ecucHelper.addOrGetExclusiveAreaImplementation(
                            m_rteCtxt,
                            eaRef,
                            instanceRef);

            /* If the element could not be created or updated, continue with the next row */
            if (eaImpl == null) {
                continue;
            }

            /* mark the created element */
            usedEaImpls.add(eaImpl);

            /* Get the InstanceType */
            final IImplSelectionMementoConstants.InstanceType instanceType =
                    IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(
                            row.getString("EB__Memento__Attribute__InstanceType"));

            /* Only SWC instances get the implementation mechanism settings */
            if (!IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(instanceType)) {
                continue;
            }

            final List<DCtxt> instances = m_ecucHelper.getSoftwareComponentInstances(m_rteCtxt, instanceRef);
            // The RteExclusiveAreaImplementation is still kept in this case, but no mechanism or
            // callouts are written to it.
            if ((instances == null) || instances.isEmpty()) {
                /*
                   The instance reference is faulty, the RteSoftwareComponentInstance referenced
                   does not exist
                 */
                continue;
            }

            /* Set implementation mechanism */
            m_ecucHelper.setString(
                    eaImpl,
                    "RteExclusiveAreaImplMechanism",
                    row,
                    "EB__Memento__Attribute__ImplementationMechanism"
            );

            /*
               If the ImplementationMechanism is set to USER_CALLOUT set the Enter and Exit callouts
               of the ExclusiveArea as additional attributes
             */
            if ("USER_CALLOUT".equals(eaImpl.get("RteExclusiveAreaImplMechanism").var.getValue())) {
                m_ecucHelper.setString(
                        eaImpl,
                        "ExclusiveAreaUserCalloutEnter",
                        row,
                        "EB__Memento__Attribute__UserCalloutEnter"
                );
                m_ecucHelper.setString(
                        eaImpl,
                        "ExclusiveAreaUserCalloutExit",
                        row,
                        "EB__Memento__Attribute__UserCalloutExit"
                );
            }
        }

        /* remove all elements which are not needed anymore */
        for (final DCtxt eaImpl : allSwcEaImpls) {
            if (!usedEaImpls.contains(eaImpl)) {
                eaImpl.ctr.delete();
            }
        }
    }

    /**
     * The measurement and calibration flags go to RteGeneration only when that container exists.
     * The per-type table is synced whether or not it does.
     */
    @Override
    public void pushMMCalData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("MeasurementAndCalibration")) {
            return;
        }

        final Memento calMemento = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "Calibration"
        );

        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(
                calMemento,
                "ComponentCalibrationSupport"
        );

        final DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");

        if (ctxtGen != null) {
            m_ecucHelper.setBoolean(
                    ctxtGen,
                    "RteMeasurementSupport",
                    calMemento,
                    "EB__Memento__Attribute__MeasurementSupport"
            );

            m_ecucHelper.setString(
                    ctxtGen,
                    "RteCalibrationSupport",
                    calMemento,
                    "EB__Memento__Attribute__CalibrationSupport"
            );
        }

        /* store all modified/created elements */
        final  Set<DCtxt> usedComponentCals = new LinkedHashSet<>();

        // Each table row yields one RteSwComponentType with its calibration node enabled.
        for (final Memento row : tableMemento.getChildren()) {
            final String componentRef = row
                    .getString("EB__Memento__Attribute__ComponentTypeRef");

            final DCtxt componentCalibration =
                    m_ecucHelper.addOrGetSoftwareComponentType(m_rteCtxt, componentRef);

            if (componentCalibration != null) {
                usedComponentCals.add(componentCalibration);

                /* enable structure for RteComponentTypeCalibration */
                m_ecucHelper.setEnableNode(
                        componentCalibration,
                        "RteComponentTypeCalibration",
                        true
                );

                // The boolean is written into the RteComponentTypeCalibration sub-container, which
                // setEnableNode has just enabled.
                m_ecucHelper.setBoolean(
                        componentCalibration.get("RteComponentTypeCalibration"),
                        "RteCalibrationSupportEnabled",
                        row,
                        "EB__Memento__Attribute__CalibrationSupportEnabled"
                );
            }
        }

        /* remove all elements which are not needed anymore */
        final List<DCtxt> allComponentCals = m_rteCtxt.xpath.getAll("RteSwComponentType/*");
        for (final DCtxt componentCal : allComponentCals) {
            if (!usedComponentCals.contains(componentCal)) {
                componentCal.ctr.delete();
            }
        }
    }

    @Override
    public void pushNvmMappingData() {
    }

    /**
     * Syncs the RteVfbTraceFunction values with the enabled rows of the TraceHookFunctions table.
     */
    @Override
    public void pushVfbTraceData() {
        if (!m_pageLoadedChecker.isPageWithRtePartsLoaded("VFBTracing")) {
            return;
        }

        final Memento vfbTracingMemento = MementoHelpers.getOrCreateSubMemento(
                m_rootMemento,
                "VFBTracing"
        );

        /* the TreeTable table representation */
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(
                vfbTracingMemento,
                "TraceHookFunctions"
        );

        /* get the RteGeneration container data */
        final DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        if (ctxtGen == null) {
            return;
        }

        /* the existing trace functions in the model */
        final String[] existingDefaultRoutines = ctxtGen.var.getValues(
                "RteVfbTraceFunction");

        /* elements to check if a trace function already exists */
        final Set<String> existingTraceHooks = new LinkedHashSet<>(
                Arrays.asList(existingDefaultRoutines)
        );

        /* necessary elements will be stored here, others will be removed */
        final Set<String> requiredTraceHooks = new LinkedHashSet<>();

        for (final Memento row: tableMemento.getChildren()) {
            final boolean isEnabled = row
                    .getBoolean("EB__Memento__Attribute__TraceHookFunctionEnabled");

            // Disabled rows do not count as required, so their functions are removed below unless
            // one of the kept name prefixes protects them.
            if (!isEnabled) {
                continue;
            }

            /* check memento column 'Trace hook function' with the existing values */
            final String traceHookFunction = row
                    .getString("EB__Memento__Attribute__TraceHookFunction");

            if (traceHookFunction == null) {
                continue;
            }

            // An OS-category hook is never added to the model. It is still marked as required, so
            // an existing value with that name survives.
            if (!existingTraceHooks.contains(traceHookFunction)
                    && !"OS".equals(row.getString("EB__Memento__Attribute__Category"))) {
                /*
                   It is a new trace function.
                   Note: A trace function with Category = OS is not created
                 */
                ctxtGen.var.addString("RteVfbTraceFunction", traceHookFunction);
            }

            requiredTraceHooks.add(traceHookFunction);
        }

        /* Delete trace functions not required for the current configuration */
        for (final DCtxt traceHook : ctxtGen.var.getEntries("RteVfbTraceFunction")) {
            final String traceHookName = traceHook.var.getString();
            // Values starting with Rte_Task or SchM_Schedulable are always kept, even when no
            // enabled row names them.
            if ((traceHookName != null)
                    && !requiredTraceHooks.contains(traceHookName)
                    /* Trace functions of category OS are kept */
                    && !traceHookName.startsWith("Rte_Task")
                    && !traceHookName.startsWith("SchM_Schedulable")
            ) {
                traceHook.var.delete();
            }
        }
    }

    /**
     * Push the data in the RteEventToTaskMapping page to the RTE model.
     *
     * @param usedMappings  Mappings used
     * @param rows          Table data
     */
    public void pushRunnableEventMappingData(final Set<DCtxt> usedMappings, final List<Memento> rows) {
        /* Create or update the RTE mappings and get the pairs of row and related mapping container */
        final List<Pair<Memento, DCtxt>> rowToMapping =
                m_ecucHelper.addOrGetEventToTaskMapping(m_rteCtxt, rows);

        /* Process every row and mapping element */
        for (final Pair<Memento, DCtxt> pair : rowToMapping) {
            final Memento row = pair.getFirst();
            final DCtxt mapping = pair.getLast();

            /* If the mapping could not be created or updated, continue with the next pair */
            if (mapping == null) {
                continue;
            }

            /* mark the created element */
            usedMappings.add(mapping);

            /* check if mapped to task ref */
            final String mappedToTaskRef =
                    row.getString("EB__Memento__Attribute__RteMappedToTaskRef");
            // A non-empty task ref enables and fills both RtePositionInTask and
            // RteMappedToTaskRef. A null or empty ref disables both, so no position stays enabled
            // without a task.
            if ((mappedToTaskRef != null) && !"".equals(mappedToTaskRef)) {
                /* A mapped task requires the PositionInTask node to be enabled as well */
                m_ecucHelper.setEnableNode(mapping, "RtePositionInTask", true);
                m_ecucHelper.setEnableNode(mapping, "RteMappedToTaskRef", true);

                m_ecucHelper.setInteger(mapping, "RtePositionInTask",
                        row, "EB__Memento__Attribute__Position");

                m_ecucHelper.setReference(mapping, "RteMappedToTaskRef",
                        row, "EB__Memento__Attribute__RteMappedToTaskRef");
            } else {
                m_ecucHelper.setEnableNode(mapping, "RtePositionInTask", false);
                m_ecucHelper.setEnableNode(mapping, "RteMappedToTaskRef", false);
            }

            /* Set the Reference for the RteUsedInitFnc configuration parameter if the Event is an InitEvent */
            if (row.getString("EB__Memento__Attribute__EventDisplayName").equals("InitEvent")
                    && (row.getString("EB__Memento__Attribute__RteMappedToInitBatchRef")
                    != null)
            ) {
                // A null init batch ref leaves RteUsedInitFnc as it is. An empty ref disables it,
                // and a non-empty ref enables and sets it.
                if (!row.getString("EB__Memento__Attribute__RteMappedToInitBatchRef").equals("")) {
                    m_ecucHelper.setEnableNode(mapping, "RteUsedInitFnc", true);
                    m_ecucHelper.setReference(
                            mapping,
                            "RteUsedInitFnc",
                            row,
                            "EB__Memento__Attribute__RteMappedToInitBatchRef"
                    );
                } else {
                    m_ecucHelper.setEnableNode(mapping, "RteUsedInitFnc", false);
                }
            }

            /* extract offset value from string (in msecs) */
            double offsetSeconds = 0;
            final String offsetStr = row.getString("EB__Memento__Attribute__Offset");
            if ((offsetStr != null) && !offsetStr.isEmpty()) {
                try {
                    offsetSeconds = Double.parseDouble(offsetStr) / 1000;
                } catch (NumberFormatException ex) {
                    /* keep default value */
                }
            }

            // Only a positive offset enables the node. Zero, negative and unparsable offsets
            // disable it, which drops any earlier value.
            if (offsetSeconds > 0) {
                m_ecucHelper.setEnableNode(
                        mapping,
                        "RteActivationOffset",
                        true
                );

                /* we need to push seconds */
                m_ecucHelper.setDouble(
                        mapping,
                        "RteActivationOffset",
                        offsetSeconds
                );
            } else {
                m_ecucHelper.setEnableNode(
                        mapping,
                        "RteActivationOffset",
                        false
                );
            }
        }
    }

    @Override
    public void pushBswTriggerConnectionsData() {
    }

    @Override
    public void pushBswModeMappingData() {
    }

    @Override
    public void pushBswRequiredSRConnectionData() {
    }
}
