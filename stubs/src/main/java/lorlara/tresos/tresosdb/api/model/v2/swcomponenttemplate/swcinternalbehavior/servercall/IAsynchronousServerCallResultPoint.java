/*
 * Stand-in for the host tool (tresos model database): the point where a runnable takes the result of an
 * asynchronous server call.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IAsynchronousServerCallResultPoint extends IEntity
{
    IAsynchronousServerCallPoint getAsynchronousServerCallPoint();
}
