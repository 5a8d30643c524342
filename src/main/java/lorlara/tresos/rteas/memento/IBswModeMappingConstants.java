/*
 * Holds the memento IDs, memento attribute keys and ECUC parameter names for BSW mode group
 * mappings as string constants. It has no methods and no state. Every field is implicitly public
 * static final because it is declared in an interface.
 */
package lorlara.tresos.rteas.memento;

public interface IBswModeMappingConstants
{

    public static final String MEMENTOID_BSW_MODE_MAPPINGS = "BswModeMapping"; //$NON-NLS-1$

    public static final String MEMENTOID_PROVIDED_MODE_GROUPS = "ProvidedModeGroups"; //$NON-NLS-1$

    public static final String MEMENTOID_REQUIRED_MODE_GROUPS = "RequiredModeGroups"; //$NON-NLS-1$

    /**
     * The key text is identical to ATTRID_BSWM_IMPLEMENTATION_REF in the SR connection and trigger
     * constant interfaces, so one attribute string is reachable under three constant names and
     * cannot tell them apart.
     */
    public static final String ATTRID_BSWM_IMPLEMENTATION_REF = "EB__Memento__Attribute__BswmImplementationRef"; //$NON-NLS-1$

    public static final String ATTRID_NAME = "EB__Memento__Attribute__Name"; //$NON-NLS-1$

    public static final String ATTRID_MODE_GROUP_REF = "EB__Memento__Attribute__ModeGroupRef"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_PROVIDED_MODE_GROUP_REF = "EB__Memento__Attribute__ConnectedProvidedModeGroupRef"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_PROVIDED_MODE_GROUP_NAME = "EB__Memento__Attribute__ConnectedProvidedModeGroupName"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_BSWM_IMPLEMENTATION_REF = "EB__Memento__Attribute__ConnectedBswmImplementationRef"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_BSWM_INSTANCE_NAME = "EB__Memento__Attribute__ConnectedBswmInstanceName"; //$NON-NLS-1$

    public static final String ECUC_PARAM_REQUIRED_MODE_MAPPING = "RteBswRequiredModeGroupConnection"; //$NON-NLS-1$

    public static final String ECUC_PARAM_REQUIRED_MODE_GROUP_REF = "RteBswRequiredModeGroupRef"; //$NON-NLS-1$

    public static final String ECUC_PARAM_PROVIDED_MODE_GROUP_REF = "RteBswProvidedModeGroupRef"; //$NON-NLS-1$

    public static final String ECUC_PARAM_PROVIDED_MODE_GROUP_BSWM_INST_REF = "RteBswProvidedModeGrpModInstRef"; //$NON-NLS-1$

}
