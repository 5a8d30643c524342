/*
 * Defines the keys of an implementation selection memento, the two instance type texts, and an
 * enum with a map from those texts to enum values. It also declares PERSISTENT_MEMENTOS,
 * PERSISTENT_ATTR and ATTR_DEFAULT_VALUES, which start out empty.
 */
package lorlara.tresos.rteas.memento;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public interface IImplSelectionMementoConstants
{

	static final String MEMENTOID_IMPLEMENTATION_SELECTION = "ImplementationSelection"; //$NON-NLS-1$

	static final String ATTRID_INSTANCE_NAME = "EB__Memento__Attribute__InstanceName"; //$NON-NLS-1$

	static final String ATTRID_IMPLEMENTATION_REF = "EB__Memento__Attribute__ImplementationRef"; //$NON-NLS-1$

	static final String ATTRID_INSTANCE_TYPE = "EB__Memento__Attribute__InstanceType"; //$NON-NLS-1$

    static final String ATTRID_SWC_INSTANCE_REF = "EB__Memento__Attribute__SwcInstanceRef"; //$NON-NLS-1$

    static final String ATTRID_COMPONENT_TYPE_REF = "EB__Memento__Attribute__ComponentTypeRef"; //$NON-NLS-1$

	static final String ATTRID_IS_SERVICE = "EB__Memento__Attribute__IsService"; //$NON-NLS-1$

	static final String ATTRID_BSW_MODULE_DESC_REF = "EB__Memento__Attribute__BswModuleDescRef"; //$NON-NLS-1$

	static final String BSW_INSTANCE_NAME_PREFIX = "BSW_";

	static final String VALUE_INSTANCE_TYPE_SWC  = "SwcInstance"; //$NON-NLS-1$

	static final String VALUE_INSTANCE_TYPE_BSW  = "BswInstance"; //$NON-NLS-1$

	/**
	 * Nested in an interface, this enum is implicitly public and static, so callers reach it as
	 * IImplSelectionMementoConstants.InstanceType.
	 */
	static enum InstanceType {

		SWC_INSTANCE, BSW_MODULE_INSTANCE

	};

	/**
	 * Maps the two VALUE_INSTANCE_TYPE texts to the enum. get of BswInstance gives
	 * BSW_MODULE_INSTANCE, get of SwcInstance gives SWC_INSTANCE, and any other text, including a
	 * different case, gives null. Collectors.toMap guarantees no order or mutability.
	 */
	public static final Map<String, InstanceType> INSTANCE_TYPE_MAP =
		Arrays.stream( new Object[][] {
			{ VALUE_INSTANCE_TYPE_BSW, InstanceType.BSW_MODULE_INSTANCE },
			{ VALUE_INSTANCE_TYPE_SWC, InstanceType.SWC_INSTANCE } } ).collect(
			Collectors.toMap( x -> ( String ) x[ 0 ],
				x -> ( InstanceType ) x[ 1 ] ) );

	/**
	 * These begin empty and are mutable in final fields, so any entries added are shared by all
	 * code using this interface.
	 */
	public static final Set<String> PERSISTENT_MEMENTOS = new LinkedHashSet<>();

	public static final Map<String, String[]> PERSISTENT_ATTR = new LinkedHashMap<>();

	public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = new LinkedHashMap<>();

}
