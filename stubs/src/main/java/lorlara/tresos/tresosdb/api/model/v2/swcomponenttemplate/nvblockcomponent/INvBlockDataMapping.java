/*
 * Stand-in for the host tool (tresos model database): the mapping of an NvBlock descriptor's RAM block
 * element to the NvData written through a port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.IAutosarVariableRef;

public interface INvBlockDataMapping extends IEntity
{
    IAutosarVariableRef getWrittenNvData();

    IAutosarVariableRef getWrittenReadNvData();
}
