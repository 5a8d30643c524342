/*
 * Stand-in for the host tool (tresos swcutils): finds the implementations of an atomic component type in the
 * AUTOSAR model: the SwcImplementations whose behaviour is the type's internal behaviour.
 */
package eb.tresos.swcutils.api.asr40;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.ISwcImplementation;

public class SwcImplementationResolver
{
    /**
     * @param componentTypeRef AS path of the component type ("/Pkg/Swc")
     * @return the AS paths of the type's implementations in model order; the first is the default
     */
    public List<String> getImplementationRefs(IAUTOSAR autosarRoot, String componentTypeRef)
    {
        List<String> refs = new ArrayList<>();
        for (ISwcImplementation implementation : DataModelAccess.getEntitiesByType(autosarRoot,
            ISwcImplementation.class))
        {
            if (implementation.getBehavior() != null && implementation.getBehavior().getAtomicSwComponentType() != null
                && componentTypeRef.equals(
                    DataModelAccess.getASPath(implementation.getBehavior().getAtomicSwComponentType())))
            {
                refs.add(DataModelAccess.getASPath(implementation));
            }
        }
        return refs;
    }
}
