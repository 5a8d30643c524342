/*
 * Stand-in for the host tool (tresos model database): the instance reference of a provided port of a
 * component prototype.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;

public interface IPPortInCompositionInstanceRef extends IPortInCompositionTypeInstanceRef
{
    ISwComponentPrototype getContextComponent();

    IAbstractProvidedPortPrototype getTargetPPort();

    boolean isContextComponentValid();

    boolean isTargetPPortValid();
}
