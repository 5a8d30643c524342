/*
 * Stand-in for the host tool (tresos model database): the mapping of a system; its SwcToEcuMappings are its
 * children.
 */
package lorlara.tresos.tresosdb.api.model.v2.systemtemplate;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.swmapping.ISwcToEcuMapping;

public interface ISystemMapping extends IEntity
{
    List<? extends ISwcToEcuMapping> getSwMappings();

    void removeSwMapping(ISwcToEcuMapping mapping);
}
