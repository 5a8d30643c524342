/*
 * Stand-in for the host tool (tresos model database): a connector between an outer port of the composition
 * and a port of a component prototype.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IPortInCompositionTypeInstanceRef;

public interface IDelegationSwConnector extends ISwConnector
{
    IPortInCompositionTypeInstanceRef getInnerPort();

    IPortPrototype getOuterPort();
}
