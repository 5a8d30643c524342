/*
 * Stand-in for the host tool (tresos model database): a BSW asynchronous server call returns event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswAsynchronousServerCallReturnsEvent extends IBswEvent
{
}
