/*
 * Holds the id of the Optimizations memento, its attribute ids and the fixed choices some of those
 * attributes take, such as the optimization mode and the interrupt blocking function.
 * RteEditorMementoFactory merges the three collections at the end in its static block. As declared
 * here they start empty, and nothing in this file fills them, so they give the factory no
 * persistent entry or default for this memento.
 */
package lorlara.tresos.rteas.memento;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public interface IOptimizationsMementoConstants {

  // Optimizations
  static final String MEMENTOID_OPTIMIZATIONS = "Optimizations";
  
  /**
   * Attribute ids share the EB__Memento__Attribute__ prefix and are the keys under which values
   * are written on a memento, as the factory does with setString for defaults.
   */
  static final String ATTRID_OPTIMIZATION_MODE = "EB__Memento__Attribute__OptimizationMode";
  static final String ATTRID_FUNCTION_ELISION = "EB__Memento__Attribute__FunctionElision";
  static final String ATTRID_DATA_CONSISTENCY_MECHANISM = "EB__Memento__Attribute__DataConsistencyMechanism";
  static final String ATTRID_INTERRUPT_BLOCKING_FUNCTION = "EB__Memento__Attribute__InterruptBlockingFunction";
  static final String ATTRID_COM_CALLBACK_NOT_INTERRUPTIBLE = "EB__Memento__Attribute__ComCallbacksNotInterruptible";
  static final String ATTRID_INTER_ECU_INVALIDATION_HANDLED_BY_RTE = "EB__Memento__Attribute__InterECUInvalidationHandledByRte";
  static final String ATTRID_DIRECT_READ_DATA_FROM_COM = "EB__Memento__Attribute__DirectReadDataFromCom";
  static final String ATTRID_DISABLE_PARTITION_ACTIVE_CHECKS = "EB__Memento__Attribute__DisablePartitionActiveChecks";
  static final String ATTRID_OS_SPINLOCK_LOCK_METHOD = "EB__Memento__Attribute__OsSupportsOsSpinlockLockMethod";
  static final String ATTRID_RESPECT_CONFIGURED_TASK_TYPE = "EB__Memento__Attribute__RespectConfiguredTaskType";

  /**
   * Constants are grouped by attribute: two optimization modes, two data consistency mechanisms
   * and, after them, four interrupt blocking functions, all stored as the exact text given, spaces
   * included.
   */
  static final String VALUE_OPTIMIZATION_MODE_MEMORY = "Memory";
  static final String VALUE_OPTIMIZATION_MODE_RUNTIME = "Runtime";
  static final String VALUE_DATA_CONSISTENCY_MECHANISM_ISR = "Interrupt Blocking";
  static final String VALUE_DATA_CONSISTENCY_MECHANISM_RES = "Os Resources";
  static final String VALUE_INTERRUPT_BLOCKING_FUNCTION_SUSPEND = "SuspendResumeAllInterrupts";
  static final String VALUE_INTERRUPT_BLOCKING_FUNCTION_DISABLE = "DisableEnableAllInterrupts";
  static final String VALUE_INTERRUPT_BLOCKING_FUNCTION_TSINT = "TS_IntDisableEnable";
  static final String VALUE_INTERRUPT_BLOCKING_FUNCTION_USERDEF = "Rte_UserDefinedIntLockUnlock";
  
  /**
   * Interface fields are implicitly public, static and final, so each reference is fixed. These
   * LinkedHashSet and LinkedHashMap instances stay mutable and keep insertion order.
   */
  public static final Set<String> PERSISTENT_MEMENTOS = new LinkedHashSet<String>();  
  public static final Map<String, String[]> PERSISTENT_ATTR = new LinkedHashMap<String, String[]>();  
  public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = new LinkedHashMap<String, Map<String, String>>();
  
}
