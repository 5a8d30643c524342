/*
 * Provides the memento IDs, attribute keys and ECUC parameter names for BSW trigger connections as
 * plain string constants. It has no behaviour. Several keys share their text with the mode mapping
 * and SR connection interfaces, for example the BswmImplementationRef and
 * ConnectedBswmInstanceName attributes.
 */
package lorlara.tresos.rteas.memento;

public interface IBswTriggerMementoConstants
{

    public static final String MEMENTOID_BSW_TRIGGERS = "BswTriggerConnections"; //$NON-NLS-1$

    public static final String MEMENTOID_RELEASED_TRIGGERS = "ReleasedTriggers"; //$NON-NLS-1$

    public static final String MEMENTOID_REQUIRED_TRIGGERS = "RequiredTriggers"; //$NON-NLS-1$

    public static final String ATTRID_BSWM_IMPLEMENTATION_REF = "EB__Memento__Attribute__BswmImplementationRef"; //$NON-NLS-1$

    public static final String ATTRID_NAME = "EB__Memento__Attribute__Name"; //$NON-NLS-1$

    public static final String ATTRID_TRIGGER_REF = "EB__Memento__Attribute__TriggerRef"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_RELEASED_TRIGGER_REF = "EB__Memento__Attribute__ConnectedReleasedTriggerRef"; //$NON-NLS-1$

    /**
     * The key text reads ConnectedReleaseTriggerName, not ConnectedReleasedTriggerName as the
     * constant name suggests, so code must use this constant rather than rebuild the key from the
     * constant's name.
     */
    public static final String ATTRID_CONNECTED_RELEASED_TRIGGER_NAME = "EB__Memento__Attribute__ConnectedReleaseTriggerName"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_BSWM_IMPLEMENTATION_REF = "EB__Memento__Attribute__ConnectedBswmImplementationRef"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_BSWM_INSTANCE_NAME = "EB__Memento__Attribute__ConnectedBswmInstanceName"; //$NON-NLS-1$

    public static final String ECUC_PARAM_REQUIRED_TRIGGER_CONNECTION = "RteBswRequiredTriggerConnection"; //$NON-NLS-1$

    public static final String ECUC_PARAM_REQUIRED_TRIGGER_REF = "RteBswRequiredTriggerRef"; //$NON-NLS-1$

    public static final String ECUC_PARAM_RELEASED_TRIGGER_REF = "RteBswReleasedTriggerRef"; //$NON-NLS-1$

    public static final String ECUC_PARAM_RELEASED_TRIGGER_BSWM_INST_REF = "RteBswReleasedTriggerModInstRef"; //$NON-NLS-1$

}
