package lorlara.tresos.rteas.helper;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.api.util.Pair;
import lorlara.tresos.lib2.util.TwinMap;
import lorlara.tresos.rteas.memento.IQueuedTriggersMementoConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains common functionality to inspect and modify part of an
 * RTE ECUC configuration tree.
 */
public abstract class AbstractEcucHelpers
{
    
    /**
     * Model references carry this prefix and front-end strings do not. addASPathPrefix and
     * stripASPrefix convert between the two, and every comparison here is done with both sides in
     * one form.
     */
    private static final String AS_PATH_PREFIX = "ASPath:";

    public abstract List<DCtxt> getRteOsCounterAssignments(DCtxt container);

    public abstract DCtxt addOrGetSoftwareComponentInstance(
        DCtxt rteContainer, String instanceName, String swcInstanceRef);

    public abstract DCtxt addOrGetBswModuleInstance(DCtxt rteContainer,
        String instanceName, String bswImplementationRef);

    public abstract DCtxt addOrGetOsCounterAssignment(
        DCtxt rteContainer, String osCounterRef,
        String osApplicationName, String osApplicationRef);

    /**
     * Adds an NvM allocation that refers to the given service dependency or
     * returns an existing one.
     * 
     * @param rteCtxtRoot
     *            the RTE container
     * @param serviceDependencyRef
     *            String reference to the service dependency
     * @param swcInstanceRef
     *            String reference to the software component instance
     * @return DCtxt of the added or available allocation.
     */
    public abstract DCtxt addOrGetNvmAllocationWithServiceDependencyRef(
        DCtxt rteCtxtRoot, String serviceDependencyRef, String swcInstanceRef);

    /**
     * Adds an NvM allocation that refers to the given block description or
     * returns an existing one.
     * 
     * @param rteCtxtRoot
     *            the RTE container
     * @param blockDescriptionRef
     *            String reference to the block description
     * @param swcInstanceRef
     *            String reference to the software component instance
     * @return DCtxt of the added or available allocation.
     */
    public abstract DCtxt addOrGetNvmAllocationWithBlockDescritptionRef(
        DCtxt rteCtxtRoot, String blockDescriptionRef, String swcInstanceRef);

    /**
     * Adds/Gets a set of event to task mapping configurations, one for each
     * event/instance reference pair in the provided list. Existing mappings are
     * not changed.
     * 
     * @param rteCtxtRoot
     *            the RTE container
     * @param rows
     *            List of memento rows, each describing a desired mapping by
     *            its event reference and instance reference
     * @return List of rows paired with the existing or newly added mappings.
     */
    public List<Pair<Memento, DCtxt>> addOrGetEventToTaskMapping(
        DCtxt rteCtxtRoot,
        List<Memento> rows)
    {
        // Pairs are added in the order of rows. A row whose instance ref matches no instance gets
        // no pair, so the result can be shorter than rows.
        List<Pair<Memento, DCtxt>> ret = new ArrayList<Pair<Memento, DCtxt>>();

        // software component instances grouped by their instance ref
        Map<String, List<DCtxt>> swcInstanceRefToSwci =
            new LinkedHashMap<String, List<DCtxt>>();

        // existing mapping containers by swci and event ref
        TwinMap<DCtxt, String, DCtxt> swciToRteEventRefToTaskMappingContainer =
            new TwinMap<DCtxt, String, DCtxt>();

        // First pass over the model: SWC instances are grouped by their instance ref with the
        // prefix stripped, and existing mappings are indexed by instance and stored event ref.
        // Several instances may share one instance ref. LinkedHashMap and the per-key lists keep
        // them in model order, so the first entry of a group is the first such instance in the
        // model.
        for (DCtxt swci : rteCtxtRoot.ctr.getEntries("RteSwComponentInstance"))
        {
            DCtxt currentSwcInstanceRef =
                swci.get("RteSoftwareComponentInstanceRef");

            // An instance without an existing instance ref joins no group. Its mappings are still
            // indexed below, but no row can reach them.
            if (currentSwcInstanceRef != null
                && currentSwcInstanceRef.isExisting())
            {
                String swcInstanceRef =
                    stripASPrefix(currentSwcInstanceRef.ref.getValue());

                List<DCtxt> swcis = swcInstanceRefToSwci.get(swcInstanceRef);
                if (swcis == null)
                {
                    swcis = new ArrayList<DCtxt>();
                    swcInstanceRefToSwci.put(swcInstanceRef, swcis);
                }
                swcis.add(swci);
            }

            DCtxt rteEventToTaskMapping = swci.get("RteEventToTaskMapping");
            if (rteEventToTaskMapping == null)
            {
                continue;
            }

            for (DCtxt container : rteEventToTaskMapping.getChildren())
            {
                DCtxt rteEventRef = container.get("RteEventRef");
                if (rteEventRef == null)
                {
                    continue;
                }
                // The key is the event ref exactly as stored, normally with the "ASPath:" prefix.
                // Rows are prefixed before lookup so both sides compare in the same form.
                swciToRteEventRefToTaskMappingContainer.put(swci,
                    rteEventRef.ref.getValue(), container);
            }
        }

        for (Memento row : rows)
        {
            String rteEventRef =
                row.getString("EB__Memento__Attribute__EventRef");
            // Adding the prefix is idempotent, so a row may carry its event ref with or without
            // it. The instance ref is used unchanged and must equal the stripped form used as the
            // group key.
            rteEventRef = addASPathPrefix(rteEventRef);

            String swcInstanceRef =
                row.getString("EB__Memento__Attribute__InstanceRef");

            List<DCtxt> swcis = swcInstanceRefToSwci.get(swcInstanceRef);
            if (swcis == null)
            {
                continue;
            }

            // All instances sharing the ref are searched. The first one already holding a mapping
            // for this event supplies it and ends the search.
            for (DCtxt swci : swcis)
            {
                DCtxt container = swciToRteEventRefToTaskMappingContainer
                    .get(swci, rteEventRef);

                if (container != null)
                {
                    ret.add(new Pair<Memento, DCtxt>(row, container));
                    break;
                }

                // a new mapping only when no swci has one for the event
                if (swci != swcis.get(swcis.size() - 1))
                {
                    // Identity check against the last element: a mapping is created only after
                    // every instance was searched without a hit, so at most one new mapping per
                    // row.
                    continue;
                }

                // new mappings are added to the first swci
                DCtxt firstSwci = swcis.get(0);

                // derive the mapping name from the event ref
                String name = rteEventRef.substring(
                    rteEventRef.lastIndexOf('/') + 1);

                // The name is the last path segment, e.g. "ASPath:/Pkg/Swc/Beh/Ev1" gives "Ev1",
                // and a ref without '/' is used whole. A same-named container pointing to another
                // event is reused and its RteEventRef is overwritten, not duplicated.
                DCtxt mapping =
                    firstSwci.ctr.get("RteEventToTaskMapping/" + name);

                if (mapping == null)
                {
                    mapping = firstSwci.ctr.addCtr("RteEventToTaskMapping",
                        name);
                }

                // When addCtr yields null the row gets no pair.
                if (mapping != null)
                {
                    // The reference is enabled before its value is written. setEnableNode does
                    // nothing when it is already enabled.
                    setEnableNode(mapping, "RteEventRef", true);

                    DCtxt eventRefCtxt = mapping.get("RteEventRef");
                    eventRefCtxt.ref.setValue(rteEventRef);

                    ret.add(new Pair<Memento, DCtxt>(row, mapping));
                }
            }
        }

        return ret;
    }

