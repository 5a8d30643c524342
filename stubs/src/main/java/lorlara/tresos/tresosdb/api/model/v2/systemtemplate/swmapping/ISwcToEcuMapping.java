/*
 * Stand-in for the host tool (tresos model database): the mapping of component prototypes to an ECU instance
 * (reference ecuInstance).
 */
package lorlara.tresos.tresosdb.api.model.v2.systemtemplate.swmapping;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystemMapping;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IComponentInSystemInstanceRef;

public interface ISwcToEcuMapping extends IEntity
{
    List<? extends IComponentInSystemInstanceRef> getComponents();

    ISystemMapping getSystemMapping();

    void removeComponent(IComponentInSystemInstanceRef component);
}
