/*
 * Lists the memento ID and attribute keys for NVRAM allocation, plus PERSISTENT_MEMENTOS,
 * PERSISTENT_ATTR and ATTR_DEFAULT_VALUES, which begin empty and are shared by every user of the
 * interface.
 */
package lorlara.tresos.rteas.memento;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public interface INVRAMAllocationMementoConstants
{

	public static final String MEMENTOID_NVRAM_ALLOCATION = "NVRAMAllocation"; //$NON-NLS-1$

	public static final String ATTRID_SERVICE_DEPENDENCY_REF = "EB__Memento__Attribute__ServiceDependencyRef"; //$NON-NLS-1$

	public static final String ATTRID_INTERNAL_BEHAVIOUR_REF = "EB__Memento__Attribute__InternalBehaviourRef"; //$NON-NLS-1$

	public static final String ATTRID_SWC_INSTANCE_REF = "EB__Memento__Attribute__SwcInstanceRef"; //$NON-NLS-1$

	public static final String ATTRID_INSTANCE_NAME = "EB__Memento__Attribute__InstanceName"; //$NON-NLS-1$

	public static final String ATTRID_NVM_BLOCK_REF = "EB__Memento__Attribute__NvmBlockRef"; //$NON-NLS-1$

	public static final String ATTRID_ROM_BLOCK_LOCATION_SYMBOL = "EB__Memento__Attribute__RomBlockLocationSymbol"; //$NON-NLS-1$

	public static final String ATTRID_RAM_BLOCK_LOCATION_SYMBOL = "EB__Memento__Attribute__RamBlockLocationSymbol"; //$NON-NLS-1$

	/**
	 * Unlike the other attribute keys here, this value lacks the EB__Memento__Attribute__ prefix,
	 * so a prefix-based check would not group it with the rest.
	 */
	public static final String ATTRID_NV_BLOCK_DESCRIPTOR_REF = "M4_RTEAS_MEMENTO_ATTRID_NV_BLOCK_DESCRIPTOR_REF"; //$NON-NLS-1$

	/**
	 * Mutable and empty at start; any additions through these final references are seen by all
	 * code using this interface.
	 */
	public static final Set<String> PERSISTENT_MEMENTOS = new LinkedHashSet<>();

	public static final Map<String, String[]> PERSISTENT_ATTR = new LinkedHashMap<>();

	public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = new LinkedHashMap<>();

}