    /**
     * Adds a BSW event to task mapping to the RteBswModuleInstance that
     * matches the given implementation ref or returns an existing one.
     *
     * @param rteCtxtRoot
     *            the RTE container
     * @param eventRef
     *            String reference to the BswEvent
     * @param bswmInstanceRef
     *            String reference to the BSW module implementation
     * @return DCtxt of the added or available RteBswEventToTaskMapping
     *         subcontainer.
     */
    public DCtxt addOrGetBswEventToTaskMapping(DCtxt rteCtxtRoot,
        String eventRef, String bswmInstanceRef)
    {
        List<DCtxt> allMappings = new ArrayList<DCtxt>();

        // get the bsw RteBswModuleInstance
        DCtxt bswmi = getBswModuleInstance(rteCtxtRoot, bswmInstanceRef);

        // Null when no module instance refers to bswmInstanceRef; nothing is created then.
        if (bswmi == null)
        {
            return null;
        }

        // The filter uses the prefixed event ref, so eventRef may be given with or without the
        // prefix. Of several matches only the first is returned.
        List<DCtxt> mappings =
            bswmi.xpath.getAll("RteBswEventToTaskMapping/*[RteBswEventRef='"
                + addASPathPrefix(eventRef) + "']");

        if (mappings != null)
        {
            allMappings.addAll(mappings);
        }

        // check if mapping could be found
        if (allMappings.size() > 0)
        {
            return allMappings.get(0);
        }

        // derive the mapping name from the event ref
        String name = eventRef.substring(eventRef.lastIndexOf('/') + 1);

        // Named after the last segment of eventRef. An existing container of that name is reused
        // and repointed at this event.
        DCtxt mapping = bswmi.ctr.get("RteBswEventToTaskMapping/" + name);

        if (mapping == null)
        {
            mapping = bswmi.ctr.addCtr("RteBswEventToTaskMapping", name);
        }

        if (mapping != null)
        {
            setEnableNode(mapping, "RteBswEventRef", true);

            DCtxt eventRefCtxt = mapping.get("RteBswEventRef");
            eventRefCtxt.ref.setValue(addASPathPrefix(eventRef));
        }

        return mapping;
    }

    /**
     * Retrieves all RteBswModuleInstance containers from the ECUC.
     * 
     * @param container
     *            the RTE container
     * @return a list of all RteBswModuleInstance containers
     */
    public List<DCtxt> getBswModuleInstances(DCtxt container)
    {
        // An empty list, never null, for a null container.
        if (container == null)
        {
            return Collections.emptyList();
        }

        return container.ctr.getEntries("RteBswModuleInstance");
    }

    /**
     * Retrieves the first RteBswModuleInstance container that refers to the
     * given BSW module implementation.
     *
     * @param container
     *            the RTE container
     * @param bswModuleImplementationRef
     *            the BSW module implementation ref to look for
     * @return the matching RteBswModuleInstance container or null
     */
    public DCtxt getBswModuleInstance(DCtxt container,
        String bswModuleImplementationRef)
    {

        // Returns the first module instance in model order whose implementation ref equals the
        // argument, in whatever form getBswImplementationRef yields. Null when container is null
        // or nothing matches.
        DCtxt bswModuleInstance = null;

        // check for Vaild inputs
        if (container != null)
        {
            // go thru rte BswModule List
            for (DCtxt bswmi : container.ctr.getEntries
                ("RteBswModuleInstance"))
            {
                // The argument is the receiver of equals, so it must not be null once the
                // container has entries.
                if (bswModuleImplementationRef
                    .equals(getBswImplementationRef(bswmi)))
                {
                    // get the bsw RteBswModuleInstance
                    bswModuleInstance = bswmi;
                    break;
                }

            }
        }

        return bswModuleInstance;
    }

    public List<DCtxt> getSoftwareComponentInstances(DCtxt container)
    {
        if (container == null)
        {
            return Collections.emptyList();
        }

        return container.ctr.getEntries("RteSwComponentInstance");
    }

    public List<DCtxt> getSoftwareComponentTypes(DCtxt container)
    {
        if (container == null)
        {
            return Collections.emptyList();
        }

        return container.ctr.getEntries("RteSwComponentType");
    }

    public List<DCtxt> getSoftwareComponentInstances(DCtxt container,
        String swcisRef)
    {
        if (container == null)
        {
            return Collections.emptyList();
        }

        // Matching is left to compareSoftwareComponentInstanceRef. All matches are returned in
        // model order, and an empty list means none.
        List<DCtxt> foundSwcis = new ArrayList<DCtxt>();
        List<DCtxt> swcis =
            container.ctr.getEntries("RteSwComponentInstance");
        for (DCtxt swci : swcis)
        {
            if (compareSoftwareComponentInstanceRef(swci,
                swcisRef))
            {
                foundSwcis.add(swci);
            }
        }
        return foundSwcis;
    }

    /**
     * Retrieves all RteSwcType containers from the ECUC.
     * 
     * @param container
     *            the RTE container
     * @param swComponentTypeRef
     *            swComponentTypeRef
     * 
     * @return a list of all RteSwcType containers
     */
    public List<DCtxt> getSoftwareComponentTypes(DCtxt container,
        String swComponentTypeRef)
    {
        if (container == null)
        {
            return Collections.emptyList();
        }

        List<DCtxt> foundComponentTypes = new ArrayList<DCtxt>();

        // search swc types list
        List<DCtxt> componentTypes =
            container.ctr.getEntries("RteSwComponentType");

        for (DCtxt componentType : componentTypes)
        {
            // is component type ref equal?
            DCtxt currentComponentTypeRef =
                componentType.get("RteComponentTypeRef");

            // Stored refs are stripped before comparison, so swComponentTypeRef must be
            // unprefixed. Every match is returned, in model order.
            if (currentComponentTypeRef != null
                && stripASPrefix(currentComponentTypeRef.ref.getValue())
                    .equals(swComponentTypeRef))
            {
                foundComponentTypes.add(componentType);
            }
        }
        return foundComponentTypes;
    }

    /**
     * Subclasses need to compare a given SWCI ref of the model with the ref
     * string directly.
     * 
     * @param swci
     *            the SWCI to compare for
     * @param swcisRef
     *            the ref to compare with
     * @return <code>true</code> iff this SWCI references the same SWC type
     */
    protected abstract boolean compareSoftwareComponentInstanceRef(
        DCtxt swci, String swcisRef);

    // ------------------------------------------------------------------------
    // Convenient methods to get data from an DCtxt.
    // ------------------------------------------------------------------------

    public abstract String getSwcInstanceRef(DCtxt swci);

    public abstract String getBswImplementationRef(DCtxt bswmi);
    
    /**
     * Retrieves the container that defines the communication channels
     * (container COM CsComSignal) and maps it to the format of the
     * RTE front end.
     * 
     * @param comCtxt
     *            DCtxt of the ECUC entry with defines the Com channels
     * @return the configuration object containing all COM signals
     */
    public abstract List<SignalContainer> getComRxSignalInfos(DCtxt comCtxt);

