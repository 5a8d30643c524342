/*
 * Declares the string keys of a data mapping memento: its own ID, two child memento IDs and many
 * attribute keys. The first time the interface is initialized, it builds three lookup tables from
 * those keys. PERSISTENT_MEMENTOS names the memento, PERSISTENT_ATTR lists seven of its attribute
 * keys, and ATTR_DEFAULT_VALUES gives a default text for one of them. All three tables are keyed
 * by the same memento ID, so a caller can go from ID to attribute list to default.
 */
package lorlara.tresos.rteas.memento;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public interface IDataMappingMementoConstants
{

    public static final String MEMENTOID_DATA_MAPPING = "DataMapping"; //$NON-NLS-1$

    public static final String ATTRID_HIDE_CONNECTED = "EB__Memento__Attribute__HideConnected"; //$NON-NLS-1$

    public static final String ATTRID_SHOW_COMPATIBLE = "EB__Memento__Attribute__ShowCompatible"; //$NON-NLS-1$

    public static final String ATTRID_DATA_ELEMENT_NAME_PREFIX = "EB__Memento__Attribute__DataElementNamePrefix"; //$NON-NLS-1$

    public static final String ATTRID_DATA_ELEMENT_NAME_POSTFIX = "EB__Memento__Attribute__DataElementNamePostfix"; //$NON-NLS-1$

    public static final String ATTRID_SIGNAL_NAME_PREFIX = "EB__Memento__Attribute__SignalNamePrefix"; //$NON-NLS-1$

    public static final String ATTRID_SIGNAL_NAME_POSTFIX = "EB__Memento__Attribute__SignalNamePostfix"; //$NON-NLS-1$

    public static final String ATTRID_CASE_INSENSITIVE_MATCHING = "EB__Memento__Attribute__CaseInsensitiveMatching"; //$NON-NLS-1$

    public static final String MEMENTOID_SIGNALS = "Signals"; //$NON-NLS-1$

    public static final String MEMENTOID_MAPPINGS = "Mappings"; //$NON-NLS-1$

    public static final String ATTRID_REFERENCE = "EB__Memento__Attribute__Reference"; //$NON-NLS-1$

    public static final String ATTRID_IS_SIGNAL = "EB__Memento__Attribute__IsSignal"; //$NON-NLS-1$

    public static final String ATTRID_IS_SIGNAL_GROUP = "EB__Memento__Attribute__IsSignalGroup"; //$NON-NLS-1$

    public static final String ATTRID_IS_GROUP_SIGNAL = "EB__Memento__Attribute__IsGroupSignal"; //$NON-NLS-1$

    public static final String ATTRID_BASE_DATATYPE = "EB__Memento__Attribute__BaseDatatype"; //$NON-NLS-1$

    public static final String ATTRID_SIGNAL_GROUP_REF = "EB__Memento__Attribute__SignalGroupRef"; //$NON-NLS-1$

    public static final String ATTRID_SHORT_NAME = "EB__Memento__Attribute__ShortName"; //$NON-NLS-1$

    public static final String ATTRID_NO_OF_MAPPINGS = "EB__Memento__Attribute__NoOfMappings"; //$NON-NLS-1$

    public static final String ATTRID_SIGNAL_DIRECTION = "EB__Memento__Attribute__SignalDirection"; //$NON-NLS-1$

    public static final String ATTRID_NAME = "EB__Memento__Attribute__Name"; //$NON-NLS-1$

    public static final String ATTRID_ROW_TYPE = "EB__Memento__Attribute__RowType"; //$NON-NLS-1$

    public static final String ATTRID_SWC_INSTANCE_REF = "EB__Memento__Attribute__SwcInstanceRef"; //$NON-NLS-1$

    public static final String ATTRID_PORT_REF = "EB__Memento__Attribute__PortRef"; //$NON-NLS-1$

    public static final String ATTRID_DIRECTION = "EB__Memento__Attribute__Direction"; //$NON-NLS-1$

    public static final String ATTRID_IS_CONNECTED = "EB__Memento__Attribute__IsConnected"; //$NON-NLS-1$

    public static final String ATTRID_IS_INTERNALLY_CONNECTED = "EB__Memento__Attribute__IsInternallyConnected"; //$NON-NLS-1$

    public static final String ATTRID_DATA_ELEMENT_REF = "EB__Memento__Attribute__DataElementRef"; //$NON-NLS-1$

    public static final String ATTRID_BASE_DATATYPES = "EB__Memento__Attribute__BaseDatatypes"; //$NON-NLS-1$

    public static final String ATTRID_ELEMENTS = "EB__Memento__Attribute__Elements"; //$NON-NLS-1$

    public static final String ATTRID_SIGNAL_DISPLAY_NAME = "EB__Memento__Attribute__SignalDisplayName"; //$NON-NLS-1$

    public static final String ATTRID_PORT_IN_REF = "EB__Memento__Attribute__PortInRef"; //$NON-NLS-1$

    public static final String ATTRID_PORT_OUT_REF = "EB__Memento__Attribute__PortOutRef"; //$NON-NLS-1$

    /**
     * Formed by putting _bgcolor_ in front of another key's full text, here the value of
     * ATTRID_BASE_DATATYPE; the next constant does the same for ATTRID_SIGNAL_DISPLAY_NAME.
     * Changing either base key means updating its _bgcolor_ twin by hand.
     */
    public static final String ATTRID_BG_BASE_DATATYPE = "_bgcolor_EB__Memento__Attribute__BaseDatatype"; //$NON-NLS-1$

    public static final String ATTRID_BG_SIGNAL_DISPLAY_NAME = "_bgcolor_EB__Memento__Attribute__SignalDisplayName"; //$NON-NLS-1$

    /**
     * Holds the single ID DataMapping. Collectors.toSet promises no particular Set class or
     * mutability, so treat the set as read-only.
     */
    public static final Set<String> PERSISTENT_MEMENTOS = Arrays.stream( new String[] {
          MEMENTOID_DATA_MAPPING } ).collect( Collectors.toSet() );

	/**
	 * Each row is an Object pair, the memento ID then a String array, cast back while collecting.
	 * During interface initialization, a row of the wrong shape fails with ClassCastException and
	 * a repeated ID with IllegalStateException. Here DataMapping maps to seven keys, running from
	 * ATTRID_HIDE_CONNECTED to ATTRID_CASE_INSENSITIVE_MATCHING.
	 */
	public static final Map<String, String[]> PERSISTENT_ATTR = Arrays
		.stream( new Object[][] { { MEMENTOID_DATA_MAPPING,
			new String[] { ATTRID_HIDE_CONNECTED,
				ATTRID_SHOW_COMPATIBLE,
				ATTRID_DATA_ELEMENT_NAME_PREFIX,
				ATTRID_DATA_ELEMENT_NAME_POSTFIX,
				ATTRID_SIGNAL_NAME_PREFIX,
				ATTRID_SIGNAL_NAME_POSTFIX,
				ATTRID_CASE_INSENSITIVE_MATCHING } } } )
		.collect( Collectors.toMap( x -> ( String ) x[ 0 ], x -> ( String[] ) x[ 1 ] ) );

    /**
     * Both singleton maps reject put and remove with UnsupportedOperationException. Only
     * case-insensitive matching gets a default, and it is the string true rather than a Boolean.
     * The other six keys listed in PERSISTENT_ATTR have no entry, so looking one up yields null.
     */
    public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = Collections
		.singletonMap( MEMENTOID_DATA_MAPPING,
			Collections.singletonMap( ATTRID_CASE_INSENSITIVE_MATCHING, "true" ) ); //$NON-NLS-1$

}
