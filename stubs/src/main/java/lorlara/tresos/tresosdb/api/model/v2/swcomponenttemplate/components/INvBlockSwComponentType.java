/*
 * Stand-in for the host tool (tresos model database): an NvBlock component type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDescriptor;

public interface INvBlockSwComponentType extends IAtomicSwComponentType
{
    Map<String, ? extends INvBlockDescriptor> getNvBlockDescriptors();
}
