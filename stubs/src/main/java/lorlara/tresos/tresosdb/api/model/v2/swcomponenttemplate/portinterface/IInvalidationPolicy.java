/*
 * Stand-in for the host tool (tresos model database): the invalidation policy of a data element of a
 * sender-receiver interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;

public interface IInvalidationPolicy extends IEntity
{
    IVariableDataPrototype getDataElement();
}
