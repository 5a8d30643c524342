/*
 * Stand-in for the host tool (tresos model database): a composition of component prototypes and their
 * connectors.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;

public interface ICompositionSwComponentType extends ISwComponentType
{
    Map<String, ? extends ISwComponentPrototype> getComponents();

    Map<String, ? extends ISwConnector> getConnectors();

    void removeComponent(ISwComponentPrototype component);

    void removeConnector(ISwConnector connector);
}
