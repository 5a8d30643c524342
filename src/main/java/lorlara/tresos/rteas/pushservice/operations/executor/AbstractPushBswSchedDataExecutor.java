/*
 * Copies the BSW scheduling settings stored in a memento tree into the RTE configuration data
 * model held by m_rteCtxt. Each push method returns early unless m_pageLoadedChecker reports the
 * relevant page as loaded, then reads its sub-memento, which it creates when absent. It then adds
 * or reuses data-model nodes through the inherited m_ecucHelper, records the nodes its rows
 * touched, and deletes every other node of that kind. Module instances are created and deleted by
 * pushImplSelectionData, and most of the other methods skip rows whose module instance lookup
 * returns null. An entry is therefore written only when its instance already exists in the data
 * model.
 */
package lorlara.tresos.rteas.pushservice.operations.executor;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants.InstanceType;
import lorlara.tresos.rteas.memento.IRteEventToTaskMappingMementoConstants.EventType;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Several page hooks are left empty here, so a push for those pages changes nothing in the data
 * model for BSW scheduling.
 */
public abstract class AbstractPushBswSchedDataExecutor extends AbstractPushDataExecutor
{
   
   /**
    * Passes every argument unchanged to the superclass, which stores them and builds the helper
    * that every push method uses.
    */
   public AbstractPushBswSchedDataExecutor(DCtxt rteCtxt, Memento rootMemento, IPageLoadedDataModifiedChecker pageLoadedChecker, SystemModelDataProvider systemModelDataProvider){
      super(rteCtxt, rootMemento, pageLoadedChecker, systemModelDataProvider);
   }
   
   @Override
   public void pushGeneralOptionsData() {
      //do nothing for bsw
   }

   @Override
   public void pushImplSelectionData() {
      // Returns only when none of the eight pages is loaded. Loading any single one of them, for
      // example BswTriggers, makes the whole instance table be rewritten below, deletions
      // included.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("ImplSelection") && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("RteEventToTaskMapping")
      && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("ExclusiveAreas") && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("BswTriggers") 
      && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("Partitioning") && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("QueuedTriggers")
      && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("BswModeMappings")
      && !m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("BswRequiredSRConnections")) {
         return;
      }
      // Implementations
      Memento tableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ImplementationSelection");