    /**
     * Retrieves the container that defines the communication channels
     * (container COM CsComSignal) and maps it to the format of the
     * RTE front end.
     * 
     * @param comCtxt
     *            DCtxt of the ECUC entry with defines the Com channels
     * @return the configuration object containing all COM signals
     */
    public abstract List<SignalContainer> getComTxSignalInfos(DCtxt comCtxt);

    /**
     * Retrieves the container that defines the communication channels
     * (container COM CsComSiganlGroup) and maps it to the format of
     * the RTE front end.
     * 
     * @param comCtxt
     *            DCtxt of the ECUC entry with defines the Com channels
     * @return the configuration object containing all COM signal group
     */
    public abstract List<SignalGroupContainer> getComTxSignalGroupInfos(
        DCtxt comCtxt);

    /**
     * Retrieves the container that defines the communication channels
     * (container COM CsComSiganlGroup) and maps it to the format of
     * the RTE front end.
     * 
     * @param comCtxt
     *            DCtxt of the ECUC entry with defines the Com channels
     * @return the configuration object containing all COM signal group
     */
    public abstract List<SignalGroupContainer> getComRxSignalGroupInfos(
        DCtxt comCtxt);

    /**
     * Adds/Gets a BswEvent to rte trigger connection
     * 
     * @param rteCtxt
     *            the RTE container
     * @param requiredTriggerBswmImplementationRef
     *            BswModuleInstance name
     * @param requiredTriggerBswmInstName
     *            name of the required trigger BSW module instance
     * @param requiredTriggerRef
     *            Event Name
     * @param releasedTriggerRef
     *            RteTrigger Name
     * @param releasedTriggerBswmInstRef
     *            ReleasedTriggerBswModuleImplementationName
     * 
     * @return DCtxt of the added or available requiredTriggerBswmImplementation
     *         subcontainer.
     */
    public DCtxt addOrGetBswTriggerConnection(DCtxt rteCtxt,
        String requiredTriggerBswmImplementationRef,
        String requiredTriggerBswmInstName, String requiredTriggerRef,
        String releasedTriggerRef, String releasedTriggerBswmInstRef)
    {

        // Stays null and is returned as null when no module instance matches the implementation
        // ref.
        DCtxt newTriggerConnection = null;
        // add ASPath prefix
        requiredTriggerRef = addASPathPrefix(requiredTriggerRef);
        releasedTriggerRef = addASPathPrefix(releasedTriggerRef);
        releasedTriggerBswmInstRef = addASPathPrefix(releasedTriggerBswmInstRef);
        // get the bsw RteBswModuleInstance
        DCtxt bswmInstanceDCtxt = getBswModuleInstance(rteCtxt,
            requiredTriggerBswmImplementationRef);

        if (bswmInstanceDCtxt != null)
        {
            // retrieve the List<RequiredTriggerConnection>
            DCtxt triggerConnectionsList = bswmInstanceDCtxt
                .get("RteBswRequiredTriggerConnection");

            // An existing connection is reused only when the required ref, the released trigger
            // ref and the released module instance ref all match. A connection with the same
            // required ref but other released refs stays as it is, and another one is added.
            for (DCtxt existingTriggerConnection : triggerConnectionsList
                .getChildren())
            {
                // retrieve the requiredTriggerRef
                if (requiredTriggerRef.equals(existingTriggerConnection.ref
                    .getValue("RteBswRequiredTriggerRef")))
                {

                    if ((releasedTriggerRef.equals(existingTriggerConnection.ref
                        .getValue("RteBswReleasedTriggerRef")))
                        &&
                        (releasedTriggerBswmInstRef.
                            equals(existingTriggerConnection.ref
                            .getValue("RteBswReleasedTriggerModInstRef"))))
                    {
                        return existingTriggerConnection;
                    }
                }
            }

            // Add new RequieredTriggerConnection
            newTriggerConnection = triggerConnectionsList.
                ctr.addCtr(null);

            // The new connection is created with a null name and appended. Each call without a
            // full match adds one more.
            newTriggerConnection.ref
                .setValue("RteBswRequiredTriggerRef",
                    requiredTriggerRef);
            // setting the ProvidedTriggerref
            newTriggerConnection.ref.setValue(
                "RteBswReleasedTriggerRef"
                , releasedTriggerRef);
            // setting ProvidedTriggerInstanceref
            newTriggerConnection.ref.setValue(
                "RteBswReleasedTriggerModInstRef"
                , releasedTriggerBswmInstRef);

        } // End of Null Check

        return newTriggerConnection;
    }

    /**
     * Adds/Gets a RequiredMode to provided Mode group mapping.
     * 
     * @param rteCtxt
     *            the RTE container
     * @param requiredModeGroupBswmImplementationRef
     *            BswModuleInstance name
     * @param requiredModeGroupBswmInstName
     *            name of the required mode group BSW module instance
     * @param requiredModeGroupRef
     *            required Mode Group
     * @param providedModeGroupRef
     *            provided Mode Group
     * @param providedModeGroupBswmInstRef
     *            provided Mode Group BSW module instance name
     * 
     * @return DCtxt of the added or available RteBswRequiredModeGroupConnection
     *         subcontainer.
     */
    public DCtxt addOrGetBswModeMapping(DCtxt rteCtxt,
        String requiredModeGroupBswmImplementationRef,
        String requiredModeGroupBswmInstName, String requiredModeGroupRef,
        String providedModeGroupRef, String providedModeGroupBswmInstRef)
    {

        // Null is returned when no module instance matches the implementation ref.
        DCtxt dcNewModeMapping = null;
        // add ASPath prefix
        requiredModeGroupRef = addASPathPrefix(requiredModeGroupRef);
        providedModeGroupRef = addASPathPrefix(providedModeGroupRef);
        providedModeGroupBswmInstRef = addASPathPrefix(providedModeGroupBswmInstRef);
        // get the bsw RteBswModuleInstance
        DCtxt dcBswmi = getBswModuleInstance(rteCtxt,
            requiredModeGroupBswmImplementationRef);

        if (dcBswmi != null)
        {
            // retrieve the List<RteBswRequiredModeGroupConnection>
            DCtxt dcBswModeMappings = dcBswmi
                .get("RteBswRequiredModeGroupConnection");

            // Reuse needs all three refs to match, all compared in prefixed form. Otherwise a new
            // connection with a null name is appended.
            for (DCtxt dcExistingModeMapping : dcBswModeMappings.getChildren())
            {
                // retrieve the requiredModeGroupRef
                if (requiredModeGroupRef.equals(dcExistingModeMapping.ref
                    .getValue("RteBswRequiredModeGroupRef")))
                {

                    if ((providedModeGroupRef.equals(dcExistingModeMapping.ref
                        .getValue("RteBswProvidedModeGroupRef")))
                        &&
                        (providedModeGroupBswmInstRef
                            .equals(dcExistingModeMapping.ref
                                .getValue("RteBswProvidedModeGrpModInstRef"))))
                    {
                        return dcExistingModeMapping;
                    }
                }
            }
            // Add new RteBswRequiredModeGroupConnection
            dcNewModeMapping = dcBswModeMappings
                .ctr.addCtr(null);

            dcNewModeMapping.ref.setValue("RteBswRequiredModeGroupRef",
                requiredModeGroupRef);
            // setting the ProvidedModeGroupRef
            dcNewModeMapping.ref.setValue("RteBswProvidedModeGroupRef",
                providedModeGroupRef);
            // setting ProvidedModeGroupBswModuleInstanceref
            dcNewModeMapping.ref.setValue("RteBswProvidedModeGrpModInstRef",
                providedModeGroupBswmInstRef);

        } // End of Null Check
        return dcNewModeMapping;
    }

