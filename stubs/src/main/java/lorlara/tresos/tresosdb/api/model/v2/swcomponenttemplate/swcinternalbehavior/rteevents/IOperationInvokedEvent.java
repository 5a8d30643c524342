/*
 * Stand-in for the host tool (tresos model database): an operation invoked event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.IRunnableEntity;

public interface IOperationInvokedEvent extends IRTEEvent
{
    IPOperationInAtomicSwcInstanceRef getOperation();

    IRunnableEntity getStartOnEvent();
}
