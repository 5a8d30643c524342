/*
 * Stand-in for the host tool (tresos model database): a server call point of a runnable.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IServerCallPoint extends IEntity
{
    IROperationInAtomicSwcInstanceRef getOperation();
}