    /**
     * Adds/Gets a SRRequiredPort Mapping.
     * 
     * @param rteCtxt
     *            the RTE container
     * @param requiredVdpBswmImplementationRef
     *            the required bswMi Ref
     * @param requiredVdpRef
     *            the required vdp ref
     * @param providedVdpRef
     *            the provided vdp ref
     * @param providedVdpBswmInstRef
     *            the provided bswMi ref
     * @return a DCtxt
     */
    public DCtxt addOrGetBswSRMapping(DCtxt rteCtxt,
        String requiredVdpBswmImplementationRef,
        String requiredVdpRef,
        String providedVdpRef, String providedVdpBswmInstRef)
    {

        // Null is returned when no module instance matches the implementation ref.
        DCtxt dcNewSRMapping = null;
        // add ASPath prefix
        requiredVdpRef = addASPathPrefix(requiredVdpRef);
        providedVdpRef = addASPathPrefix(providedVdpRef);
        providedVdpBswmInstRef = addASPathPrefix(providedVdpBswmInstRef);
        // get the bsw RteBswModuleInstance
        DCtxt dcBswmi = getBswModuleInstance(rteCtxt,
            requiredVdpBswmImplementationRef);

        if (dcBswmi != null)
        {
            // retrieve the List<RteBswRequiredSenderReceiverConnection>
            DCtxt dcBswSRMappings = dcBswmi
                .get("RteBswRequiredSenderReceiverConnection");

            // Reuse needs the required data ref, the provided data ref and the provided module
            // instance ref to match, all prefixed. Otherwise a new connection with a null name is
            // appended.
            for (DCtxt dcExistingSRMapping : dcBswSRMappings.getChildren())
            {
                // retrieve the requiredVdpRef
                if (requiredVdpRef.equals(dcExistingSRMapping.ref
                    .getValue("RteBswRequiredVariableDataPrototypeRef")))
                {

                    if ((providedVdpRef.equals(dcExistingSRMapping.ref
                        .getValue("RteBswProvidedVariableDataPrototypeRef")))
                        &&
                        (providedVdpBswmInstRef
                            .equals(dcExistingSRMapping.ref
                                .getValue("RteBswProvidedDataModInstRef"))))
                    {
                        return dcExistingSRMapping;
                    }
                }
            }
            // Add new RteBswRequiredSenderReceiverConnection
            dcNewSRMapping = dcBswSRMappings
                .ctr.addCtr(null);

            dcNewSRMapping.ref.setValue("RteBswRequiredVariableDataPrototypeRef",
                requiredVdpRef);
            // setting the ProvidedVariableDataPrototypeRef
            dcNewSRMapping.ref.setValue("RteBswProvidedVariableDataPrototypeRef",
                providedVdpRef);
            // setting ProvidedDataBswModuleInstanceref
            dcNewSRMapping.ref.setValue("RteBswProvidedDataModInstRef",
                providedVdpBswmInstRef);

        } // End of Null Check

        return dcNewSRMapping;
    }

    /**
     * Adds/Gets a RteBswTrigger to RteSwcInternalTrigger configuration
     * 
     * @param rteCtxt
     *            DCtxt of the RteBswInstanceMapping containing the RteBswTrigger 
     *            to RteSwcInternalTrigger configuration
     * @param bswImplementationRef
     *            String name of the BswModuleInstance
     * @param triggerRef
     *            String name of Trigger
     * @param triggerType
     * @return DCtxt of the added or available RteBswTrigger to
     *         RteSwcInternalTriggger mapping subcontainer.
     */
    public DCtxt addOrGetRteBswTriggerConfig(DCtxt rteCtxt,
        String bswImplementationRef, String triggerRef, String triggerType)
    {

        // rteCtxt must not be null; it is asserted rather than answered with null.
        Assert.assertNotNull("DCtxt", rteCtxt);
        // Trigger Reference to be returned
        DCtxt returnTrigConfig = null;

        // get the bsw RteBswModuleInstance
        DCtxt bswmi = getBswModuleInstance(rteCtxt, bswImplementationRef);

        if (bswmi != null)
        {

            // get the Trigger config type
            DCtxt rteBswTriggerConfig = null;

            // triggerType must equal the string form of one of the two RowType constants. Any
            // other value, including null, selects no config and null is returned.
            if (IQueuedTriggersMementoConstants.RowType.EXTERNALTRIGGER.
                toString().equals(triggerType))
            {
                rteBswTriggerConfig = bswmi.get("RteBswExternalTriggerConfig");
            }
            else if (IQueuedTriggersMementoConstants.RowType.INTERNALTRIGGER.
                toString().equals(triggerType))
            {
                rteBswTriggerConfig = bswmi.get("RteBswInternalTriggerConfig");
            }
            // check for valid handles
            if (rteBswTriggerConfig != null)
            {
                // check for existing configuration

                // get the list of all BSW Trigger configuration
                for (DCtxt triggerConfig : rteBswTriggerConfig.ctr.getEntries())
                {

                    // triggerSourceRef
                    DCtxt triggerReference = triggerConfig
                        .get("RteBswTriggerSourceRef");

                    // Stored refs are stripped before comparison, so triggerRef must be passed
                    // without the "ASPath:" prefix to find an existing entry.
                    if (triggerRef.equals(stripASPrefix(triggerReference.ref
                        .getValue())))
                    {
                        // return the the existing trigger configuration
                        returnTrigConfig = triggerConfig;

                        break;
                    }
                }

                // if not found existing configuration add to the model
                if (returnTrigConfig == null)
                {

                    // add new Trigger configuration
                    returnTrigConfig = rteBswTriggerConfig.ctr.addCtr(null);

                    // New entries store the prefixed form, which a later call with the same
                    // unprefixed triggerRef matches after stripping.
                    returnTrigConfig.ref.setValue
                        ("RteBswTriggerSourceRef",
                            addASPathPrefix(triggerRef));

                }

                return returnTrigConfig;
            }
        }
        // return the Swc Trigger configuration
        return returnTrigConfig;
    }

