/*
 * Stand-in for the host tool (tresos model database): an NvBlock descriptor of an NvBlock component type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface INvBlockDescriptor extends IEntity
{
    List<? extends INvBlockDataMapping> getNvBlockDataMappings();

    INvBlockNeeds getNvBlockNeeds();

    boolean getSupportDirtyFlag();
}
