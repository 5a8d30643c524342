/*
 * Defines the string keys of an exclusive areas memento, the fixed texts of its implementation
 * mechanism choices, and three tables named PERSISTENT_MEMENTOS, PERSISTENT_ATTR and
 * ATTR_DEFAULT_VALUES that start out empty. Fields declared without public are still public static
 * final, as every interface field is.
 */
package lorlara.tresos.rteas.memento;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public interface IExclusiveAreasMementoConstants
{

    static final String MEMENTOID_EXCLUSIVE_AREAS = "ExclusiveAreas"; //$NON-NLS-1$

    static final String ATTRID_EXCLUSIVE_AREA_REF = "EB__Memento__Attribute__ExclusiveAreaRef"; //$NON-NLS-1$

    static final String ATTRID_INTERNAL_BEHAVIOUR_REF = "EB__Memento__Attribute__InternalBehaviourRef"; //$NON-NLS-1$

    static final String ATTRID_INSTANCE_REF = "EB__Memento__Attribute__InstanceRef"; //$NON-NLS-1$

    static final String ATTRID_INSTANCE_TYPE = "EB__Memento__Attribute__InstanceType"; //$NON-NLS-1$

    static final String ATTRID_IMPLEMENTATION_MECHANISM = "EB__Memento__Attribute__ImplementationMechanism"; //$NON-NLS-1$

    static final String ATTRID_USER_CALLOUT_ENTER = "EB__Memento__Attribute__UserCalloutEnter"; //$NON-NLS-1$

    static final String ATTRID_USER_CALLOUT_EXIT = "EB__Memento__Attribute__UserCalloutExit"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_ALLISR = "All Interrupt Blocking"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_RES = "Os Resource"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_COOP = "Cooperative Runnable Placement"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_OSISR = "Os Interrupt Blocking"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_FAST_LOCK = "EB Fast Lock"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_NO_LOCK = "Disable Exclusive Area"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_OS_SPINLOCK = "Os Spinlock"; //$NON-NLS-1$

    static final String VALUE_IMPL_MECHANISM_USER_CALLOUT = "User Callout"; //$NON-NLS-1$

    /**
     * This text is USER_CALLOUT, while VALUE_IMPL_MECHANISM_USER_CALLOUT is User Callout, so an
     * equality test between the two constants is false.
     */
    static final String VALUE_IMPL_MEC_USER_CALLOUT = "USER_CALLOUT"; //$NON-NLS-1$

    /**
     * The three tables begin empty but are mutable LinkedHash collections in final fields. Their
     * references cannot change, yet entries added by any code are seen by all code using this
     * interface, in insertion order.
     */
    public static final Set<String> PERSISTENT_MEMENTOS = new LinkedHashSet<>();

    public static final Map<String, String[]> PERSISTENT_ATTR = new LinkedHashMap<>();

    public static final Map<String, Map<String, String>> ATTR_DEFAULT_VALUES = new LinkedHashMap<>();

}