    /**
     * Adds a RteSwcTriggerSourceRef subcontainer to an existing
     * RteExternalTriggerConfig container or returns an existing one.
     * 
     * @param rteCtxtRoot
     *            RteCtxtRoot to add the RteSwcTriggerSourceRef to.
     * @param componentInstanceRef
     *            String name of the ComponentInstanceRef
     * @param triggerRef
     *            String target of the RteSwcTriggerSourceRef.
     * @param triggerContextRef
     *            String context of the RteSwcTriggerSourceRef.
     * @return DCtxt of the added or available RteSwcTriggerSourceRef
     *         subcontainer.
     */
    public DCtxt addOrGetRteExternalTriggerConfig(
        DCtxt rteCtxtRoot, String componentInstanceRef,
        String triggerRef, String triggerContextRef)
    {

        Assert.assertNotNull("DCtxt", rteCtxtRoot);

        // Not reset per instance. Once a config has been found or added, later instances get no
        // new entry, and a match in a later instance replaces the one returned. The result stays
        // null when no instance matches componentInstanceRef.
        DCtxt returnTrigConfig = null;

        // get the list of all software component instances from
        // RTE component ref.
        List<DCtxt> swcis = getSoftwareComponentInstances(
            rteCtxtRoot, componentInstanceRef);

        // for all Software component instances, add the external trigger
        // configuration
        for (DCtxt swci : swcis)
        {
            // get the RteExternalTriggerConfig
            DCtxt externalTriggerConfigMap = swci
                .get("RteExternalTriggerConfig");

            List<DCtxt> triggerConfigurations = externalTriggerConfigMap
                .ctr.getEntries();

            // go thru trigger configuration
            for (DCtxt triggerConfig : triggerConfigurations)
            {
                DCtxt triggerTarget = triggerConfig.
                    get("RteSwcTriggerSourceRef/TARGET");

                DCtxt triggerContext = triggerConfig.
                    get("RteSwcTriggerSourceRef/CONTEXT");

                // Target and context are both compared after stripping, so triggerRef and
                // triggerContextRef must come without the prefix to match. An entry is reused only
                // when both agree.
                if (triggerRef.equals(stripASPrefix(triggerTarget.ref
                    .getValue()))
                    && triggerContextRef.equals(stripASPrefix
                        (triggerContext.ref.getValue())))
                {
                    // return the the existing trigger configuration
                    returnTrigConfig = triggerConfig;
                    break;
                }

            }

            // if not found existing configuration add to the model
            if (returnTrigConfig == null)
            {
                // add new exeternal trigger configuration
                returnTrigConfig = externalTriggerConfigMap
                    .ctr.addCtr(null);

                returnTrigConfig.ref.setValue
                    ("RteSwcTriggerSourceRef/TARGET",
                        addASPathPrefix(triggerRef));

                // CONTEXT receives its value through addValue, TARGET through setValue. Both are
                // stored in prefixed form.
                returnTrigConfig.ref.addValue
                    ("RteSwcTriggerSourceRef/CONTEXT",
                        addASPathPrefix(triggerContextRef));

            }
        }

        return returnTrigConfig;
    }

    /**
     * Adds a RteSwcTriggerSourceRef subcontainer to an existing
     * RteInternalTriggerConfig container or returns an existing one.
     * 
     * @param rteCtxtRoot
     *            RteCtxtRoot to add the RteSwcTriggerSourceRef to.
     * @param componentInstanceRef
     *            String name of the ComponentInstanceRef
     * @param triggerRef
     *            String name of the RteSwcTriggerSourceRef.
     * @return DCtxt of the added or available RteSwcTriggerSourceRef
     *         subcontainer.
     */
    public DCtxt addOrGetRteInternalTriggerConfig(DCtxt rteCtxtRoot,
        String componentInstanceRef, String triggerRef)
    {

        Assert.assertNotNull("DCtxt", rteCtxtRoot);

        // Same rule as for external triggers: the result is not reset per instance, so at most the
        // first instance without a match gets a new entry, and null means no instance matched.
        DCtxt returnTrigConfig = null;

        // get the list of all software component instances from
        // RTE component ref.
        List<DCtxt> swcis = getSoftwareComponentInstances(
            rteCtxtRoot, componentInstanceRef);

        // for all Software component instances, add the internal trigger
        // configuration
        for (DCtxt swci : swcis)
        {
            // get the RteInternalTriggerConfig
            DCtxt internalTriggerConfigMap = swci
                .get("RteInternalTriggerConfig");

            List<DCtxt> triggerConfigurations = internalTriggerConfigMap
                .ctr.getEntries();

            // go thru trigger configuration
            for (DCtxt triggerConfig : triggerConfigurations)
            {
                DCtxt triggerContext = triggerConfig.get("RteSwcTriggerSourceRef");

                // The stored ref is stripped before comparison, so triggerRef must be given
                // without the prefix to match an existing entry.
                if (triggerRef.equals(stripASPrefix(triggerContext.ref
                    .getValue())))
                {
                    // return the the existing trigger configuration
                    returnTrigConfig = triggerConfig;
                    break;
                }

            }

            // if not found existing configuration add to the model
            if (returnTrigConfig == null)
            {
                // add new internal trigger configuration
                returnTrigConfig = internalTriggerConfigMap.
                    ctr.addCtr(null);

                returnTrigConfig.ref.setValue("RteSwcTriggerSourceRef",
                    addASPathPrefix(triggerRef));
            }
        }

        return returnTrigConfig;
    }

    /**
     * Adds/Gets a SRPrimitive.
     * 
     * @param ctxt
     *            DCtxt of the ActiveEcuC RteSWC
     * @param name
     *            name of SRMapping containing SRKind
     * @param dataElementPrototypeRef
     *            DataElementPrototype name
     * @param portPrototypeRef
     *            PortPrototype name
     * @param swcInstanceRef
     *            SwComponentInstance name
     * @return DCtxt of the added or available SRMapping subcontainer.
     */
    
    public DCtxt addOrGetSRPrimitiveMapping(DCtxt ctxt,
       String name,
        String dataElementPrototypeRef,
        String portPrototypeRef,

        String swcInstanceRef)
    {
        // The kind choice is written only when it differs, so an already primitive mapping is left
        // untouched.
        DCtxt mapping = addOrGetSRMapping(ctxt, name,
            dataElementPrototypeRef, portPrototypeRef, swcInstanceRef);

        if ((mapping != null) &&
            (!mapping.get("DataSRKindMapping").chc.getSelection().equals("DataSRPrimitive")))
        {
            mapping.get("DataSRKindMapping").chc.setSelection("DataSRPrimitive");
        }

        return mapping;
    }

    /**
     * Adds/Gets a SRComplex.
     * 
     * @param ctxt
     *            DCtxt of the ActiveEcuC RteSwc
     * @param name
     *            name of SRMapping containing SRKind
     * @param dataElementPrototypeRef
     *            DataElementPrototype name
     * @param portPrototypeRef
     *            PortPrototype name
     * @param swcInstanceRef
     *            SwComponentInstance name
     * @return DCtxt of the added or available SRMapping subcontainer.
     */
    
    public DCtxt addOrGetSRComplexMapping(DCtxt ctxt,
       String name,
        String dataElementPrototypeRef,
        String portPrototypeRef,
        String swcInstanceRef)
    {
        DCtxt mapping = addOrGetSRMapping(ctxt, name,
            dataElementPrototypeRef, portPrototypeRef, swcInstanceRef);
        // The kind choice is written only when it differs from "DataSRComplex".
        if ((mapping != null) &&
            (!mapping.get("DataSRKindMapping").chc.getSelection().equals("DataSRComplex")))
        {
            mapping.get("DataSRKindMapping").chc.setSelection("DataSRComplex");
        }
        return mapping;
    }
    
