/*
 * Stand-in for the host tool (tresos model database): a system: its root composition and its mappings.
 */
package lorlara.tresos.tresosdb.api.model.v2.systemtemplate;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface ISystem extends IEntity
{
    IRootSwCompositionPrototype getRootSoftwareComposition();

    Map<String, ? extends ISystemMapping> getMappings();
}
