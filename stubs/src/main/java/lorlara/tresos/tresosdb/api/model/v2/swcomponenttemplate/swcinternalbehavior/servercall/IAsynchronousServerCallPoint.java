/*
 * Stand-in for the host tool (tresos model database): an asynchronous server call point.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall;

public interface IAsynchronousServerCallPoint extends IServerCallPoint
{
}
