/*
 * Looks up message texts by key from one resource bundle, which a static initializer registers
 * under the name "RteEditor" together with this class's class loader. Each message has a public
 * key constant plus two static accessors. The plain accessor passes the bundle name, the same
 * class loader and the key to the inherited getLocalizedMessage, and its NONLS_ twin passes the
 * same values to the inherited getMessage. Messages that take values pack them into an Object
 * array in parameter order. The class holds no mutable state and caches nothing, so every accessor
 * call is a fresh lookup.
 */
package lorlara.tresos.rteas.generated.nls;

import lorlara.tresos.lib2.api.log.APINLS;
import lorlara.tresos.lib2.util.ResourceHandler;

public class RteEditorNLS extends APINLS
{
	/**
	 * Runs once, when the class is first initialized, so calling any accessor registers the bundle
	 * before that accessor's own lookup runs. The first argument must stay equal to
	 * RESOURCE_BUNDLE, because that is the name every accessor below passes when it asks for a
	 * message.
	 */
	static
	{
		// initalize message bundles
		ResourceHandler.registerResourceBundle("RteEditor", "lorlara.tresos.rteas.generated.resources.RteEditor",
				RteEditorNLS.class.getClassLoader());
	}
	/**
	 * A static final String set from a literal is a compile-time constant, so it is fixed before
	 * the static block above runs even though it is declared after it. Changing it without also
	 * changing the registered name would make the accessors ask for a different name than the one
	 * registered.
	 */
	private final static String RESOURCE_BUNDLE= "RteEditor";
	
	// dummy method
	public static final String DUMMY(Object arg){return arg.toString();}
	/**
	 * Joins the string forms of all arguments with a comma and a space between them. For example,
	 * DUMMY("a", 1, true) gives "a, 1, true", and a call with no arguments gives "".
	 */
	public static final String DUMMY(Object... args){
		// The buffer is local to the call, so separate calls never share partial results.
		StringBuffer result = new StringBuffer();
		// The guard keeps an empty array from being indexed at 0. Adding element 0 before the loop
		// means separators go only between elements, never before the first or after the last.
		if(args.length>0) {
			result.append(args[0].toString());
			// The loop starts at 1 because element 0 is already added, so two arguments yield
			// exactly one separator. Any null element throws a NullPointerException at its
			// toString() call.
			for(int i=1;i<args.length;i++) {
				result.append(", "); //$NON-NLS-1$
				result.append(args[i].toString());
			}
		}
		return result.toString();
	}
	
