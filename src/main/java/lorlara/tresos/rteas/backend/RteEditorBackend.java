/*
 * Backs the RTE editor's guided-configuration pages: it owns one page manager per page ID and
 * routes page display, validation, load-state queries and data-change notifications to them. It
 * also exchanges data with the ECU configuration through push-service events. The first doShowPage
 * call pulls the system model and the ECU configuration into the memento and keeps the resulting
 * data providers, which page managers and the later RTE push in doRun read back. doRun pushes the
 * memento into the RTE and NvM configuration nodes and records the changed values, which
 * doExportResults renders as text. System-model verification runs lazily in three stages whose
 * results are cached for the backend's lifetime, with the RTE and BSW scheduler checks gated on
 * the general one.
 */
package lorlara.tresos.rteas.backend;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.context.IContext;
import lorlara.tresos.guidedconfig.api.gui.page.AbstractPage;
import lorlara.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import lorlara.tresos.guidedconfig.api.pushservice.PushService;
import lorlara.tresos.guidedconfig.api.trigger.TriggerRegistry;
import lorlara.tresos.launcher2.api.module.ModuleDescription;
import lorlara.tresos.launcher2.api.module.ModuleVersion;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.rteas.backend.pagemanager.BswModeMappingPageManager;
import lorlara.tresos.rteas.backend.pagemanager.BswRequiredSRConnectionsPageManager;
import lorlara.tresos.rteas.backend.pagemanager.BswTriggerMappingPageManager;
import lorlara.tresos.rteas.backend.pagemanager.DataMappingPageManager;
import lorlara.tresos.rteas.backend.pagemanager.ExclusiveAreasPageManager;
import lorlara.tresos.rteas.backend.pagemanager.GeneralPageManager;
import lorlara.tresos.rteas.backend.pagemanager.IRteEditorPageManager;
import lorlara.tresos.rteas.backend.pagemanager.ImplSelectionPageManager;
import lorlara.tresos.rteas.backend.pagemanager.MeasurementCalibrationPageManager;
import lorlara.tresos.rteas.backend.pagemanager.NVRAMAllocationPageManager;
import lorlara.tresos.rteas.backend.pagemanager.OptimizationsPageManager;
import lorlara.tresos.rteas.backend.pagemanager.PartitioningPageManager;
import lorlara.tresos.rteas.backend.pagemanager.QueuedTriggersPageManager;
import lorlara.tresos.rteas.backend.pagemanager.RteEventToTaskMappingPageManager;
import lorlara.tresos.rteas.backend.pagemanager.VFBTracingPageManager;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.helper.UI;
import lorlara.tresos.rteas.memento.RteEditorMementoFactory;
import lorlara.tresos.rteas.pushservice.dataprovider.AbstractEcuConfigDataProvider;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.rteas.pushservice.events.PullEcuConfigEvent;
import lorlara.tresos.rteas.pushservice.events.PullSystemModelEvent;
import lorlara.tresos.rteas.pushservice.events.PushNvmConfigEvent;
import lorlara.tresos.rteas.pushservice.events.PushRteConfigEvent;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.util.v2.ecuextract.EcuExtract;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;

import eb.tresos.swcutils.api.verifier.asr40.external.RteBswModuleDescriptionVerifier;
import eb.tresos.swcutils.api.verifier.asr40.external.RteGeneralVerifier;
import eb.tresos.swcutils.api.verifier.asr40.external.RteSystemDescriptionVerifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is responsible for backend handling of the rte editor GUI.
 */
