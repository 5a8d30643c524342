/*
 * Stand-in for the host tool (tresos model database): a data received event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

public interface IDataReceivedEvent extends IRTEEvent
{
    IRVariableInAtomicSwcInstanceRef getData();
}