	/**
	 * Each key constant holds its message name without the ID_ prefix, and it is the only link to
	 * the bundle entry. Renaming the accessor methods leaves the looked-up key unchanged. These
	 * constants are compile-time constants, so code that reads them gets the value copied in at
	 * compile time, and reading one does not start class initialization or bundle registration.
	 */
	public final static String ID_IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE = "IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE";
	/**
	 * Resolves the key through the inherited getLocalizedMessage, passing the bundle name, this
	 * class's own class loader and the key. That is the same loader the static block registered,
	 * so registration and lookup use one loader.
	 */
	public static final String IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE);
	}
	/**
	 * Differs from the accessor above only in calling getMessage instead of getLocalizedMessage;
	 * the bundle name, loader and key are identical. All NONLS_ methods below follow this same
	 * one-call difference.
	 */
	public static final String NONLS_IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE);
	}
	public final static String ID_DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE = "DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE";
	public static final String DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE);
	}
	public static final String NONLS_DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE);
	}
	public final static String ID_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE = "DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE";
	public static final String DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE);
	}
	public static final String NONLS_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE);
	}
	public final static String ID_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL = "DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL";
	public static final String DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL);
	}
	public static final String NONLS_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL);
	}
	/**
	 * The automap tooltip, like the other tooltip keys, takes no arguments, so the no-argument
	 * overloads of the inherited lookups are used.
	 */
	public final static String ID_DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP = "DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP";
	public static final String DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP);
	}
	public static final String NONLS_DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP);
	}
	public final static String ID_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS = "DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS";
	public static final String DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS);
	}
	public static final String NONLS_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS);
	}
	public final static String ID_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT = "DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT";
	/**
	 * The caller supplies the count already as a String, for example Integer.toString(12) gives
	 * "12". It becomes element 0 of the argument array, and where it appears in the final text
	 * depends on the bundle entry.
	 */
	public static final String DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT(String count)
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT, new Object[]{count});
	}
	/**
	 * Builds a new one-element array in the same order as the localized variant, so both forms
	 * receive identical arguments for this key.
	 */
	public static final String NONLS_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT(String count)
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT, new Object[]{count});
	}
	public final static String ID_DATAMAPPING_MSG_AUTO_MAPPER_FAIL = "DATAMAPPING_MSG_AUTO_MAPPER_FAIL";
	public static final String DATAMAPPING_MSG_AUTO_MAPPER_FAIL()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_FAIL);
	}
	public static final String NONLS_DATAMAPPING_MSG_AUTO_MAPPER_FAIL()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_FAIL);
	}
	public final static String ID_DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT = "DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT";
	/**
	 * Unlike the success text above, this failure text accepts no parameters, so no value is
	 * passed with the key.
	 */
	public static final String DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT);
	}
	public static final String NONLS_DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT);
	}
	public final static String ID_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS = "DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS";
	public static final String DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS);
	}
	public static final String NONLS_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS);
	}
	public final static String ID_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT = "DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT";
	public static final String DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT);
	}
	public static final String NONLS_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT);
	}
	/**
	 * These event-to-task keys end like the data-mapping keys above (MAP_SINGLE, UNMAP_SINGLE,
	 * UNMAP_ALL) but carry their own prefix. They are separate bundle entries and can hold
	 * different texts, so the two sets must not be merged.
	 */
	public final static String ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE = "RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE";
	public static final String RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE);
	}
	public final static String ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE = "RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE";
	public static final String RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE);
	}
	public final static String ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL = "RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL";
	public static final String RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL);
	}
	/**
	 * The down and up entries are independent keys. Their order in this class has no effect on
	 * lookup, which goes only by the key string.
	 */
	public final static String ID_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN = "RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN";
	public static final String RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN);
	}
	public final static String ID_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP = "RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP";
	public static final String RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP);
	}
	public final static String ID_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS = "RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS";
	public static final String RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS);
	}
	public final static String ID_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT = "RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT";
	public static final String RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT);
	}
	/**
	 * This key is read only through this accessor pair and its constant, so renaming it means
	 * changing both the constant's value and the matching bundle entry together.
	 */
	public final static String ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC = "RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC";
	public static final String RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC);
	}
	public static final String NONLS_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC);
	}
	public final static String ID_DATAMAPPING_MSG_TITLE_NOT_ALLOWED = "DATAMAPPING_MSG_TITLE_NOT_ALLOWED";
	public static final String DATAMAPPING_MSG_TITLE_NOT_ALLOWED()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_NOT_ALLOWED);
	}
	public static final String NONLS_DATAMAPPING_MSG_TITLE_NOT_ALLOWED()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_NOT_ALLOWED);
	}
	/**
	 * This target memento message passes no arguments. The signal memento messages further down
	 * pass a signal name and a data element name.
	 */
	public final static String ID_DATAMAPPING_MSG_INVALID_TARGET_MEMENTO = "DATAMAPPING_MSG_INVALID_TARGET_MEMENTO";
	public static final String DATAMAPPING_MSG_INVALID_TARGET_MEMENTO()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INVALID_TARGET_MEMENTO);
	}
	public static final String NONLS_DATAMAPPING_MSG_INVALID_TARGET_MEMENTO()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INVALID_TARGET_MEMENTO);
	}
	public final static String ID_DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS = "DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS";
	public static final String DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS);
	}
	public static final String NONLS_DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS);
	}
	/**
	 * The title keys in this group are separate entries from the body texts that follow them, so a
	 * dialog needs two calls: one for the title and one for the message.
	 */
	public final static String ID_DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES = "DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES";
	public static final String DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES);
	}
	public static final String NONLS_DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES);
	}
	public final static String ID_DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES = "DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES";
	/**
	 * Packs four values into the argument array at indices 0 to 3: signalName, dataElementName,
	 * signalDataType, dataElementType. All four are Strings, so passing them in the wrong order
	 * still compiles and silently places the wrong value at each position.
	 */
	public static final String DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES(String signalName, String dataElementName, String signalDataType, String dataElementType)
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES, new Object[]{signalName, dataElementName, signalDataType, dataElementType});
	}
	/**
	 * Uses the same four-element order as the localized variant directly above, so a caller can
	 * switch between the two forms without reordering its arguments.
	 */
	public static final String NONLS_DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES(String signalName, String dataElementName, String signalDataType, String dataElementType)
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES, new Object[]{signalName, dataElementName, signalDataType, dataElementType});
	}
	public final static String ID_DATAMAPPING_MSG_TITLE_FALSE_DIRECTION = "DATAMAPPING_MSG_TITLE_FALSE_DIRECTION";
	public static final String DATAMAPPING_MSG_TITLE_FALSE_DIRECTION()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_FALSE_DIRECTION);
	}
	public static final String NONLS_DATAMAPPING_MSG_TITLE_FALSE_DIRECTION()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_FALSE_DIRECTION);
	}
	public final static String ID_DATAMAPPING_MSG_FALSE_DIRECTION = "DATAMAPPING_MSG_FALSE_DIRECTION";
	/**
	 * Same layout as the incompatible-datatype message, with the two directions at indices 2 and 3
	 * after the signal and data element names at 0 and 1. Again the compiler cannot catch swapped
	 * String arguments.
	 */
	public static final String DATAMAPPING_MSG_FALSE_DIRECTION(String signalName, String dataElementName, String signalDirection, String dataElementDirection)
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_FALSE_DIRECTION, new Object[]{signalName, dataElementName, signalDirection, dataElementDirection});
	}
	public static final String NONLS_DATAMAPPING_MSG_FALSE_DIRECTION(String signalName, String dataElementName, String signalDirection, String dataElementDirection)
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_FALSE_DIRECTION, new Object[]{signalName, dataElementName, signalDirection, dataElementDirection});
	}
	public final static String ID_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO = "DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO";
	/**
	 * Passes the signal name at index 0 and the data element name at index 1.
	 */
	public static final String DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO(String signalName, String dataElementName)
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO, new Object[]{signalName, dataElementName});
	}
	public static final String NONLS_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO(String signalName, String dataElementName)
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO, new Object[]{signalName, dataElementName});
	}
	public final static String ID_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2 = "DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2";
	/**
	 * Has the same parameters as the message above but reads the separate key ending in 2, so the
	 * method the caller picks decides which bundle entry's text is returned.
	 */
	public static final String DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2(String signalName, String dataElementName)
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2, new Object[]{signalName, dataElementName});
	}
	public static final String NONLS_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2(String signalName, String dataElementName)
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2, new Object[]{signalName, dataElementName});
	}
	/**
	 * The unknown-error title and body take no arguments, so neither text can include details of
	 * the failure that led to it.
	 */
	public final static String ID_DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR = "DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR";
	public static final String DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR);
	}
	public static final String NONLS_DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR);
	}
	public final static String ID_DATAMAPPING_MSG_UNKNOWN_ERROR = "DATAMAPPING_MSG_UNKNOWN_ERROR";
	public static final String DATAMAPPING_MSG_UNKNOWN_ERROR()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_UNKNOWN_ERROR);
	}
	public static final String NONLS_DATAMAPPING_MSG_UNKNOWN_ERROR()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_DATAMAPPING_MSG_UNKNOWN_ERROR);
	}
	/**
	 * The title and body keys for this message sit outside the data-mapping and BSW groups; they
	 * share no prefix with the other groups and are looked up by the bare key.
	 */
	public final static String ID_MSG_TITLE_RTE_CHANGED_RUN_SVCAS = "MSG_TITLE_RTE_CHANGED_RUN_SVCAS";
	public static final String MSG_TITLE_RTE_CHANGED_RUN_SVCAS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_TITLE_RTE_CHANGED_RUN_SVCAS);
	}
	public static final String NONLS_MSG_TITLE_RTE_CHANGED_RUN_SVCAS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_TITLE_RTE_CHANGED_RUN_SVCAS);
	}
	public final static String ID_MSG_RTE_CHANGED_RUN_SVCAS = "MSG_RTE_CHANGED_RUN_SVCAS";
	public static final String MSG_RTE_CHANGED_RUN_SVCAS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_RTE_CHANGED_RUN_SVCAS);
	}
	public static final String NONLS_MSG_RTE_CHANGED_RUN_SVCAS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_RTE_CHANGED_RUN_SVCAS);
	}
	/**
	 * The trigger and mode-group queries below use parallel key names that differ only in the
	 * leading prefix, and that prefix alone selects which bundle entry each pair reads.
	 */
	public final static String ID_BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS = "BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS";
	public static final String BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public static final String NONLS_BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWTRIGGERS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public final static String ID_BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS = "BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS";
	public static final String BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public static final String NONLS_BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWTRIGGERS_MSG_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public final static String ID_BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS = "BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS";
	public static final String BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public static final String NONLS_BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public final static String ID_BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS = "BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS";
	public static final String BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public static final String NONLS_BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	/**
	 * The not-compatible title and body take no arguments, so a message that names the
	 * incompatible items would need a new parameterized key and accessor pair.
	 */
	public final static String ID_BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE = "BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE";
	public static final String BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE);
	}
	public static final String NONLS_BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE);
	}
	public final static String ID_BSWMODEGROUPS_MSG_NOT_COMPATIBLE = "BSWMODEGROUPS_MSG_NOT_COMPATIBLE";
	public static final String BSWMODEGROUPS_MSG_NOT_COMPATIBLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_NOT_COMPATIBLE);
	}
	public static final String NONLS_BSWMODEGROUPS_MSG_NOT_COMPATIBLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSWMODEGROUPS_MSG_NOT_COMPATIBLE);
	}
	/**
	 * These connection messages share the MSG_ prefix with the RTE-change messages above but form
	 * their own set of keys.
	 */
	public final static String ID_MSG_TITLE_CONNECT_PORTS = "MSG_TITLE_CONNECT_PORTS";
	public static final String MSG_TITLE_CONNECT_PORTS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_TITLE_CONNECT_PORTS);
	}
	public static final String NONLS_MSG_TITLE_CONNECT_PORTS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_TITLE_CONNECT_PORTS);
	}
	public final static String ID_MSG_CONNECT_PORTS_INCOMPATIBLE = "MSG_CONNECT_PORTS_INCOMPATIBLE";
	public static final String MSG_CONNECT_PORTS_INCOMPATIBLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_CONNECT_PORTS_INCOMPATIBLE);
	}
	public static final String NONLS_MSG_CONNECT_PORTS_INCOMPATIBLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_CONNECT_PORTS_INCOMPATIBLE);
	}
	public final static String ID_MSG_CONNECT_PORTS_CLIENT_ALREADY_CONNECTED = "MSG_CONNECT_PORTS_CLIENT_ALREADY_CONNECTED";
	public static final String MSG_CONNECT_PORTS_CLIENT_ALREADY_CONNECTED()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_CONNECT_PORTS_CLIENT_ALREADY_CONNECTED);
	}
	public static final String NONLS_MSG_CONNECT_PORTS_CLIENT_ALREADY_CONNECTED()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_MSG_CONNECT_PORTS_CLIENT_ALREADY_CONNECTED);
	}
	/**
	 * Key strings are matched exactly as written. The connect and disconnect single keys here
	 * contain no TOOLTIP part, while the disconnect-all key below does, so each accessor must keep
	 * its key spelled as the bundle entry is.
	 */
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE = "BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE);
	}
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_CONNECT_SINGLE);
	}
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE = "BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE);
	}
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_BUTTON_DISCONNECT_SINGLE);
	}
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL = "BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL);
	}
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_TOOLTIP_BUTTON_DISCONNECT_ALL);
	}
	/**
	 * These required sender-receiver connection queries repeat the title-then-body pattern of the
	 * trigger and mode-group queries, under their own key prefix.
	 */
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS = "BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS = "BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_QUERY_REMOVE_ALL_CONNECTIONS);
	}
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE = "BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE);
	}
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE);
	}
	/**
	 * A new message follows the same pattern: a constant holding the key, an accessor that calls
	 * getLocalizedMessage and a NONLS_ accessor that calls getMessage, each with RESOURCE_BUNDLE,
	 * this class's loader and that key, plus an Object array in parameter order when the message
	 * takes values.
	 */
	public final static String ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE = "BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE";
	public static final String BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE()
	{
		return getLocalizedMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE);
	}
	/**
	 * Like every NONLS_ method here, it only forwards to getMessage, so whatever it returns for a
	 * missing key or an unregistered bundle is decided by the inherited method.
	 */
	public static final String NONLS_BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE()
	{
		return getMessage(RESOURCE_BUNDLE,RteEditorNLS.class.getClassLoader(), ID_BSW_REQUIRED_SR_CONNECTIONS_MSG_NOT_COMPATIBLE);
	}
}
