/*
 * Stand-in for the host tool (tresos swcutils): the standard type properties of the ECU's target (the ECU
 * configuration's target and derivate). The targets known here have a 32-bit int, except S12X (16-bit int).
 */
package eb.tresos.swcutils.api.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;

public class TargetDepBaseTypePropertiesAccessor extends AbstractBaseTypePropertiesAccessor
{
    private final String m_target;

    /**
     * @param ctxt a node of the ECU configuration (not needed by the stand-in)
     * @param target the target, null if unknown
     * @param derivative the derivative of the target (all derivatives of a target have the same C types here)
     */
    public TargetDepBaseTypePropertiesAccessor(DCtxt ctxt, String target, String derivative)
    {
        m_target = target;
    }

    @Override
    protected int getIntBits()
    {
        return "S12X".equals(m_target) ? 16 : 32;
    }
}
