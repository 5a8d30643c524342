/*
 * Defines a catalogue of operation status codes. Each code is registered with
 * OperationStatusRegistry under a symbolic name, a prefixed number such as RTEAS_100 and an
 * IStatus severity, and a matching static method builds a status instance for that code. Class
 * initialization first registers the localized resource bundle and then runs every register call
 * in declaration order, storing each returned string in a CODE_ constant. The static methods pass
 * that constant, a severity literal equal to the registered one, and their own arguments as a
 * positional parameter array to the superclass constructor, with the user-status flag false. The
 * nested factory builds the same kind of instance from a code string alone and takes the severity
 * from the registry instead.
 */
package lorlara.tresos.rteas.generated.operationstatus;

import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.util.IOperationStatusFactory;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

/**
 * Subclass of APIOperationStatus whose instances carry a code string, an IStatus severity, a
 * parameter array, a user-status flag and, for one constructor, a timestamp. Both constructors
 * hand these to the superclass unchanged and add no state of their own.
 */
public class RteEditorOperationStatus extends APIOperationStatus {

	/**
	 * The code prefix string is used to construct the unique operation status code.
	 */
	public final static String CODEPREFIX = "RTEAS";

	// The resource bundle is registered before any status code is registered.
	static {
		// Java runs static initializers in textual order, so this block executes ahead of every
		// CODE_ field initializer below. The key "RteEditorOperationStatus" is the same string
		// that getResourceBundleName returns, and the bundle base name is resolved through the
		// class loader of this class.
		ResourceHandler.registerResourceBundle(
				"RteEditorOperationStatus",
				"lorlara.tresos.rteas.generated.resources.RteEditorOperationStatus",
				RteEditorOperationStatus.class.getClassLoader());
	}

	/**
	 * Factory class for RteEditorOperationStatus instances. 
	 */
	public static class RteEditorOperationStatusFactory implements IOperationStatusFactory<RteEditorOperationStatus> {
		/**
		 * Builds a status from a code string alone. The severity comes from
		 * OperationStatusRegistry.getSeverity for this class and that code rather than from a
		 * literal, and the user-status flag is fixed to false, as in every static method below.
		 */
		@Override
		public RteEditorOperationStatus newStatus(String code, Object[] params) {
			return new RteEditorOperationStatus(code, OperationStatusRegistry.getSeverity(RteEditorOperationStatus.class, code), params, false);
		}
		
		/**
		 * Same as the two-argument variant, but it forwards a caller-supplied Date to the
		 * timestamped constructor. The status therefore carries that time instead of whatever the
		 * four-argument superclass constructor assigns.
		 */
		@Override
		public RteEditorOperationStatus newStatus(String code, Object[] params, Date timestamp) {
			return new RteEditorOperationStatus(code, OperationStatusRegistry.getSeverity(RteEditorOperationStatus.class, code), params, false, timestamp);
		}

		/**
		 * Reports the concrete class this factory produces, which is the same Class object that
		 * both newStatus methods pass to the registry lookup.
		 */
		public Class<RteEditorOperationStatus> getOperationStatusClass() {
			return RteEditorOperationStatus.class;
		}
	}

