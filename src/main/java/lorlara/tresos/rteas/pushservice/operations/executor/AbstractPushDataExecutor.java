package lorlara.tresos.rteas.pushservice.operations.executor;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.AbstractEcucHelpers;
import lorlara.tresos.rteas.helper.asr40.EcucHelpers;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;

import java.util.List;
import java.util.Set;

/**
 * Base for the per-page push operations. It holds the RTE context, the root memento, the
 * page-loaded checker and a shared ECUC helper for subclasses.
 */
public abstract class AbstractPushDataExecutor
{
   protected final DCtxt m_rteCtxt;
   protected final Memento m_rootMemento;
   protected final IPageLoadedDataModifiedChecker m_pageLoadedChecker;
   protected final SystemModelDataProvider m_systemModelDataProvider;
   protected final AbstractEcucHelpers m_ecucHelper;
   
   public AbstractPushDataExecutor(DCtxt rteCtxt, Memento rootMemento, IPageLoadedDataModifiedChecker pageLoadedChecker, SystemModelDataProvider systemModelDataProvider) {
      this.m_rteCtxt = rteCtxt;
      this.m_rootMemento = rootMemento;
      this.m_pageLoadedChecker = pageLoadedChecker;
      this.m_systemModelDataProvider = systemModelDataProvider;
      // The helper is always the asr40 EcucHelpers; callers cannot choose another.
      this.m_ecucHelper = new EcucHelpers();
   }

   /** general options page data */
   public abstract void pushGeneralOptionsData();
   
   /** implementation selection page data */
   public abstract void pushImplSelectionData();
   
   /** partitioning page data */
   public abstract void pushPartitioningData();
   
   /**optimizations page data */
   public abstract void pushOptimizationsData();
   
   /**runnable to task mapping page data */
   public abstract void pushExecutableEventMappingData();
   
   /**data mapping page data */
   public abstract void pushDataMappingData();
   
   /**exclusive areas page data */
   public abstract void pushExclusiveAreasData();
   
   /**MMCal page data */
   public abstract void pushMMCalData();
   
   /**NvM mapping page data */
   public abstract void pushNvmMappingData();
   
   /**VFB trace page data */
   public abstract void pushVfbTraceData();
   
   /**Bsw trigger connections page data */
   public abstract void pushBswTriggerConnectionsData();
   
   /** BSW Mode Mapping page data */
   public abstract void pushBswModeMappingData();
   
   /** BSW required sender/receiver connections page data */
   public abstract void pushBswRequiredSRConnectionData();
   
   /** RTE Trigger configuration page data */
   public abstract void pushRteTriggerConfigData();
   
   /**
    * Deletes each entry of triggerConfigType under swci that is not in configuredTriggers. An
    * empty set deletes all of them. Entries for which isExisting() is false are skipped, not
    * deleted.
    */
   protected void removeMisConfiguredTriggers(Set<DCtxt> configuredTriggers, DCtxt swci, String triggerConfigType) {
      List<DCtxt> triggerConfigs = swci.ctr.getEntries(triggerConfigType);
      for(DCtxt triggerConfig : triggerConfigs) {
         if(!configuredTriggers.contains(triggerConfig) && triggerConfig.isExisting()) {
            triggerConfig.ctr.delete();
         }
      }
   }
  
}
