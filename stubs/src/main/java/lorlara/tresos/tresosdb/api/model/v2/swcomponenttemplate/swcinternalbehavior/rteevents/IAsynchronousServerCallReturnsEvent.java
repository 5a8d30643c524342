/*
 * Stand-in for the host tool (tresos model database): an asynchronous server call returns event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IAsynchronousServerCallReturnsEvent extends IRTEEvent
{
}
