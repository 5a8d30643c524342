/*
 * Builds each memento for the RTE editor and decides at creation whether it is stored persistently
 * and which attribute values it starts with. A static block merges the persistence sets,
 * persistent attribute maps and default-value maps from ten constant interfaces into three private
 * collections, once, when the class loads. getMemento creates the memento, then applies the
 * persistence rules and the defaults from those collections, in that order.
 */
package lorlara.tresos.rteas.memento;

import lorlara.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import lorlara.tresos.guidedconfig.api.memento.Memento;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * This factory creates all mementos for the RTE Editor.
 */
public class RteEditorMementoFactory extends AbstractMementoFactory {

  /**
   * Union of every persistent memento id; LinkedHashSet drops duplicates and keeps first-seen
   * order.
   */
  private static final Set<String> PERSISTENT_MEMENTOS;
  /**
   * Memento id mapped to its persistent attribute ids. Because it is filled with putAll, when two
   * interfaces list the same id, the later interface's array replaces the earlier one.
   */
  private static final Map<String, String[]> PERSISTENT_ATTR;
  /**
   * Memento id mapped to attribute-to-default pairs. The same putAll rule applies: for a shared
   * id, the later interface replaces the whole inner map rather than merging with it.
   */
  private static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES;
  
  static {
    // The order of the addAll and putAll calls only matters for the two maps, where it decides
    // which interface wins on a shared memento id.
    PERSISTENT_MEMENTOS = new LinkedHashSet<String>();
    PERSISTENT_MEMENTOS.addAll(IGeneralMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IImplSelectionMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IPartitioningMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IOptimizationsMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IRteEventToTaskMappingMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IDataMappingMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IExclusiveAreasMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IMeasurementCalibrationMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(INVRAMAllocationMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_MEMENTOS.addAll(IVFBTracingMementoConstants.PERSISTENT_MEMENTOS);
    PERSISTENT_ATTR = new LinkedHashMap<String, String[]>();
    PERSISTENT_ATTR.putAll(IGeneralMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IImplSelectionMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IPartitioningMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IOptimizationsMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IRteEventToTaskMappingMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IDataMappingMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IExclusiveAreasMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IMeasurementCalibrationMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(INVRAMAllocationMementoConstants.PERSISTENT_ATTR);
    PERSISTENT_ATTR.putAll(IVFBTracingMementoConstants.PERSISTENT_ATTR);
    
    ATTR_DEFAULT_VALUES = new LinkedHashMap<String, Map<String, String>>();
    ATTR_DEFAULT_VALUES.putAll(IGeneralMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IImplSelectionMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IPartitioningMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IOptimizationsMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IRteEventToTaskMappingMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IDataMappingMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IExclusiveAreasMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IMeasurementCalibrationMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(INVRAMAllocationMementoConstants.ATTR_DEFAULT_VALUES);
    ATTR_DEFAULT_VALUES.putAll(IVFBTracingMementoConstants.ATTR_DEFAULT_VALUES);
  }
  
  /**
   * Persistency is settled before defaults are written, and the defaults are set with setString
   * whatever the persistency outcome.
   */
  @Override
  public Memento getMemento(Memento parent, String name) {
    Memento memento = new Memento(name, this);
    setPersistency(parent, name, memento);
    setDefaultValues(parent, name, memento);
    return memento;
    
  }

  private void setPersistency(Memento parent, String name, Memento memento) {
    // The branches are tried in order and the first match wins. For example, getMemento(null,
    // "Partitioning") becomes persistent here but never receives its persistent attribute list,
    // although it still gets its default.
    if (parent == null) {
      // mementos with no parent have to be always persistent
      memento.setPersistent(true);
    } else if ("__metadata".equals(name) || "__metadata".equals(parent.getId())) {
      // metadata mementos have to be persistent
      memento.setPersistent(true);
    } else if (PERSISTENT_MEMENTOS.contains(name)) {
      // persistent mementos
      memento.setPersistent(true);
      // For Partitioning this array is {PartitioningSupport}. A name in PERSISTENT_MEMENTOS with
      // no PERSISTENT_ATTR entry yields null, which is passed on as is.
      String[] attrs = PERSISTENT_ATTR.get(name);
      memento.setPersistentAttributes(attrs);
    } else {
      // non-persistent mementos
      memento.setPersistent(false);
    }
  }

  /**
   * parent is never read, so defaults apply at any depth. A name missing from the map, or mapped
   * to an empty inner map, leaves the new memento with no preset values. Example: the name
   * Partitioning writes PartitioningSupport = Disabled.
   */
  private void setDefaultValues(Memento parent, String name, Memento memento) {
    if (ATTR_DEFAULT_VALUES.containsKey(name)) {
      Map<String, String> attributes = ATTR_DEFAULT_VALUES.get(name);
      for (String attr : attributes.keySet()) {
        memento.setString(attr, attributes.get(attr));
      }
    }
  }
}
