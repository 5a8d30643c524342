/*
 * Declares the memento ids and attribute ids used for queued trigger configuration, plus RowType,
 * which lists the kinds of row a trigger entry can be. No persistence or default collections are
 * declared here.
 */
package lorlara.tresos.rteas.memento;

public interface IQueuedTriggersMementoConstants {
  
  public static final String MEMENTOID_RTE_TRIGGER_CONFIG = "QueuedTriggersConfig";
  public static final String MEMENTOID_RTE_TRIGGER_SWC_WITH_PORTS = "RteExternalandInternalTrigger";
  public static final String MEMENTOID_RTE_BSW_TRIGGERS = "RteBswExternalandInternalTrigger";
  
  public static final String ATTRID_RTE_TRIGGER_QUEUE_LENGTH = "EB__Memento__Attribute__RteTriggerQueueLength";
  public static final String ATTRID_RTE_TRIGGER_TREE = "EB__Memento__Attribute__RteTriggerTree";
  
  public static final String ATTRID_TRIGGER_ROW_TYPE = "EB__Memento__Attribute__TriggerRowType";
  public static final String ATTRID_TRIGGER_CONTEXT_REFERENCE = "EB__Memento__Attribute__TriggerContextReference";
  public static final String ATTRID_TRIGGER_REFERENCE = "EB__Memento__Attribute__TriggerReference"; 
  /**
   * Same string as ATTRID_SWC_INSTANCE_REF in IPartitioningMementoConstants, so both refer to one
   * attribute key.
   */
  public static final String ATTRID_SWC_INSTANCE_REF = "EB__Memento__Attribute__SwcInstanceRef";
  
  /**
   * Declaration order fixes each constant's ordinal(), so reordering changes ordinal values but
   * not name().
   */
  public enum RowType {
    COMPOSITION, 
    SOFTWARE_COMPONENT, 
    PORT, 
    RUNNABLE, 
    TRIGGER, 
    BSWINSTANCE, 
    INTERNALTRIGGER, 
    EXTERNALTRIGGER };
}