      // Holds the instances that the rows produced. The delete pass below checks membership with
      // DCtxt equality.
      Set<DCtxt> usedContainers = new LinkedHashSet<>();
      for (Memento row : tableMemento.getChildren()) {
         // When the map yields null for a missing or unknown type string, the equals call on the
         // constant returns false and the row is skipped.
         InstanceType implType = IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(row.getString("EB__Memento__Attribute__InstanceType"));
         if (InstanceType.BSW_MODULE_INSTANCE.equals(implType)) {
            String bswImplRef = row.getString("EB__Memento__Attribute__ImplementationRef");
            String name = row.getString("EB__Memento__Attribute__InstanceName");
            // Reuses an existing instance for this name and implementation or creates one. A null
            // result leaves nothing to keep, so any such instance falls to the delete pass.
            DCtxt bswModuleInstance = m_ecucHelper.addOrGetBswModuleInstance(m_rteCtxt, name, bswImplRef);
            if (bswModuleInstance != null) {
               usedContainers.add(bswModuleInstance);
            }
         }
      }
      // Removes every existing instance that no row produced. An empty ImplementationSelection
      // memento therefore deletes all module instances.
      for (DCtxt bswmi : m_ecucHelper.getBswModuleInstances(m_rteCtxt)) {
         if (!usedContainers.contains(bswmi)) {
            bswmi.ctr.delete();
         }
      }
   }
   
   @Override
   public void pushPartitioningData() {
      // Only the Partitioning page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("Partitioning"))
         return;
      
      // Without an RteGeneration container nothing is written. The Partitioning sub-memento is
      // then not created either, because that happens only after this check.
      DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
      if (ctxtGen == null) {
         return;
      }
      
      Memento partitioningMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "Partitioning");
      
      // Any value other than the exact text "Disabled" counts as enabled. A missing attribute
      // gives null, "Disabled".equals(null) is false, and partitioning is treated as enabled.
      final boolean partitioningEnabled = !"Disabled".equals(partitioningMemento.getString("EB__Memento__Attribute__PartitioningSupport"));
      // The raw attribute value is copied to InterPartitionCommunication whether partitioning is
      // enabled or not.
      m_ecucHelper.setString(ctxtGen, "InterPartitionCommunication", partitioningMemento, "EB__Memento__Attribute__PartitioningSupport");
      
      // The node's enabled state follows the flag. When partitioning is disabled, the reference is
      // switched off and the mappings below are not touched.
      m_ecucHelper.setEnableNode(ctxtGen, "BswConfiguration/BswOsApplicationRef", partitioningEnabled);
      if(partitioningEnabled) {
         m_ecucHelper.setReference(ctxtGen, "BswConfiguration/BswOsApplicationRef", partitioningMemento, "EB__Memento__Attribute__BswOsApplication");

         // Each row maps one BSW implementation to an OS application reference.
         Memento bswMappingsMemento = MementoHelpers.getOrCreateSubMemento(partitioningMemento, "BswMappings");
         for (Memento row : bswMappingsMemento.getChildren()) {
            String bswImpRef = row.getString("EB__Memento__Attribute__ImplementationRef");
            String osApplicationRef = row.getString("EB__Memento__Attribute__OsApplicationRef");

            // Rows whose implementation has no module instance are skipped.
            DCtxt bswmi = m_ecucHelper.getBswModuleInstance(m_rteCtxt, bswImpRef);
            if (bswmi != null) {
               // The node is enabled first. updateRef switches it off again when the row's OS
               // application reference is null or empty.
               m_ecucHelper.setEnableNode(bswmi, "RteMappedToOsApplicationRef", true);
               updateRef(bswmi, "RteMappedToOsApplicationRef", osApplicationRef);
            }
         }

      }
   }
   
   /**
    * Disables the reference for a null or empty value. Otherwise it writes the path-prefixed value
    * only when it differs from the current one, so an unchanged reference is not written again.
    */
   private void updateRef(DCtxt parentCtxt, String refToUpdate, String newRefValue) {
      if (newRefValue == null || "".equals(newRefValue)) {
         parentCtxt.ref.setEnable(refToUpdate, false);
      }
      else {
         // Switched off only around the lookup and write, then set to true afterwards whatever the
         // setting was before.
         parentCtxt.opt.setExistingNodesOnly(false);
         // The raw value is prefixed before comparing, because the stored reference value is
         // compared in its prefixed form.
         if (!m_ecucHelper.addASPathPrefix(newRefValue).equals(parentCtxt.ref.getValue(refToUpdate))) {
            DCtxt refCtxt = parentCtxt.get(refToUpdate);
            refCtxt.any.setEnable(true);
            refCtxt.ref.setValue(m_ecucHelper.addASPathPrefix(newRefValue));
         }
         parentCtxt.opt.setExistingNodesOnly(true);
      }
   }
   
   @Override
   public void pushOptimizationsData() {
    //do nothing  for bsw
   }

   @Override
   public void pushExecutableEventMappingData() {
     
      // Only the RteEventToTaskMapping page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("RteEventToTaskMapping"))
         return;
      
      Memento runnableMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "RteEventToTaskMapping");
      // Executable Entities
      Memento tableMemento = MementoHelpers.getOrCreateSubMemento(runnableMemento, "ExecutableEntities");
      
      // Schedulable Events
      Set<DCtxt> usedMappings = new LinkedHashSet<>();
      // Only rows with a non-empty InternalBehaviourRef and the BSW event type create or keep a
      // mapping. All other rows are ignored here.
      for (Memento row : tableMemento.getChildren()) {
         String internalBehaviourRef = row.getString("EB__Memento__Attribute__InternalBehaviourRef");
         if (internalBehaviourRef != null && !"".equals(internalBehaviourRef)) {
            EventType eventType = EventType.parse(row.getString("EB__Memento__Attribute__EventType"));
            if (EventType.BSW.equals(eventType)) {
               pushSchedulableEventMappingData(usedMappings, row);
            }
         }
      }
      // Every mapping under any module instance that the loop did not register is deleted. This
      // includes mappings that belong to rows skipped above.
      List<DCtxt> allMappings = m_rteCtxt.xpath.getAll("RteBswModuleInstance/*/RteBswEventToTaskMapping/*");
      for (DCtxt mapping : allMappings) {
         if (!usedMappings.contains(mapping)) {
            mapping.ctr.delete();
         }
      }
   
   }

   @Override
   public void pushDataMappingData() {
      //as for now do nothing
   }

   @Override
   public void pushExclusiveAreasData() {
      // Only the ExclusiveAreas page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("ExclusiveAreas"))
         return;
      
      Memento eaMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "ExclusiveAreas");
      Set<DCtxt> usedEaImpls = new LinkedHashSet<>();
      // The snapshot is taken before the loop, so implementations created by the rows are not in
      // it and can never be deleted in this call.
      List<DCtxt> allBswEaImpls = m_rteCtxt.xpath.getAll("RteBswModuleInstance/*/RteBswExclusiveAreaImpl/*");

      for (Memento row : eaMemento.getChildren()) {
         String internalBehaviourRef = row.getString("EB__Memento__Attribute__InternalBehaviourRef");
         if (internalBehaviourRef != null && !"".equals(internalBehaviourRef)) {
            String eaRef = row.getString("EB__Memento__Attribute__ExclusiveAreaRef");
            String instanceRef = row.getString("EB__Memento__Attribute__InstanceRef");
            // Keyed by the exclusive area and the instance reference. A null result means the row
            // keeps nothing, so a matching existing implementation is deleted below.
            DCtxt eaImpl = m_ecucHelper.addOrGetExclusiveAreaImplementation(m_rteCtxt, eaRef, instanceRef);
            if (eaImpl != null) {
               usedEaImpls.add(eaImpl);
               // The mechanism and callouts are written only for BSW module instance rows whose
               // instance exists. Other rows keep their implementation but leave its values
               // untouched.
               InstanceType instanceType = IImplSelectionMementoConstants.INSTANCE_TYPE_MAP.get(row.getString("EB__Memento__Attribute__InstanceType"));
               if (InstanceType.BSW_MODULE_INSTANCE.equals(instanceType)) {
                  if (m_ecucHelper.getBswModuleInstance(m_rteCtxt, instanceRef) != null) {
                     m_ecucHelper.setString(eaImpl, "RteExclusiveAreaImplMechanism", row, "EB__Memento__Attribute__ImplementationMechanism");
                     // Reads back the value that was just written. With USER_CALLOUT both callout
                     // names are copied; with any other mechanism the callout nodes are left as
                     // they are.
                     if ("USER_CALLOUT".equals(eaImpl.get("RteExclusiveAreaImplMechanism").var.getValue())) {
                        m_ecucHelper.setString(eaImpl, "ExclusiveAreaUserCalloutEnter", row, "EB__Memento__Attribute__UserCalloutEnter");
                        m_ecucHelper.setString(eaImpl, "ExclusiveAreaUserCalloutExit", row, "EB__Memento__Attribute__UserCalloutExit");
                     }
                  }
               }
            }
         }
      }
      // Deletes the exclusive area implementations that were present before the loop and were not
      // produced by any row.
      for (DCtxt eaImpl : allBswEaImpls) {
         if (!usedEaImpls.contains(eaImpl)) {
            eaImpl.ctr.delete();
         }
      }
   
   }

   @Override
   public void pushMMCalData() {
      //as for now do nothing
   }

   @Override
   public void pushNvmMappingData() {
      //as for now do nothing
   }

   @Override
   public void pushVfbTraceData() {
      // Only the VFBTracing page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("VFBTracing"))
         return;
      
      Memento vfbTracingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing");
      Memento tableMemento = MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions");
      // Both sub-mementos are created before this check, so they exist even when the method
      // returns here without writing.
      DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
      if (ctxtGen == null) {
         return;
      }

      // Add required trace hooks and remove obsolete schedulable ones
      Set<String> existingTraceHooks = new LinkedHashSet<>(Arrays.asList(ctxtGen.var.getValues("RteVfbTraceFunction")));
      Set<String> requiredTraceHooks = new LinkedHashSet<>();
      for (Memento row : tableMemento.getChildren()) {
         // Disabled rows neither add a hook nor protect an existing one from deletion.
         if (row.getBoolean("EB__Memento__Attribute__TraceHookFunctionEnabled")) {
            String traceHookFunction = row.getString("EB__Memento__Attribute__TraceHookFunction");
            if (traceHookFunction != null) {
               // Only rows of category "Bsw Schedulable Entity" add a hook. Every enabled row's
               // name goes into the required set, so an enabled hook of another category shields
               // an existing entry without adding it.
               if (!existingTraceHooks.contains(traceHookFunction) && "Bsw Schedulable Entity".equals(row.getString("EB__Memento__Attribute__Category"))) {
                  ctxtGen.var.addString("RteVfbTraceFunction", traceHookFunction);
               }
               requiredTraceHooks.add(traceHookFunction);
            }
         }
      }
      // Deletion is limited to names starting with "SchM_Schedulable". Any other name is never
      // removed here, even when no row requires it.
      for (DCtxt traceHook : ctxtGen.var.getEntries("RteVfbTraceFunction")) {
         String traceHookName = traceHook.var.getString();
         if (traceHookName != null && !requiredTraceHooks.contains(traceHookName) && traceHookName.startsWith("SchM_Schedulable")) {
            traceHook.var.delete();
         }
      }
   
   }

   /**
    * Adds or reuses the mapping for the row's event and instance, registers it as used, then
    * writes the task placement and the activation offset.
    */
   private void pushSchedulableEventMappingData(Set<DCtxt> usedMappings, Memento row) { 
      String eventRef = row.getString("EB__Memento__Attribute__EventRef");
      String bswInstanceRef = row.getString("EB__Memento__Attribute__InstanceRef");
      DCtxt mapping = m_ecucHelper.addOrGetBswEventToTaskMapping(m_rteCtxt, eventRef, bswInstanceRef);
      if (mapping != null) {
         usedMappings.add(mapping);
         // Position and task reference are enabled or disabled together, so a position is never
         // left enabled without a task reference.
         if (row.getString("EB__Memento__Attribute__RteMappedToTaskRef") != null
               && !"".equals(row.getString("EB__Memento__Attribute__RteMappedToTaskRef"))) {
            m_ecucHelper.setEnableNode(mapping, "RteBswPositionInTask", true);
            m_ecucHelper.setEnableNode(mapping, "RteBswMappedToTaskRef", true);
            m_ecucHelper.setInteger(mapping, "RteBswPositionInTask", row, "EB__Memento__Attribute__Position");
            m_ecucHelper.setReference(mapping, "RteBswMappedToTaskRef", row, "EB__Memento__Attribute__RteMappedToTaskRef");
         }
         else {
            m_ecucHelper.setEnableNode(mapping, "RteBswPositionInTask", false);
            m_ecucHelper.setEnableNode(mapping, "RteBswMappedToTaskRef", false);
         }
         boolean offsetExists = false;
         double offsetSeconds = 0.0;
         String offsetStr = row.getString("EB__Memento__Attribute__Offset");
         // Only the exact text "0.0" counts as no offset. "0" parses to 0.0 and enables the node
         // with the value 0.
         if (offsetStr != null && !"".equals(offsetStr) && !"0.0".equals(offsetStr)) {
            try {
               // The row value is divided by 1000, so "250" is stored as 0.25.
               offsetSeconds = Double.parseDouble(offsetStr) / 1000;
               offsetExists = true;
            }
            catch (NumberFormatException e) {
               // unparsable offset: treated as no offset
            }
         }
         // When the text is missing, empty, "0.0" or not a number, the offset node is disabled.
         if (offsetExists) {
            m_ecucHelper.setEnableNode(mapping, "RteBswActivationOffset", true);
            m_ecucHelper.setDouble(mapping, "RteBswActivationOffset", offsetSeconds);
         }
         else {
            m_ecucHelper.setEnableNode(mapping, "RteBswActivationOffset", false);
         }
      }
   }
   
   @Override
   public void pushBswTriggerConnectionsData() {
      // Only the BswTriggers page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("BswTriggers"))
         return;
      
      Memento bswTriggersMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswTriggerConnections");
      Memento requiredTriggersTreeMemento = MementoHelpers.getOrCreateSubMemento(bswTriggersMemento, "RequiredTriggers");        
      // Starts from every existing connection. Each connection a row resolves to is removed from
      // the list, and whatever is left is deleted at the end. A newly created connection is not in
      // the list, so its remove call does nothing.
      List<DCtxt> remainingBswTriggerConnections = m_rteCtxt.xpath.getAll("RteBswModuleInstance/*/RteBswRequiredTriggerConnection/*");
      // First-level children describe a requiring module instance by implementation reference and
      // name. Their children are that instance's trigger connections.
      for(Memento bswInstanceMem : requiredTriggersTreeMemento.getChildren()) {
         String requiredTriggerbswmImplementationRef = bswInstanceMem.getString("EB__Memento__Attribute__BswmImplementationRef");
         String requiredTriggerbswmInstName = bswInstanceMem.getString("EB__Memento__Attribute__Name");
         for(Memento triggerConnectionMem : bswInstanceMem.getChildren()) {
            String releasedTriggerRef  = triggerConnectionMem.getString("EB__Memento__Attribute__ConnectedReleasedTriggerRef");
            String releasedTriggerBswmImplementationRef = triggerConnectionMem.getString("EB__Memento__Attribute__ConnectedBswmImplementationRef");
            // Both the released trigger and its implementation must be set. Otherwise the existing
            // connection stays in the list and is deleted.
            if(releasedTriggerRef != null && releasedTriggerBswmImplementationRef != null) { //connect only if released trigger is specified
               String requiredTriggerRef = triggerConnectionMem.getString("EB__Memento__Attribute__TriggerRef");
               // The releasing side must have a module instance; its ASPath identifies it in the
               // connection.
               DCtxt releasedTriggerBswmInstRef = m_ecucHelper.getBswModuleInstance(m_rteCtxt, releasedTriggerBswmImplementationRef);
               if(releasedTriggerBswmInstRef != null) { //connect only if the bswmImplementation is present (i.e. mapped to implementation in implentation selection page)
                  // Keyed by the requiring instance, required trigger, released trigger and
                  // releasing instance path, so an unchanged row reuses its existing connection.
                  DCtxt triggerConnectionDCtxt = m_ecucHelper.addOrGetBswTriggerConnection(m_rteCtxt, requiredTriggerbswmImplementationRef, requiredTriggerbswmInstName,
                     requiredTriggerRef, releasedTriggerRef, releasedTriggerBswmInstRef.getPath("ASPath"));
                  remainingBswTriggerConnections.remove(triggerConnectionDCtxt);                  
               }
            }
         }
      }
      //delete remaining connections
      for(DCtxt remainingBswTriggerConnection : remainingBswTriggerConnections) {
         remainingBswTriggerConnection.ctr.delete();
      }
   }

   @Override
   public void pushBswModeMappingData() {
      // Only the BswModeMappings page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("BswModeMappings"))
         return;
      
      Memento memBswModeMappings = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswModeMapping");
      Memento memRequiredModeGroups = MementoHelpers.getOrCreateSubMemento(memBswModeMappings, "RequiredModeGroups");
      // Follows the same reconciliation as trigger connections: matched mode group connections
      // leave the list and the rest are deleted.
      List<DCtxt> dcRemainingBswModeMappings = m_rteCtxt.xpath.getAll("RteBswModuleInstance/*/RteBswRequiredModeGroupConnection/*");
      
      for(Memento memBswi : memRequiredModeGroups.getChildren()) {
         String requiredModeGroupBswmImplementationRef = memBswi.getString("EB__Memento__Attribute__BswmImplementationRef");
         String requiredModeGroupBswmInstName = memBswi.getString("EB__Memento__Attribute__Name");
         for(Memento memRequiredModeGroup : memBswi.getChildren()) {
            String providedModeGroupRef = memRequiredModeGroup.getString("EB__Memento__Attribute__ConnectedProvidedModeGroupRef");
            String providedModeGroupBswmImplementationRef = memRequiredModeGroup.getString("EB__Memento__Attribute__ConnectedBswmImplementationRef");
            // Both the provided mode group and its implementation must be set before a connection
            // is made.
            if(providedModeGroupRef != null && providedModeGroupBswmImplementationRef != null) { //connect only if provided mode group is specified
               String requiredModeGroupRef = memRequiredModeGroup.getString("EB__Memento__Attribute__ModeGroupRef");
               DCtxt dcProvidedModeGroupBswmInstRef = m_ecucHelper.getBswModuleInstance(m_rteCtxt, providedModeGroupBswmImplementationRef);
               if(dcProvidedModeGroupBswmInstRef != null) { //connect only if the bswmImplementation is present (i.e. mapped to implementation in implentation selection page)
                  // Keyed by the requiring instance's implementation and name, the required and
                  // provided mode groups, and the providing instance path.
                  DCtxt dcModeMapping = m_ecucHelper.addOrGetBswModeMapping(m_rteCtxt, requiredModeGroupBswmImplementationRef, requiredModeGroupBswmInstName,
                     requiredModeGroupRef, providedModeGroupRef, dcProvidedModeGroupBswmInstRef.getPath("ASPath"));
                  dcRemainingBswModeMappings.remove(dcModeMapping);
               }
            }
         }
      }
      // Deletes every mode group connection that was present before the loop and was not matched
      // by a row.
      for(DCtxt dcRemainingBswModeMapping : dcRemainingBswModeMappings) {
         dcRemainingBswModeMapping.ctr.delete();
      }
   
   }

   @Override
   public void pushBswRequiredSRConnectionData() {
      // Only the BswRequiredSRConnections page triggers this push.
      if(!m_pageLoadedChecker.isPageWithBswSchedPartsLoaded("BswRequiredSRConnections")) 
         return;
      
      Memento bswSRMappingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "BswRequiredSRConnections");
      Memento requiredVDPsMemento = MementoHelpers.getOrCreateSubMemento(bswSRMappingMemento, "RequiredVariableDataPrototypes");        
      // Existing sender/receiver connections that no row resolves to remain in this list and are
      // deleted at the end.
      List<DCtxt> dcRemainingBswSRMappings = m_rteCtxt.xpath.getAll("RteBswModuleInstance/*/RteBswRequiredSenderReceiverConnection/*");
      
      // Three levels: a module instance, its required data prototypes, and for each prototype the
      // provided elements it is connected to.
      for(Memento bswiMemento : requiredVDPsMemento.getChildren()) {
         String requiredVdpBswmImplementationRef = bswiMemento.getString("EB__Memento__Attribute__BswmImplementationRef");
         for(Memento memRequiredSRConnection : bswiMemento.getChildren()) {
            for(Memento memRequiredSRConnectionElement : memRequiredSRConnection.getChildren()) {
               String providedVdpRef = memRequiredSRConnectionElement.getString("EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeRef");
               String providedVdpBswmImplementationRef = memRequiredSRConnectionElement.getString("EB__Memento__Attribute__ConnectedBswmImplementationRef");
               if(providedVdpRef != null && providedVdpBswmImplementationRef != null) { //connect only if provided data prototype is specified
                  // The required prototype reference comes from the middle level, so every element
                  // under one prototype shares it.
                  String requiredVdpRef = memRequiredSRConnection.getString("EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeRef");
                  DCtxt dcProvidedVdpBswmInstRef = m_ecucHelper.getBswModuleInstance(m_rteCtxt, providedVdpBswmImplementationRef);
                  if(dcProvidedVdpBswmInstRef != null) { //connect only if the bswmImplementation is present (i.e. mapped to implementation in implentation selection page)
                     // Unlike trigger and mode group connections, the requiring side is identified
                     // by its implementation reference alone, with no instance name.
                     DCtxt dcSRMapping = m_ecucHelper.addOrGetBswSRMapping(m_rteCtxt, requiredVdpBswmImplementationRef,
                           requiredVdpRef, providedVdpRef, dcProvidedVdpBswmInstRef.getPath("ASPath"));
                     dcRemainingBswSRMappings.remove(dcSRMapping);
                  }
               }
            }
         }
      }
      // Deletes every sender/receiver connection that was present before the loop and was not
      // matched by a row.
      for(DCtxt dcRemainingBswSRMapping : dcRemainingBswSRMappings) {
         dcRemainingBswSRMapping.ctr.delete();
      }
   
   }

}
