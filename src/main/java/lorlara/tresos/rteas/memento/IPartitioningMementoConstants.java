/*
 * Declares the ids of the Partitioning, SwcMappings, BswMappings and OsCounterAssignments
 * mementos, their attribute ids and the four values of the partitioning support attribute. Only
 * Partitioning is listed as persistent, with PartitioningSupport as its sole persistent attribute
 * and Disabled as that attribute's default. RteEditorMementoFactory copies all three collections
 * in its static block. A Partitioning memento whose parent is neither null nor metadata is
 * therefore made persistent with that one attribute, and every Partitioning memento starts with
 * PartitioningSupport set to Disabled.
 */
package lorlara.tresos.rteas.memento;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public interface IPartitioningMementoConstants {

  // Partitioning
  static final String MEMENTOID_PARTITIONING = "Partitioning";
  
  static final String ATTRID_PARTITIONING_SUPPORT = "EB__Memento__Attribute__PartitioningSupport";
  static final String ATTRID_BSW_OS_APPLICATION = "EB__Memento__Attribute__BswOsApplication";
  static final String ATTRID_SINGLE_SCHEDULE_TABLE_OS_APPLICATION = "EB__Memento__Attribute__SingleScheduleTableOsApplication";
  /**
   * The Gui attribute ids are separate keys from BswOsApplication and
   * SingleScheduleTableOsApplication, so each pair is stored as two independent values on the
   * memento.
   */
  static final String ATTRID_BSW_OS_APPLICATION_GUI = "EB__Memento__Attribute__BswOsApplicationGui";
  static final String ATTRID_SINGLE_SCHEDULE_TABLE_APPLICATION_GUI = "EB__Memento__Attribute__SingleScheduleTableOsApplicationGui";
  static final String ATTRID_SINGLE_SCHEDULE_TABLE = "EB__Memento__Attribute__SingleScheduleTable";  
  static final String ATTRID_BSW_OS_TASK_ENABLED = "EB__Memento__Attribute__BswOsTaskEnabled";
  static final String ATTRID_EMPTY_START_STOP = "EB__Memento__Attribute__EmptyStartStop";
  static final String ATTRID_BSW_OS_TASK = "EB__Memento__Attribute__BswOsTask";
  static final String ATTRID_BSW_OS_TASK_GUI = "EB__Memento__Attribute__BswOsTaskGui";
  static final String ATTRID_BSW_SEND_SIGNAL_QUEUE_LENGTH = "EB__Memento__Attribute__BswSendSignalQueueLength";
  static final String ATTRID_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH = "EB__Memento__Attribute__BswSendSignalGroupQueueLength";
  static final String ATTRID_BSW_OS_TASK_TRIGGERED_PERIODICALLY = "EB__Memento__Attribute__TriggerBswTaskPeriodically";
  static final String ATTRID_BSW_OS_TASK_PERIOD = "EB__Memento__Attribute__BswOsTaskPeriod";

  static final String MEMENTOID_SWC_MAPPINGS = "SwcMappings";

  static final String ATTRID_IS_SERVICE = "EB__Memento__Attribute__IsService";
  static final String ATTRID_SWC_INSTANCE_REF = "EB__Memento__Attribute__SwcInstanceRef";

  static final String MEMENTOID_BSW_MAPPINGS = "BswMappings";
  static final String MEMENTOID_OS_COUNTER_ASSIGNMENTS = "OsCounterAssignments";
  static final String ATTRID_OS_APPLICATION_REF = "EB__Memento__Attribute__OsApplicationRef";
  static final String ATTRID_OS_COUNTER_REF = "EB__Memento__Attribute__OsCounterRef";
  static final String ATTRID_OS_APPLICATION_NAME = "EB__Memento__Attribute__OsApplicationName";  
    
  /**
   * Disabled is the default written to PartitioningSupport through ATTR_DEFAULT_VALUES below; the
   * other three are the remaining choices for that attribute.
   */
  static final String VALUE_PARTITIONING_SUPPORT_DISABLED = "Disabled"; 
  static final String VALUE_PARTITIONING_SUPPORT_IOC = "Ioc"; 
  static final String VALUE_PARTITIONING_SUPPORT_SHARED_MEMORY = "SharedMemory"; 
  static final String VALUE_PARTITIONING_SUPPORT_MIXED = "Mixed";   
  
  /**
   * Collectors.toSet promises nothing about the set's type or mutability; the factory only reads
   * it through addAll.
   */
  public static final Set<String> PERSISTENT_MEMENTOS = Arrays.stream(new String[] {
      MEMENTOID_PARTITIONING
  }).collect(Collectors.toSet());

  /**
   * This array is what the factory passes to setPersistentAttributes when it creates a
   * Partitioning memento under a non-null, non-metadata parent.
   */
  public static final Map<String, String[]> PERSISTENT_ATTR
    = Collections.singletonMap(MEMENTOID_PARTITIONING, 
        new String[] { ATTRID_PARTITIONING_SUPPORT });

  /**
   * singletonMap makes both levels immutable. The factory copies the outer entry into its own map
   * keyed by memento id, then calls setString once for each inner pair.
   */
  public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES 
    = Collections.singletonMap(MEMENTOID_PARTITIONING, 
        Collections.singletonMap(ATTRID_PARTITIONING_SUPPORT, 
            VALUE_PARTITIONING_SUPPORT_DISABLED));

}