	/**
	 * Protected constructor used by the generic status factory. 
	 * Not to be used directly, instead use RteEditorOperationStatusFactory.newStatus(...)
	 */
	protected RteEditorOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
		// Forwards all four values unchanged. The static methods below call this constructor with
		// a literal severity, while the factory calls it with a severity looked up in the
		// registry.
		super(code, severity, parameters, userStatus);
	}
	
	/**
	 * Constructor with timestamp, used by the generic status factory. 
	 * Not to be used directly, instead use RteEditorOperationStatusFactory.newStatus(...)
	 */
	public RteEditorOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
		// Public, unlike the four-argument constructor. Within this class its caller is the
		// factory's timestamped newStatus, which passes userStatus as false.
		super(code, severity, parameters, userStatus, timestamp);
	}
	
	/**
	 * @return localized resource bundle name */
	public String getResourceBundleName() {
		// Must stay equal to the first argument of registerResourceBundle in the static block,
		// because both refer to the same registration key.
		return "RteEditorOperationStatus";
	}

	/**
	 * Registers SYSTEM_MODEL_NOT_FOUND with the code CODEPREFIX + "_1", which is "RTEAS_1", at
	 * ERROR. The constant holds the string that register returns, and statuses carry that string
	 * as their code.
	 */
	public static final String CODE_SYSTEM_MODEL_NOT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"SYSTEM_MODEL_NOT_FOUND", 
				CODEPREFIX + "_1", 
				IStatus.ERROR);

	/**
	 * Each call returns a new instance with an empty parameter array, since this code takes no
	 * arguments. The ERROR literal repeats the level registered just above.
	 */
	public static final RteEditorOperationStatus SYSTEM_MODEL_NOT_FOUND() {
		return new RteEditorOperationStatus(CODE_SYSTEM_MODEL_NOT_FOUND, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_2 at ERROR. Suffixes _1 to _6 are the first run of declarations, and every one of
	 * them is parameterless and at ERROR.
	 */
	public static final String CODE_RTE_NOT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"RTE_NOT_FOUND", 
				CODEPREFIX + "_2", 
				IStatus.ERROR);

	/**
	 * The code constant is read here after class initialization has run its register call, so the
	 * status carries the registered string.
	 */
	public static final RteEditorOperationStatus RTE_NOT_FOUND() {
		return new RteEditorOperationStatus(CODE_RTE_NOT_FOUND, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_3 at ERROR, with no message parameters.
	 */
	public static final String CODE_OS_NOT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"OS_NOT_FOUND", 
				CODEPREFIX + "_3", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus OS_NOT_FOUND() {
		return new RteEditorOperationStatus(CODE_OS_NOT_FOUND, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_4 at ERROR, with no message parameters.
	 */
	public static final String CODE_ECU_SYSTEM_NOT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"ECU_SYSTEM_NOT_FOUND", 
				CODEPREFIX + "_4", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus ECU_SYSTEM_NOT_FOUND() {
		return new RteEditorOperationStatus(CODE_ECU_SYSTEM_NOT_FOUND, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_5 at ERROR. It is the last of the single-digit suffixes before the _6 entry
	 * closes the run.
	 */
	public static final String CODE_ROOT_SOFTWARE_COMPOSITION_NOT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"ROOT_SOFTWARE_COMPOSITION_NOT_FOUND", 
				CODEPREFIX + "_5", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus ROOT_SOFTWARE_COMPOSITION_NOT_FOUND() {
		return new RteEditorOperationStatus(CODE_ROOT_SOFTWARE_COMPOSITION_NOT_FOUND, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_6 at ERROR. After this entry the suffixes jump to _100, where the VALIDATE_ names
	 * begin.
	 */
	public static final String CODE_FAILED_TO_FIND_BASETYPES_INFORMATION = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"FAILED_TO_FIND_BASETYPES_INFORMATION", 
				CODEPREFIX + "_6", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus FAILED_TO_FIND_BASETYPES_INFORMATION() {
		return new RteEditorOperationStatus(CODE_FAILED_TO_FIND_BASETYPES_INFORMATION, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Registered at WARNING as RTEAS_100. The method below passes the same WARNING literal, so a
	 * change to one level has to be mirrored in the other, or statuses built here would differ
	 * from those built through the factory.
	 */
	public static final String CODE_VALIDATE_NO_OS_COUNTER_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_OS_COUNTER_SPECIFIED", 
				CODEPREFIX + "_100", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_NO_OS_COUNTER_SPECIFIED() {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_OS_COUNTER_SPECIFIED, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_101 at WARNING.
	 */
	public static final String CODE_VALIDATE_NO_IMPL_REF_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_IMPL_REF_SPECIFIED", 
				CODEPREFIX + "_101", 
				IStatus.WARNING);

	/**
	 * The single argument becomes element 0 of the parameter array handed to the superclass.
	 */
	public static final RteEditorOperationStatus VALIDATE_NO_IMPL_REF_SPECIFIED(String swComponentInstance) {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_IMPL_REF_SPECIFIED, IStatus.WARNING, new Object[] { swComponentInstance }, false);
	}

	public static final String CODE_VALIDATE_OS_TASK_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_OS_TASK_NOT_EXISTING", 
				CODEPREFIX + "_102", 
				IStatus.WARNING);

	/**
	 * Arguments keep their order in the array: event at index 0 and osTaskRef at index 1.
	 */
	public static final RteEditorOperationStatus VALIDATE_OS_TASK_NOT_EXISTING(String event, String osTaskRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_OS_TASK_NOT_EXISTING, IStatus.WARNING, new Object[] { event, osTaskRef }, false);
	}

	/**
	 * Code RTEAS_103 at WARNING. It is the last WARNING in the _100 to _103 run before _104
	 * switches to ERROR.
	 */
	public static final String CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_REQUIRED_EVENT_NOT_MAPPED", 
				CODEPREFIX + "_103", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_REQUIRED_EVENT_NOT_MAPPED(String event) {
		return new RteEditorOperationStatus(CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED, IStatus.WARNING, new Object[] { event }, false);
	}

	/**
	 * Code RTEAS_104 at ERROR, unlike the WARNING codes _100 to _103 just before it.
	 */
	public static final String CODE_VALIDATE_ELEMENT_NOT_MAPPED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_ELEMENT_NOT_MAPPED", 
				CODEPREFIX + "_104", 
				IStatus.ERROR);

	/**
	 * elementName is at index 0 and complexDataElement at index 1 of the parameter array.
	 */
	public static final RteEditorOperationStatus VALIDATE_ELEMENT_NOT_MAPPED(String elementName, String complexDataElement) {
		return new RteEditorOperationStatus(CODE_VALIDATE_ELEMENT_NOT_MAPPED, IStatus.ERROR, new Object[] { elementName, complexDataElement }, false);
	}

	/**
	 * Code RTEAS_105 at ERROR, with one parameter.
	 */
	public static final String CODE_VALIDATE_INSTANCE_NAME_EMPTY = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_INSTANCE_NAME_EMPTY", 
				CODEPREFIX + "_105", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_INSTANCE_NAME_EMPTY(String softwareComponentInstance) {
		return new RteEditorOperationStatus(CODE_VALIDATE_INSTANCE_NAME_EMPTY, IStatus.ERROR, new Object[] { softwareComponentInstance }, false);
	}

	/**
	 * Code RTEAS_106 at ERROR, with two parameters.
	 */
	public static final String CODE_VALIDATE_INSTANCE_NAME_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_INSTANCE_NAME_NOT_VALID", 
				CODEPREFIX + "_106", 
				IStatus.ERROR);

	/**
	 * instanceName is at index 0 and softwareComponentInstance at index 1, the reverse of the
	 * one-argument form used by INSTANCE_NAME_EMPTY.
	 */
	public static final RteEditorOperationStatus VALIDATE_INSTANCE_NAME_NOT_VALID(String instanceName, String softwareComponentInstance) {
		return new RteEditorOperationStatus(CODE_VALIDATE_INSTANCE_NAME_NOT_VALID, IStatus.ERROR, new Object[] { instanceName, softwareComponentInstance }, false);
	}

	/**
	 * Code RTEAS_107 at ERROR, with one parameter, instanceName.
	 */
	public static final String CODE_VALIDATE_INSTANCE_NAME_NOT_UNIQUE = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_INSTANCE_NAME_NOT_UNIQUE", 
				CODEPREFIX + "_107", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_INSTANCE_NAME_NOT_UNIQUE(String instanceName) {
		return new RteEditorOperationStatus(CODE_VALIDATE_INSTANCE_NAME_NOT_UNIQUE, IStatus.ERROR, new Object[] { instanceName }, false);
	}

	/**
	 * Code RTEAS_108 at WARNING, with no parameters.
	 */
	public static final String CODE_VALIDATE_AMBIGUOUS_IMPLEMENTATION_SELECTION = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_AMBIGUOUS_IMPLEMENTATION_SELECTION", 
				CODEPREFIX + "_108", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_AMBIGUOUS_IMPLEMENTATION_SELECTION() {
		return new RteEditorOperationStatus(CODE_VALIDATE_AMBIGUOUS_IMPLEMENTATION_SELECTION, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Suffix _110 follows _108, and no entry in this class uses _109. Each suffix appears only
	 * once, so the prefixed strings passed to register are all distinct.
	 */
	public static final String CODE_VALIDATE_NO_OS_TASKS_DEFINED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_OS_TASKS_DEFINED", 
				CODEPREFIX + "_110", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_NO_OS_TASKS_DEFINED() {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_OS_TASKS_DEFINED, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_111 at WARNING, with no parameters.
	 */
	public static final String CODE_VALIDATE_NO_OS_USER_SCHEDULE_TABLE_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_OS_USER_SCHEDULE_TABLE_SPECIFIED", 
				CODEPREFIX + "_111", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_NO_OS_USER_SCHEDULE_TABLE_SPECIFIED() {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_OS_USER_SCHEDULE_TABLE_SPECIFIED, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_112 at ERROR. Schedule table checks _112 and _113 are both ERROR, while the
	 * schedule table check at _111 is WARNING.
	 */
	public static final String CODE_VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID", 
				CODEPREFIX + "_112", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID() {
		return new RteEditorOperationStatus(CODE_VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_113 at ERROR, with no parameters.
	 */
	public static final String CODE_VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID", 
				CODEPREFIX + "_113", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID() {
		return new RteEditorOperationStatus(CODE_VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_114 at ERROR. The similarly shaped _101 check is only WARNING.
	 */
	public static final String CODE_VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED", 
				CODEPREFIX + "_114", 
				IStatus.ERROR);

	/**
	 * swComponentInstance is element 0 of the parameter array.
	 */
	public static final RteEditorOperationStatus VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED(String swComponentInstance) {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED, IStatus.ERROR, new Object[] { swComponentInstance }, false);
	}

	/**
	 * Code RTEAS_115 at ERROR, with two parameters.
	 */
	public static final String CODE_VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING", 
				CODEPREFIX + "_115", 
				IStatus.ERROR);

	/**
	 * swComponentInstance is at index 0 and osApplRef at index 1.
	 */
	public static final RteEditorOperationStatus VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING(String swComponentInstance, String osApplRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING, IStatus.ERROR, new Object[] { swComponentInstance, osApplRef }, false);
	}

	/**
	 * Code RTEAS_116 at WARNING.
	 */
	public static final String CODE_VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED", 
				CODEPREFIX + "_116", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED(String osApplRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED, IStatus.WARNING, new Object[] { osApplRef }, false);
	}

	/**
	 * Code RTEAS_117 at ERROR. osApplRef is at index 0 and osCounterRef at index 1.
	 */
	public static final String CODE_VALIDATE_OS_APPL_OS_COUNTER_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_OS_APPL_OS_COUNTER_NOT_EXISTING", 
				CODEPREFIX + "_117", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_OS_APPL_OS_COUNTER_NOT_EXISTING(String osApplRef, String osCounterRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_OS_APPL_OS_COUNTER_NOT_EXISTING, IStatus.ERROR, new Object[] { osApplRef, osCounterRef }, false);
	}

	/**
	 * Code RTEAS_118 at WARNING, with no parameters.
	 */
	public static final String CODE_VALIDATE_NO_BSW_OS_APPLICATION_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_BSW_OS_APPLICATION_SPECIFIED", 
				CODEPREFIX + "_118", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_NO_BSW_OS_APPLICATION_SPECIFIED() {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_BSW_OS_APPLICATION_SPECIFIED, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_119 at ERROR. Its one parameter, osApplRef, goes at index 0.
	 */
	public static final String CODE_VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING", 
				CODEPREFIX + "_119", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING(String osApplRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING, IStatus.ERROR, new Object[] { osApplRef }, false);
	}

	/**
	 * Suffixes _418 and _419 are declared between _119 and _120, so declaration order does not
	 * follow numeric order. The factory looks statuses up by code string, not by position.
	 */
	public static final String CODE_VALIDATE_NO_SINGLE_SCHED_OS_APPLICATION_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_SINGLE_SCHED_OS_APPLICATION_SPECIFIED", 
				CODEPREFIX + "_418", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_NO_SINGLE_SCHED_OS_APPLICATION_SPECIFIED() {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_SINGLE_SCHED_OS_APPLICATION_SPECIFIED, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_419 at ERROR, pairing with the WARNING entry _418 above.
	 */
	public static final String CODE_VALIDATE_SINGLE_SCHED_OS_APPLICATION_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_SINGLE_SCHED_OS_APPLICATION_NOT_EXISTING", 
				CODEPREFIX + "_419", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_SINGLE_SCHED_OS_APPLICATION_NOT_EXISTING(String osApplRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_SINGLE_SCHED_OS_APPLICATION_NOT_EXISTING, IStatus.ERROR, new Object[] { osApplRef }, false);
	}

	/**
	 * Code RTEAS_120 at WARNING. Numeric order resumes from _119 here.
	 */
	public static final String CODE_VALIDATE_NO_BSW_OS_TASK_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_BSW_OS_TASK_SPECIFIED", 
				CODEPREFIX + "_120", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus VALIDATE_NO_BSW_OS_TASK_SPECIFIED() {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_BSW_OS_TASK_SPECIFIED, IStatus.WARNING, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_121 at ERROR, with osTaskRef at index 0.
	 */
	public static final String CODE_VALIDATE_BSW_OS_TASK_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_OS_TASK_NOT_EXISTING", 
				CODEPREFIX + "_121", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_OS_TASK_NOT_EXISTING(String osTaskRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_OS_TASK_NOT_EXISTING, IStatus.ERROR, new Object[] { osTaskRef }, false);
	}

	/**
	 * Code RTEAS_122 at ERROR, with no parameters.
	 */
	public static final String CODE_VALIDATE_BSW_SEND_SIGNAL_QUEUE_LENGTH_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_SEND_SIGNAL_QUEUE_LENGTH_NOT_VALID", 
				CODEPREFIX + "_122", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_SEND_SIGNAL_QUEUE_LENGTH_NOT_VALID() {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_SEND_SIGNAL_QUEUE_LENGTH_NOT_VALID, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_123 at ERROR, with no parameters.
	 */
	public static final String CODE_VALIDATE_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH_NOT_VALID", 
				CODEPREFIX + "_123", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH_NOT_VALID() {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_SEND_SIGNAL_GROUP_QUEUE_LENGTH_NOT_VALID, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_124 at ERROR, with one parameter, osApplication.
	 */
	public static final String CODE_VALIDATE_OS_APPLICATION_OS_COUNTER_NS_PER_TICK_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_OS_APPLICATION_OS_COUNTER_NS_PER_TICK_NOT_VALID", 
				CODEPREFIX + "_124", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_OS_APPLICATION_OS_COUNTER_NS_PER_TICK_NOT_VALID(String osApplication) {
		return new RteEditorOperationStatus(CODE_VALIDATE_OS_APPLICATION_OS_COUNTER_NS_PER_TICK_NOT_VALID, IStatus.ERROR, new Object[] { osApplication }, false);
	}

	/**
	 * Code RTEAS_125 at ERROR, with one parameter, executableEntity.
	 */
	public static final String CODE_VALIDATE_EXECUTABLE_ACTIVATION_OFFSET_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_EXECUTABLE_ACTIVATION_OFFSET_NOT_VALID", 
				CODEPREFIX + "_125", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_EXECUTABLE_ACTIVATION_OFFSET_NOT_VALID(String executableEntity) {
		return new RteEditorOperationStatus(CODE_VALIDATE_EXECUTABLE_ACTIVATION_OFFSET_NOT_VALID, IStatus.ERROR, new Object[] { executableEntity }, false);
	}

	/**
	 * Code RTEAS_126 at ERROR, with bswModuleInstance at index 0.
	 */
	public static final String CODE_VALIDATE_BSW_INSTANCE_NAME_EMPTY = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_INSTANCE_NAME_EMPTY", 
				CODEPREFIX + "_126", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_INSTANCE_NAME_EMPTY(String bswModuleInstance) {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_INSTANCE_NAME_EMPTY, IStatus.ERROR, new Object[] { bswModuleInstance }, false);
	}

	/**
	 * Code RTEAS_127 at ERROR. instanceName is at index 0 and bswModuleInstance at index 1,
	 * matching the order used by _106.
	 */
	public static final String CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_INSTANCE_NAME_NOT_VALID", 
				CODEPREFIX + "_127", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_INSTANCE_NAME_NOT_VALID(String instanceName, String bswModuleInstance) {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_VALID, IStatus.ERROR, new Object[] { instanceName, bswModuleInstance }, false);
	}

	/**
	 * Code RTEAS_128 at ERROR, with one parameter, bswImpl.
	 */
	public static final String CODE_VALIDATE_BSW_IMPLEMENTATION_NOT_UNIQUE = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_IMPLEMENTATION_NOT_UNIQUE", 
				CODEPREFIX + "_128", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_IMPLEMENTATION_NOT_UNIQUE(String bswImpl) {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_IMPLEMENTATION_NOT_UNIQUE, IStatus.ERROR, new Object[] { bswImpl }, false);
	}

	/**
	 * Code RTEAS_129 at ERROR, with one parameter, instanceName.
	 */
	public static final String CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE", 
				CODEPREFIX + "_129", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE(String instanceName) {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE, IStatus.ERROR, new Object[] { instanceName }, false);
	}

	/**
	 * Code RTEAS_130 at ERROR. It lies inside the _100 range although its name lacks the VALIDATE_
	 * prefix.
	 */
	public static final String CODE_RTE_SYSTEMMODEL_HAS_ERRORS = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"RTE_SYSTEMMODEL_HAS_ERRORS", 
				CODEPREFIX + "_130", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus RTE_SYSTEMMODEL_HAS_ERRORS() {
		return new RteEditorOperationStatus(CODE_RTE_SYSTEMMODEL_HAS_ERRORS, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_131 at WARNING. It is the only entry in the _124 to _132 span that is not ERROR.
	 */
	public static final String CODE_VALIDATE_EXECUTABLE_ENTITIES_MUCH_EXPIRYPOINTS = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_EXECUTABLE_ENTITIES_MUCH_EXPIRYPOINTS", 
				CODEPREFIX + "_131", 
				IStatus.WARNING);

	/**
	 * Three values fill indices 0 to 2 in the order min period, max period and max expiry points.
	 * The signature takes them as strings, so callers pass numbers already converted to text.
	 */
	public static final RteEditorOperationStatus VALIDATE_EXECUTABLE_ENTITIES_MUCH_EXPIRYPOINTS(String minPeriodMs, String maxPeriodMs, String maxExpiryPoints) {
		return new RteEditorOperationStatus(CODE_VALIDATE_EXECUTABLE_ENTITIES_MUCH_EXPIRYPOINTS, IStatus.WARNING, new Object[] { minPeriodMs, maxPeriodMs, maxExpiryPoints }, false);
	}

	/**
	 * Code RTEAS_132 at ERROR, with no parameters.
	 */
	public static final String CODE_VALIDATE_BSW_TASK_PERIOD_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_BSW_TASK_PERIOD_NOT_VALID", 
				CODEPREFIX + "_132", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_BSW_TASK_PERIOD_NOT_VALID() {
		return new RteEditorOperationStatus(CODE_VALIDATE_BSW_TASK_PERIOD_NOT_VALID, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Suffix _134 follows _132, and no entry in this class uses _133.
	 */
	public static final String CODE_VALIDATE_SWC_BSWMI_APPLICATION_NOT_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_SWC_BSWMI_APPLICATION_NOT_EXISTING", 
				CODEPREFIX + "_134", 
				IStatus.ERROR);

	/**
	 * bswmiName is at index 0 and osApplRef at index 1.
	 */
	public static final RteEditorOperationStatus VALIDATE_SWC_BSWMI_APPLICATION_NOT_EXISTING(String bswmiName, String osApplRef) {
		return new RteEditorOperationStatus(CODE_VALIDATE_SWC_BSWMI_APPLICATION_NOT_EXISTING, IStatus.ERROR, new Object[] { bswmiName, osApplRef }, false);
	}

	/**
	 * Code RTEAS_135 at ERROR, with bswmiName at index 0.
	 */
	public static final String CODE_VALIDATE_NO_OS_APPL_REF_SPECIFIED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_NO_OS_APPL_REF_SPECIFIED", 
				CODEPREFIX + "_135", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus VALIDATE_NO_OS_APPL_REF_SPECIFIED(String bswmiName) {
		return new RteEditorOperationStatus(CODE_VALIDATE_NO_OS_APPL_REF_SPECIFIED, IStatus.ERROR, new Object[] { bswmiName }, false);
	}

	/**
	 * Code RTEAS_136 at ERROR.
	 */
	public static final String CODE_VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH", 
				CODEPREFIX + "_136", 
				IStatus.ERROR);

	/**
	 * Four values fill indices 0 to 3 in the order swci, port, trigger and queueLength.
	 */
	public static final RteEditorOperationStatus VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH(String swci, String port, String trigger, String queueLength) {
		return new RteEditorOperationStatus(CODE_VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH, IStatus.ERROR, new Object[] { swci, port, trigger, queueLength }, false);
	}

	/**
	 * Code RTEAS_137 at ERROR. It has one parameter fewer than _136 because no port is passed.
	 */
	public static final String CODE_VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH", 
				CODEPREFIX + "_137", 
				IStatus.ERROR);

	/**
	 * swci, trigger and queueLength go to indices 0, 1 and 2.
	 */
	public static final RteEditorOperationStatus VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH(String swci, String trigger, String queueLength) {
		return new RteEditorOperationStatus(CODE_VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH, IStatus.ERROR, new Object[] { swci, trigger, queueLength }, false);
	}

	/**
	 * Automap codes begin at _300. This is one of exactly five INFO entries, the others being
	 * _310, _325, _327 and _328.
	 */
	public static final String CODE_AUTOMAP_BSWTE_OPERATION_SUCCESSFUL = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_OPERATION_SUCCESSFUL", 
				CODEPREFIX + "_300", 
				IStatus.INFO);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_OPERATION_SUCCESSFUL() {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_OPERATION_SUCCESSFUL, IStatus.INFO, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_301 at ERROR, with no parameters.
	 */
	public static final String CODE_AUTOMAP_BSWTE_OPERATION_FAILED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_OPERATION_FAILED", 
				CODEPREFIX + "_301", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_OPERATION_FAILED() {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_OPERATION_FAILED, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_302 at ERROR.
	 */
	public static final String CODE_AUTOMAP_BSWTE_FATAL_ERROR = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_FATAL_ERROR", 
				CODEPREFIX + "_302", 
				IStatus.ERROR);

	/**
	 * Exception message and stack trace are carried as strings at indices 0 and 1, so the caller
	 * must turn the Throwable into text before calling.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_FATAL_ERROR(String exceptionMessage, String exceptionStackTrace) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_FATAL_ERROR, IStatus.ERROR, new Object[] { exceptionMessage, exceptionStackTrace }, false);
	}

	/**
	 * Code RTEAS_310 at INFO. The automap codes jump from _302 to _310 here.
	 */
	public static final String CODE_AUTOMAP_BSWTE_NO_MAINFUNCTION_REQUESTS_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_NO_MAINFUNCTION_REQUESTS_FOUND", 
				CODEPREFIX + "_310", 
				IStatus.INFO);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_NO_MAINFUNCTION_REQUESTS_FOUND() {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_NO_MAINFUNCTION_REQUESTS_FOUND, IStatus.INFO, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_311 at ERROR, with no parameters.
	 */
	public static final String CODE_AUTOMAP_BSWTE_ERROR_WHILE_RETRIEVING_MAINFUNCTION_REQUESTS = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_ERROR_WHILE_RETRIEVING_MAINFUNCTION_REQUESTS", 
				CODEPREFIX + "_311", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_ERROR_WHILE_RETRIEVING_MAINFUNCTION_REQUESTS() {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_ERROR_WHILE_RETRIEVING_MAINFUNCTION_REQUESTS, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_312 at WARNING, not ERROR, despite the word ERROR in its symbolic name.
	 */
	public static final String CODE_AUTOMAP_BSWTE_ERROR_WHILE_READING_TASKPREFIX_FROM_MAINFUNCTION_REQUEST = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_ERROR_WHILE_READING_TASKPREFIX_FROM_MAINFUNCTION_REQUEST", 
				CODEPREFIX + "_312", 
				IStatus.WARNING);

	/**
	 * mainFunctionRequest is at index 0 and bswEvent at index 1.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_ERROR_WHILE_READING_TASKPREFIX_FROM_MAINFUNCTION_REQUEST(String mainFunctionRequest, String bswEvent) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_ERROR_WHILE_READING_TASKPREFIX_FROM_MAINFUNCTION_REQUEST, IStatus.WARNING, new Object[] { mainFunctionRequest, bswEvent }, false);
	}

	/**
	 * Code RTEAS_313 at ERROR, with no parameters.
	 */
	public static final String CODE_AUTOMAP_BSWTE_OS_TASK_CONTAINER_NOT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_OS_TASK_CONTAINER_NOT_FOUND", 
				CODEPREFIX + "_313", 
				IStatus.ERROR);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_OS_TASK_CONTAINER_NOT_FOUND() {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_OS_TASK_CONTAINER_NOT_FOUND, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_320 at WARNING. The automap codes jump from _313 to _320 here.
	 */
	public static final String CODE_AUTOMAP_BSWTE_NO_BSW_TIMING_EVENT = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_NO_BSW_TIMING_EVENT", 
				CODEPREFIX + "_320", 
				IStatus.WARNING);

	/**
	 * Same two-parameter order as _312: mainFunctionRequest first, then bswEvent.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_NO_BSW_TIMING_EVENT(String mainFunctionRequest, String bswEvent) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_NO_BSW_TIMING_EVENT, IStatus.WARNING, new Object[] { mainFunctionRequest, bswEvent }, false);
	}

	/**
	 * Code RTEAS_321 at WARNING.
	 */
	public static final String CODE_AUTOMAP_BSWTE_BSW_TIMING_EVENT_ALREADY_MAPPED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_BSW_TIMING_EVENT_ALREADY_MAPPED", 
				CODEPREFIX + "_321", 
				IStatus.WARNING);

	/**
	 * The third value, mappedTask, is appended at index 2 after the request and the event.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_BSW_TIMING_EVENT_ALREADY_MAPPED(String mainFunctionRequest, String bswEvent, String mappedTask) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_BSW_TIMING_EVENT_ALREADY_MAPPED, IStatus.WARNING, new Object[] { mainFunctionRequest, bswEvent, mappedTask }, false);
	}

	/**
	 * Code RTEAS_322 at WARNING, with one parameter.
	 */
	public static final String CODE_AUTOMAP_BSWTE_NO_CORRESPONDING_BSW_EVENT_FOUND = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_NO_CORRESPONDING_BSW_EVENT_FOUND", 
				CODEPREFIX + "_322", 
				IStatus.WARNING);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_NO_CORRESPONDING_BSW_EVENT_FOUND(String mainFunctionRequest) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_NO_CORRESPONDING_BSW_EVENT_FOUND, IStatus.WARNING, new Object[] { mainFunctionRequest }, false);
	}

	/**
	 * Code RTEAS_323 at WARNING.
	 */
	public static final String CODE_AUTOMAP_BSWTE_UNFULFILLED_CALL_BEFORE = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_UNFULFILLED_CALL_BEFORE", 
				CODEPREFIX + "_323", 
				IStatus.WARNING);

	/**
	 * mainFunctionPath is at index 0, the before request at index 1 and the after request at index
	 * 2.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_UNFULFILLED_CALL_BEFORE(String mainFunctionPath, String mainFunctionRequestBefore, String mainFunctionRequestAfter) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_UNFULFILLED_CALL_BEFORE, IStatus.WARNING, new Object[] { mainFunctionPath, mainFunctionRequestBefore, mainFunctionRequestAfter }, false);
	}

	/**
	 * Code RTEAS_324 at WARNING, the counterpart of _323.
	 */
	public static final String CODE_AUTOMAP_BSWTE_UNFULFILLED_CALL_AFTER = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_UNFULFILLED_CALL_AFTER", 
				CODEPREFIX + "_324", 
				IStatus.WARNING);

	/**
	 * Unlike _323, the after request sits at index 1 and the before request at index 2, following
	 * this method's own parameter order.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_UNFULFILLED_CALL_AFTER(String mainFunctionPath, String mainFunctionRequestAfter, String mainFunctionRequestBefore) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_UNFULFILLED_CALL_AFTER, IStatus.WARNING, new Object[] { mainFunctionPath, mainFunctionRequestAfter, mainFunctionRequestBefore }, false);
	}

	/**
	 * Code RTEAS_325 at INFO.
	 */
	public static final String CODE_AUTOMAP_BSWTE_CREATING_TASK = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_CREATING_TASK", 
				CODEPREFIX + "_325", 
				IStatus.INFO);

	/**
	 * taskName is at index 0 and stackSize, already given as a string, at index 1.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_CREATING_TASK(String taskName, String stackSize) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_CREATING_TASK, IStatus.INFO, new Object[] { taskName, stackSize }, false);
	}

	/**
	 * Code RTEAS_326 at WARNING. The neighbouring task-priority code _327 is only INFO.
	 */
	public static final String CODE_AUTOMAP_BSWTE_USING_DEFAULT_TASK_PRIORITY = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_USING_DEFAULT_TASK_PRIORITY", 
				CODEPREFIX + "_326", 
				IStatus.WARNING);

	/**
	 * taskName is at index 0 and taskPriority at index 1, the same layout as _327.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_USING_DEFAULT_TASK_PRIORITY(String taskName, String taskPriority) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_USING_DEFAULT_TASK_PRIORITY, IStatus.WARNING, new Object[] { taskName, taskPriority }, false);
	}

	/**
	 * Code RTEAS_327 at INFO.
	 */
	public static final String CODE_AUTOMAP_BSWTE_SETTING_TASK_PRIORITY = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_SETTING_TASK_PRIORITY", 
				CODEPREFIX + "_327", 
				IStatus.INFO);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_SETTING_TASK_PRIORITY(String taskName, String taskPriority) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_SETTING_TASK_PRIORITY, IStatus.INFO, new Object[] { taskName, taskPriority }, false);
	}

	/**
	 * Code RTEAS_328 at INFO, with taskName as its only parameter.
	 */
	public static final String CODE_AUTOMAP_BSWTE_TASK_ALREADY_EXISTING = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_TASK_ALREADY_EXISTING", 
				CODEPREFIX + "_328", 
				IStatus.INFO);

	public static final RteEditorOperationStatus AUTOMAP_BSWTE_TASK_ALREADY_EXISTING(String taskName) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_TASK_ALREADY_EXISTING, IStatus.INFO, new Object[] { taskName }, false);
	}

	/**
	 * Code RTEAS_329 at WARNING.
	 */
	public static final String CODE_AUTOMAP_BSWTE_MAIN_FUNCTION_ALREADY_ASSIGNED = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"AUTOMAP_BSWTE_MAIN_FUNCTION_ALREADY_ASSIGNED", 
				CODEPREFIX + "_329", 
				IStatus.WARNING);

	/**
	 * Four values fill indices 0 to 3 in the order main function name, BSW event, original request
	 * and duplicate request.
	 */
	public static final RteEditorOperationStatus AUTOMAP_BSWTE_MAIN_FUNCTION_ALREADY_ASSIGNED(String mainFunctionName, String bswEvent, String originalRequest, String duplicateRequest) {
		return new RteEditorOperationStatus(CODE_AUTOMAP_BSWTE_MAIN_FUNCTION_ALREADY_ASSIGNED, IStatus.WARNING, new Object[] { mainFunctionName, bswEvent, originalRequest, duplicateRequest }, false);
	}

	/**
	 * Suffixes _500 to _502 form a separate group, and all three are ERROR.
	 */
	public static final String CODE_SWC_USING_SPINLOCK = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"SWC_USING_SPINLOCK", 
				CODEPREFIX + "_500", 
				IStatus.ERROR);

	/**
	 * Each call returns a new instance with an empty parameter array.
	 */
	public static final RteEditorOperationStatus SWC_USING_SPINLOCK() {
		return new RteEditorOperationStatus(CODE_SWC_USING_SPINLOCK, IStatus.ERROR, new Object[] {  }, false);
	}

	/**
	 * Code RTEAS_501 at ERROR.
	 */
	public static final String CODE_BSW_EVENT_CONTEXT_NOT_VALID = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"BSW_EVENT_CONTEXT_NOT_VALID", 
				CODEPREFIX + "_501", 
				IStatus.ERROR);

	/**
	 * bswEvent, bswModuleInstance, osApplication and taskName fill indices 0 to 3.
	 */
	public static final RteEditorOperationStatus BSW_EVENT_CONTEXT_NOT_VALID(String bswEvent, String bswModuleInstance, String osApplication, String taskName) {
		return new RteEditorOperationStatus(CODE_BSW_EVENT_CONTEXT_NOT_VALID, IStatus.ERROR, new Object[] { bswEvent, bswModuleInstance, osApplication, taskName }, false);
	}

	/**
	 * Code RTEAS_502 at ERROR. The similarly named _330 entry below is registered at WARNING.
	 */
	public static final String CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES", 
				CODEPREFIX + "_502", 
				IStatus.ERROR);

	/**
	 * exclArea is at index 0, followed by the enter and exit names at indices 1 and 2.
	 */
	public static final RteEditorOperationStatus VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES(String exclArea, String userCalloutEnter, String userCalloutExit) {
		return new RteEditorOperationStatus(CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES, IStatus.ERROR, new Object[] { exclArea, userCalloutEnter, userCalloutExit }, false);
	}

	/**
	 * Suffix _330 is declared after _502, yet numerically it falls right after the automap code
	 * _329. Each suffix still appears only once across the class.
	 */
	public static final String CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS = 
		OperationStatusRegistry.register(
				RteEditorOperationStatus.class, 
				"VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS", 
				CODEPREFIX + "_330", 
				IStatus.WARNING);

	/**
	 * Same three-value layout as the _502 method, but built with WARNING severity to match its
	 * registration.
	 */
	public static final RteEditorOperationStatus VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS(String exclArea, String userCalloutEnter, String userCalloutExit) {
		return new RteEditorOperationStatus(CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS, IStatus.WARNING, new Object[] { exclArea, userCalloutEnter, userCalloutExit }, false);
	}
}
