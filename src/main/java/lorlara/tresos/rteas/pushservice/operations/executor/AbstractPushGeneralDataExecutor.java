/*
 * Copies settings from the guided-configuration memento tree into the RTE configuration context,
 * but only for the General and VFB tracing pages; every other push hook here does nothing. Each
 * active push first asks the page-loaded checker whether its page is loaded. It then resolves the
 * "RteGeneration" context and the page's sub-memento, which is created if absent. Values are
 * transferred through the inherited ecuc helper. The fields m_rteCtxt, m_rootMemento,
 * m_pageLoadedChecker and m_ecucHelper all come from the superclass.
 */
package lorlara.tresos.rteas.pushservice.operations.executor;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

abstract public class AbstractPushGeneralDataExecutor extends AbstractPushDataExecutor {
  // *************************************************************************
  public AbstractPushGeneralDataExecutor(final DCtxt aRteCtxt,
      final Memento aRootMemento, final IPageLoadedDataModifiedChecker aPageLoadedChecker,
      final SystemModelDataProvider aSystemModelDataProvider) {
    super(aRteCtxt, aRootMemento, aPageLoadedChecker, aSystemModelDataProvider);
  }

  // *************************************************************************
  @Override
  public void pushGeneralOptionsData() {
    // Only, if page/tab 'General' is loaded, it is allowed to push its data!
    if (!m_pageLoadedChecker.isPageWithGeneralPartsLoaded("General")) {
      // Returning here also means the 'General' sub-memento is never created for a page that was
      // not loaded.
      return;
    }
    
    
    final DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
    // Without a RteGeneration container there is nowhere to write, so the method ends before
    // touching the memento tree.
    if (ctxtGen == null) return;
    
    
    final Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General");
  
    // Each helper call copies one memento attribute onto the named parameter of the container; the
    // arguments run as target context, parameter name, source memento, attribute key.
    m_ecucHelper.setString(ctxtGen, "RteGenerationMode", memGeneral, "EB__Memento__Attribute__GenerationMode");
    
    m_ecucHelper.setBoolean(ctxtGen, "OSEKCompatibilityMode", memGeneral, "EB__Memento__Attribute__OsekOsCompatibilityMode");

    m_ecucHelper.setReference(ctxtGen, "OsCounterRef", memGeneral, "EB__Memento__Attribute__OsCounterRef");

    m_ecucHelper.setBoolean(ctxtGen, "RteDevErrorDetect", memGeneral, "EB__Memento__Attribute__DetEnabled");
    
    m_ecucHelper.setBoolean(ctxtGen, "RteDevErrorDetectUninit", memGeneral, "EB__Memento__Attribute__DetUninit");
  }

  // *************************************************************************

  @Override
  public void pushImplSelectionData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushPartitioningData() {
    // Do nothing!
  }


  // *************************************************************************
  @Override
  public void pushOptimizationsData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushExecutableEventMappingData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushDataMappingData() {
    // Do nothing!
  }
  
  // *************************************************************************
  @Override
  public void pushExclusiveAreasData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushMMCalData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushNvmMappingData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushVfbTraceData() {
    // Only, if page/tab 'VFBTracing' is loaded, it is allowed to push its data!
    if (!m_pageLoadedChecker.isPageWithGeneralPartsLoaded("VFBTracing")) {
      return;
    }
    final Memento vfbTracingMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "VFBTracing");
    
    // Push "RteVfbTraceEnabled":
    final DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
    // Unlike pushGeneralOptionsData, the VFBTracing sub-memento has already been created by the
    // time this check can end the method.
    if (ctxtGen == null) return;
    m_ecucHelper.setBoolean(ctxtGen, "RteVfbTraceEnabled", vfbTracingMemento, "EB__Memento__Attribute__EnableVFBTracing");
    
    // Push "RteVfbTraceFunction":
    final Memento tableMemento = MementoHelpers.getOrCreateSubMemento(vfbTracingMemento, "TraceHookFunctions");
    
    // Step 1: Add required trace hook functions:
    final Set<String> existingTraceHooks = new LinkedHashSet<>(Arrays.asList(ctxtGen.var.getValues("RteVfbTraceFunction")));
    final Set<String> requiredTraceHooks = new LinkedHashSet<>();
    
    // A row contributes only if it is enabled, its category is exactly "OS" and it names a
    // function. For example, rows {enabled, OS, "Rte_TaskA"}, {disabled, OS, "Rte_TaskB"} and
    // {enabled, "X", "Foo"} yield only "Rte_TaskA".
    for(final Memento aRow : tableMemento.getChildren()) {
      if (aRow.getBoolean("EB__Memento__Attribute__TraceHookFunctionEnabled")) {
        if ("OS".equals(aRow.getString("EB__Memento__Attribute__Category"))) {
          final String traceHookFunction = aRow.getString("EB__Memento__Attribute__TraceHookFunction");
          if (traceHookFunction != null) {
            if (!existingTraceHooks.contains(traceHookFunction)) {
              ctxtGen.var.addString("RteVfbTraceFunction", traceHookFunction);
            }
            // Recorded even when the hook already existed, so Step 2 keeps it.
            requiredTraceHooks.add(traceHookFunction);
          }
        }
      }
    }
    
    // Step 2: Remove not required trace hook functions...
    for(final DCtxt aTraceHook : ctxtGen.var.getEntries("RteVfbTraceFunction")) {
      final String traceHookName = aTraceHook.var.getString();
      if (traceHookName == null) continue;
      if (requiredTraceHooks.contains(traceHookName)) continue;
      // Only unrequired names with the "Rte_Task" prefix are deleted; entries without that prefix
      // stay whatever the table says.
      if (traceHookName.startsWith("Rte_Task")) {
        aTraceHook.var.delete();
      }
    }
  }

  // *************************************************************************
  @Override
  public void pushBswTriggerConnectionsData() {
    // Do nothing!
  }

  // *************************************************************************
  @Override
  public void pushBswModeMappingData() {
    // Do nothing!
  }
  
  // *************************************************************************
  @Override
  public void pushBswRequiredSRConnectionData() {
    // Do nothing!
  }

  // *************************************************************************
}
