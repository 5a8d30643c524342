/*
 * Defines the keys of two mementos, Calibration and ComponentCalibrationSupport, with four fixed
 * calibration support value texts. It also declares PERSISTENT_MEMENTOS, PERSISTENT_ATTR and
 * ATTR_DEFAULT_VALUES, which begin empty.
 */
package lorlara.tresos.rteas.memento;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public interface IMeasurementCalibrationMementoConstants
{

	public static final String MEMENTOID_MEASUREMENT_CALIBRATION = "Calibration"; //$NON-NLS-1$

	public static final String ATTRID_MEASUREMENT_SUPPORT = "EB__Memento__Attribute__MeasurementSupport"; //$NON-NLS-1$

	public static final String ATTRID_CALIBRATION_SUPPORT = "EB__Memento__Attribute__CalibrationSupport"; //$NON-NLS-1$

	public static final String MEMENTOID_COMPONENT_CALIBRATION_SUPPORT = "ComponentCalibrationSupport"; //$NON-NLS-1$

	public static final String ATTRID_CALIBRATION_SUPPORT_ENABLED = "EB__Memento__Attribute__CalibrationSupportEnabled"; //$NON-NLS-1$

	public static final String ATTRID_COMPONENT_TYPE_REF = "EB__Memento__Attribute__ComponentTypeRef"; //$NON-NLS-1$

	/**
	 * Value texts are exact, with spaces and capitals, for example Single Pointered and Init RAM.
	 */
	public static final String VALUE_CAL_SUPPORT_NONE = "None"; //$NON-NLS-1$

	public static final String VALUE_CAL_SUPPORT_SINGLE = "Single Pointered"; //$NON-NLS-1$

	public static final String VALUE_CAL_SUPPORT_DOUBLE = "Double Pointered"; //$NON-NLS-1$

	public static final String VALUE_CAL_SUPPORT_INITRAM = "Init RAM"; //$NON-NLS-1$

	/**
	 * Empty LinkedHash collections in final fields. The references are fixed but the contents are
	 * not, so entries added anywhere are visible to all users in insertion order.
	 */
	public static final Set<String> PERSISTENT_MEMENTOS = new LinkedHashSet<>();

	public static final Map<String, String[]> PERSISTENT_ATTR = new LinkedHashMap<>();

	public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = new LinkedHashMap<>();

}
