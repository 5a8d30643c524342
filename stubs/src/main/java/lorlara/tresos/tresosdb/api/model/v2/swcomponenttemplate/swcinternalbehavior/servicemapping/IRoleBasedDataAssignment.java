/*
 * Stand-in for the host tool (tresos model database): data assigned to a role of a service dependency; each
 * getter answers the path of the data, null if none.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IRoleBasedDataAssignment extends IEntity
{
    Object getUsedDataElement();

    Object getUsedParameterElement();

    Object getUsedPim();
}