    private DCtxt addOrGetSRMapping(DCtxt ctxt,
       String name,
        String dataElementPrototypeRef,
        String portPrototypeRef,
        String swcInstanceRef)
    {

        // Mappings are looked up by container name across every instance sharing the ref. The
        // first hit is brought in line with the arguments instead of a second one being created.
        List<DCtxt> allMappings = new ArrayList<DCtxt>();

        // get all software component instances from instance ref
        List<DCtxt> swcis = getSoftwareComponentInstances(
            ctxt, swcInstanceRef);

        for (DCtxt swci : swcis)
        {
            List<DCtxt> mappings =
                swci.xpath.getAll("DataMappings/DataSRMapping/" + name);

            if (mappings != null)
            {
                allMappings.addAll(mappings);
            }
        }

        // check if mapping could be found
        if (allMappings.size() > 0)
        {

            DCtxt mapping = allMappings.get(0);

            // check if the mapping is as requested
            if (!addASPathPrefix(dataElementPrototypeRef).equals
                (mapping.ref.getValue
                    ("VariableDataPrototypeInstanceRef/TARGET")))
            {
                // The target is rewritten only when it differs from the prefixed data element ref.
                mapping.ref.setValue
                    ("VariableDataPrototypeInstanceRef/TARGET",
                        addASPathPrefix(dataElementPrototypeRef));
            }
            // CONTEXT is kept at exactly one value, the prefixed port ref. Any other count is
            // cleared and replaced, e.g. two stored contexts become one, and a single differing
            // value is replaced as well.
            if (mapping.get("VariableDataPrototypeInstanceRef").get("CONTEXT").
                ref.getValues().length != 1)
            {

                // setting the data mapping
                mapping.get("VariableDataPrototypeInstanceRef")
                    .get("CONTEXT").ref.deleteAll()
                    ;
                mapping.get("VariableDataPrototypeInstanceRef")
                    .get("CONTEXT").ref
                    .addValue(addASPathPrefix(portPrototypeRef));
            }
            else if (!mapping.get("VariableDataPrototypeInstanceRef")
                .get("CONTEXT").ref.getValues()[0].equals
                ((addASPathPrefix(portPrototypeRef))))
            {
                // setting the data mapping
                mapping.get("VariableDataPrototypeInstanceRef")
                    .get("CONTEXT").ref.deleteAll();
                mapping.get("VariableDataPrototypeInstanceRef")
                    .get("CONTEXT").ref
                    .addValue(addASPathPrefix(portPrototypeRef))
                    ;
            }
            return allMappings.get(0);
        }

        // fallback to add a new mapping
        if (swcis.size() > 0)
        {

            // get the first swci
            DCtxt swci = swcis.get(0);

            // enable the data mapping conatainer
            this.setEnableNode(swci, "DataMappings", true);

            // get the entries list
            DCtxt mappingsList = swci.get("DataMappings/DataSRMapping");

            // check mappingList
            if (mappingsList == null)
            {
                // Without a DataSRMapping list under the first instance nothing can be added and
                // null is returned.
                return null;
            }

            // add new SR mapping
            DCtxt mapping = mappingsList.ctr.addCtr(name);

            if (mapping != null)
            {
                //setting the data mapping
                mapping.ref.setValue
                    ("VariableDataPrototypeInstanceRef/TARGET",
                        addASPathPrefix(dataElementPrototypeRef))
                    ;
                // The new mapping gets one CONTEXT value, the same single-value form enforced on
                // existing mappings above.
                mapping.get("VariableDataPrototypeInstanceRef")
                    .get("CONTEXT").ref
                    .addValue(addASPathPrefix(portPrototypeRef))
                    ;
            }

            return mapping;
        }

        // Null when no instance matches swcInstanceRef.
        return null;
    }

    /**
     * Adds/Gets a ExclusiveAreaImplementation based on the EA ref and the given
     * instance ref. The mapping is added to either a
     * RteExclusiveAreaImplementation container of a SWCI that matches the
     * instanceRef or to a RteBswExclusiveAreaImpl container of a BSWInstance
     * that matches the instanceRef. If a matching ExclusiveAreaImplementation
     * is found, no addition is done.
     * 
     * @param rteCtxt
     *            DCtxt of the ActiveEcuC RteSWC
     * @param eaRef
     *            name of the ExclusiveArea within the SWC type. This is the
     *            name of the mapping.The name of the mapping is the same name
     *            as the name of the ExclusiveArea element it refers to.
     * @param instanceRef
     *            instanceRef
     * @return DCtxt of the added or available ExclusiveAreaImplementation
     *         subcontainer.
     */
    public DCtxt addOrGetExclusiveAreaImplementation(DCtxt rteCtxt,
        String eaRef, String instanceRef)
    {

        DCtxt eaImplementation = null;

        // check if is SWCInstance or BSW instance
        List<DCtxt> swcis = getSoftwareComponentInstances(
            rteCtxt, instanceRef);

        // The same instanceRef is tried as a SWC instance ref first and only then as a BSW
        // implementation ref. If both match, the SWC instance wins. Null when neither matches.
        if (!swcis.isEmpty())
        {
            eaImplementation = addOrGetSwcExclusiveAreaImplementation(rteCtxt,
                eaRef, instanceRef);
        }
        else if (getBswModuleInstance(rteCtxt, instanceRef) != null)
        {
            eaImplementation = addOrGetBswExclusiveAreaImplementation(rteCtxt,
                eaRef, instanceRef);
        }

        return eaImplementation;

    }

    /**
     * Adds/Gets a ExclusiveAreaImplementation based on the EA ref and the given
     * SWCI ref. The mapping is added to the RteExclusiveAreaImplementation
     * container of a SWCI that matches the instanceRef. If a matching
     * ExclusiveAreaImplementation is found, no addition is done.
     * 
     * @param ctxt
     *            DCtxt of the ActiveEcuC RteSWC
     * @param eaRef
     *            name of the ExclusiveArea within the SWC type. This is the
     *            name of the mapping.The name of the mapping is the same name
     *            as the name of the ExclusiveArea element it refers to.
     * @param swcInstanceRef
     *            swcInstanceRef
     * @return DCtxt of the added or available ExclusiveAreaImplementation
     *         subcontainer.
     */
    private DCtxt addOrGetSwcExclusiveAreaImplementation(DCtxt ctxt,
        String eaRef, String swcInstanceRef)
    {

        // Matches are collected across all instances sharing the ref, but only the first is
        // returned. A new one is added only to the first instance.
        List<DCtxt> allEaImpls = new ArrayList<DCtxt>();

        // get all software component instances from instance ref
        List<DCtxt> swcis = getSoftwareComponentInstances(
            ctxt, swcInstanceRef);

        // iterate swcI list and collect after Ea references if they are equal
        // to the given argument
        for (DCtxt swci : swcis)
        {
            // check EA refs
            List<DCtxt> eaImpls =
                swci.xpath.getAll("RteExclusiveAreaImplementation/*[RteExclusiveAreaRef='"
                    + addASPathPrefix(eaRef) + "']");

            if (eaImpls != null)
            {
                allEaImpls.addAll(eaImpls);
            }
        }

        // check if mapping could be found
        if (allEaImpls.size() > 0)
        {
            return allEaImpls.get(0);
        }

        // fallback to add a new mapping
        if (swcis.size() > 0)
        {

            // get the first swci
            DCtxt swci = swcis.get(0);

            // derive the ea impl name from EA ref
            String name = eaRef.substring(eaRef.lastIndexOf('/') + 1);

            // check if this container already exists
            DCtxt eaImpl =
                swci.ctr.get("RteExclusiveAreaImplementation/"
                    + name);

            // The name is the last segment of eaRef, e.g. "/Pkg/Swc/EA1" gives "EA1". A same-named
            // container is reused and its RteExclusiveAreaRef is overwritten with this ref.
            if (eaImpl == null) {
                // add new template based EA container
                eaImpl = swci.ctr.addCtr("RteExclusiveAreaImplementation",
                    name);
            }

            // check the ea implementation
            if (eaImpl != null)
            {
                // setting the RteExclusiveAreaRef
                DCtxt eaRefCtxt =
                    eaImpl.get("RteExclusiveAreaRef");

                // Enabled before the value is written; the stored ref is in prefixed form.
                eaRefCtxt.any.setEnable(true);

                eaRefCtxt.ref.setValue(addASPathPrefix(eaRef));
            }
            return eaImpl;
        }

        return null;
    }

