/*
 * Stand-in for the host tool (tresos model database): a port that provides its interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication.IPPortComSpec;

public interface IAbstractProvidedPortPrototype extends IPortPrototype
{
    List<? extends IPPortComSpec> getProvidedComSpecs();
}
