/*
 * Collects the string keys for BSW required sender-receiver connections: three memento IDs, the
 * attribute keys for required, provided and connected VDP entries, and four ECUC parameter names.
 * Nothing here holds state or computes anything; every field is an implicitly public static final
 * String.
 */
package lorlara.tresos.rteas.memento;

public interface IBswRequiredSRConnectionConstants
{

    public static final String MEMENTOID_BSW_REQUIRED_SR_CONNECTIONS = "BswRequiredSRConnections"; //$NON-NLS-1$

    public static final String MEMENTOID_PROVIDED_VDPS = "ProvidedVariableDataPrototypes"; //$NON-NLS-1$

    public static final String MEMENTOID_REQUIRED_VDPS = "RequiredVariableDataPrototypes"; //$NON-NLS-1$

    public static final String ATTRID_BSWM_IMPLEMENTATION_REF = "EB__Memento__Attribute__BswmImplementationRef"; //$NON-NLS-1$

    /**
     * The REF key is the shared attribute prefix followed by an ECUC parameter name, for example
     * EB__Memento__Attribute__ plus RteBswRequiredVariableDataPrototypeRef, which is exactly
     * ECUC_PARAM_BSW_REQUIRED_VDP_REF's value, so renaming one text without the other breaks that
     * correspondence.
     */
    public static final String ATTRID_REQUIRED_VDP_REF = "EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeRef"; //$NON-NLS-1$

    public static final String ATTRID_REQUIRED_VDP_NAME = "EB__Memento__Attribute__RteBswRequiredVariableDataPrototypeName"; //$NON-NLS-1$

    public static final String ATTRID_PROVIDED_VDP_REF = "EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeRef"; //$NON-NLS-1$

    public static final String ATTRID_PROVIDED_VDP_NAME = "EB__Memento__Attribute__RteBswProvidedVariableDataPrototypeName"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_PROVIDED_VDP_REF = "EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeRef"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_PROVIDED_VDP_NAME = "EB__Memento__Attribute__ConnectedProvidedVariableDataPrototypeName"; //$NON-NLS-1$

    public static final String ATTRID_CONNECTED_BSWM_IMPLEMENTATION_REF = "EB__Memento__Attribute__ConnectedBswmImplementationRef"; //$NON-NLS-1$

    /**
     * This value is the same text as ATTRID_CONNECTED_BSWM_INSTANCE_NAME in the mode mapping and
     * trigger interfaces, even though the constant name here mentions VDP, so string comparison
     * cannot tell which interface a key came from.
     */
    public static final String ATTRID_CONNECTED_PROVIDED_VDP_BSWM_INSTANCE_NAME = "EB__Memento__Attribute__ConnectedBswmInstanceName"; //$NON-NLS-1$

    public static final String ECUC_PARAM_BSW_REQUIRED_SR_CONNECTION = "RteBswRequiredSenderReceiverConnection"; //$NON-NLS-1$

    public static final String ECUC_PARAM_BSW_REQUIRED_VDP_REF = "RteBswRequiredVariableDataPrototypeRef"; //$NON-NLS-1$

    public static final String ECUC_PARAM_BSW_PROVIDED_VDP_REF = "RteBswProvidedVariableDataPrototypeRef"; //$NON-NLS-1$

    public static final String ECUC_PARAM_BSW_PROVIDED_DATA_MOD_INST_REF = "RteBswProvidedDataModInstRef"; //$NON-NLS-1$

}
