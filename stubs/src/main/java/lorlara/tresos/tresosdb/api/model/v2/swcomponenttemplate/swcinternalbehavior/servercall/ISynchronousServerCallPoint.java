/*
 * Stand-in for the host tool (tresos model database): a synchronous server call point.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall;

public interface ISynchronousServerCallPoint extends IServerCallPoint
{
}
