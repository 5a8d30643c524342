/*
 * Defines the keys of a General memento and the fixed value texts for generation mode, unconnected
 * port handling, schedule table activation and generator output. It also builds three tables on
 * first initialization. General is the only memento named. It has an empty attribute list, and
 * five attribute defaults are given as strings.
 */
package lorlara.tresos.rteas.memento;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public interface IGeneralMementoConstants
{

	static final String MEMENTOID_GENERAL = "General"; //$NON-NLS-1$

	static final String ATTRID_RTE_GENERATOR_OUTPUT = "EB__Memento__Attribute__RteGeneratorOutput"; //$NON-NLS-1$

	static final String ATTRID_GENERATION_MODE = "EB__Memento__Attribute__GenerationMode"; //$NON-NLS-1$

	static final String ATTRID_OSEKOS_COMP_MODE = "EB__Memento__Attribute__OsekOsCompatibilityMode"; //$NON-NLS-1$

	static final String ATTRID_OS_COUNTER = "EB__Memento__Attribute__OsCounterRef"; //$NON-NLS-1$

	static final String ATTRID_DET_ENABLED = "EB__Memento__Attribute__DetEnabled"; //$NON-NLS-1$

	static final String ATTRID_DET_UNINIT = "EB__Memento__Attribute__DetUninit"; //$NON-NLS-1$

	static final String ATTRID_HANDLING_UNCONNECTED_REQ_PORTS = "EB__Memento__Attribute__HandlingUnconnectedReqPorts"; //$NON-NLS-1$

	static final String ATTRID_OS_SCHEDULE_TABLE_ACTIVATION = "EB__Memento__Attribute__OsScheduleTableActivation"; //$NON-NLS-1$

	static final String ATTRID_OS_SCHEDULE_TABLE_OFFSET = "EB__Memento__Attribute__OsScheduleTableOffset"; //$NON-NLS-1$

	static final String ATTRID_OS_SCHEDULE_TABLE_USER_SCHEDULE_TABLE_REF = "EB__Memento__Attribute__OsScheduleTableUserScheduleTableRef"; //$NON-NLS-1$

	static final String ATTRID_ASR32_RTE_WRAPPER = "EB__Memento__Attribute__ASR32RteWrapper"; //$NON-NLS-1$

	static final String ATTRID_SCHM_VERSION_INFO_API = "EB__Memento__Attribute__SchMVersionInfoAPI"; //$NON-NLS-1$

	static final String ATTRID_SCHM_OS_SCHEDULE_TABLE_ACTIVATION = "EB__Memento__Attribute__SchMOsScheduleTableActivation"; //$NON-NLS-1$

	static final String ATTRID_SCHM_OS_SCHEDULE_TABLE_OFFSET = "EB__Memento__Attribute__SchMOsScheduleTableOffset"; //$NON-NLS-1$

	/**
	 * Value texts are exact strings with spaces and capitals, such as Rte Only. Of them, only
	 * VALUE_SCHEDULE_TABLE_ACTIVATION_RELATIVE is tied to an attribute by code here, through
	 * ATTR_DEFAULT_VALUES.
	 */
	public static final String VALUE_GENERATION_MODE_COMPAT = "Compatibility Mode"; //$NON-NLS-1$

	public static final String VALUE_GENERATION_MODE_VENDOR = "Vendor Mode"; //$NON-NLS-1$

	public static final String VALUE_UNCON_REQ_PORTS_IGNORE = "Ignore"; //$NON-NLS-1$

	public static final String VALUE_UNCON_REQ_PORTS_WARNING = "Warning"; //$NON-NLS-1$

	public static final String VALUE_UNCON_REQ_PORTS_ERROR = "Error"; //$NON-NLS-1$

	public static final String VALUE_SCHEDULE_TABLE_ACTIVATION_ABSOLUTE = "Absolute"; //$NON-NLS-1$

	public static final String VALUE_SCHEDULE_TABLE_ACTIVATION_RELATIVE = "Relative"; //$NON-NLS-1$

	public static final String VALUE_SCHEDULE_TABLE_ACTIVATION_NEXT = "Next"; //$NON-NLS-1$

	public static final String VALUE_RTE_GENERATION_OUTPUT_FULL = "Full"; //$NON-NLS-1$

	public static final String VALUE_RTE_GENERATION_OUTPUT_RTE = "Rte Only"; //$NON-NLS-1$

	public static final String VALUE_RTE_GENERATION_OUTPUT_BSW_SCHED = "Bsw Scheduler Only"; //$NON-NLS-1$

	static final String ATTRID_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS = "EB__Memento__Attribute__OsScheduleTableMaxExpiryPoints"; //$NON-NLS-1$

	/**
	 * Holds only General; Collectors.toSet fixes neither the set type nor its mutability.
	 */
	static final Set<String> PERSISTENT_MEMENTOS = Arrays.stream( new String[] {
		MEMENTOID_GENERAL
		} ).collect( Collectors.toSet() );

	/**
	 * General is mapped to an empty String array, so iterating its attribute keys yields nothing.
	 * singletonMap makes the map itself unmodifiable.
	 */
	public static final Map<String, String[]> PERSISTENT_ATTR = Collections
		.singletonMap( MEMENTOID_GENERAL, new String[] {
		} );

	/**
	 * Each inner row is an attribute key and its default text, taken as x[0] and x[1]; a repeated
	 * key would throw IllegalStateException at initialization. Both activation keys default to
	 * Relative, both offsets to the unparsed text 0.00000005, and max expiry points to 5000,
	 * giving five entries under General.
	 */
	public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = Collections
		.singletonMap( MEMENTOID_GENERAL, Arrays.stream(new String[][] {
			{ ATTRID_OS_SCHEDULE_TABLE_ACTIVATION, VALUE_SCHEDULE_TABLE_ACTIVATION_RELATIVE } ,
			{ ATTRID_OS_SCHEDULE_TABLE_OFFSET, "0.00000005"} ,
			{ ATTRID_SCHM_OS_SCHEDULE_TABLE_ACTIVATION, VALUE_SCHEDULE_TABLE_ACTIVATION_RELATIVE } ,
			{ ATTRID_SCHM_OS_SCHEDULE_TABLE_OFFSET, "0.00000005"},
			{ ATTRID_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS, "5000"}
		} ).collect( Collectors.toMap( x -> x[0],  x -> x[1] ) ) );

}
