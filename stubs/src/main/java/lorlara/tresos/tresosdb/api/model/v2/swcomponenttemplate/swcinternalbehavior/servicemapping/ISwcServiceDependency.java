/*
 * Stand-in for the host tool (tresos model database): a service dependency of a component behaviour.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface ISwcServiceDependency extends IEntity
{
    List<? extends IRoleBasedDataAssignment> getAssignedDatas();
}