    /**
     * Adds/Gets a ExclusiveAreaImplementation based on the EA ref and the given
     * BSW instance ref. The mapping is added to the RteBswExclusiveAreaImpl
     * container of a BSWi that matches the instanceRef. If a matching
     * ExclusiveAreaImplementation is found, no addition is done.
     * 
     * @param ctxt
     *            DCtxt of the ActiveEcuC RTEBSW
     * @param eaRef
     *            name of the ExclusiveArea within the SWC type. This is the
     *            name of the mapping.The name of the mapping is the same name
     *            as the name of the ExclusiveArea element it refers to.
     * @param bswImplementationRef
     *            bswImplementationRef
     * @return DCtxt of the added or available ExclusiveAreaImplementation
     *         subcontainer.
     */
    public DCtxt addOrGetBswExclusiveAreaImplementation(
        DCtxt ctxt, String eaRef, String bswImplementationRef)
    {

        // get the BSW module instance from implementation ref
        DCtxt bswmi = getBswModuleInstance(ctxt, bswImplementationRef);

        // check for valid bswi
        if (bswmi != null)
        {
            // check EA refs
            List<DCtxt> eaImpls = bswmi.xpath.getAll("RteBswExclusiveAreaImpl/*[RteBswExclusiveAreaRef='"
                + addASPathPrefix(eaRef) + "']");

            // check if mapping found
            if (eaImpls != null && eaImpls.size() > 0) {
                return eaImpls.get(0);
            } else
            {
                // derive the ea impl name from EA ref
                String name = eaRef.substring(eaRef.lastIndexOf('/') + 1);

                // check if this container already exists
                DCtxt eaImpl = bswmi.ctr.get("RteBswExclusiveAreaImpl/" + name);

                // Same naming rule as for SWC instances. An existing container with the derived
                // name is reused and repointed at eaRef.
                if (eaImpl == null)
                {
                    // add the ea impl ctr
                    eaImpl = bswmi.ctr.addCtr("RteBswExclusiveAreaImpl", name);
                }

                // check the ea implementation
                if (eaImpl != null)
                {
                    // setting the RteBswExclusiveAreaRef
                    DCtxt eaRefCtxt = eaImpl.get("RteBswExclusiveAreaRef");

                    eaRefCtxt.any.setEnable(true);

                    eaRefCtxt.ref.setValue(addASPathPrefix(eaRef));
                }

                return eaImpl;

            }
        }

        // Null when no module instance matches bswImplementationRef.
        return null;
    }

    /**
     * Adds a Softwarecomponent type (RteSwcType) if available. If already
     * available the existing instance is returned.
     * 
     * @param ctxt
     *            DCtxt of the RteSwcType.
     * @param componentRef
     *            String of the RteComponentTypeRef.
     * @return DCtxt of the RteSwComponentType.
     */
    public DCtxt addOrGetSoftwareComponentType(DCtxt ctxt,
        String componentRef)
    {
        // Matching uses the prefixed componentRef, so it may be passed in either form, and the
        // first match is returned. ctxt must not be null.
        List<DCtxt> componentTypes =
            ctxt.xpath.getAll("RteSwComponentType"
                + "/*[RteComponentTypeRef='"
                + addASPathPrefix(componentRef)
                + "']");

        // check if component type found
        if (componentTypes != null && componentTypes.size() > 0) {
            return componentTypes.get(0);
        }

        // add new component type instance
        DCtxt componentType =
            ctxt.ctr.addCtr("RteSwComponentType", null);

        // if available the set the component Ref
        if (componentType != null)
        {
            // setting the component reference
            DCtxt componentRefCtxt =
                componentType.get("RteComponentTypeRef");
            // Enabled before its value is set. The new type container is requested with a null
            // name.
            componentRefCtxt.any.setEnable(true);
            componentRefCtxt.ref
                .setValue(addASPathPrefix(componentRef));
        }

        return componentType;
    }

    /**
     * Idempotent: "/A/B" gives "ASPath:/A/B", and "ASPath:/A/B" is returned unchanged. Null and ""
     * both give "", never null.
     */
    public String addASPathPrefix(String asRef)
    {
        if ((asRef != null) && asRef.startsWith(AS_PATH_PREFIX))
        {
            return asRef;
        }

        if ((asRef != null) && (!"".equals(asRef)))
        {
            return AS_PATH_PREFIX + asRef;
        }

        return "";
    }

    /**
     * Removes one leading prefix: "ASPath:/A/B" gives "/A/B". Null gives "", so callers never get
     * null, and other strings pass unchanged.
     */
    public String stripASPrefix(String asRef)
    {
        if (asRef == null)
        {
            return "";
        }

        if (asRef.startsWith(AS_PATH_PREFIX))
        {
            return asRef.substring
                (AS_PATH_PREFIX.length(), asRef.length());
        }

        return asRef;
    }

    /**
     * Only containers have their name copied. The memento is left untouched when ctxt is null, not
     * a container, or has no name.
     */
    public void getName(DCtxt ctxt,
        Memento parentMemento, String attributeId)
    {
        // check for valid ctxt
        if ((ctxt == null) || (!ctxt.ctr.isCtr()))
        {
            return;
        }

        String name = ctxt.getName();
        if (name != null)
        {
            parentMemento.setString(attributeId, name);
        }
    }

    /**
     * Nothing is written when the variable does not exist. The literal goes through the
     * (attributeId, literal) table, and unmapped literals are copied unchanged.
     */
    public void getString(DCtxt ctxt, String variable,
        Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {
            String value = convertEcucToFrontEnd(attributeId, ctxtVar.var.getValue());
            if (value != null)
            {
                // set
                parentMemento.setString(attributeId, value);
            }
        }
    }

    /**
     * Checks isAccessible where the other getters check isExisting. Since stripASPrefix never
     * returns null, a reference without a value reaches the memento as "".
     */
    public void getReference(DCtxt ctxt, String variable,
        Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isAccessible(variable))
        {
            return;
        }

