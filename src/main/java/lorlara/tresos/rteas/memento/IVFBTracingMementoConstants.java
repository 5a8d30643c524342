/*
 * Declares the ids of the VFB tracing and trace hook functions mementos, the attributes of a hook
 * row, and three category values such a row can carry. All three collections are empty and
 * immutable, so the factory's merge takes nothing from this interface.
 */
package lorlara.tresos.rteas.memento;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public interface IVFBTracingMementoConstants {

  static final String MEMENTOID_VFB_TRACING = "VFBTracing";
  static final String ATTRID_ENABLE_VFB_TRACING = "EB__Memento__Attribute__EnableVFBTracing";
  
  static final String MEMENTOID_TRACE_HOOK_FUNCTIONS = "TraceHookFunctions";
  static final String ATTRID_TRACE_HOOK_FUNCTION_ENABLED = "EB__Memento__Attribute__TraceHookFunctionEnabled";
  static final String ATTRID_TRACE_HOOK_FUNCTION = "EB__Memento__Attribute__TraceHookFunction";
  /**
   * Same string as ATTRID_CATEGORY in IRteEventToTaskMappingMementoConstants, so both refer to one
   * attribute key.
   */
  static final String ATTRID_CATEGORY = "EB__Memento__Attribute__Category";
  
  public static final String CATEGORY_OS = "OS";
  public static final String CATEGORY_SCHEDULABLE = "Bsw Schedulable Entity";
  public static final String CATEGORY_RUNNABLE = "Runnable Entity";

  // no persistent mementos
  public static final Set<String> PERSISTENT_MEMENTOS = Collections.emptySet();  
  public static final Map<String, String[]> PERSISTENT_ATTR = Collections.emptyMap(); 

  public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = Collections.emptyMap();
  
}
