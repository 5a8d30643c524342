/*
 * Stand-in for the host tool (tresos model database): a connector between a provided and a required port of
 * two component prototypes.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IPPortInCompositionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IRPortInCompositionInstanceRef;

public interface IAssemblySwConnector extends ISwConnector
{
    IPPortInCompositionInstanceRef getProvider();

    IRPortInCompositionInstanceRef getRequester();
}
