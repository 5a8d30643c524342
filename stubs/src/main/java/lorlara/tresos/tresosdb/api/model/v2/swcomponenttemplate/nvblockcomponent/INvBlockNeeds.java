/*
 * Stand-in for the host tool (tresos model database): the needs of an NvBlock descriptor.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface INvBlockNeeds extends IEntity
{
    boolean getStoreImmediate();
}
