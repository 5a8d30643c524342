/*
 * Fills the editor's memento tree with default rows taken from the AUTOSAR model carried by a
 * PullSystemModelEvent, and removes model elements and their rows when a component prototype is
 * deleted. Each push method creates or reuses a named sub-memento under the root memento and
 * writes rows through MementoHelpers or direct setString calls. It walks either the prototypes of
 * the system's root composition or every BSW implementation that passes filterBswImplementation.
 * Most push methods first call the matching implementation-selection push, and pushed flags make
 * the guarded methods run once per instance. Data-type results and compatibility verdicts are
 * cached in per-instance maps.
 */
package lorlara.tresos.rteas.pushservice.dataprovider;

import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.launcher2.api.module.ModuleVersion;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.api.util.Pair;
import lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager;
import lorlara.tresos.rteas.backend.pagemanager.DataMappingPageManager;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;
import lorlara.tresos.rteas.memento.IQueuedTriggersMementoConstants;
import lorlara.tresos.rteas.pushservice.events.PullSystemModelEvent;
import lorlara.tresos.tresosdb.api.log.TresosDBException;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInternalTriggeringPoint;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswModuleEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswSchedulableEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswSchedulerNamePrefix;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswimplementation.IBswImplementation;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswoverview.IBswModuleDescription;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.SwImplPolicyEnum;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior.IExclusiveArea;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior.IInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.triggerdeclaration.ITrigger;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication.IModeSwitchSenderComSpec;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication.IPPortComSpec;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication.ISenderComSpec;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.INvBlockSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IServiceSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs.IPModeGroupInAtomicSwcInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs.IRModeGroupInAtomicSWCInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IAssemblySwConnector;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ICompositionSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IDelegationSwConnector;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwConnector;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IPPortInCompositionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IPortInCompositionTypeInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IRPortInCompositionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IParameterDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IApplicationPrimitiveDataType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDescriptor;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IInvalidationPolicy;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ISenderReceiverInterface;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.ISwcImplementation;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.IRunnableEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.IParameterAccess;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.IVariableAccess;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.instancerefsusage.IParameterInAtomicSWCTypeInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.instancerefsusage.IVariableInAtomicSWCTypeInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.modedeclarationgroup.IModeAccessPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.modedeclarationgroup.IModeSwitchPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IRTEEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IAsynchronousServerCallPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IAsynchronousServerCallResultPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IServerCallPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.IRoleBasedDataAssignment;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.ISwcServiceDependency;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger.IExternalTriggeringPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.trigger.IInternalTriggeringPoint;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystemMapping;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IComponentInSystemInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.swmapping.ISwcToEcuMapping;

import eb.tresos.swcutils.api.asr40.AbstractBaseTypePropertiesAccessor;
import eb.tresos.swcutils.api.asr40.DataTypeUtils;
import eb.tresos.swcutils.api.asr40.SwcImplementationResolver;
import eb.tresos.swcutils.api.asr40.TargetDepBaseTypePropertiesAccessor;
import eb.tresos.swcutils.api.compatibility.asr40.CompatibilityChecker;
import eb.tresos.swcutils.api.compatibility.asr40.DataTypeCompatibilityChecker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state shared by the methods is the root memento they all write into, the model roots read in
 * the constructor, the once-only flags that order the pushes, and the caches of type lookups and
 * compatibility verdicts. An instance therefore reflects the model as it was at the first guarded
 * call for each table.
 */
public class SystemModelDataProvider implements IDataProvider {

    /**
     * Together with EB_VENDOR_ID, this picks the module id and vendor id combination that
     * filterBswImplementation rejects. Both are Long, so equals() matches only when the model
     * returns a Long of the same value.
     */
    public static final Long RTE_MODULE_ID = 2L;
    public static final Long EB_VENDOR_ID = 1L;
    /**
     * These are keys of the event variables read in the constructor. Their values are cast to
     * String and passed to the target-dependent base type accessor.
     */
    private static final String TARGET = "Target";
    private static final String DERIVATIVE = "Derivative";

    /**
     * This is the event the provider was built from. The constructor reads the model root,
     * destination memento, release version, project name and system root from it once.
     */
    protected final PullSystemModelEvent m_pullEvent;
    protected final IAUTOSAR m_autosarRoot;
    /**
     * Every push method writes below this memento. Tables are sub-mementos that
     * MementoHelpers.getOrCreateSubMemento creates on first use, so the call order of the push
     * methods decides which tables exist.
     */
    protected final Memento m_rootMemento;
    protected final MementoHelpers m_mementoHelper;
    protected final ModuleVersion m_releaseVersion;
    protected final String m_projectName;
    /**
     * This resolves the implementation paths of a component type and is reached only through
     * getImplementationRefs.
     */
    private final SwcImplementationResolver m_swcImplResolver;
    protected final Map<String, List<String>> m_implementationsOfServiceComponent = new LinkedHashMap<>();

    /**
     * These are once-only guards. A guarded push returns at once when its flag is set and sets the
     * flag at its end, so dependent pushes can call their prerequisites without writing rows
     * twice. Nothing in this class resets the flags.
     */
    protected boolean m_rteImplDataPushed = false;
    protected boolean m_runnableMappingPushed = false;
    protected boolean m_rtePartitioningDataPushed = false;

    /**
     * This caches getUnderlyingCType results keyed by the data type alone. The mapping sets passed
     * on the first lookup of a type therefore decide the value reused for every later data element
     * of that type, whichever port it is on.
     */
    private final Map<IAutosarDataType, String> m_underlyingCTypesCache = new LinkedHashMap<>();
    /**
     * This caches the element maps from getDepthFirstTraversal, keyed by the data type alone. The
     * first-lookup rule of m_underlyingCTypesCache applies here too.
     */
    private final Map<IAutosarDataType, Map<String, String>> m_compositeDataTypeElementsCache = new LinkedHashMap<>();
    /**
     * The SWC push and remove methods walk the root composition of this system. It may be null,
     * and the public push methods that walk it check both it and its root composition first.
     */
    private final ISystem m_systemRoot;

    /**
     * These are lazily created caches of compatibility verdicts keyed by the ordered pair of
     * provided and required paths. Each stays null until the first verdict whose checker status is
     * OK.
     */
    private Map<Pair<String, String>, Boolean> m_modeGroupCompatibilityCache = null;
    private Map<Pair<String, String>, Boolean> m_vdpCompatibilityCache = null;
    /**
     * This target-dependent accessor is built in the constructor from the ECU configuration
     * context and the target and derivative variables. It is passed to every DataTypeUtils call in
     * this class that takes base type properties.
     */
    protected AbstractBaseTypePropertiesAccessor m_baseTypePropertyAccessor = null;

    /**
     * These are once-only guards for the BSW implementation-selection, partitioning and
     * schedulable-mapping pushes, used like the RTE flags.
     */
    private boolean m_bswSchedImplDataPushed;
    private boolean m_bswSchedPartitioningDataPushed;
    private boolean m_bswScheduableMappingPushed;

    /**
     * The constructor copies the inputs out of the event and builds the helpers. The two variables
     * are cast to String, so a missing variable is passed on as null, while a variable of another
     * type throws ClassCastException here.
     */
    public SystemModelDataProvider(final PullSystemModelEvent pullEvent) {
        m_pullEvent = pullEvent;
        m_autosarRoot = m_pullEvent.getAutosarRoot();
        m_rootMemento = m_pullEvent.getDestMemento();
        m_mementoHelper = new MementoHelpers();
        m_releaseVersion = m_pullEvent.getReleaseVersion();
        m_projectName = m_pullEvent.getProjectName();

        m_systemRoot = pullEvent.getSystemRoot();
        m_baseTypePropertyAccessor = new TargetDepBaseTypePropertiesAccessor(pullEvent.getEcuConfigContext(),
                (String) pullEvent.getVariable(TARGET), (String) pullEvent.getVariable(DERIVATIVE));
        m_swcImplResolver = new SwcImplementationResolver();
    }

    /**
     * This writes nothing. pushRtePartitioningData and pushBswSchedPartitioningSelectionData still
     * call it first, so an override that writes general options would run before any partitioning
     * rows are built.
     */
    @Override
    public void pushGeneralOptionsData() {
    }

    /**
     * SWC implementation selection rows are pushed only when a system with a root composition
     * exists. The flag is set even when nothing is written, so this provider never tries again on
     * a later call.
     */
    @Override
    public void pushRteImplSelectionData() {
        if (m_rteImplDataPushed) {
            return;
        }
        if (m_systemRoot != null && m_systemRoot.getRootSoftwareComposition() != null) {
            pushSwcImplSelectionData();
        }
        m_rteImplDataPushed = true;
    }

    /**
     * This writes one implementation selection row per BSW implementation that passes
     * filterBswImplementation. The rows go into the same ImplementationSelection table as the SWC
     * rows and are told apart by their instance type. m_bswSchedImplDataPushed keeps the rows from
     * being written twice.
     */
    @Override
    public void pushBswSchedImplSelectionData() {
        if (m_bswSchedImplDataPushed) {
            return;
        }
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection");
        pushBswModuleDescr(tableMemento);
        m_bswSchedImplDataPushed = true;
    }

    /**
     * The name is "BSW_" plus the module description's short name. "_<vendorId>_<infix>" is
     * appended only when the vendor id is non-null and the infix is non-empty. For short name Com,
     * vendor id 7 and infix Abc the result is BSW_Com_7_Abc. With a null vendor id or an empty
     * infix it is just BSW_Com, so two implementations of one module without an infix share an
     * instance name.
     */
    private String getDefaultBswInstanceName(final IBswImplementation bswImpl, final IBswModuleDescription bswModuleDesc) {
        final StringBuilder instanceName = new StringBuilder();
        instanceName.append("BSW_");
        instanceName.append(bswModuleDesc.getShortName());
        if (bswImpl.getVendorId() != null && bswImpl.getVendorApiInfix() != null && bswImpl.getVendorApiInfix().length() > 0) {
            instanceName.append('_');
            instanceName.append(bswImpl.getVendorId());
            instanceName.append('_');
            instanceName.append(bswImpl.getVendorApiInfix());
        }
        return instanceName.toString();
    }

    /**
     * This adds one row per atomic component prototype held directly in the root composition.
     * Nested compositions are not searched and non-atomic prototypes get no row. The default
     * implementation is the first path returned by getImplementationRefs, or the empty string when
     * the type has none. IsService is true for service component types.
     */
    private void pushSwcImplSelectionData() {
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection");
        for (final ISwComponentPrototype componentPrototype : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition()
                .getComponents().values()) {
            if (componentPrototype.getType() instanceof IAtomicSwComponentType) {
                final String swcInstanceRef = DataModelAccess.getASPath(componentPrototype);
                final String componentPrototypeName = componentPrototype.getShortName();
                final String componentTypeRef = DataModelAccess.getASPath(componentPrototype.getType());
                String defaultImplementationRef = "";

                // Reference to default Implementation of an instance
                final List<String> implementationRefs = getImplementationRefs(componentTypeRef);
                if (implementationRefs.size() > 0) {
                    defaultImplementationRef = implementationRefs.get(0);
                }
                m_mementoHelper.addSwcImplSelectionRow(tableMemento, swcInstanceRef, componentTypeRef, componentPrototypeName,
                        (componentPrototype.getType() instanceof IServiceSwComponentType), defaultImplementationRef);
            }
        }
    }

    /**
     * Every SWC-instance row of ImplementationSelection is mirrored into Partitioning/SwcMappings.
     * pushRteImplSelectionData runs first because the mirrored rows come from that table. Rows of
     * other instance types, BSW rows included, are skipped.
     */
    @Override
    public void pushRtePartitioningData() {
        if (m_rtePartitioningDataPushed) {
            return;
        }
        pushGeneralOptionsData();
        pushRteImplSelectionData();
        final Memento implSelectionMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection");
        final Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
        final Memento swcMappingsMemento = MementoHelpers.getOrCreateSubMemento(partitioningMemento, "SwcMappings");

        // Added in memento "Partitioning -> SwcMappings" rows of type "EB__Memento__Attribute__InstanceType" equal to "SwcInstance"
        for (final Memento mem : implSelectionMemento.getChildren()) {
            // The stored instance-type string is mapped to the enum. A string not in the map gives
            // null, and the equals test below then skips the row.
            final IImplSelectionMementoConstants.InstanceType implType = AbstractRteEditorPageManager.INSTANCE_TYPE_MAP.get(
                    mem.getString("EB__Memento__Attribute__InstanceType"));
            if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                // The row key is the instance path with every '/' replaced by '_', so
                // /Pkg/Top/Proto becomes _Pkg_Top_Proto. An existing row with that key is reused
                // rather than duplicated.
                Memento rowMemento = swcMappingsMemento.getMemento(mem.getString("EB__Memento__Attribute__SwcInstanceRef").replace("/", "_"));
                if (rowMemento == null) {
                    rowMemento = swcMappingsMemento.setMemento(mem.getString("EB__Memento__Attribute__SwcInstanceRef").replace("/", "_"));
                }
                // These attributes are written even on a reused row, so an OsApplicationRef
                // already stored there is set back to the empty string.
                rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", mem.getString("EB__Memento__Attribute__SwcInstanceRef"));
                rowMemento.setString("EB__Memento__Attribute__InstanceType", "SwcInstance");
                rowMemento.setBoolean("EB__Memento__Attribute__IsService", mem.getBoolean("EB__Memento__Attribute__IsService"));
                rowMemento.setString("EB__Memento__Attribute__OsApplicationRef", "");

            }
        }