public class RteEditorBackend    extends AbstractDCtxtBackend
                                 implements IPageLoadedDataModifiedChecker
{

    /** module types used for filtering the module descriptions */
    private static final String RTE_MODULE_CATEGORY_TYPE = "Rte";
    /**
     * Together with the Rte constant above, each value is compared exactly against
     * ModuleDescription.getType() by the matching get...ConfigurationContext method to pick that
     * module's configuration node.
     */
    private static final String OS_MODULE_CATEGORY_TYPE = "Os";
    private static final String COM_MODULE_CATEGORY_TYPE = "Com";
    private static final String NVM_MODULE_CATEGORY_TYPE = "NvM";

    /** result of System model verification for RTE generation */
    private APIOperationStatus rteSystemModelVerificationResult = null;

    /** result of System model verification for BswScheduler generation */
    private APIOperationStatus bswSchedSystemModelVerificationResult = null;

    /** result of System model verification for general checks */
    private APIOperationStatus generalSystemModelVerificationResult;

    /** this is the map of all page managers */
    private final Map<String, IRteEditorPageManager> m_managers;
    {
        // Builds the page-ID-to-manager map from the key/manager pairs below, handing each manager
        // this backend; the keys are the page IDs used by doShowPage and the isPageWith...
        // queries. Collectors.toMap throws IllegalStateException on a repeated key, so each ID
        // must stay unique, and the map does not keep this listing order, so doValidate visits
        // managers in map order.
        m_managers = Arrays.stream(new Object[][] {
                {"General"                    , new GeneralPageManager            (this)},
                {"ImplSelection"              , new ImplSelectionPageManager      (this)},
                {"Partitioning"               , new PartitioningPageManager       (this)},
                {"Optimizations"              , new OptimizationsPageManager      (this)},
                {"RteEventToTaskMapping"      , new RteEventToTaskMappingPageManager(this)},
                {"DataMapping"                , new DataMappingPageManager        (this)},
                {"ExclusiveAreas"             , new ExclusiveAreasPageManager     (this)},
                {"MeasurementAndCalibration"  , new MeasurementCalibrationPageManager(this)},
                {"NVRAMAllocation"            , new NVRAMAllocationPageManager    (this)},
                {"VFBTracing"                 , new VFBTracingPageManager         (this)},
                {"BswTriggers"                , new BswTriggerMappingPageManager  (this)},
                {"BswModeMappings"            , new BswModeMappingPageManager     (this)},
                {"BswRequiredSRConnections"   , new BswRequiredSRConnectionsPageManager(this)},
                {"QueuedTriggers"             , new QueuedTriggersPageManager     (this)},
        }).collect(Collectors.toMap(x -> (String)x[0], x -> (IRteEditorPageManager) x[1]));
    }

    /**
     * check whether partitioning support is enabled
     */
    public boolean isPartitioningSupportEnabled()
    {
        // Looked up by its fixed key and cast, so the Partitioning entry must remain a
        // PartitioningPageManager; a missing entry yields false rather than an exception.
        PartitioningPageManager manager =
                (PartitioningPageManager) m_managers.get("Partitioning");

        return (manager != null) && manager.isPartitioningSupportEnabled();
    }



    /**
     * This implementation delivers whether the rte system constraint data for the
     * page has been loaded.
     */
    @Override
    public boolean isPageWithRtePartsLoaded(final String pageId)
    {
        // An unknown page ID finds no manager and yields false, so callers cannot tell an unknown
        // page from one whose data is not loaded.
        IRteEditorPageManager manager = m_managers.get(pageId);
        return ((manager != null) && manager.isRteDataLoaded());
    }

    /**
     * This implementation delivers whether the BSW scheduler data for the
     * page has been loaded.
     */
    @Override
    public boolean isPageWithBswSchedPartsLoaded(final String pageId)
    {
        // Same lookup as the RTE query; an unknown ID gives false.
        IRteEditorPageManager manager = m_managers.get(pageId);
        return ((manager != null) && manager.isBswSchedDataLoaded());
    }

    /**
     * This implementation delivers whether the general data for the page has been loaded.
     */
    @Override
    public boolean isPageWithGeneralPartsLoaded(final String pageId)
    {
        // Same lookup as the RTE query; an unknown ID gives false.
        IRteEditorPageManager manager = m_managers.get(pageId);
        return ((manager != null) && manager.isGeneralDataLoaded());
    }



    /** this is a map containing target memento IDs as keys and sets of page managers as values */
    private Map<String, Set<IRteEditorPageManager>> m_updatedDataHandlers =
            new LinkedHashMap<>();

    /** system model data provider */
    private SystemModelDataProvider m_systemModelDataProvider = null;

    /** config data provider */
    private AbstractEcuConfigDataProvider m_ecuConfigDataProvider = null;

    /** flag signaling whether data is loaded */
    private boolean m_dataLoaded = false;

   /**
    * memento factory of this backend
    */
    private static final RteEditorMementoFactory MEMENTO_FACTORY = new RteEditorMementoFactory();

    /** String constants */
    private static final String TARGET = "Target";
    /**
     * TARGET doubles as the event variable name and, lowercased to "target", as the ECU context
     * attribute key; DERIVATIVE is only a variable name, because the attribute itself is read as
     * "derivate".
     */
    private static final String DERIVATIVE = "Derivative";

    /**
     * Writes the memento back to the configuration: the RTE event carries the memento, the RTE
     * node, the system model provider and this backend as load checker, and the NvM event carries
     * the memento and the NvM node. Both events also get the target and derivative. Their messages
     * become the returned list, and their changed nodes are recorded for doExportResults and the
     * dialog check below.
     */
    public List<APIOperationStatus> doRun()
    {
        List <APIOperationStatus> errors = new ArrayList<>();

        String target = null;
        String derivative = null;
        // Uses the ECUConfigContext singleton, whereas fetchDataProviders looks the context up in
        // getContexts(); without a context both variables stay null.
        IContext ecuConfigContext = ECUConfigContext.getInstance();
        if (ecuConfigContext != null)
        {
            target = (String) ecuConfigContext.getAttribute(TARGET.toLowerCase());
            derivative = (String) ecuConfigContext.getAttribute("derivate");
        }
        PushRteConfigEvent pushRteConfigEvent = new PushRteConfigEvent();
        // Passing this backend lets the event ask, through the IPageLoadedDataModifiedChecker
        // methods, which pages have loaded data.
        pushRteConfigEvent.setPageLoadedChecker(this);
        // The provider field is null until the first doShowPage has run fetchDataProviders.
        pushRteConfigEvent.setSystemModelDataProvider(getSystemModelDataProvider());
        pushRteConfigEvent.setDestRteContext(getRteConfigurationContext());
        pushRteConfigEvent.setReleaseVersion(getReleaseVersion());
        pushRteConfigEvent.setSrcMemento(getMemento());
        pushRteConfigEvent.setVariable(TARGET, target);
        pushRteConfigEvent.setVariable(DERIVATIVE, derivative);

        PushNvmConfigEvent pushNvmConfigEvent = new PushNvmConfigEvent();
        pushNvmConfigEvent.setPageLoadedChecker(this);
        pushNvmConfigEvent.setDestNvmContext(getNvmConfigurationContext());
        pushNvmConfigEvent.setReleaseVersion(getReleaseVersion());
        pushNvmConfigEvent.setSrcMemento(getMemento());
        pushNvmConfigEvent.setVariable(TARGET, target);
        pushNvmConfigEvent.setVariable(DERIVATIVE, derivative);

        // callSync completes each event before its messages and changed nodes are read below; the
        // RTE push runs before the NvM push.
        PushService.getInstance().callSync(pushRteConfigEvent, false);
        PushService.getInstance().callSync(pushNvmConfigEvent, false);
        errors.addAll(pushRteConfigEvent.getMessages());
        // Messages are merged in event order, RTE first, then NvM.
        errors.addAll(pushNvmConfigEvent.getMessages());

        addChangedDCtxt(pushRteConfigEvent.getChangedNodes());
        addChangedDCtxt(pushNvmConfigEvent.getChangedNodes());

        // The dialog appears only when values were recorded as changed, an SvcAs_Trigger is
        // registered, a GUI is available and a shell exists; otherwise the returned messages are
        // the only outcome.
        if (getChangedDCtxtsValues().size() > 0
            && TriggerRegistry.getInstance().getTrigger("SvcAs_Trigger") != null)
        {
            // inform the user that the SvcAs trigger should be run
            if (UI.isGuiAvailable())
            {
                Shell shell = UI.getShell();
                if (shell != null)
                {
                    MessageDialog.openInformation(shell,
                            RteEditorNLS.MSG_TITLE_RTE_CHANGED_RUN_SVCAS(),
                            RteEditorNLS.MSG_RTE_CHANGED_RUN_SVCAS());
                }
            }
        }

        return errors;
    }

    /**
     * Data providers are fetched once, on the first page shown and before any manager handles it.
     * The flag is set only after the fetch returns, so an exception during the fetch leaves it
     * false and the next call retries.
     */
    public void doShowPage(AbstractPage page)
    {
        if (!m_dataLoaded)
        {
            fetchDataProviders();
            m_dataLoaded = true;
        }

        // A page with no registered manager gets no backend handling.
        IRteEditorPageManager manager = m_managers.get(page.doGetId());
        if (manager != null)
        {
            manager.doShowPage(page);
        }
    }

    /**
     * Collects results from each manager: general validation always, RTE validation when the mode
     * is Rte Only or Full, and BSW scheduler validation when it is Bsw Scheduler Only or Full. For
     * example, Full runs all three per manager, while a null or unrecognised mode runs only the
     * general one; null page results are skipped.
     */
    public List<ValidationResult> doValidate()
    {
        List<ValidationResult> result = new ArrayList<>();
        // Read once so every manager is validated against the same mode.
        String generationMode = getGenerationMode();


        for (IRteEditorPageManager pageManager : m_managers.values())
        {
            List<ValidationResult> pageResult = pageManager.doGeneralValidate();
            if (pageResult != null)
            {
                result.addAll(pageResult);
            }
            if (isRteEnabled(generationMode))
            {
                pageResult = pageManager.doRteValidate();
                if (pageResult != null)
                {
                    result.addAll(pageResult);
                }
            }
            if (isSchMEnabled(generationMode))
            {
                pageResult = pageManager.doBswSchedValidate();
                if (pageResult != null)
                {
                    result.addAll(pageResult);
                }
            }
        }

        return result;
    }

    /**
     * Reads the General page's RteGeneratorOutput attribute from the memento; isRteEnabled and
     * isSchMEnabled compare the returned string exactly.
     */
    public String getGenerationMode()
    {
        // get the generation mode from the generator output setting of the general page
        final String generatorOutputPath =
                new Path("/").add("General").add("EB__Memento__Attribute__RteGeneratorOutput").get();
        return this.getMemento().getString(generatorOutputPath);
    }

    /**
     * Exact, case-sensitive comparison, so null or any other spelling gives false.
     */
    public boolean isRteEnabled(String generationMode)
    {
        return "Rte Only".equals(generationMode)
               || "Full".equals(generationMode);
    }

    /**
     * Exact, case-sensitive comparison, so null or any other spelling gives false.
     */
    public boolean isSchMEnabled(String generationMode)
    {
        return "Bsw Scheduler Only".equals(generationMode)
               || "Full".equals(generationMode);
    }

    /**
     * Pulls the system model and the ECU configuration (RTE, OS, Com and NvM nodes) into the
     * memento and keeps the data provider each event produces. The system model event also
     * receives the AUTOSAR root, the ECU extract system, the project name and the ECU context
     * node, and it receives null for the node when the context is absent.
     */
    private void fetchDataProviders()
    {
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        String target = null;
        String derivative = null;
        if (ecuConfigContext != null)
        {
            target = (String) ecuConfigContext.getAttribute(TARGET.toLowerCase());
            derivative = (String) ecuConfigContext.getAttribute("derivate");
        }
        PullSystemModelEvent pullSystemModelEvent = new PullSystemModelEvent();
        pullSystemModelEvent.setAutosarRoot(getAutosarRoot());
        pullSystemModelEvent.setDestMemento(getMemento());
        pullSystemModelEvent.setReleaseVersion(getReleaseVersion());
        pullSystemModelEvent.setProjectName(getProjectName());
        pullSystemModelEvent.setSystemRoot(getSystemDescriptionRoot());
        pullSystemModelEvent.setEcuConfigContext(ecuConfigContext != null ? ecuConfigContext.getDCtxt() : null);
        pullSystemModelEvent.setVariable(TARGET, target);
        pullSystemModelEvent.setVariable(DERIVATIVE, derivative);

        PullEcuConfigEvent pullConfigEvent = new PullEcuConfigEvent();
        pullConfigEvent.setDestMemento(getMemento());
        pullConfigEvent.setSrcRteContext(getRteConfigurationContext());
        pullConfigEvent.setSrcOsContext(getOsConfigurationContext());
        pullConfigEvent.setSrcComContext(getComConfigurationContext());
        pullConfigEvent.setSrcNvmContext(getNvmConfigurationContext());
        pullConfigEvent.setReleaseVersion(getReleaseVersion());
        pullConfigEvent.setVariable(TARGET, target);
        pullConfigEvent.setVariable(DERIVATIVE, derivative);

        // Both pulls run synchronously, system model first, so their providers can be read right
        // after.
        PushService.getInstance().callSync(pullSystemModelEvent, false);
        PushService.getInstance().callSync(pullConfigEvent, false);

        // From here on the getters return these providers; doShowPage does not fetch them again
        // during this backend's lifetime.
        m_systemModelDataProvider = pullSystemModelEvent.getDataProvider();
        m_ecuConfigDataProvider = pullConfigEvent.getDataProvider();
    }

    /**
     * getter for system model data provider
     */
    public SystemModelDataProvider getSystemModelDataProvider()
    {
        return m_systemModelDataProvider;
    }

    /**
     * getter for ECU configuration data provider
     */
    public AbstractEcuConfigDataProvider getEcuConfigDataProvider()
    {
        return m_ecuConfigDataProvider;
    }

    /**
     * This method registers the handler which should be notified if the node
     * of the given memento ID is updated.
     *
     * @param mementoId
     * @param manager
     */
    public void registerUpdatedDataHandler(String mementoId,
                                           IRteEditorPageManager manager)
    {
        // The memento ID is later used as a regular expression against updated paths. The
        // LinkedHashMap keeps keys in registration order, and the LinkedHashSet drops a repeated
        // registration of the same manager under the same key while keeping notification order.
        Set<IRteEditorPageManager> pageManagers = m_updatedDataHandlers.get(mementoId);
        if (pageManagers == null)
        {
            pageManagers = new LinkedHashSet<>();
            m_updatedDataHandlers.put(mementoId, pageManagers);
        }
        pageManagers.add(manager);
    }

    /**
     * This method is called if data has been modified in the model and the
     * receivers of this modification have to be informed.
     *
     * @param affectedPaths
     */
    public void doHandleUpdatedData(final List<String> affectedPaths)
    {
        // Each path is tested against every registered key with Pattern.matches, which must match
        // the whole path: a key "A.*" matches "AB" but not "XAB". A manager registered under
        // several keys that all match one path is called once per matching key with that same
        // path.
        for (final String path : affectedPaths)
        {
            for (final String updatedDataHandlerKey : m_updatedDataHandlers.keySet())
            {
                if (Pattern.matches(updatedDataHandlerKey, path))
                {
                    for (final IRteEditorPageManager manager : m_updatedDataHandlers.get(updatedDataHandlerKey))
                    {
                        manager.doHandleUpdatedData(path);
                    }
                }
            }
        }
    }

    /**
     * This method returns whether the EB mode is set.
     *
     * @return true if the page features contain EB
     */
    public boolean isEBModeSet()
    {
        // The pattern accepts EB only as a whole whitespace-separated token: "EB" and "x EB y"
        // match, "EBX" and "xEB" do not; without a features parameter the result is false.
        String features = getPage().getParameterValue("features");
        if (features != null)
        {
            return features.matches("(.*\\s)?EB(\\s.*)?");
        }
        else
        {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend#doIsAvailable()
     */
    public APIOperationStatus doIsAvailable()
    {
        // Starts from an OK status and adds one entry for each missing RTE or OS configuration
        // node.
        APIOperationStatus status = APIOperationStatus.getOkStatus();
        if (getRteConfigurationContext() == null)
        {
            status.addStatus(RteEditorOperationStatus.RTE_NOT_FOUND());
        }
        if (getOsConfigurationContext() == null)
        {
            status.addStatus(RteEditorOperationStatus.OS_NOT_FOUND());
        }
        // isOk holds only when neither entry was added; null then signals availability, otherwise
        // the status names one or both missing modules.
        if (status.isOk())
        {
            return null;
        }
        return status;
    }

    /**
     * Returns the system description root element of the ECU extract.
     *
     * @return the SystemDescriptionRoot root element
     */
    public ISystem getSystemDescriptionRoot()
    {
        // The extract is built from the AUTOSAR root, derived from the RTE node, and from the
        // ecuid attribute, so both depend on the ECU context being present.
        EcuExtract ecuExtract = new EcuExtract(getAutosarRoot(), getEcuId());
        ISystem system = ecuExtract.getSystem();
        return system;
    }

    /**
     * This method delivers the current chosen ECU ID
     *
     * @return the current chosen ECU ID
     */
    public String getEcuId()
    {
        // Expects an ECUConfigContext entry in getContexts(); the ecuid attribute is returned cast
        // to String.
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        return (String) ecuConfigContext.getAttribute("ecuid");
    }

    public ModuleVersion getReleaseVersion()
    {
        // The features parameter is checked for an asr40 token with the same whole-token pattern
        // as isEBModeSet; both branches build version 4, 0, 0.
        String features = getPage().getParameterValue("features");
        if ((features != null) && features.matches("(.*\\s)?asr40(\\s.*)?"))
        {
            return new ModuleVersion(null, 4, 0, 0, null);
        }
        else
        {
            // use 4.0 as default
            return new ModuleVersion(null, 4, 0, 0, null);
        }
    }

    /**
     * @return a string showing the operation result of the class
     */
    public String doExportResults(final List<APIOperationStatus> results)
    {
        // Produces one line per recorded changed node, "Changed value of <path> to <value>", in
        // the iteration order of the map returned by getChangedDCtxtsValues.
        StringBuilder buffer = new StringBuilder();
        Map<DCtxt, String> changedDCtxts = getChangedDCtxtsValues();
        for (DCtxt changedNode : changedDCtxts.keySet())
        {
            String newValue = changedDCtxts.get(changedNode);
            buffer.append("Changed value of " + changedNode.getPath() + " to " + newValue + "\n");
        }
        return buffer.toString();
    }

   /**
    * @return the MEMENTO_FACTORY of the guided config backend
    */
   public AbstractMementoFactory doGetMementoFactory()
   {
      // The factory is static, so every backend instance returns the same one.
      return MEMENTO_FACTORY;
   }

    /**
     * This method delivers the DCtxt for the Rte configuration
     *
     * @return the Rte configuration node or null
     */
    private DCtxt getRteConfigurationContext()
    {
        // Scans every module description and keeps the node list of the last one whose type is
        // Rte, resolving only its first schema path. The first node of that list is returned, or
        // null when there is no context, no Rte module or no node.
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        if (ecuConfigContext == null)
        {
            return null;
        }
        List<DCtxt> dctxts = null;
        for (ModuleDescription moduleDescr : ecuConfigContext.getModuleDescriptions())
        {
            if (RTE_MODULE_CATEGORY_TYPE.equals(moduleDescr.getType()))
            {
                dctxts = ecuConfigContext.getDCtxt().getFromSchema((String) moduleDescr.getSchemaPaths().get(0));
            }
        }
        return dctxts != null && dctxts.size() > 0 ? dctxts.get(0) : null;
    }

    /**
     * This method delivers the DCtxt for the OS configuration
     *
     * @return the OS configuration node or null
     */
    public DCtxt getOsConfigurationContext()
    {
        // Same scan as getRteConfigurationContext with type Os; doIsAvailable reports OS_NOT_FOUND
        // when this yields null.
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        if (ecuConfigContext == null)
        {
            return null;
        }
        List<DCtxt> dctxts = null;
        for (ModuleDescription moduleDescr : ecuConfigContext.getModuleDescriptions())
        {
            if (OS_MODULE_CATEGORY_TYPE.equals(moduleDescr.getType()))
            {
                dctxts = ecuConfigContext.getDCtxt().getFromSchema((String) moduleDescr.getSchemaPaths().get(0));
            }
        }
        return dctxts != null && dctxts.size() > 0 ? dctxts.get(0) : null;
    }

    /**
     * This method delivers the DCtxt for the Com configuration
     *
     * @return the Com configuration node or null
     */
    private DCtxt getComConfigurationContext()
    {
        // Same scan as getRteConfigurationContext with type Com; only fetchDataProviders uses this
        // node, as a pull source.
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        if (ecuConfigContext == null)
        {
            return null;
        }
        List<DCtxt> dctxts = null;
        for (ModuleDescription moduleDescr : ecuConfigContext.getModuleDescriptions())
        {
            if (COM_MODULE_CATEGORY_TYPE.equals(moduleDescr.getType()))
            {
                dctxts = ecuConfigContext.getDCtxt().getFromSchema((String) moduleDescr.getSchemaPaths().get(0));
            }
        }
        return dctxts != null && dctxts.size() > 0 ? dctxts.get(0) : null;
    }

    /**
     * This method delivers the DCtxt for the NvM configuration
     *
     * @return the NvM configuration node or null
     */
    private DCtxt getNvmConfigurationContext()
    {
        // Same scan as getRteConfigurationContext with type NvM; the node is pulled into the
        // memento by fetchDataProviders and written back by doRun.
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        if (ecuConfigContext == null)
        {
            return null;
        }
        List<DCtxt> dctxts = null;
        for (ModuleDescription moduleDescr : ecuConfigContext.getModuleDescriptions())
        {
            if (NVM_MODULE_CATEGORY_TYPE.equals(moduleDescr.getType()))
            {
                dctxts = ecuConfigContext.getDCtxt().getFromSchema((String) moduleDescr.getSchemaPaths().get(0));
            }
        }
        return dctxts != null && dctxts.size() > 0 ? dctxts.get(0) : null;
    }

    /**
     * This method delivers the EB-Tresos project name
     *
     * @return the project name or null
     */
    private String getProjectName()
    {
        // A missing context, an absent attribute or a non-String projectname value all give null.
        ECUConfigContext ecuConfigContext = (ECUConfigContext) getContexts().get("ECUConfigContext");
        if (ecuConfigContext == null)
        {
            return null;
        }
        if (ecuConfigContext.getAttribute("projectname") instanceof String
                )
        {
            return (String) ecuConfigContext.getAttribute("projectname");
        }
        return null;
    }

    /**
     * Returns the AUTOSAR root of the model containing the Rte configuration.
     *
     * @return the AUTOSAR root element
     */
    public IAUTOSAR getAutosarRoot()
    {
        // The root comes from the model that holds the RTE configuration node, so it depends on
        // getRteConfigurationContext finding one.
        return (IAUTOSAR) DataModelAccess
                .getRootFromAutosarModel(IAUTOSAR.class,
                                         getRteConfigurationContext());
    }

    /**
     * Returns the verification result of the system model for RTE generation
     *
     * @return the cached verification status
     */
    public synchronized APIOperationStatus getRteVerificationStatus()
    {
        // Null marks a result not yet computed; once set, it is returned unchanged for the
        // backend's lifetime, and synchronized keeps concurrent callers from computing it twice.
        // The RTE verifier runs only when the general verification is OK; otherwise the fresh OK
        // status is cached without being logged, so only the general status reports the problem.
        if (rteSystemModelVerificationResult == null)
        {
            APIOperationStatus status = APIOperationStatus.getOkStatus();
            if(getGeneralVerificationStatus().isOk())
            {
                IAUTOSAR autosarRoot = getAutosarRoot();

                if(getAutosarRoot() == null)
                {
                    status.addStatus(RteEditorOperationStatus.SYSTEM_MODEL_NOT_FOUND());
                }
                else
                {
                    RteSystemDescriptionVerifier.INSTANCE.verify(autosarRoot, status);
                }
                ErrorLog.INSTANCE.log(status);
            }
            rteSystemModelVerificationResult = status;
        }

        return rteSystemModelVerificationResult;
    }

    /**
     * Returns the verification result of the system model for BswScheduler generation
     *
     * @return the cached verification status
     */
    public synchronized APIOperationStatus getBswSchedVerificationStatus()
    {
        // Same staging and caching as the RTE status, with the BSW module description verifier in
        // place of the RTE system description verifier.
        if (bswSchedSystemModelVerificationResult == null)
        {
            APIOperationStatus status = APIOperationStatus.getOkStatus();

            if(getGeneralVerificationStatus().isOk())
            {
                IAUTOSAR autosarRoot = getAutosarRoot();

                if(autosarRoot == null)
                {
                    status.addStatus(RteEditorOperationStatus.SYSTEM_MODEL_NOT_FOUND());
                }
                else
                {
                    RteBswModuleDescriptionVerifier.INSTANCE.verify(autosarRoot, status);
                }
                ErrorLog.INSTANCE.log(status);
            }

            bswSchedSystemModelVerificationResult = status;
        }

        return bswSchedSystemModelVerificationResult;
    }

    /**
     * Returns the general verification result of the system model
     *
     * @return the cached verification status
     */
    public synchronized APIOperationStatus getGeneralVerificationStatus()
    {
        // Computed once and logged even when OK; a missing AUTOSAR root adds
        // SYSTEM_MODEL_NOT_FOUND instead of running the verifier. The RTE and BSW scheduler
        // getters both call this first, so the general check always completes before either of
        // them.
        if (generalSystemModelVerificationResult == null)
        {
            APIOperationStatus status = APIOperationStatus.getOkStatus();
            IAUTOSAR autosarRoot = getAutosarRoot();
            if(autosarRoot == null)
            {
                status.addStatus(RteEditorOperationStatus.SYSTEM_MODEL_NOT_FOUND());
            }
            else
            {
                RteGeneralVerifier.INSTANCE.verify(autosarRoot, status);
            }

            ErrorLog.INSTANCE.log(status);
            generalSystemModelVerificationResult = status;
        }

        return generalSystemModelVerificationResult;
    }

}
