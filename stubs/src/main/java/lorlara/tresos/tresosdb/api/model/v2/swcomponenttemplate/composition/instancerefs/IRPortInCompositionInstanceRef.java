/*
 * Stand-in for the host tool (tresos model database): the instance reference of a required port of a
 * component prototype.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;

public interface IRPortInCompositionInstanceRef extends IPortInCompositionTypeInstanceRef
{
    ISwComponentPrototype getContextComponent();

    IAbstractRequiredPortPrototype getTargetRPort();

    boolean isContextComponentValid();

    boolean isTargetRPortValid();
}
