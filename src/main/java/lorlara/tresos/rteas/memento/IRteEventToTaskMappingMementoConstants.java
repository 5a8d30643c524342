/*
 * Declares the ids of the event-to-task, event-to-ISR and executable entities mementos, along with
 * the attribute ids for each entity row. EventType converts RTE and BSW to the stored strings
 * RteEvent and BswEvent and back. Only RteEventToTaskMapping is listed as persistent, with
 * ShowOnlyRequired as its sole persistent attribute. No defaults are declared, so this interface
 * gives the factory no values to preset at creation.
 */
package lorlara.tresos.rteas.memento;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public interface IRteEventToTaskMappingMementoConstants {

  // RTE Event To Task Mappings /  EntityToTaskMapping 
  static final String MEMENTOID_EVENT_TO_TASK_MAPPING = "RteEventToTaskMapping";
  /**
   * RteEventToIsrMapping and ExecutableEntities are not in PERSISTENT_MEMENTOS below; only the
   * task mapping memento is listed there.
   */
  static final String MEMENTOID_EVENT_TO_ISR_MAPPING = "RteEventToIsrMapping";

  static final String MEMENTOID_EXECUTABLE_ENTITIES = "ExecutableEntities";

  static final String ATTRID_TASK_REF = "EB__Memento__Attribute__TaskRef";

  static final String ATTRID_SHOW_ONLY_REQUIRED = "EB__Memento__Attribute__ShowOnlyRequired";

  static final String ATTRID_EXECUTABLE_ENTITY = "EB__Memento__Attribute__ExecutableEntity";
  static final String ATTRID_INSTANCE_REF = "EB__Memento__Attribute__InstanceRef";
  static final String ATTRID_CATEGORY = "EB__Memento__Attribute__Category";
  static final String ATTRID_REQUIRED = "EB__Memento__Attribute__Required";
  static final String ATTRID_REQUIRED_STATIC = "EB__Memento__Attribute__RequiredStatic";
  static final String ATTRID_CAN_BE_INVOKED_CONCURRENTLY = "EB__Memento__Attribute__CanBeInvokedConcurrently";
  static final String ATTRID_PERIOD = "EB__Memento__Attribute__Period";     
  static final String ATTRID_OFFSET =  "EB__Memento__Attribute__Offset";
  static final String ATTRID_TRIGGER_EVENT = "EB__Memento__Attribute__TriggerEvent";
  static final String ATTRID_EVENT_REF = "EB__Memento__Attribute__EventRef";
  static final String ATTRID_MAPPED_TO_TASK_REF = "EB__Memento__Attribute__RteMappedToTaskRef";
  static final String ATTRID_MAPPED_TO_ISR_REF = "M4_RTEAS_MEMENTO_ATTRID_MAPPED_TO_ISR_REF";
  static final String ATTRID_MAPPED_TO_INIT_BATCH_REF = "EB__Memento__Attribute__RteMappedToInitBatchRef";
  static final String ATTRID_INTERNAL_BEHAVIOUR_REF = "EB__Memento__Attribute__InternalBehaviourRef";
  static final String ATTRID_POSITION = "EB__Memento__Attribute__Position";
  static final String ATTRID_CONNECTED_CLIENT_RUNNABLES_SYNC = "EB__Memento__Attribute__ConnectedSynchronousClientRunnables";
  static final String ATTRID_CONNECTED_CLIENT_RUNNABLES_ASYNC = "EB__Memento__Attribute__ConnectedAsynchronousClientRunnables";
  static final String ATTRID_EVENT_TYPE = "EB__Memento__Attribute__EventType";
  static final String ATTRID_EVENT_DISPLAY_NAME = "EB__Memento__Attribute__EventDisplayName";
  
  static final String ATTRID_MODE_MACHINE_INSTANCE_DESCRIPTION = "EB__Memento__Attribute__ModeMachineInstanceDescription";
  
  static final String ATTRID_ALLOW_INTER_PARTITION_DIRECT_CALL = "EB__Memento__Attribute__RteBswAllowInterPartitionDirectCall";
  
  /**
   * format and parse are inverses: RTE.format() gives RteEvent and parse("RteEvent") gives RTE,
   * and the same holds for BSW with BswEvent.
   */
  public enum EventType {
    RTE,
    BSW;
  
    
    
    /**
     * Both methods read these same private constants, so the written and parsed strings cannot
     * drift apart.
     */
    private static final String VALUE_EVENT_TYPE_RTE = "RteEvent";
    private static final String VALUE_EVENT_TYPE_BSW = "BswEvent";  
    
    public String format() {
      switch (this) {
      case RTE:
        return VALUE_EVENT_TYPE_RTE;
      case BSW: 
        return VALUE_EVENT_TYPE_BSW;
      // Unreachable while RTE and BSW are the only constants; a constant added without a case here
      // would format to null.
      default: return null;
      }
    }
    
    /**
     * Matching is exact and case-sensitive. Because equals is called on the constant, a null value
     * returns null rather than throwing, and so does unknown text such as rteevent.
     */
    public static EventType parse(String value) {
      if (VALUE_EVENT_TYPE_RTE.equals(value))
        return RTE;
      if (VALUE_EVENT_TYPE_BSW.equals(value))
        return BSW;
      return null;
    }
    
  }

    
  /**
   * The factory unions this one-element set into its own LinkedHashSet.
   */
  public static final Set<String> PERSISTENT_MEMENTOS = Arrays.stream(new String[] {
      MEMENTOID_EVENT_TO_TASK_MAPPING 
  }).collect(Collectors.toSet());

  public static final Map<String, String[]> PERSISTENT_ATTR
    = Collections.singletonMap(MEMENTOID_EVENT_TO_TASK_MAPPING, 
        new String[] { ATTRID_SHOW_ONLY_REQUIRED });

  /**
   * Empty and mutable; with no entry here, setDefaultValues gets no defaults from this interface
   * for these memento names.
   */
  public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = new LinkedHashMap<String, Map<String, String>>();

}