        // retrieve reference node
        DCtxt ctxtRef = ctxt.get(variable);
        if (ctxtRef != null)
        {
            String value = stripASPrefix(ctxtRef.ref.getValue());
            if (value != null)
            {
                // set
                parentMemento.setString(attributeId, value);
            }
        }
    }

    /**
     * Written only for an existing variable; the memento keeps its previous value otherwise.
     */
    public void getBoolean(DCtxt ctxt, String variable,
        Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);
        if (ctxtVar != null)
        {
            boolean value = ctxtVar.var.getBool();

            // set
            parentMemento.setBoolean(attributeId, value);
        }
    }

    /**
     * Read as long and stored as an integer attribute.
     */
    public void getInteger(DCtxt ctxt, String variable,
        Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {
            long value = ctxtVar.var.getInt();

            // set
            parentMemento.setInteger(attributeId, value);
        }
    }

    public void getFloat(DCtxt ctxt, String variable,
        Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {
            double value = ctxtVar.var.getFloat();
            // set
            parentMemento.setFloat(attributeId, value);
        }
    }

    /**
     * The memento value is mapped through the front-end-to-ECUC table. A null memento value stays
     * null and leaves the variable unchanged.
     */
    public void setString(DCtxt ctxt,
        String variable, Memento parentMemento, String attributeId)
    {
        // check DCtxt
        if (ctxt == null) {
            return;
        }

        String memVar = parentMemento.getString(attributeId);
        String value = convertFrontEndToEcuc(attributeId, memVar);

        setString(ctxt, variable, value);
    }
    
    /**
     * Writes only when the variable exists, the value is not null and it differs from the stored
     * text.
     */
    public void setString(DCtxt ctxt,
        String variable, String value)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {
            // check for valid value
            if (value != null) {
                // check if the variable is different from the value
                if (!value.equals
                    (ctxtVar.var.getValue()))
                {
                    // set
                    ctxtVar.var.setValue(value);
                }
            }
        }
    }

    /**
     * Renames only for a non-null name that differs from the current one.
     */
    public void setName(DCtxt ctxt,
        Memento parentMemento, String attributeId)
    {
        // check for valid ctxt
        if ((ctxt == null) || (!ctxt.ctr.isCtr()))
        {
            return;
        }

        String memVar = parentMemento.getString(attributeId);

        // check for valid value
        if (memVar != null
            && !memVar.equals(ctxt.getName()))
        {
            // set
            ctxt.ctr.setName(memVar);
        }

    }

    public void setBoolean(DCtxt ctxt,
        String variable, Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable)) {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {
            // retrieve boolean from memento
            boolean value = parentMemento.getBoolean(attributeId);

            // A variable without a value is always written, even when getBool already equals the
            // memento value.
            if (ctxtVar.var.getValue() == null
                ||
                ctxtVar.var.getBool() != value)
            {
                // set
                ctxtVar.var.setBool(value);
            }
        }
    }

    /**
     * A null ctxt is skipped here; existence of the variable is checked by the overload.
     */
    public void setInteger(DCtxt ctxt,
        String variable, Memento parentMemento, String attributeId)
    {
        // check for valid handle
        if (ctxt == null) {
            return;
        }

        // retrieve variable from memento
        long value =
            parentMemento.getInteger(attributeId);

        // set the var
        setInteger(ctxt, variable, value);
    }

    public void setFloat(DCtxt ctxt,
        String variable, Memento parentMemento, String attributeId)
    {
        // check for valid handle
        if (ctxt == null) {
            return;
        }

        // retrieve variable from memento
        double value =
            parentMemento.getFloat(attributeId);

        // set the var
        setFloat(ctxt, variable, value);
    }

    public void setInteger(DCtxt ctxt,
        String variable, long value)
    {

        // check for valid handle
        if (ctxt == null || !ctxt.isExisting(variable)) {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {

            // Written when unset or different, so an equal stored value is not written again.
            if (ctxtVar.var.getValue() == null
                ||
                ctxtVar.var.getInt() != value)
            {
                // set
                ctxtVar.var.setInt(value);
            }
        }
    }

    public void setFloat(DCtxt ctxt,
        String variable, double value)
    {

        // check for valid handle
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null)
        {

            // Compared with !=, so an equal stored double skips the write.
            if (ctxtVar.var.getValue() == null
                ||
                ctxtVar.var.getFloat() != value)
            {
                // set
                ctxtVar.var.setFloat(value);
            }
        }
    }

    /**
     * The variable must exist; the reference node is then updated by the overload.
     */
    public void setReference(DCtxt ctxt,
        String variable, Memento parentMemento, String attributeId)
    {
        // check for valid handles
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtRef = ctxt.get(variable);

        // set the reference of the retrieved node
        setReference(ctxtRef, parentMemento, attributeId);
    }

    /**
     * The memento ref is prefixed before comparison with the stored prefixed value. An empty
     * memento string becomes "" and is written when it differs; a null one leaves the reference
     * unchanged.
     */
    public void setReference(DCtxt ctxt,
        Memento parentMemento, String attributeId)
    {
        // check for ctxt not null
        if (ctxt == null) {
            return;
        }

        // get memento inputs
        String memRef =
            parentMemento.getString(attributeId);

        // check for valid memento reference
        if (memRef != null)
        {
            // adding the AS path prefix
            String ref = addASPathPrefix(memRef);

            // are we changing ref
            if (!ref.equals(ctxt.ref.getValue()))
            {
                // set
                ctxt.ref.setValue(ref);
            }
        }
    }

    public void setDouble(DCtxt ctxt,
        String variable, double value)
    {

        // check for valid handle
        if (ctxt == null || !ctxt.isExisting(variable))
        {
            return;
        }

        // retrieve variable
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null) {
            // An unset variable is always written.
            if (ctxtVar.var.getValue() == null) {
                // set
                ctxtVar.var.setFloat(value);
            } else if (!ctxtVar.var.getValue().equals(Double.
                toString(value))) {
                // set
                ctxtVar.var.setFloat(value);
            }
        }
    }

    /**
     * Unmapped literals are returned unchanged.
     */
    private String convertEcucToFrontEnd(String type, String literal) {
        String mapping = getEcucToFrontEndMapping().get(
            new Pair<String, String>(type, literal));
        if (mapping != null) {
            return mapping;
        } else {
            return literal;
        }
    }

    private String convertFrontEndToEcuc(String type, String literal) {
        // Null returns before the lookup, so setString leaves the variable as it is.
        if (literal == null) {
            return null;
        }
        String mapping = getFrontEndToEcucMapping().get(
            new Pair<String, String>(type, literal));
        if (mapping != null) {
            return mapping;
        } else {
            return literal;
        }
    }

    /**
     * Keys are (memento attribute id, literal). A missing key means the literal is used unchanged
     * in that direction.
     */
    protected abstract Map<Pair<String, String>, String>
    getEcucToFrontEndMapping();

    protected abstract Map<Pair<String, String>, String>
    getFrontEndToEcucMapping();

    /**
     * Toggles only when the state differs; a null ctxt is ignored.
     */
    public void setEnableNode(DCtxt ctxt,
        String entry, boolean enabled)
    {

        if (ctxt != null)
        {
            if (ctxt.any.isEnabled(entry) != enabled)
            {
                ctxt.any.setEnable(entry, enabled);
            }
        }
    }

}