        m_rtePartitioningDataPushed = true;
    }

    /**
     * This writes one Partitioning/BswMappings row per filtered BSW implementation, keyed by
     * instance name and implementation short name. pushBswSchedImplSelectionData runs first so the
     * implementation selection table is filled before partitioning, as on the SWC side.
     */
    @Override
    public void pushBswSchedPartitioningSelectionData() {
        if (m_bswSchedPartitioningDataPushed) {
            return;
        }
        pushGeneralOptionsData();
        pushBswSchedImplSelectionData();
        final Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
        final Memento bswmMappingsMemento = MementoHelpers.getOrCreateSubMemento(partitioningMemento, "BswMappings");
        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImplementation = filterBswImplementation(entity);
            if (bswImplementation != null) {
                final IBswModuleDescription bswModuleDesc = bswImplementation.getBehavior().getBswModuleDescription();
                final String instanceName = getDefaultBswInstanceName(bswImplementation, bswModuleDesc);
                addPartitionMappingRow(bswmMappingsMemento, instanceName, bswImplementation);
            }
        }
        m_bswSchedPartitioningDataPushed = true;
    }

    /**
     * This fills the partitioning row of one BSW instance. The key comes from getBswSubMementoName
     * and is passed through addOrGetRowMemento, so a second run reuses the row and overwrites its
     * attributes, OsApplicationRef included.
     */
    private void addPartitionMappingRow(final Memento tableMemento, final String bswInstanceName, final IBswImplementation bswImplementation) {
        final String rowMementoRef = getBswSubMementoName(bswInstanceName, bswImplementation);
        final Memento rowMemento = addOrGetRowMemento(tableMemento, rowMementoRef);
        final String bswImplRef = DataModelAccess.getASPath(bswImplementation);
        rowMemento.setString("EB__Memento__Attribute__InstanceName", bswInstanceName);
        rowMemento.setString("EB__Memento__Attribute__ImplementationRef", bswImplRef);
        rowMemento.setString("EB__Memento__Attribute__InstanceType", "BswInstance");
        rowMemento.setString("EB__Memento__Attribute__OsApplicationRef", "");
    }

    /**
     * The instance name and the implementation short name are joined with a double underscore, so
     * BSW_Com and ComImpl give BSW_Com__ComImpl. The same key names the per-instance rows in the
     * trigger, mode, sender-receiver and queued-trigger tables.
     */
    private static String getBswSubMementoName(final String bswInstanceName, final IBswImplementation bswImplementation) {
        return bswInstanceName + "__" + bswImplementation.getShortName();
    }

    /**
     * This returns the child named "BSW_" plus the reference with every '/' turned into '_', and
     * creates it when absent. The partitioning key BSW_Com__ComImpl becomes BSW_BSW_Com__ComImpl,
     * and the implementation path /Pkg/ComImpl becomes BSW__Pkg_ComImpl.
     */
    private Memento addOrGetRowMemento(final Memento tableMemento, final String rowMementoRef) {
        Memento rowMemento = tableMemento.getMemento("BSW_" + rowMementoRef.replace("/", "_"));
        if (rowMemento == null) {
            rowMemento = tableMemento.setMemento("BSW_" + rowMementoRef.replace("/", "_"));
        }
        return rowMemento;
    }

    /**
     * For each filtered BSW implementation, this first makes sure a row keyed by the
     * implementation path exists. It then passes the module description path, the default instance
     * name and the implementation path to MementoHelpers.addBswImplSelectionRow.
     */
    private void pushBswModuleDescr(final Memento tableMemento) {
        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImplementation = filterBswImplementation(entity);
            if (bswImplementation != null) {
                final String bswmImplementationRef = DataModelAccess.getASPath(bswImplementation);
                addOrGetRowMemento(tableMemento, bswmImplementationRef); // ensure a row for the implementation path exists
                final IBswModuleDescription bswModuleDesc = bswImplementation.getBehavior().getBswModuleDescription();
                final String instanceName = getDefaultBswInstanceName(bswImplementation, bswModuleDesc);
                m_mementoHelper.addBswImplSelectionRow(tableMemento, DataModelAccess.getASPath(bswModuleDesc), instanceName,
                        bswmImplementationRef);
            }
        }
    }

    /**
     * The entity is returned as an IBswImplementation only when it has a behavior and that
     * behavior has a module description, and null otherwise. Callers rely on this to call
     * getBehavior().getBswModuleDescription() with no further null checks. The implementation
     * whose module id equals RTE_MODULE_ID and whose vendor id equals EB_VENDOR_ID is also
     * rejected. Both ids must match, so that module id from another vendor passes.
     */
    private static IBswImplementation filterBswImplementation(final IEntity entity) {
        if (entity instanceof IBswImplementation) {
            final IBswImplementation bswImplementation = (IBswImplementation) entity;
            final IBswModuleDescription bswModuleDesc;
            // Because || short-circuits, the assignment inside the condition runs only when
            // getBehavior() is non-null.
            if (bswImplementation.getBehavior() == null || (bswModuleDesc = bswImplementation.getBehavior().getBswModuleDescription()) == null) {
                // skip incomplete BswImplementation
                return null;
            }

            if (RTE_MODULE_ID.equals(bswModuleDesc.getModuleId()) && EB_VENDOR_ID.equals(bswImplementation.getVendorId())) {
                // exclude the EB RTE module's own implementation
                return null;
            }
            return bswImplementation;
        }
        return null;
    }

    @Override
    public void pushOptimizationsData() {

    }

    /**
     * This fills RteEventToTaskMapping/ExecutableEntities with one row per runnable and triggering
     * event. Implementation selection and partitioning are pushed first. Both are guarded, so
     * these calls write nothing when they have already run.
     */
    @Override
    public void pushRunnableMappingData() {
        if (m_runnableMappingPushed) {
            return;
        }
        pushRteImplSelectionData();
        pushRtePartitioningData();
        final Memento eventToTaskMappingsMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping");
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(eventToTaskMappingsMemento, "ExecutableEntities");
        pushRunnableMappingData(tableMemento);
        m_runnableMappingPushed = true;
    }

    /**
     * This is the BSW counterpart of pushRunnableMappingData. It shares the ExecutableEntities
     * table and adds one row per BSW event. Only the implementation selection push runs before it;
     * partitioning is not pushed here.
     */
    @Override
    public void pushBswSchedulableMappingData() {
        if (m_bswScheduableMappingPushed) {
            return;
        }
        pushBswSchedImplSelectionData();
        final Memento eventToTaskMappingsMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping");
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(eventToTaskMappingsMemento, "ExecutableEntities");
        pushSchedulableMappingData(tableMemento);
        m_bswScheduableMappingPushed = true;
    }

    /**
     * This walks every filtered BSW implementation and each event of that implementation's own
     * behavior, and passes the entity the event starts to the row helper. An implementation whose
     * behavior has no events adds nothing.
     */
    private void pushSchedulableMappingData(final Memento tableMemento) {
        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImplementation = filterBswImplementation(entity);
            if (bswImplementation != null) {
                final IBswInternalBehavior intBeh = bswImplementation.getBehavior();
                for (final IBswEvent bswEvent : intBeh.getEvents().values()) {
                    m_mementoHelper.addEventToTaskMappingRow(tableMemento, bswImplementation, intBeh, bswEvent.getStartsOnEvent(), bswEvent);
                }
            }
        }
    }

    /**
     * One row is written per runnable and triggering event pair for each atomic prototype held
     * directly in the root composition. A runnable with no triggering event adds no row, and
     * neither does a type without internal behavior. Two prototypes of one type each get their own
     * rows, because the prototype is passed to the helper.
     */
    private void pushRunnableMappingData(final Memento tableMemento) {
        if (m_systemRoot != null && m_systemRoot.getRootSoftwareComposition() != null) {
            for (final ISwComponentPrototype swcp : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().getComponents()
                    .values()) {
                if (swcp.getType() instanceof IAtomicSwComponentType) {
                    final IAtomicSwComponentType ct = (IAtomicSwComponentType) swcp.getType();
                    final ISwcInternalBehavior intBeh = ct.getInternalBehavior();
                    if (intBeh != null) {
                        for (final IRunnableEntity runnableEntity : intBeh.getRunnables().values()) {
                            for (final IRTEEvent rteEvent : runnableEntity.getTriggeredByEvents()) {
                                m_mementoHelper.addEventToTaskMappingRow(tableMemento, swcp, intBeh, runnableEntity, rteEvent, m_systemRoot);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The DataMapping/Mappings tree is built only when a system with a root composition exists. No
     * pushed flag guards this method, and implementation selection is pushed first.
     */
    @Override
    public void pushDataMappingData() {
        if (m_systemRoot != null && m_systemRoot.getRootSoftwareComposition() != null) {
            pushRteImplSelectionData();
            final Memento dataMappingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "DataMapping");
            pushDataMappingComponentsPorts(dataMappingMemento);
        }
    }

    /**
     * The steps run in this order: the top-level composition row with an empty reference, then its
     * atomic component rows with their ports, then the composition's own ports, and only then the
     * connections. addConnectors finds port rows by name under the composition row, so a connector
     * handled before its port rows exist would match nothing.
     */
    private void pushDataMappingComponentsPorts(final Memento dataMappingMemento) {
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(dataMappingMemento, "Mappings");
        final ICompositionSwComponentType topLevelComposition = m_systemRoot.getRootSoftwareComposition().getSoftwareComposition();
        // Add component prototypes
        final Memento tlcMemento = m_mementoHelper.addDataMappingCompositionRow(tableMemento, topLevelComposition.getShortName(), "");
        for (final ISwComponentPrototype cp : topLevelComposition.getComponents().values()) {
            addComponentPrototype(cp, tlcMemento);
        }

        // Add top level composition ports
        addPorts(topLevelComposition, tlcMemento);

        // Connect components, ports and elements
        addConnectors(topLevelComposition, tlcMemento);
    }

    /**
     * Only atomic prototypes get a component row, named after the short name, with a port subtree.
     * A nested composition prototype is left out, so connectors that touch it find no port row.
     */
    private void addComponentPrototype(final ISwComponentPrototype target, final Memento parentMemento) {
        if (target.getType() instanceof IAtomicSwComponentType) {
            final Memento componentMemento = m_mementoHelper.addDataMappingComponentRow(parentMemento, target.getShortName(),
                    DataModelAccess.getASPath(target));
            addPorts(target.getType(), componentMemento);
        }
    }

    /**
     * Data-element rows of both ends of each assembly connector are marked as connected, and
     * delegation links are recorded as path lists on the port rows. A connector with a missing
     * end, or whose ports have no row, such as ports that are not sender-receiver, changes
     * nothing.
     */
    private void addConnectors(final ICompositionSwComponentType composition, final Memento compositionMemento) {
        for (final ISwConnector connector : composition.getConnectors().values()) {
            if ((connector instanceof IAssemblySwConnector)) {
                final IAssemblySwConnector assCon = ((IAssemblySwConnector) connector);
                if (assCon.getProvider() != null && assCon.getRequester() != null &&
                        assCon.getProvider().getContextComponent() != null && assCon.getProvider().getTargetPPort() != null &&
                        assCon.getRequester().getContextComponent() != null && assCon.getRequester().getTargetRPort() != null) {
                    // Only short names are used, so the lookups below depend on the component and
                    // port rows having been created under exactly these names.
                    final String pPortName = assCon.getProvider().getTargetPPort().getShortName();
                    final String pComponentName = assCon.getProvider().getContextComponent().getShortName();
                    final String rPortName = assCon.getRequester().getTargetRPort().getShortName();
                    final String rComponentName = assCon.getRequester().getContextComponent().getShortName();

                    // "Mappings" -> * ->componentName/pPortName
                    final String pPortMementoPath = pComponentName + "/" + pPortName;
                    final String rPortMementoPath = rComponentName + "/" + rPortName;
                    // getMemento is given a two-level relative path: the component row, then its
                    // port row. A null on either side skips the connector without any message.
                    final Memento pPortMemento = compositionMemento.getMemento(pPortMementoPath);
                    final Memento rPortMemento = compositionMemento.getMemento(rPortMementoPath);
                    if (pPortMemento != null && rPortMemento != null) {
                        // if both port mementos exist in the table, mark their data elements as connected
                        for (final Memento dataElementMemento : pPortMemento.getChildren()) {
                            dataElementMemento.setBoolean("EB__Memento__Attribute__IsConnected", true);
                            dataElementMemento.setBoolean("EB__Memento__Attribute__IsInternallyConnected", true);
                            dataElementMemento.setString("_rowicon_", "icons/dataelement_connected.gif");

                        }
                        for (final Memento dataElementMemento : rPortMemento.getChildren()) {
                            dataElementMemento.setBoolean("EB__Memento__Attribute__IsConnected", true);
                            dataElementMemento.setBoolean("EB__Memento__Attribute__IsInternallyConnected", true);
                            dataElementMemento.setString("_rowicon_", "icons/dataelement_connected.gif");
                        }
                    }
                }
            } else if ((connector instanceof IDelegationSwConnector)) {
                final IDelegationSwConnector delConn = ((IDelegationSwConnector) connector);
                // Both names start empty. If the inner port is neither a P-port nor an R-port
                // instance reference they stay empty, and the inner lookup below uses the path
                // "/".
                String innerPortName = "";
                String innerComponentName = "";

                if (delConn.getOuterPort() != null && delConn.getInnerPort() != null) {

                    if (delConn.getInnerPort() instanceof IPPortInCompositionInstanceRef) {
                        final IPPortInCompositionInstanceRef delPPort = (IPPortInCompositionInstanceRef) delConn.getInnerPort();
                        // An inner reference with an invalid context component or target port
                        // skips the whole connector through continue, so neither port row is
                        // touched.
                        if (delPPort.isContextComponentValid() && delPPort.isTargetPPortValid()) {
                            innerPortName = delPPort.getTargetPPort().getShortName();
                            innerComponentName = delPPort.getContextComponent().getShortName();
                        } else {
                            continue;
                        }
                    } else if (delConn.getInnerPort() instanceof IRPortInCompositionInstanceRef) {
                        final IRPortInCompositionInstanceRef delRPort = (IRPortInCompositionInstanceRef) delConn.getInnerPort();
                        if (delRPort.isContextComponentValid() && delRPort.isTargetRPortValid()) {
                            innerPortName = delRPort.getTargetRPort().getShortName();
                            innerComponentName = delRPort.getContextComponent().getShortName();
                        } else {
                            continue;
                        }
                    }

                    // The composition row's path must start with this prefix and a separator, and
                    // substring drops both. For a row at /DataMapping/Mappings/Top the prefix has
                    // 21 characters, substring(22) gives Top, and the stored references become
                    // Top/... A path no longer than the prefix would throw
                    // StringIndexOutOfBoundsException.
                    final String pathPrefix = "/DataMapping/Mappings";
                    final String compositionPath = compositionMemento.getPath().substring(pathPrefix.length() + 1);

                    final String outerPortName = delConn.getOuterPort().getShortName();

                    // "Mappings" -> * ->componentName/innerPortName
                    final String innerPortPath = innerComponentName + "/" + innerPortName;
                    final Memento innerPortMemento = compositionMemento.getMemento(innerPortPath);
                    // The outer port row is looked up directly under the composition row, because
                    // addPorts passes composition ports with their short names to the row helper
                    // under that row.
                    final Memento outerPortMemento = compositionMemento.getMemento(outerPortName);
                    if (innerPortMemento != null && outerPortMemento != null) {
                        // if both port mementos exist in the table, record the references and mark the inner data elements as connected
                        String existingOutRefsInnerPort = innerPortMemento.getString("EB__Memento__Attribute__PortOutRef");
                        String existingInRefsOuterPort = outerPortMemento.getString("EB__Memento__Attribute__PortInRef");
                        if (existingOutRefsInnerPort == null) {
                            existingOutRefsInnerPort = "";
                        }
                        if (existingInRefsOuterPort == null) {
                            existingInRefsOuterPort = "";
                        }
                        // References are appended, not replaced, and each ends in ';'. An outer
                        // port delegated to two inner ports therefore collects Top/A/p1;Top/B/p2;
                        // in PortInRef, and each inner port gets its outer reference in
                        // PortOutRef.
                        innerPortMemento.setString("EB__Memento__Attribute__PortOutRef",
                                existingOutRefsInnerPort + compositionPath + "/" + outerPortName + ";");
                        outerPortMemento.setString("EB__Memento__Attribute__PortInRef",
                                existingInRefsOuterPort + compositionPath + "/" + innerPortPath + ";");
                        // Only the data elements of the inner port are marked. The elements of the
                        // outer port keep whatever state they had.
                        for (final Memento dataElementMemento : innerPortMemento.getChildren()) {
                            dataElementMemento.setBoolean("EB__Memento__Attribute__IsConnected", true);
                            dataElementMemento.setBoolean("EB__Memento__Attribute__IsInternallyConnected", true);
                            dataElementMemento.setString("_rowicon_", "icons/dataelement_connected.gif");
                        }
                    }
                }
            }
        }
    }

    /**
     * A row is added for every sender-receiver port of the type, with its data elements. For an
     * atomic type the data type mapping sets come from its own internal behavior. For a
     * composition they come from the first atomic component with an internal behavior that is
     * reached through a delegation connector on that port. When none is found the sets stay null
     * and are passed on as null.
     */
    private void addPorts(final ISwComponentType componentType, final Memento parentMemento) {
        for (final IPortPrototype port : componentType.getPorts().values()) {

            // get implementationDataTypeSet
            Set<? extends IDataTypeMappingSet> dataTypeMappingSets = null;
            if (componentType instanceof IAtomicSwComponentType) {
                final ISwcInternalBehavior internalBehavior = ((IAtomicSwComponentType) componentType).getInternalBehavior();
                if (internalBehavior != null) {
                    dataTypeMappingSets = internalBehavior.getDataTypeMappings();
                }
            } else if (componentType instanceof ICompositionSwComponentType) {
                // All connectors of the composition are scanned once per port. The break below
                // ends the scan at the first inner atomic type that has a behavior, so later
                // delegations of the same port are not looked at.
                for (final ISwConnector connector : ((ICompositionSwComponentType) componentType).getConnectors().values()) {
                    if (connector instanceof IDelegationSwConnector && port.equals(((IDelegationSwConnector) connector).getOuterPort())) {
                        // get innerPort to get to atomicSwc connected to innerPort
                        // and get dataTypeMapping information from the innerPort
                        // (atomicSwcType)
                        ISwComponentType atomicSwc = null;
                        final IPortInCompositionTypeInstanceRef portInstanceRef = ((IDelegationSwConnector) connector).getInnerPort();
                        if (portInstanceRef instanceof IPPortInCompositionInstanceRef) {
                            final IPPortInCompositionInstanceRef pportInstRef = (IPPortInCompositionInstanceRef) portInstanceRef;
                            atomicSwc = pportInstRef.getContextComponent().getType();

                        } else if (portInstanceRef instanceof IRPortInCompositionInstanceRef) {
                            final IRPortInCompositionInstanceRef rportInstRef = (IRPortInCompositionInstanceRef) portInstanceRef;
                            atomicSwc = rportInstRef.getContextComponent().getType();
                        }
                        // get data mappings from internal behavior
                        if (atomicSwc instanceof IAtomicSwComponentType) {
                            final ISwcInternalBehavior internalBehavior = ((IAtomicSwComponentType) atomicSwc).getInternalBehavior();
                            if (internalBehavior != null) {
                                dataTypeMappingSets = internalBehavior.getDataTypeMappings();
                                break;
                            }
                        }
                    }
                }
            }
            // only ports with a sender receiver interface are added
            if ((port.getInterface() instanceof ISenderReceiverInterface)) {
                // The direction is derived from the kind of port by the page manager's enum and
                // stored on the port row.
                final DataMappingPageManager.PortDirectionKind portDirection = DataMappingPageManager.PortDirectionKind.of(port);
                final Memento portMemento = m_mementoHelper.addDataMappingPortRow(parentMemento, port.getShortName(),
                        DataModelAccess.getASPath(port), portDirection);
                addDataElements(portMemento, (ISenderReceiverInterface) port.getInterface(), dataTypeMappingSets);
            }
        }
    }

    /**
     * One row is added per data element whose type, through the mapping sets, resolves to an
     * implementation data type with a known category. VALUE types and byte arrays become primitive
     * rows with one base type. Anything else becomes a complex row that lists its leaf elements
     * and their base types.
     */
    private void addDataElements(final Memento portMemento, final ISenderReceiverInterface srInterface,
            final Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {
        for (final IVariableDataPrototype variableData : srInterface.getDataElements().values()) {
            final IAutosarDataType asrDataType = variableData.getType();
            IImplementationDataType implDataType = DataTypeUtils.getImplementationDataType(asrDataType, dataTypeMappingSets);
            if (implDataType == null) {
                // section is skipped, as no ImplementationDataType was found.
                continue;
            }
            // resolve type references to get correct category
            final IImplementationDataType implResolved = DataTypeUtils.resolveTypeReference(implDataType.getCategory(),
                    implDataType.getSwDataDefProps());
            // When the type reference does not resolve, the unresolved implementation type is
            // kept, so the category below is read from whichever type is available.
            if (implResolved != null) {
                implDataType = implResolved;
            }
            // An element whose category cannot be determined gets no row.
            final String category = DataTypeUtils.getCategoryOfImplementationDataType(implDataType);
            if (category == null) {
                continue;
            }

            boolean isPrimitiveMapping = false;
            boolean isByteArray = false;
            if ("VALUE".equals(category)) {
                isPrimitiveMapping = true;
            } else {
                // A non-VALUE type that the accessor recognises as a byte array is treated as
                // primitive with the fixed base type UInt8_n, instead of being expanded element by
                // element.
                if (DataTypeUtils.isByteArrayDataType(implDataType, null, m_baseTypePropertyAccessor)) {
                    isPrimitiveMapping = true;
                    isByteArray = true;
                }
            }
            if (isPrimitiveMapping) {
                String baseDatatype = null;
                if (isByteArray) {
                    baseDatatype = "UInt8_n";
                } else {
                    // The base type is looked up from the AUTOSAR data type asrDataType, not from
                    // the resolved implementation type. A null result leaves the element without a
                    // row.
                    baseDatatype = getUnderlyingCType(asrDataType, dataTypeMappingSets);
                }
                if (baseDatatype != null) {
                    m_mementoHelper.addDataMappingPrimitiveDataElementRow(portMemento, variableData.getShortName(),
                            DataModelAccess.getASPath(variableData), baseDatatype);
                }
            } else {
                // A composite type becomes one row whose element names and base types are parallel
                // lists, each entry ending in ';'. For elements x of uint8 and y of sint16 in
                // traversal order, the names are x;y; and the types uint8;sint16;. A null or empty
                // map writes no row. That happens for application primitive types and for
                // categories other than ARRAY, STRUCTURE and UNION.
                final Map<String, String> elements = getDepthFirstTraversal(asrDataType, dataTypeMappingSets);
                if (elements != null && !elements.isEmpty()) {
                    final StringBuilder baseDatatypes = new StringBuilder();
                    final StringBuilder elementNames = new StringBuilder();
                    for (final String keyElement : elements.keySet()) {
                        elementNames.append(keyElement);
                        elementNames.append(";");
                        baseDatatypes.append(elements.get(keyElement));
                        baseDatatypes.append(";");
                    }
                    m_mementoHelper.addDataMappingComplexDataElementRow(portMemento, variableData.getShortName(),
                            DataModelAccess.getASPath(variableData), elementNames.toString(), baseDatatypes.toString());
                }
            }
        }
    }

    /**
     * This is a memoised wrapper for DataTypeUtils.getUnderlyingCType. A null result is stored
     * too, but get() then returns null as if the entry were missing, so a type with no C type is
     * computed again on every call.
     */
    private String getUnderlyingCType(final IAutosarDataType datatype, final Set<? extends IDataTypeMappingSet> dataTypeMappings) {
        String type = m_underlyingCTypesCache.get(datatype);
        if (type != null) {
            return type;
        }
        type = DataTypeUtils.getUnderlyingCType(datatype, dataTypeMappings, m_baseTypePropertyAccessor);
        m_underlyingCTypesCache.put(datatype, type);
        return type;
    }

    /**
     * This returns the cached depth-first element map for ARRAY, STRUCTURE and UNION types and
     * computes it on first use. It returns null for a null type, an application primitive type or
     * any other category. The category is read from the AUTOSAR data type, not from its
     * implementation type.
     */
    private Map<String, String> getDepthFirstTraversal(final IAutosarDataType dataType,
            final Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {
        if (dataType != null && !(dataType instanceof IApplicationPrimitiveDataType)) {
            if ("ARRAY".equals(dataType.getCategory()) ||
                    "STRUCTURE".equals(dataType.getCategory()) ||
                    "UNION".equals(dataType.getCategory())) {
                Map<String, String> cachedElements = m_compositeDataTypeElementsCache.get(dataType);
                if (cachedElements == null) {
                    cachedElements = DataTypeUtils.getElementsOfDataTypeInDepthFirstTraversal(dataType, dataTypeMappingSets,
                            m_baseTypePropertyAccessor);
                    m_compositeDataTypeElementsCache.put(dataType, cachedElements);
                }
                return cachedElements;
            }
        }
        return null;
    }

    /**
     * One ExclusiveAreas row is added per exclusive area of each filtered BSW implementation's own
     * behavior, with the mechanism defaulting to All Interrupt Blocking. No pushed flag guards
     * this method. Each row comes from the unnamed setMemento(), so its name is not derived from
     * the area.
     */
    @Override
    public void pushBswSchedExclusiveAreasData() {
        final Memento eaMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ExclusiveAreas");
        pushBswSchedImplSelectionData();
        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) { // iterate over all
                                                                                                                  // BSW implementations
            final IBswImplementation bswImpl = filterBswImplementation(entity);
            if (bswImpl != null) {
                final IBswInternalBehavior intBeh = bswImpl.getBehavior();
                for (final IExclusiveArea ea : intBeh.getExclusiveAreas().values()) {
                    final Memento rowMemento = eaMemento.setMemento();
                    rowMemento.setString("EB__Memento__Attribute__InstanceType", "BswInstance");
                    rowMemento.setString("EB__Memento__Attribute__ExclusiveAreaRef", DataModelAccess.getASPath(ea));
                    rowMemento.setString("EB__Memento__Attribute__InternalBehaviourRef", DataModelAccess.getASPath(intBeh));
                    rowMemento.setString("EB__Memento__Attribute__InstanceRef", DataModelAccess.getASPath(bswImpl));
                    // default ImplementationMechanism
                    rowMemento.setString("EB__Memento__Attribute__ImplementationMechanism", "All Interrupt Blocking");
                }
            }
        }
    }

    /**
     * This is the SWC counterpart: one row per exclusive area of each atomic prototype's internal
     * behavior. InstanceRef holds the prototype path, while ExclusiveAreaRef and
     * InternalBehaviourRef point at type-level elements. Two prototypes of one type therefore give
     * rows that differ only in InstanceRef.
     */
    @Override
    public void pushRteExclusiveAreasData() {
        final Memento eaMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ExclusiveAreas");
        if (m_systemRoot != null && m_systemRoot.getRootSoftwareComposition() != null) {
            pushRteImplSelectionData();
            for (final ISwComponentPrototype swcp : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().getComponents()
                    .values()) {
                if (swcp != null && swcp.getType() instanceof IAtomicSwComponentType) { // only exists in atomic component types
                    final IInternalBehavior intBeh = ((IAtomicSwComponentType) swcp.getType()).getInternalBehavior();
                    if (intBeh != null) {
                        for (final IExclusiveArea ea : intBeh.getExclusiveAreas().values()) {
                            final Memento rowMemento = eaMemento.setMemento();
                            rowMemento.setString("EB__Memento__Attribute__InstanceType", "SwcInstance");
                            rowMemento.setString("EB__Memento__Attribute__ExclusiveAreaRef", DataModelAccess.getASPath(ea));
                            rowMemento.setString("EB__Memento__Attribute__InternalBehaviourRef", DataModelAccess.getASPath(intBeh));
                            rowMemento.setString("EB__Memento__Attribute__InstanceRef", DataModelAccess.getASPath(swcp));
                            // default ImplementationMechanism
                            rowMemento.setString("EB__Memento__Attribute__ImplementationMechanism", "All Interrupt Blocking");
                        }
                    }
                }
            }
        }
    }

    /**
     * One calibration row is added per distinct component type used directly in the root
     * composition, atomic or not, with calibration support off. The LinkedHashSet keeps first-seen
     * order and stops a type shared by several prototypes from getting a second row. Types used
     * only inside nested compositions are not listed.
     */
    @Override
    public void pushMMCalData() {
        if (m_systemRoot == null || m_systemRoot.getRootSoftwareComposition() == null) {
            return;
        }

        final Memento calMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Calibration");
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(calMemento, "ComponentCalibrationSupport");
        final Set<ISwComponentType> addedComponents = new LinkedHashSet<>();
        for (final ISwComponentPrototype swcp : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().getComponents().values()) {
            if (swcp != null && swcp.getType() != null) {
                final ISwComponentType ct = swcp.getType();
                if (!addedComponents.contains(ct)) {
                    addedComponents.add(ct);
                    final Memento rowMemento = tableMemento.setMemento();
                    rowMemento.setString("EB__Memento__Attribute__ComponentTypeRef", DataModelAccess.getASPath(ct));
                    rowMemento.setBoolean("EB__Memento__Attribute__CalibrationSupportEnabled", false); // default to false
                }
            }
        }
    }

    /**
     * NVRAMAllocation rows come in two forms. There is one per NV block descriptor of an NV block
     * component prototype. There is also one per service dependency of an atomic prototype whose
     * assigned data refers to a parameter element, a data element or a PIM. Service dependencies
     * whose assigned data refer to none of these are left out.
     */
    @Override
    public void pushNvmMappingData() {
        if (m_systemRoot == null || m_systemRoot.getRootSoftwareComposition() == null) {
            return;
        }
        pushRteImplSelectionData();
        final Memento nvmMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "NVRAMAllocation");
        for (final ISwComponentPrototype swcp : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().getComponents().values()) {
            // The NV block test comes first, so a prototype whose type would pass both instanceof
            // tests takes only this branch, and its service dependencies are not looked at.
            if (swcp.getType() instanceof INvBlockSwComponentType) {
                final INvBlockSwComponentType nvSwc = (INvBlockSwComponentType) swcp.getType();
                for (final INvBlockDescriptor nvBlockDesc : nvSwc.getNvBlockDescriptors().values()) {
                    final Memento rowMemento = nvmMemento.setMemento();
                    // InternalBehaviourRef is written only when the type has an internal behavior.
                    // The remove path checks for a missing or empty value before resolving it.
                    final ISwcInternalBehavior
                    intBeh = ((INvBlockSwComponentType) swcp.getType()).getInternalBehavior();
                    if (intBeh != null) {
                        rowMemento.setString("EB__Memento__Attribute__InternalBehaviourRef", DataModelAccess.getASPath(intBeh));
                    }

                    rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", DataModelAccess.getASPath(swcp));
                    rowMemento.setString("EB__Memento__Attribute__InstanceName", swcp.getShortName());
                    // The descriptor reference is stored under this literal key rather than under
                    // the attribute naming used by the other columns. Readers of the row must use
                    // the same key.
                    rowMemento.setString("M4_RTEAS_MEMENTO_ATTRID_NV_BLOCK_DESCRIPTOR_REF",
                            DataModelAccess.getASPath(nvBlockDesc));
                }
            } else if (swcp.getType() instanceof IAtomicSwComponentType) {
                final ISwcInternalBehavior
                intBeh = ((IAtomicSwComponentType) swcp.getType()).getInternalBehavior();
                if (intBeh != null) {
                    for (final ISwcServiceDependency serviceDependency : intBeh.getServiceDependencys().values()) {
                        boolean addServiceDependencyToMemento = false;
                        for (final IRoleBasedDataAssignment assignedData : serviceDependency.getAssignedDatas()) {
                            if (assignedData.getUsedParameterElement() != null || assignedData.getUsedDataElement() != null
                                    || assignedData.getUsedPim() != null) {
                                addServiceDependencyToMemento = true;
                                break;
                            }
                        }
                        if (addServiceDependencyToMemento) {
                            final Memento rowMemento = nvmMemento.setMemento();
                            rowMemento.setString("EB__Memento__Attribute__ServiceDependencyRef", DataModelAccess.getASPath(serviceDependency));
                            rowMemento.setString("EB__Memento__Attribute__InternalBehaviourRef", DataModelAccess.getASPath(intBeh));
                            rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", DataModelAccess.getASPath(swcp));
                            rowMemento.setString("EB__Memento__Attribute__InstanceName", swcp.getShortName());
                        }
                    }
                }
            }
        }
    }

    /**
     * The six fixed OS trace hook rows are added under VFBTracing/TraceHookFunctions, grouped as
     * OS. No pushed flag guards this method, so each call passes the same six names to the helper
     * again.
     */
    public void pushGeneralVfbTraceData() {
        final Memento vfbTracingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing");
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Task_Dispatch", "OS");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Task_SetEvent", "OS");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Task_WaitEvent", "OS");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Task_WaitEventRet", "OS");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Task_EndHook", "OS");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Task_Terminate", "OS");
    }

    /**
     * A Start and Return hook pair is added for every schedulable entity of every internal
     * behavior of each filtered implementation's module description. The behaviors come from the
     * description, not from the implementation's own behavior. Two implementations of one
     * description therefore repeat the same entities, told apart only by the vendor postfix.
     */
    public void pushBswTraceData() {
        final Memento vfbTracingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing");
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions");

        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImplementation = filterBswImplementation(entity);
            if (bswImplementation == null) {
                continue;
            }
            final IBswModuleDescription bswModuleDesc = bswImplementation.getBehavior().getBswModuleDescription();

            // internal behavior from BSW Module Description
            for (final IBswInternalBehavior intBeh : bswModuleDesc.getInternalBehaviors().values()) {
                // BSW module entities from BSW Internal Behaviors
                for (final IBswModuleEntity bswme : intBeh.getEntitys().values()) {

                    if (bswme instanceof IBswSchedulableEntity) {
                        final String postfix;
                        // Unlike getDefaultBswInstanceName, the infix is appended here even when
                        // the vendor id is null, giving _Abc instead of _7_Abc.
                        if (bswImplementation.getVendorApiInfix() != null && !bswImplementation.getVendorApiInfix().isEmpty()) {
                            // if VendorApiInfix is set for the BSW Implementation, append it together with the vendor id (if any)
                            final String vendorIdAttr = (bswImplementation.getVendorId() != null) ? "_" + bswImplementation.getVendorId().toString() : "";
                            final String vendorApiInfixAttr = "_" + bswImplementation.getVendorApiInfix();
                            postfix = vendorIdAttr + vendorApiInfixAttr;
                        } else {
                            postfix = "";
                        }
                        final IBswSchedulerNamePrefix bsnp = bswme.getSchedulerNamePrefix();
                        // When a scheduler name prefix is set, its symbol takes the place of the
                        // module short name both in the stripped prefix and at the start of the
                        // entry point.
                        final String bswSchedulerNamePrefix = (bsnp != null) ? bsnp.getSymbol() :
                            bswModuleDesc.getShortName();
                        final IBswModuleEntry
                        implementedEntry = bswme.getImplementedEntry();
                        final String bsnpu = bswSchedulerNamePrefix + "_";
                        // The prefix plus '_' is stripped from the entry name when the entry name
                        // starts with it. With prefix Com and entry Com_MainFunction the name is
                        // MainFunction. With postfix _7_Abc the entry point is then
                        // Com_7_Abc_MainFunction, which gives the rows
                        // SchM_Schedulable_Com_7_Abc_MainFunction_Start and _Return. An entry that
                        // does not start with Com_ keeps its full name.
                        final String name = (implementedEntry.getShortName().startsWith(bsnpu)) ?
                            implementedEntry.getShortName().substring(bsnpu.length()) : implementedEntry.getShortName();
                        final String entryPoint = bswSchedulerNamePrefix + postfix + "_" + name;
                        addSchedulableTraceHookFunctions(tableMemento, entryPoint);
                    }
                }
            }
        }
    }

    /**
     * RTE API, runnable and trigger hook pairs are added for each distinct atomic component type
     * used directly in the root composition. Hook names use the type's short name, not the
     * prototype's, so collecting types in the LinkedHashSet keeps two prototypes of one type from
     * doubling the rows. Types without internal behavior are skipped.
     */
    @Override
    public void pushVfbTraceData() {
        final Memento vfbTracingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing");
        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions");
        if (m_systemRoot != null && m_systemRoot.getRootSoftwareComposition() != null) {
            pushRteImplSelectionData();
            // iterate over all composition components to find all occuring atomic component types
            final Set<IAtomicSwComponentType> componentTypes = new LinkedHashSet<>();
            for (final ISwComponentPrototype swcp : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().getComponents()
                    .values()) {
                if (swcp.getType() instanceof IAtomicSwComponentType) {
                    componentTypes.add((IAtomicSwComponentType) swcp.getType());
                }
            }
            // get next level: aswcType name, run time function(s) and its data elements and ports(S/R, NvData, Mode)
            for (final IAtomicSwComponentType aswct : componentTypes) {
                final String atomicCtName = aswct.getShortName();
                final ISwcInternalBehavior intBeh = aswct.getInternalBehavior();
                if (intBeh == null) {
                    continue;
                }
                // Each kind of access below maps to an API name. Each call adds a _Start row and a
                // _Return row named Rte_<api>Hook_<type>_<port>_<element>.
                for (final IRunnableEntity runnable : intBeh.getRunnables().values()) {
                    // add runnable
                    addRunnableTraceHookFunctions(tableMemento, atomicCtName, runnable.getShortName());

                    // add trigger for all IrTrigger and Trigger elements
                    addTriggerTraceHookFunctions(tableMemento, runnable, aswct);

                    // add mode access points
                    for (final IModeAccessPoint modeAccessPoint : runnable.getModeAccessPoints()) {
                        String contextPortShortName;
                        String targetModeGroupShortName;
                        // References to provided and required mode groups are both accepted, each
                        // after the validity check of its context port. Any other kind of
                        // reference is skipped.
                        if (modeAccessPoint.getModeGroup() instanceof IPModeGroupInAtomicSwcInstanceRef) {
                            final IPModeGroupInAtomicSwcInstanceRef pmg = (IPModeGroupInAtomicSwcInstanceRef) modeAccessPoint.getModeGroup();
                            if (!pmg.isContextPPortValid()) {
                                continue;
                            }
                            contextPortShortName = pmg.getContextPPort().getShortName();
                            targetModeGroupShortName = pmg.getTargetModeGroup().getShortName();
                        } else if (modeAccessPoint.getModeGroup() instanceof IRModeGroupInAtomicSWCInstanceRef) {
                            final IRModeGroupInAtomicSWCInstanceRef pmg = (IRModeGroupInAtomicSWCInstanceRef) modeAccessPoint.getModeGroup();
                            if (!pmg.isContextRPortValid()) {
                                continue;
                            }
                            contextPortShortName = pmg.getContextRPort().getShortName();
                            targetModeGroupShortName = pmg.getTargetModeGroup().getShortName();
                        } else {
                            continue;
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Mode", contextPortShortName, targetModeGroupShortName);
                    }

                    // add mode switch points
                    for (final IModeSwitchPoint modeSwitchPoint : runnable.getModeSwitchPoints().values()) {
                        final IPModeGroupInAtomicSwcInstanceRef
                        modeGroup = modeSwitchPoint.getModeGroup();
                        // A mode switch point needs a port and a target mode group. One SwitchAck
                        // pair is added per switch point when a mode switch sender com spec of the
                        // port has a mode switch acknowledgement; the break stops a second com
                        // spec from adding it again.
                        if (modeGroup == null || modeGroup.getContextPPort() == null || modeGroup.getTargetModeGroup() == null) {
                            continue;
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Switch", modeGroup.getContextPPort().getShortName(),
                                modeGroup.getTargetModeGroup().getShortName());
                        for (final IPPortComSpec comSpec : modeGroup.getContextPPort().getProvidedComSpecs()) {
                            if (comSpec instanceof IModeSwitchSenderComSpec && ((IModeSwitchSenderComSpec) comSpec).getModeSwitchedAck() != null) {
                                addPortAPITraceHookFunctions(tableMemento, atomicCtName, "SwitchAck", modeGroup.getContextPPort().getShortName(),
                                        modeGroup.getTargetModeGroup().getShortName());
                                break;
                            }
                        }
                    }

                    // add server calls
                    for (final IServerCallPoint scp : runnable.getServerCallPoints().values()) {
                        // Call hooks use the short names of the required port and the operation,
                        // so the rows are Rte_CallHook_Sensor_Srv_Get_Start and _Return.
                        if (scp.getOperation().getContextRPort() == null || scp.getOperation().getTargetRequiredOperation() == null) {
                            continue;
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Call", scp.getOperation().getContextRPort().getShortName(),
                                scp.getOperation().getTargetRequiredOperation().getShortName());
                    }

                    // add asynchonous server call results
                    for (final IAsynchronousServerCallResultPoint ascrp : runnable.getAsynchronousServerCallResultPoints().values()) {
                        // A result hook is named after the port and operation of the asynchronous
                        // server call point that the result point refers to. A result point
                        // without its call point is skipped.
                        final IAsynchronousServerCallPoint
                        scp = ascrp.getAsynchronousServerCallPoint();
                        if (scp == null || scp.getOperation().getContextRPort() == null || scp.getOperation().getTargetRequiredOperation() == null) {
                            continue;
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Result", scp.getOperation().getContextRPort().getShortName(),
                                scp.getOperation().getTargetRequiredOperation().getShortName());
                    }

                    // add data receive point by arguments (if any)
                    for (final IVariableAccess va : runnable.getDataReceivePointByArguments().values()) {
                        // For explicit receive by argument, the element must be a variable data
                        // prototype on a required port. A queued element, as decided by the
                        // internal behavior's mapping sets, uses Receive, and any other uses Read.
                        if (va.getAccessedVariable() == null || va.getAccessedVariable().getAutosarVariable() == null) {
                            continue;
                        }
                        final IVariableInAtomicSWCTypeInstanceRef
                        autosarVariable = va.getAccessedVariable().getAutosarVariable();
                        if (!(autosarVariable.getAutosarDataPrototype() instanceof IVariableDataPrototype) ||
                                !(autosarVariable.getPortPrototype() instanceof IAbstractRequiredPortPrototype)) {
                            continue;
                        }
                        // query queued state from mapping set
                        final String apiName;
                        if (DataTypeUtils.isVariableDataPrototypeQueued(autosarVariable.getAutosarDataPrototype(), intBeh.getDataTypeMappings())) {
                            apiName = "Receive";
                        } else {
                            apiName = "Read";
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, apiName,
                                autosarVariable.getPortPrototype().getShortName(), autosarVariable.getAutosarDataPrototype().getShortName());
                    }

                    // add data receive point by values (if any)
                    for (final IVariableAccess va : runnable.getDataReceivePointByValues().values()) {
                        // By-value receive points use DRead for elements that are not queued, and
                        // Receive for queued ones as in the by-argument case.
                        if (va.getAccessedVariable() == null || va.getAccessedVariable().getAutosarVariable() == null) {
                            continue;
                        }
                        final IVariableInAtomicSWCTypeInstanceRef
                        autosarVariable = va.getAccessedVariable().getAutosarVariable();
                        if (!(autosarVariable.getAutosarDataPrototype() instanceof IVariableDataPrototype) ||
                                !(autosarVariable.getPortPrototype() instanceof IAbstractRequiredPortPrototype)) {
                            continue;
                        }
                        // query queued state from mapping set
                        final String apiName;
                        if (DataTypeUtils.isVariableDataPrototypeQueued(autosarVariable.getAutosarDataPrototype(), intBeh.getDataTypeMappings())) {
                            apiName = "Receive";
                        } else {
                            apiName = "DRead";
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, apiName,
                                autosarVariable.getPortPrototype().getShortName(), autosarVariable.getAutosarDataPrototype().getShortName());
                    }

                    // add data send point
                    for (final IVariableAccess va : runnable.getDataSendPoints().values()) {
                        // Send points must be on a provided port. Queued elements use Send and
                        // others use Write, and the provided port is kept for the Feedback and
                        // Invalidate checks below.
                        if (va.getAccessedVariable() == null || va.getAccessedVariable().getAutosarVariable() == null) {
                            continue;
                        }
                        final IVariableInAtomicSWCTypeInstanceRef
                        autosarVariable = va.getAccessedVariable().getAutosarVariable();
                        if (!(autosarVariable.getAutosarDataPrototype() instanceof IVariableDataPrototype)
                                || !(autosarVariable.getPortPrototype() instanceof IAbstractProvidedPortPrototype)) {
                            continue;
                        }
                        final IAbstractProvidedPortPrototype
                        pPort = (IAbstractProvidedPortPrototype) autosarVariable.getPortPrototype();

                        // query queued state from mapping set
                        final String apiName;
                        if (DataTypeUtils.isVariableDataPrototypeQueued(autosarVariable.getAutosarDataPrototype(), intBeh.getDataTypeMappings())) {
                            apiName = "Send";
                        } else {
                            apiName = "Write";
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, apiName, pPort.getShortName(),
                                autosarVariable.getAutosarDataPrototype().getShortName());

                        // add feedback, if a sender com spec of the port acknowledges transmission of the data element with a timeout
                        for (final IPPortComSpec pcs : pPort.getProvidedComSpecs()) {
                            if (pcs instanceof ISenderComSpec) {
                                final ISenderComSpec senderComSpec = (ISenderComSpec) pcs;
                                if (senderComSpec.getDataElement() != null &&
                                        senderComSpec.getDataElement().equals(autosarVariable.getAutosarDataPrototype()) &&
                                        senderComSpec.getTransmissionAcknowledge() != null
                                        && senderComSpec.getTransmissionAcknowledge().getTimeout() > 0) {
                                    addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Feedback", pPort.getShortName(),
                                            autosarVariable.getAutosarDataPrototype().getShortName());
                                }
                            }
                        }

                        // add invalidate, if the interface has an invalidation policy for the data element
                        if (pPort.getInterface() instanceof ISenderReceiverInterface) {
                            final ISenderReceiverInterface sri = (ISenderReceiverInterface) pPort.getInterface();
                            // The loop stops at the first invalidation policy for the element, so
                            // at most one Invalidate pair is added per send point.
                            for (final IInvalidationPolicy ip : sri.getInvalidationPolicys()) {
                                if (ip.getDataElement().equals(autosarVariable.getAutosarDataPrototype())) {
                                    addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Invalidate", pPort.getShortName(),
                                            autosarVariable.getAutosarDataPrototype().getShortName());
                                    break;
                                }
                            }
                        }
                    }

                    // add implicit data read accesses
                    for (final IVariableAccess va : runnable.getDataReadAccesss().values()) {
                        // Implicit reads need only a non-null data prototype on a required port.
                        // The variable-data-prototype test of the explicit accesses is not applied
                        // here.
                        if (va.getAccessedVariable() == null || va.getAccessedVariable().getAutosarVariable() == null) {
                            continue;
                        }
                        final IVariableInAtomicSWCTypeInstanceRef
                        autosarVariable = va.getAccessedVariable().getAutosarVariable();
                        if (autosarVariable.getAutosarDataPrototype() != null
                                && (autosarVariable.getPortPrototype() instanceof IAbstractRequiredPortPrototype)) {
                            addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IRead", autosarVariable.getPortPrototype().getShortName(),
                                    autosarVariable.getAutosarDataPrototype().getShortName());
                        }
                    }

                    // add implicit data write accesses
                    for (final IVariableAccess va : runnable.getDataWriteAccesss().values()) {
                        if (va.getAccessedVariable() == null || va.getAccessedVariable().getAutosarVariable() == null) {
                            continue;
                        }
                        final IVariableInAtomicSWCTypeInstanceRef
                        autosarVariable = va.getAccessedVariable().getAutosarVariable();
                        if (autosarVariable.getAutosarDataPrototype() != null
                                && (autosarVariable.getPortPrototype() instanceof IAbstractProvidedPortPrototype)) {
                            final IAbstractProvidedPortPrototype pPort = (IAbstractProvidedPortPrototype) autosarVariable.getPortPrototype();
                            addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IWrite", pPort.getShortName(),
                                    autosarVariable.getAutosarDataPrototype().getShortName());
                            // Implicit writes add IFeedback whenever a matching sender com spec
                            // has a transmission acknowledgement. The timeout test used for
                            // explicit Feedback is not applied here.
                            for (final IPPortComSpec pcs : pPort.getProvidedComSpecs()) {
                                if (pcs instanceof ISenderComSpec) {
                                    final ISenderComSpec senderComSpec = (ISenderComSpec) pcs;
                                    if (senderComSpec.getDataElement() != null &&
                                            senderComSpec.getDataElement().equals(autosarVariable.getAutosarDataPrototype()) &&
                                            senderComSpec.getTransmissionAcknowledge() != null) {
                                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IFeedback", pPort.getShortName(),
                                                autosarVariable.getAutosarDataPrototype().getShortName());
                                    }
                                }
                            }
                        }
                    }

                    // add enter/exit for exclusive areas
                    for (final IExclusiveArea ea : runnable.getCanEnterExclusiveAreas()) {
                        // Each exclusive area the runnable may enter gets Enter and Exit pairs
                        // without a port segment, such as Rte_EnterHook_Sensor_EA1_Start.
                        addAPITraceHookFunctions(tableMemento, atomicCtName, "Enter", ea.getShortName());
                        addAPITraceHookFunctions(tableMemento, atomicCtName, "Exit", ea.getShortName());
                    }

                    // add r/w for IRV
                    for (final IVariableAccess va : runnable.getReadLocalVariables().values()) {
                        final IVariableDataPrototype irv;
                        if (va.getAccessedVariable() == null || (irv = va.getAccessedVariable().getLocalVariable()) == null) {
                            continue;
                        }
                        if (irv.isSwcInternalBehaviorOfExplicitInterRunnableVariableValid()) {
                            addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IrvRead", runnable.getShortName(), irv.getShortName());
                        } else if (irv.isSwcInternalBehaviorOfImplicitInterRunnableVariableValid()) {
                            addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IrvIRead", runnable.getShortName(), irv.getShortName());
                        }
                    }
                    for (final IVariableAccess va : runnable.getWrittenLocalVariables().values()) {
                        final IVariableDataPrototype irv;
                        if (va.getAccessedVariable() == null || (irv = va.getAccessedVariable().getLocalVariable()) == null) {
                            continue;
                        }
                        if (irv.isSwcInternalBehaviorOfExplicitInterRunnableVariableValid()) {
                            addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IrvWrite", runnable.getShortName(), irv.getShortName());
                        } else if (irv.isSwcInternalBehaviorOfImplicitInterRunnableVariableValid()) {
                            addPortAPITraceHookFunctions(tableMemento, atomicCtName, "IrvIWrite", runnable.getShortName(), irv.getShortName());
                        }
                    }

                    // add r-port parameter access
                    for (final IParameterAccess pa : runnable.getParameterAccesss().values()) {
                        if (pa.getAccessedParameter() == null || pa.getAccessedParameter().getAutosarParameter() == null) {
                            continue;
                        }
                        final IParameterInAtomicSWCTypeInstanceRef
                        autosarParameter = pa.getAccessedParameter().getAutosarParameter();
                        if (autosarParameter.getPortPrototype() == null || autosarParameter.getTargetAutosarDataPrototype() == null) {
                            continue;
                        }
                        addPortAPITraceHookFunctions(tableMemento, atomicCtName, "Prm", autosarParameter.getPortPrototype().getShortName(),
                                autosarParameter.getTargetAutosarDataPrototype().getShortName());
                    }

                    // add local parameter access (CData)
                    for (final IParameterAccess pa : runnable.getParameterAccesss().values()) {
                        if (pa.getAccessedParameter() == null || !(pa.getAccessedParameter().getAutosarDataPrototype() instanceof IParameterDataPrototype)) {
                            continue;
                        }
                        final IParameterDataPrototype
                        localParameter = (IParameterDataPrototype) pa.getAccessedParameter().getAutosarDataPrototype();
                        addAPITraceHookFunctions(tableMemento, atomicCtName, "CData", localParameter.getShortName());
                    }
                }
            }
        }
    }

    /**
     * Adds trigger trace hook function rows to the VFBTracing Trace Hook Functions
     * table.
     * 
     * @param tableMemento
     * @param runnable
     * @param aswct
     */
    protected void addTriggerTraceHookFunctions(final Memento tableMemento, final IRunnableEntity runnable, final IAtomicSwComponentType aswct) {
        // Internal triggering points use the runnable name in the port slot:
        // Rte_IrTriggerHook_<type>_<runnable>_<point>. External triggering points need both a
        // context P-port and a target trigger, and give Rte_TriggerHook_<type>_<port>_<trigger>.
        for (final IInternalTriggeringPoint triggerPoint : runnable.getInternalTriggeringPoints().values()) {
            addPortAPITraceHookFunctions(tableMemento, aswct.getShortName(), "IrTrigger", runnable.getShortName(), triggerPoint.getShortName());
        }
        for (final IExternalTriggeringPoint triggerPoint : runnable.getExternalTriggeringPoints()) {
            final IAbstractProvidedPortPrototype
            portPrototype = triggerPoint.getTrigger().getContextPPort();
            if (portPrototype == null) {
                continue;
            }
            final ITrigger
            trigger = triggerPoint.getTrigger().getTargetTrigger();
            if (trigger == null) {
                continue;
            }
            addPortAPITraceHookFunctions(tableMemento, aswct.getShortName(), "Trigger", portPrototype.getShortName(), trigger.getShortName());
        }
    }

    /**
     * The _Start and _Return rows for an API tied to a port are grouped as RTE API. For api Write,
     * type Sensor, port Out and element Val the rows are Rte_WriteHook_Sensor_Out_Val_Start and
     * Rte_WriteHook_Sensor_Out_Val_Return.
     */
    private void addPortAPITraceHookFunctions(final Memento tableMemento, final String ctName, final String apiName, final String portName,
            final String opName) {
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_" + apiName + "Hook_" + ctName + "_" + portName + "_" + opName + "_Start",
                "RTE API");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_" + apiName + "Hook_" + ctName + "_" + portName + "_" + opName + "_Return",
                "RTE API");
    }

    /**
     * The naming is the same but without the port segment; it is used for Enter, Exit and CData,
     * as in Rte_CDataHook_Sensor_Gain_Return.
     */
    private void addAPITraceHookFunctions(final Memento tableMemento, final String ctName, final String apiName, final String elementName) {
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_" + apiName + "Hook_" + ctName + "_" + elementName + "_Start", "RTE API");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_" + apiName + "Hook_" + ctName + "_" + elementName + "_Return", "RTE API");
    }

    /**
     * Schedulable entity hooks are SchM_Schedulable_<entryPoint>_Start and _Return, grouped as Bsw
     * Schedulable Entity. The entry point is built by pushBswTraceData.
     */
    private void addSchedulableTraceHookFunctions(final Memento tableMemento, final String entryPoint) {
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "SchM_Schedulable_" + entryPoint + "_Start", "Bsw Schedulable Entity");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "SchM_Schedulable_" + entryPoint + "_Return", "Bsw Schedulable Entity");
    }

    /**
     * Runnable hooks are Rte_Runnable_<type>_<runnable>_Start and _Return, grouped as Runnable
     * Entity. Both use short names, so the type name is shared by all prototypes of that type.
     */
    private void addRunnableTraceHookFunctions(final Memento tableMemento, final String atomicCtName, final String runnableName) {
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Runnable_" + atomicCtName + "_" + runnableName + "_Start", "Runnable Entity");
        m_mementoHelper.addTraceHookFunctionRow(tableMemento, "Rte_Runnable_" + atomicCtName + "_" + runnableName + "_Return", "Runnable Entity");
    }

    /**
     * This collects the children of a data mapping row whose SwcInstanceRef resolves to the given
     * prototype, and recurses into children that resolve to composition prototypes. A child
     * without a reference, with an empty one, or whose path no longer resolves is skipped together
     * with everything under it. The LinkedHashSet holds each matching row once.
     */
    private Set<Memento> findDataMappingComponentMemento(final Memento memento, final ISwComponentPrototype componentPrototype) {
        final Set<Memento> mementos = new LinkedHashSet<>();
        for (final Memento child : memento.getChildren()) {
            final String ref = child.getString("EB__Memento__Attribute__SwcInstanceRef");
            if (ref != null && !"".equals(ref)) {
                final IEntity entity = DataModelAccess.getEntityByASPath(m_autosarRoot, ref);
                if (entity != null && entity instanceof ISwComponentPrototype) {
                    final ISwComponentPrototype entityPrototype = (ISwComponentPrototype) entity;
                    if (entityPrototype.equals(componentPrototype)) {
                        mementos.add(child);
                    } else if (entityPrototype.getType() instanceof ICompositionSwComponentType) {
                        mementos.addAll(findDataMappingComponentMemento(child, componentPrototype));
                    }
                }
            }
        }
        return mementos;
    }

    /**
     * This deletes an atomic component prototype from the model and every memento row that refers
     * to it, and returns the memento paths the editor should refresh. When no other SWC-instance
     * row of ImplementationSelection uses the same type, it also removes the type, its SWC
     * implementations and the rows tied to the type or its internal behavior. On a persistent
     * model the changes run in a database transaction, and a database exception rolls them back.
     */
    public List<String> doRemoveSoftwareComponentPrototype(final String swcPrototypeRef) {
        List<String> refreshPaths = new ArrayList<>();
        if (m_systemRoot.getRootSoftwareComposition() == null) {
            return refreshPaths;
        }
        final IEntity compPrototypeEntity = DataModelAccess.getEntityByASPath(m_autosarRoot, swcPrototypeRef);
        // A path that resolves to a service component type is handed to doRemoveServiceComponent.
        // Any other entity that is not a prototype of an atomic type leaves the list empty.
        if (compPrototypeEntity instanceof IServiceSwComponentType) {
            refreshPaths = doRemoveServiceComponent(swcPrototypeRef);
        } else if (compPrototypeEntity instanceof ISwComponentPrototype && (((ISwComponentPrototype) compPrototypeEntity).getType() instanceof IAtomicSwComponentType)) {
            final ISwComponentPrototype componentPrototype = (ISwComponentPrototype) compPrototypeEntity;

            final IAtomicSwComponentType componentType = (IAtomicSwComponentType) componentPrototype.getType();
            final ICompositionSwComponentType composition = componentPrototype.getCompositionSwComponentType();
            final Memento implSelectionTableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection");
            final Memento runnableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping");
            final Memento runnableEntityTableMemento = MementoHelpers.getOrCreateSubMemento(runnableMemento, "ExecutableEntities");
            final Memento dataMappings = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "DataMapping");
            final Memento mappings = MementoHelpers.getOrCreateSubMemento(dataMappings, "Mappings");

            final Memento partitioning = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
            final Memento partitioningSwcMappings = MementoHelpers.getOrCreateSubMemento(partitioning, "SwcMappings");

            final Memento exclusiveAreas = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ExclusiveAreas");
            final Memento nvRamMappings = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "NVRAMAllocation");
            final Memento measurementCalibration = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Calibration");
            final Memento componentCalibration = MementoHelpers.getOrCreateSubMemento(measurementCalibration, "ComponentCalibrationSupport");

            // The transaction is opened only for a persistent model that has a database, and the
            // same condition guards commit and rollback.
            if (m_autosarRoot.dbIsPersistent() && m_autosarRoot.dbGetTresosDB() != null) {
                m_autosarRoot.dbGetTresosDB().beginTransaction();
            }

            // typeUsed is decided from the ImplementationSelection table before any row is
            // removed. It becomes true when another SWC-instance row resolves to a different
            // prototype of the same type. The table, not the composition, therefore decides
            // whether the type is still in use.
            boolean typeUsed = false;
            for (final Memento rowMemento : implSelectionTableMemento.getChildren()) {
                final IImplSelectionMementoConstants.InstanceType
                implType = IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                if (!IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                    continue;
                }
                final IEntity curCompProtoEntity = DataModelAccess.getEntityByASPath(m_autosarRoot,
                        rowMemento.getString("EB__Memento__Attribute__SwcInstanceRef"));
                if (!(curCompProtoEntity instanceof ISwComponentPrototype)) {
                    continue;
                }
                final ISwComponentPrototype curCompProto = (ISwComponentPrototype) curCompProtoEntity;
                if (!curCompProto.equals(componentPrototype) && curCompProto.getType().equals(componentType)) {
                    typeUsed = true;
                    break;
                }
            }

            try {
                // Connectors and rows are gathered into sets and removed afterwards, so the scans
                // run over collections that are not yet changed, and a row found by two scans is
                // unset once.
                final Set<Memento> mementosToRemove = new LinkedHashSet<>();
                final Set<ISwConnector> connectorsToRemove = new LinkedHashSet<>();
                // Remove all IAssemblySwConnector and IDelegationSwConnector connectors connected to the component.
                for (final ISwConnector connector : composition.getConnectors().values()) {
                    if (!connectorsToRemove.contains(connector)) {
                        // An assembly connector is removed when the context component at either
                        // end is the prototype. A delegation connector is removed when its inner
                        // port belongs to it. Only the connectors of the prototype's own
                        // composition are examined.
                        if (connector instanceof IAssemblySwConnector
                                && (((IAssemblySwConnector) connector).getProvider().getContextComponent().equals(componentPrototype)
                                        || ((IAssemblySwConnector) connector).getRequester().getContextComponent().equals(componentPrototype))) {
                            connectorsToRemove.add(connector);
                        } else if (connector instanceof IDelegationSwConnector) {
                            ISwComponentPrototype contextComponent = null;
                            if (((IDelegationSwConnector) connector).getInnerPort() instanceof IPPortInCompositionInstanceRef) {
                                contextComponent = ((IPPortInCompositionInstanceRef) ((IDelegationSwConnector) connector).getInnerPort()).getContextComponent();
                            } else if (((IDelegationSwConnector) connector).getInnerPort() instanceof IRPortInCompositionInstanceRef) {
                                contextComponent = ((IRPortInCompositionInstanceRef) ((IDelegationSwConnector) connector).getInnerPort()).getContextComponent();
                            }
                            if (componentPrototype.equals(contextComponent)) {
                                connectorsToRemove.add(connector);
                            }
                        }
                    }
                }
                for (final ISwConnector connector : connectorsToRemove) {
                    connector.getCompositionSwComponentType().removeConnector(connector);
                }

                // Data mapping rows are matched by resolving each row's SwcInstanceRef to the
                // prototype, searching below each top-level row.
                for (final Memento rowMemento : mappings.getChildren()) {
                    mementosToRemove.addAll(findDataMappingComponentMemento(rowMemento, componentPrototype));
                }
                // ImplementationSelection, ExecutableEntities and SwcMappings rows are matched by
                // exact string comparison with the given path. ExecutableEntities rows hold the
                // path in InstanceRef rather than SwcInstanceRef.
                for (final Memento rowMemento : implSelectionTableMemento.getChildren()) {
                    final IImplSelectionMementoConstants.InstanceType
                    implType = IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                    if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                        final String swcInstanceRef = rowMemento.getString("EB__Memento__Attribute__SwcInstanceRef");
                        if (swcPrototypeRef.equals(swcInstanceRef)) {
                            mementosToRemove.add(rowMemento);
                        }
                    }
                }
                for (final Memento rowMemento : runnableEntityTableMemento.getChildren()) {
                    final String swcInstanceRef = rowMemento.getString("EB__Memento__Attribute__InstanceRef");
                    if (swcPrototypeRef.equals(swcInstanceRef)) {
                        mementosToRemove.add(rowMemento);
                    }
                }
                for (final Memento child : partitioningSwcMappings.getChildren()) {
                    final String swcInstanceRef = child.getString("EB__Memento__Attribute__SwcInstanceRef");
                    if (swcPrototypeRef.equals(swcInstanceRef)) {
                        mementosToRemove.add(child);
                    }
                }

                final Set<ISwcToEcuMapping> swCompToEcuMappingsToRemove = new LinkedHashSet<>();
                // The prototype is taken out of each SWC-to-ECU mapping that lists it, at most one
                // entry per mapping. A mapping left with no components is collected and removed
                // from its system mapping after the loop, so the mapping list is not changed while
                // it is walked.
                for (final ISystemMapping systemMapping : m_systemRoot.getMappings().values()) {
                    for (final ISwcToEcuMapping swcEcuMapping : systemMapping.getSwMappings()) {
                        IComponentInSystemInstanceRef mappingComp = null;
                        for (final IComponentInSystemInstanceRef comp : swcEcuMapping.getComponents()) {
                            if (comp.getTargetComponent().equals(componentPrototype)) {
                                // break as soon as matching component is found
                                mappingComp = comp;
                                break;
                            }
                        }
                        if (mappingComp != null) {
                            swcEcuMapping.removeComponent(mappingComp);
                            // remove mappings with no components mapped
                            if (swcEcuMapping.getComponents().size() == 0) {
                                swCompToEcuMappingsToRemove.add(swcEcuMapping);
                            }
                        }
                    }
                }
                for (final ISwcToEcuMapping mapping : swCompToEcuMappingsToRemove) {
                    mapping.getSystemMapping().removeSwMapping(mapping);
                }

                // The prototype leaves its composition only after the connectors and ECU mappings
                // no longer refer to it.
                composition.removeComponent(componentPrototype);
                // Type-level cleanup removes the calibration rows for the type, the SWC
                // implementations whose behavior is the type's internal behavior, and the
                // exclusive-area and NVRAM rows pointing at that behavior, then the type itself.
                // NVRAM rows without an InternalBehaviourRef are skipped before any path is
                // resolved.
                if (!typeUsed) {
                    for (final Memento child : componentCalibration.getChildren()) {
                        final String compTypeRef = child.getString("EB__Memento__Attribute__ComponentTypeRef");
                        final IEntity entity = DataModelAccess.getEntityByASPath(m_autosarRoot, compTypeRef);
                        if (entity instanceof ISwComponentType && entity.equals(componentType)) {
                            mementosToRemove.add(child);
                        }
                    }
                    final IInternalBehavior internalBehaviorOfComponentType = componentType.getInternalBehavior();
                    for (final ISwcImplementation swcImpl : DataModelAccess.getEntitiesByType(m_autosarRoot,
                            ISwcImplementation.class)) {
                        // When the type has no internal behavior, no implementation is removed,
                        // and the exclusive-area and NVRAM checks below compare against null.
                        if (internalBehaviorOfComponentType != null && internalBehaviorOfComponentType.equals(swcImpl.getBehavior())) {
                            swcImpl.getARPackage().removeImplementation(swcImpl);
                        }
                    }
                    for (final Memento child : exclusiveAreas.getChildren()) {
                        final String intBehRef = child.getString("EB__Memento__Attribute__InternalBehaviourRef");
                        final IEntity entity = DataModelAccess.getEntityByASPath(m_autosarRoot, intBehRef);
                        if (entity instanceof IInternalBehavior && entity.equals(internalBehaviorOfComponentType)) {
                            mementosToRemove.add(child);
                        }
                    }
                    for (final Memento child : nvRamMappings.getChildren()) {
                        final String intBehRef = child.getString("EB__Memento__Attribute__InternalBehaviourRef");
                        if (intBehRef != null && !intBehRef.isEmpty()) {
                            final IEntity entity = DataModelAccess.getEntityByASPath(m_autosarRoot, intBehRef);
                            if (entity instanceof IInternalBehavior && entity.equals(internalBehaviorOfComponentType)) {
                                mementosToRemove.add(child);
                            }
                        }
                    }
                    componentType.getARPackage().removeSwComponentType(componentType);
                }
                // Each collected row is unset from its own parent, because the rows come from
                // several tables and from different nesting levels.
                for (final Memento memento : mementosToRemove) {
                    memento.getParent().unsetMemento(memento);
                }

                // Refresh paths are added only after every removal step has run. For an atomic
                // prototype they always name the same seven tables, whether or not rows were found
                // there.
                refreshPaths.add(new Path("/").add("DataMapping").get());
                refreshPaths.add(new Path("/").add("ImplementationSelection").get());
                refreshPaths.add(new Path("/").add("RteEventToTaskMapping").add("ExecutableEntities").get());
                refreshPaths.add(new Path("/").add("ExclusiveAreas").get());
                refreshPaths.add(new Path("/").add("NVRAMAllocation").get());
                refreshPaths.add(new Path("/").add("Calibration").get());
                refreshPaths.add(new Path("/").add("Partitioning").get());

                if (m_autosarRoot.dbIsPersistent() && m_autosarRoot.dbGetTresosDB() != null) {
                    m_autosarRoot.dbGetTresosDB().commitTransaction();
                }
            } catch (final TresosDBException ex) {
                if (m_autosarRoot.dbIsPersistent() && m_autosarRoot.dbGetTresosDB() != null) {
                    m_autosarRoot.dbGetTresosDB().rollbackTransaction();
                }
            }

        }

        return refreshPaths;
    }

    /**
     * This removes a service component prototype given by path, its connectors in the root
     * composition, its type, the SWC implementations of that type's internal behavior, and its
     * ImplementationSelection and ExecutableEntities rows. The type is removed without the
     * typeUsed test of the atomic path. It returns the two table paths to refresh, or an empty
     * list when the path does not resolve to a prototype of a service type.
     */
    public List<String> doRemoveServiceComponent(final String serviceComponentPrototypeRef) {

        final List<String> refreshPaths = new ArrayList<>();

        if (m_systemRoot.getRootSoftwareComposition().getSoftwareComposition() == null) {
            return refreshPaths;
        }
        final IEntity serviceComponentPrototype = DataModelAccess.getEntityByASPath(m_autosarRoot, serviceComponentPrototypeRef);
        if (!(serviceComponentPrototype instanceof ISwComponentPrototype)
                || !(((ISwComponentPrototype) serviceComponentPrototype).getType() instanceof IServiceSwComponentType)) {
            return refreshPaths;
        }
        final Memento implSelectionTableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection");
        final Memento runnableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping");
        final Memento runnableEntityTableMemento = MementoHelpers.getOrCreateSubMemento(runnableMemento, "ExecutableEntities");

        // Transactions are handled as in doRemoveSoftwareComponentPrototype: the transaction opens
        // only on a persistent model with a database, and the same test guards commit and
        // rollback.
        if (m_autosarRoot.dbIsPersistent() && m_autosarRoot.dbGetTresosDB() != null) {
            m_autosarRoot.dbGetTresosDB().beginTransaction();
        }
        final IServiceSwComponentType
        serviceComponentType = (IServiceSwComponentType) ((ISwComponentPrototype) serviceComponentPrototype).getType();

        try {
            final Set<ISwConnector> connectorsToRemove = new LinkedHashSet<>();
            for (final ISwConnector connector : m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().getConnectors().values()) {
                // Only connectors with an end on the service prototype are collected, and removal
                // happens after the scan. Delegation connectors are matched through the context
                // component of their inner port.
                if (connector instanceof IAssemblySwConnector) {
                    final IAssemblySwConnector assemblyConnector = (IAssemblySwConnector) connector;
                    if (!serviceComponentPrototype.equals(assemblyConnector.getProvider().getContextComponent())
                            && !serviceComponentPrototype.equals(assemblyConnector.getRequester().getContextComponent())) {
                        continue;
                    }
                    connectorsToRemove.add(connector);
                } else if (connector instanceof IDelegationSwConnector) {
                    final IDelegationSwConnector delegationConnector = (IDelegationSwConnector) connector;
                    ISwComponentPrototype contextComponent = null;
                    if (delegationConnector.getInnerPort() instanceof IPPortInCompositionInstanceRef) {
                        contextComponent = ((IPPortInCompositionInstanceRef) delegationConnector.getInnerPort()).getContextComponent();
                    } else if (delegationConnector.getInnerPort() instanceof IRPortInCompositionInstanceRef) {
                        contextComponent = ((IRPortInCompositionInstanceRef) delegationConnector.getInnerPort()).getContextComponent();
                    }
                    if (serviceComponentPrototype.equals(contextComponent)) {
                        connectorsToRemove.add(connector);
                    }
                }
            }
            for (final ISwConnector connector : connectorsToRemove) {
                m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().removeConnector(connector);
            }

            // Model removals happen before the memento scans. Unlike the atomic path, each table's
            // rows are unset directly from that table after its own scan.
            m_systemRoot.getRootSoftwareComposition().getSoftwareComposition().removeComponent((ISwComponentPrototype) serviceComponentPrototype);

            final IInternalBehavior internalBehaviorOfServiceComponentType = serviceComponentType.getInternalBehavior();
            for (final ISwcImplementation swcImpl : DataModelAccess.getEntitiesByType(m_autosarRoot, ISwcImplementation.class)) {
                if (internalBehaviorOfServiceComponentType != null && internalBehaviorOfServiceComponentType.equals(swcImpl.getBehavior())) {
                    swcImpl.getARPackage().removeImplementation(swcImpl);
                }
            }
            serviceComponentType.getARPackage().removeSwComponentType(serviceComponentType);

            final Set<Memento> mementosToRemoveImplSelection = new LinkedHashSet<>();
            for (final Memento rowMemento : implSelectionTableMemento.getChildren()) {
                final IImplSelectionMementoConstants.InstanceType
                implType = IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                    final String swcInstanceRef = rowMemento.getString("EB__Memento__Attribute__SwcInstanceRef");
                    if (serviceComponentPrototypeRef.equals(swcInstanceRef)) {
                        mementosToRemoveImplSelection.add(rowMemento);
                    }
                }
            }
            for (final Memento rowMemento : mementosToRemoveImplSelection) {
                implSelectionTableMemento.unsetMemento(rowMemento);
            }

            final Set<Memento> mementosToRemoveRunnableMapping = new LinkedHashSet<>();
            for (final Memento rowMemento : runnableEntityTableMemento.getChildren()) {
                final String swcInstanceRef = rowMemento.getString("EB__Memento__Attribute__InstanceRef");
                if (serviceComponentPrototypeRef.equals(swcInstanceRef)) {
                    mementosToRemoveRunnableMapping.add(rowMemento);
                }
            }

            for (final Memento rowMemento : mementosToRemoveRunnableMapping) {
                runnableEntityTableMemento.unsetMemento(rowMemento);
            }

            refreshPaths.add(new Path("/").add("ImplementationSelection").get());
            refreshPaths.add(new Path("/").add("RteEventToTaskMapping").add("ExecutableEntities").get());

            if (m_autosarRoot.dbIsPersistent() && m_autosarRoot.dbGetTresosDB() != null) {
                m_autosarRoot.dbGetTresosDB().commitTransaction();
            }
        } catch (final TresosDBException ex) {
            if (m_autosarRoot.dbIsPersistent() && m_autosarRoot.dbGetTresosDB() != null) {
                m_autosarRoot.dbGetTresosDB().rollbackTransaction();
            }
        }

        return refreshPaths;
    }

    /**
     * ReleasedTriggers and RequiredTriggers are built under BswTriggerConnections. Each holds one
     * instance row per filtered BSW implementation that has at least one trigger of that kind,
     * with one child row per trigger holding its path and short name.
     */
    public void pushBswTriggerConnectionsData() {
        final Memento triggerMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswTriggerConnections");
        pushBswSchedImplSelectionData();

        final Memento releasedTriggerMemento = triggerMemento.setMemento("ReleasedTriggers");
        final Memento requiredTriggerMemento = triggerMemento.setMemento("RequiredTriggers");

        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImpl = filterBswImplementation(entity);
            if (bswImpl == null) {
                continue;
            }

            final IBswInternalBehavior
            behavior = bswImpl.getBehavior();
            final IBswModuleDescription bswModuleDesc = behavior.getBswModuleDescription();
            final String bswInstanceName = getDefaultBswInstanceName(bswImpl, bswModuleDesc);
            final String bswImplementationRef = DataModelAccess.getASPath(bswImpl);

            // The instance row is created lazily on the first trigger, so a module without
            // released triggers gets no empty row. The variable is reset to null before the
            // required loop so that loop creates its own instance row in the other table.
            Memento bswInstanceMemento = null;
            for (final ITrigger trigger : bswModuleDesc.getReleasedTriggers().values()) {
                if (bswInstanceMemento == null) {
                    bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(releasedTriggerMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                    bswInstanceMemento.setString("EB__Memento__Attribute__Name", bswInstanceName);
                    bswInstanceMemento.setString("EB__Memento__Attribute__BswmImplementationRef", bswImplementationRef);
                }
                final Memento rowMemento = bswInstanceMemento.setMemento();
                rowMemento.setString("EB__Memento__Attribute__TriggerRef", DataModelAccess.getASPath(trigger));
                rowMemento.setString("EB__Memento__Attribute__Name", trigger.getShortName());
            }

            bswInstanceMemento = null;
            for (final ITrigger trigger : bswModuleDesc.getRequiredTriggers().values()) {
                if (bswInstanceMemento == null) {
                    bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(requiredTriggerMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                    bswInstanceMemento.setString("EB__Memento__Attribute__Name", bswInstanceName);
                    bswInstanceMemento.setString("EB__Memento__Attribute__BswmImplementationRef", bswImplementationRef);
                }
                final Memento rowMemento = bswInstanceMemento.setMemento();
                rowMemento.setString("EB__Memento__Attribute__TriggerRef", DataModelAccess.getASPath(trigger));
                rowMemento.setString("EB__Memento__Attribute__Name", trigger.getShortName());
            }
        }
    }

    /**
     * The layout matches the trigger connections, here for provided and required mode declaration
     * group prototypes under BswModeMapping. Each row holds ModeGroupRef and Name, and instance
     * rows are created only for modules that have mode groups of that kind.
     */
    public void pushBswModeMappingData() {
        final Memento modeMappingsMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswModeMapping");
        pushBswSchedImplSelectionData();

        final Memento providedModeGroupsMemento = modeMappingsMemento.setMemento("ProvidedModeGroups");
        final Memento requiredModeGroupsMemento = modeMappingsMemento.setMemento("RequiredModeGroups");
        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImpl = filterBswImplementation(entity);
            if (bswImpl == null) {
                continue;
            }
            final IBswInternalBehavior
            behavior = bswImpl.getBehavior();
            final IBswModuleDescription
            bswModuleDesc = behavior.getBswModuleDescription();
            final String bswInstanceName = getDefaultBswInstanceName(bswImpl, bswModuleDesc);
            final String bswImplementationRef = DataModelAccess.getASPath(bswImpl);

            Memento bswInstanceMemento = null;
            for (final IModeDeclarationGroupPrototype mdgp : bswModuleDesc.getProvidedModeGroups().values()) {
                if (bswInstanceMemento == null) {
                    bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(providedModeGroupsMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                    bswInstanceMemento.setString("EB__Memento__Attribute__Name", bswInstanceName);
                    bswInstanceMemento.setString("EB__Memento__Attribute__BswmImplementationRef", bswImplementationRef);
                }
                final Memento rowMemento = bswInstanceMemento.setMemento();
                rowMemento.setString("EB__Memento__Attribute__ModeGroupRef", DataModelAccess.getASPath(mdgp));
                rowMemento.setString("EB__Memento__Attribute__Name", mdgp.getShortName());
            }

            bswInstanceMemento = null;
            for (final IModeDeclarationGroupPrototype mdgp : bswModuleDesc.getRequiredModeGroups().values()) {
                if (bswInstanceMemento == null) {
                    bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(requiredModeGroupsMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                    bswInstanceMemento.setString("EB__Memento__Attribute__Name", bswInstanceName);
                    bswInstanceMemento.setString("EB__Memento__Attribute__BswmImplementationRef", bswImplementationRef);
                }
                final Memento rowMemento = bswInstanceMemento.setMemento();
                rowMemento.setString("EB__Memento__Attribute__ModeGroupRef", DataModelAccess.getASPath(mdgp));
                rowMemento.setString("EB__Memento__Attribute__Name", mdgp.getShortName());
            }
        }
    }

    /**
     * Both paths are resolved and CompatibilityChecker is asked whether the provided mode group
     * fits the required one, with false as its third argument. A verdict is cached under the
     * ordered pair only when the checker leaves the status OK. Paths that do not resolve, entities
     * that are not mode groups and a status other than OK return false, and the check is done
     * again on the next call.
     */
    public boolean checkBswModeGroupCompatibility(final String providedModeGroupRef, final String requiredModeGroupRef) {
        final Pair<String, String> cacheKey = new Pair<>(providedModeGroupRef, requiredModeGroupRef);
        // cache is created lazily
        if (m_modeGroupCompatibilityCache != null && m_modeGroupCompatibilityCache.containsKey(cacheKey)) {
            return m_modeGroupCompatibilityCache.get(cacheKey);
        }
        final IEntity
        providedEntity = DataModelAccess.getEntityByASPath(m_autosarRoot, providedModeGroupRef);
        final IEntity
        requiredEntity = DataModelAccess.getEntityByASPath(m_autosarRoot, requiredModeGroupRef);
        if (providedEntity instanceof IModeDeclarationGroupPrototype && requiredEntity instanceof IModeDeclarationGroupPrototype) {
            final IModeDeclarationGroupPrototype providedModeGroup = (IModeDeclarationGroupPrototype) providedEntity;
            final IModeDeclarationGroupPrototype requiredModeGroup = (IModeDeclarationGroupPrototype) requiredEntity;
            final APIOperationStatus status = APIOperationStatus.getOkStatus();
            final boolean compatible = CompatibilityChecker.areModeDeclarationGroupPrototypesCompatible(providedModeGroup, requiredModeGroup, false,
                    status);
            if (status.isOk()) {
                if (m_modeGroupCompatibilityCache == null) {
                    m_modeGroupCompatibilityCache = new LinkedHashMap<>();
                }
                m_modeGroupCompatibilityCache.put(cacheKey, compatible);
                return compatible;
            }
        }
        return false;
    }

    /**
     * This builds the RteExternalandInternalTrigger tree: a top-level composition row, then one
     * row per atomic prototype with a queued trigger. Each component row holds port rows with
     * their external trigger rows, and runnable rows with their internal triggering point rows.
     * Component rows are created lazily, so prototypes without queued triggers get none.
     */
    private void pushRteQueuedTriggerConfigComponentsPorts(final Memento rteTriggerConfigMemento) {

        final ICompositionSwComponentType topLevelComposition = m_systemRoot.getRootSoftwareComposition().getSoftwareComposition();

        final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(rteTriggerConfigMemento, "RteExternalandInternalTrigger");
        final Memento tlcMemento = m_mementoHelper.addRteExternalTriggerTLCRow(tableMemento, topLevelComposition.getShortName());

        // This set is shared across all prototypes, so a trigger and port pair gets a port row
        // only the first time. A second prototype of the same type, whose runnables yield the same
        // pairs, gets a component row but no repeated port rows.
        final Set<Pair<ITrigger, IAbstractProvidedPortPrototype>> triggerSet = new LinkedHashSet<>();
        for (final ISwComponentPrototype cp : topLevelComposition.getComponents().values()) {
            if ((cp.getType() instanceof IAtomicSwComponentType)) {
                Memento componentMemento = null;

                final IAtomicSwComponentType atomicSwComponentType = (IAtomicSwComponentType) cp.getType();
                final ISwcInternalBehavior internalBehavior = atomicSwComponentType.getInternalBehavior();
                if (internalBehavior != null) {
                    for (final IRunnableEntity re : internalBehavior.getRunnables().values()) {
                        for (final IExternalTriggeringPoint etp : re.getExternalTriggeringPoints()) {
                            final ITrigger trigger = etp.getTrigger().getTargetTrigger();
                            final IAbstractProvidedPortPrototype port = etp.getTrigger().getContextPPort();
                            if (trigger.getTriggerInterface() != port.getInterface()) {
                                // triggerInterface and portInterface must match
                                continue;
                            }
                            if (SwImplPolicyEnum.QUEUED.equals(trigger.getSwImplPolicy())) {
                                if (componentMemento == null) {
                                    // e.g. "Component (Parts_IO)" entry
                                    componentMemento = m_mementoHelper.addRteExternalTriggerConfigComponentRow(tlcMemento, cp.getShortName(),
                                            DataModelAccess.getASPath(cp));
                                }
                                // Prevent repeating entries of the same trigger and port from appearing in the table twice
                                if (triggerSet.add(new Pair<>(trigger, port))) {
                                    // e.g. "Port (OutData2)" entry
                                    final Memento portMemento = m_mementoHelper.addRteExternalTriggerConfigPortRow(componentMemento,
                                            port.getShortName(), DataModelAccess.getASPath(cp));
                                    // e.g. "Trigger (DeviceFault3Trig)" entry
                                    m_mementoHelper.addRteExternalTriggerConfigTriggerRow(portMemento,
                                            DataModelAccess.getASPath(trigger), DataModelAccess.getASPath(port),
                                            "icons/triggerprovider_external.gif");
                                }
                            }
                        }
                        final Map<String, ? extends IInternalTriggeringPoint> itpMap = re.getInternalTriggeringPoints();
                        for (final IInternalTriggeringPoint tpoint : itpMap.values()) {
                            // For each queued internal triggering point, the runnable row helper
                            // is called before the point's own trigger row is added, so the
                            // runnable row is requested once per such point.
                            if (SwImplPolicyEnum.QUEUED.equals(tpoint.getSwImplPolicy())) {
                                Memento runnableEntityMemento = null;
                                if (componentMemento == null) {
                                    // e.g. "Component (Parts_IO)" entry
                                    componentMemento = m_mementoHelper.addRteExternalTriggerConfigComponentRow(tlcMemento, cp.getShortName(),
                                            DataModelAccess.getASPath(cp));
                                }
                                runnableEntityMemento = m_mementoHelper.addRteInternalTriggerConfigRunnableRow(componentMemento, re.getShortName(),
                                        DataModelAccess.getASPath(re));
                                m_mementoHelper.addRteExternalTriggerConfigTriggerRow(runnableEntityMemento, tpoint.getShortName(),
                                        DataModelAccess.getASPath(tpoint), "icons/triggerprovider_internal.gif");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This builds RteBswExternalandInternalTrigger. For each filtered BSW implementation with
     * queued triggers it adds an instance row holding an External Triggers group of released
     * queued triggers and an Internal Triggers group of queued internal triggering points. No
     * pushed flag guards this method.
     */
    public void pushRteBswQueuedTriggerConfig() {
        pushBswSchedImplSelectionData();

        final Memento rteQueuedTriggerConfigMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "QueuedTriggersConfig");
        final Memento rteBswTriggerMemento = MementoHelpers.getOrCreateSubMemento(rteQueuedTriggerConfigMemento, "RteBswExternalandInternalTrigger");

        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImpl = filterBswImplementation(entity);
            if (bswImpl == null) {
                continue;
            }
            final IBswInternalBehavior
            behavior = bswImpl.getBehavior();
            final IBswModuleDescription
            bswModuleDesc = behavior.getBswModuleDescription();
            final String bswInstanceName = getDefaultBswInstanceName(bswImpl, bswModuleDesc);
            final String bswImplementationRef = DataModelAccess.getASPath(bswImpl);

            // The instance row and both group rows are created on demand and shared by the two
            // loops. An implementation with only internal queued points therefore gets an instance
            // row that holds only the Internal Triggers group.
            Memento bswInstanceMemento = null;
            Memento externalTriggerTypeMemento = null;
            Memento internalTriggerTypeMemento = null;

            for (final ITrigger trigger : bswModuleDesc.getReleasedTriggers().values()) {
                if (SwImplPolicyEnum.QUEUED.equals(trigger.getSwImplPolicy())) {
                    if (bswInstanceMemento == null) {
                        bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(rteBswTriggerMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                        bswInstanceMemento.setString("EB__Memento__Attribute__RteTriggerTree", bswInstanceName);
                        bswInstanceMemento.setString("EB__Memento__Attribute__TriggerRowType",
                                IQueuedTriggersMementoConstants.RowType.BSWINSTANCE.toString());
                        bswInstanceMemento.setString("EB__Memento__Attribute__TriggerReference", bswImplementationRef);
                    }
                    // add External Trigger row as parent row for trigger, if it does not exist yet
                    if (externalTriggerTypeMemento == null) {
                        externalTriggerTypeMemento = bswInstanceMemento.setMemento();
                        externalTriggerTypeMemento.setString("EB__Memento__Attribute__TriggerRowType",
                                IQueuedTriggersMementoConstants.RowType.EXTERNALTRIGGER.toString());
                        externalTriggerTypeMemento.setString("EB__Memento__Attribute__RteTriggerTree", "External Triggers");
                    }

                    final Memento rowMemento = externalTriggerTypeMemento.setMemento();
                    rowMemento.setString("EB__Memento__Attribute__TriggerReference", DataModelAccess.getASPath(trigger));
                    rowMemento.setString("EB__Memento__Attribute__RteTriggerTree", trigger.getShortName());
                    rowMemento.setString("EB__Memento__Attribute__TriggerRowType",
                            IQueuedTriggersMementoConstants.RowType.EXTERNALTRIGGER.toString());
                    rowMemento.setString("_rowicon_", "icons/triggerprovider_external.gif");
                }
            }
            // Internal triggering points are taken from every internal behavior of the module
            // description, not only from the implementation's own behavior.
            for (final IBswInternalBehavior intBeh : bswModuleDesc.getInternalBehaviors().values()) {
                final Map<String, ? extends IBswInternalTriggeringPoint> itpMap = intBeh.getInternalTriggeringPoints();
                for (final IBswInternalTriggeringPoint triggeringPoint : itpMap.values()) {
                    if (SwImplPolicyEnum.QUEUED.equals(triggeringPoint.getSwImplPolicy())) {
                        if (bswInstanceMemento == null) {
                            bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(rteBswTriggerMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                            bswInstanceMemento.setString("EB__Memento__Attribute__RteTriggerTree", bswInstanceName);
                            bswInstanceMemento.setString("EB__Memento__Attribute__TriggerRowType",
                                    IQueuedTriggersMementoConstants.RowType.BSWINSTANCE.toString());
                            bswInstanceMemento.setString("EB__Memento__Attribute__TriggerReference", bswImplementationRef);
                        }
                        // add Internal Trigger row as parent row for trigger, if it does not exist yet
                        if (internalTriggerTypeMemento == null) {
                            internalTriggerTypeMemento = bswInstanceMemento.setMemento();
                            internalTriggerTypeMemento.setString("EB__Memento__Attribute__TriggerRowType",
                                    IQueuedTriggersMementoConstants.RowType.INTERNALTRIGGER.toString());
                            internalTriggerTypeMemento.setString("EB__Memento__Attribute__RteTriggerTree", "Internal Triggers");
                        }
                        final Memento rowMemento = internalTriggerTypeMemento.setMemento();
                        rowMemento.setString("EB__Memento__Attribute__TriggerReference", DataModelAccess.getASPath(triggeringPoint));
                        rowMemento.setString("EB__Memento__Attribute__RteTriggerTree", triggeringPoint.getShortName());
                        rowMemento.setString("EB__Memento__Attribute__TriggerRowType",
                                IQueuedTriggersMementoConstants.RowType.INTERNALTRIGGER.toString());
                        rowMemento.setString("_rowicon_", "icons/triggerprovider_internal.gif");
                    }
                }
            }
        }
    }

    /**
     * The SWC queued trigger tree is built under QueuedTriggersConfig when a system with a root
     * composition exists, after the implementation selection push. No pushed flag guards this
     * method.
     */
    @Override
    public void pushRteTriggerConfigData() {
        if (m_systemRoot != null && m_systemRoot.getRootSoftwareComposition() != null) {
            pushRteImplSelectionData();

            final Memento rteQueuedTriggerConfigMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "QueuedTriggersConfig");

            pushRteQueuedTriggerConfigComponentsPorts(rteQueuedTriggerConfigMemento);
        }
    }

    /**
     * The call is passed to the resolver with the model root. The first element of the returned
     * list becomes the default implementation in pushSwcImplSelectionData.
     */
    public List<String> getImplementationRefs(final String componentTypeRef) {
        return m_swcImplResolver.getImplementationRefs(m_autosarRoot, componentTypeRef);
    }

    /**
     * Adds the provided and required variable data prototypes of the BSW module
     * descriptions to the memento model.
     */
    public void pushBswRequiredSRConnectionData() {
        // The provided and required variable data prototypes of each filtered implementation's
        // module description go into separate tables. Instance rows are created lazily, as for
        // triggers. pushBswSchedImplSelectionData runs after the root table has been created.
        final Memento bswSRMappingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswRequiredSRConnections");

        // ensure the BSW implementation selection data exists
        pushBswSchedImplSelectionData();
        final Memento requiredVDPsMemento = bswSRMappingMemento.setMemento("RequiredVariableDataPrototypes");
        final Memento providedVDPsMemento = bswSRMappingMemento.setMemento("ProvidedVariableDataPrototypes");
        for (final IEntity entity : DataModelAccess.getEntitiesByType(m_autosarRoot, IBswImplementation.class)) {
            final IBswImplementation bswImpl = filterBswImplementation(entity);
            if (bswImpl != null) {
                final IBswInternalBehavior
                behavior = bswImpl.getBehavior();
                final IBswModuleDescription
                bswModuleDesc = behavior.getBswModuleDescription();
                final String bswInstanceName = getDefaultBswInstanceName(bswImpl, bswModuleDesc);
                final String bswImplementationRef = DataModelAccess.getASPath(bswImpl);

                Memento bswInstanceMemento = null;
                for (final IVariableDataPrototype vdp : bswModuleDesc.getProvidedDatas().values()) {
                    if (bswInstanceMemento == null) {
                        bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(providedVDPsMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                        bswInstanceMemento.setString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeName", bswInstanceName);
                        bswInstanceMemento.setString("EB__Memento__Attribute__BswmImplementationRef", bswImplementationRef);
                    }
                    final Memento rowMemento = bswInstanceMemento.setMemento();
                    rowMemento.setString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeRef", DataModelAccess.getASPath(vdp));
                    rowMemento.setString("EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeName", vdp.getShortName());
                }

                // The variable is reset so the required table gets its own instance row rather
                // than reusing the one in the provided table.
                bswInstanceMemento = null;
                for (final IVariableDataPrototype vdp : bswModuleDesc.getRequiredDatas().values()) {
                    if (bswInstanceMemento == null) {
                        bswInstanceMemento = MementoHelpers.getOrCreateSubMemento(requiredVDPsMemento, getBswSubMementoName(bswInstanceName, bswImpl));
                        bswInstanceMemento.setString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeName", bswInstanceName);
                        bswInstanceMemento.setString("EB__Memento__Attribute__BswmImplementationRef", bswImplementationRef);
                    }
                    final Memento rowMemento = bswInstanceMemento.setMemento();
                    rowMemento.setString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeRef", DataModelAccess.getASPath(vdp));
                    rowMemento.setString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeName", vdp.getShortName());
                }
            }
        }
    }

    /**
     * This uses the caching scheme of the mode group check, keyed by the ordered pair of provided
     * and required paths. The checker receives the required prototype first and the provided one
     * second, with null as its third argument. Entities that are not variable data prototypes, or
     * a status other than OK, return false without being cached.
     */
    public boolean checkBswVariableDataPrototypesCompatibility(final String providedVdpRef, final String requiredVdpRef) {
        final Pair<String, String> cacheKey = new Pair<>(providedVdpRef, requiredVdpRef);
        // cache is created lazily
        if (m_vdpCompatibilityCache != null && m_vdpCompatibilityCache.containsKey(cacheKey)) {
            return m_vdpCompatibilityCache.get(cacheKey);
        }
        final IEntity
        providedEntity = DataModelAccess.getEntityByASPath(m_autosarRoot, providedVdpRef);
        final IEntity
        requiredEntity = DataModelAccess.getEntityByASPath(m_autosarRoot, requiredVdpRef);
        if (providedEntity instanceof IVariableDataPrototype && requiredEntity instanceof IVariableDataPrototype) {
            final APIOperationStatus status = APIOperationStatus.getOkStatus();
            final boolean
            compatible = DataTypeCompatibilityChecker.areVariableDataPrototypesOrParameterDataPrototypesCompatible(((IVariableDataPrototype) requiredEntity),
                    ((IVariableDataPrototype) providedEntity), null, status);
            if (status.isOk()) {
                if (m_vdpCompatibilityCache == null) {
                    m_vdpCompatibilityCache = new LinkedHashMap<>();
                }
                m_vdpCompatibilityCache.put(cacheKey, compatible);
                return compatible;
            }
        }
        return false;
    }

}
