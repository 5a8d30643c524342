/*
 * Collects, for a required port instance in a composition, the RTE events that trigger runnables
 * calling a given client-server operation through that port. The public entry point splits the
 * instance reference into its component prototype and target port, then a private walker scans
 * that component's internal behavior and adds entries to the caller's sync or async set. Results
 * accumulate in the supplied sets, so repeated calls merge and duplicate entries collapse.
 */
package lorlara.tresos.rteas.helper;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IRPortInCompositionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.IRunnableEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IRTEEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IServerCallPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.ISynchronousServerCallPoint;

import java.util.Set;

public class SystemModelHelpers {

    public static void getConnectedClientRunnablesApplication(
            String operationPrototypeName, Set<String> connectedClientRunnablesSync, Set<String> connectedClientRunnablesAsync, 
            IRPortInCompositionInstanceRef requester) {
        getClientRunnablesOfAtomicComponent(requester.getContextComponent(), requester.getTargetRPort(), operationPrototypeName, 
                connectedClientRunnablesSync, connectedClientRunnablesAsync);
    }
    
    private static void getClientRunnablesOfAtomicComponent(ISwComponentPrototype componentPrototype, IAbstractRequiredPortPrototype clientPortPrototype, 
            String operationPrototypeName, Set<String> connectedClientRunnablesSync, Set<String> connectedClientRunnablesAsync) {
        // Casts the prototype's type to an atomic component; a type of any other kind here makes
        // the cast throw ClassCastException.
        ISwcInternalBehavior intBeh = ((IAtomicSwComponentType)componentPrototype.getType()).getInternalBehavior();
        for(IRunnableEntity re : intBeh.getRunnables().values()) {
            for(IServerCallPoint curServerCallPoint : re.getServerCallPoints().values()) {
                IAbstractRequiredPortPrototype curServerCallPoint_contextRPort = curServerCallPoint.getOperation().getContextRPort();
                // Call points whose operation reference lacks a context port or a target operation
                // cannot be matched and are skipped.
                if(curServerCallPoint_contextRPort == null) {
                    continue;
                }
                IClientServerOperation curServerCallPoint_targetRequiredOperation = curServerCallPoint.getOperation().getTargetRequiredOperation();
                if(curServerCallPoint_targetRequiredOperation == null) {
                    continue;
                }
                // Matches the port by equals and the operation by its short name.
                if(clientPortPrototype.equals(curServerCallPoint_contextRPort) &&
                   operationPrototypeName.equals(curServerCallPoint_targetRequiredOperation.getShortName())) {
                    // Each entry is "/" + component short name + "/" + event short name + ";", so
                    // component Ctrl and event Tick give "/Ctrl/Tick;".
                    StringBuilder swciInstance = new StringBuilder();
                    swciInstance.append("/");  
                    swciInstance.append(componentPrototype.getShortName());
                    // Synchronous call points feed the sync set and every other kind feeds the
                    // async set; one entry is added per triggering event, so a runnable with no
                    // events contributes nothing.
                    if(curServerCallPoint instanceof ISynchronousServerCallPoint) {
                        for(IRTEEvent event : re.getTriggeredByEvents()) {
                            connectedClientRunnablesSync.add(swciInstance + "/" + event.getShortName() + ";");  
                        }
                    } else {
                        for(IRTEEvent event : re.getTriggeredByEvents()) { 
                            connectedClientRunnablesAsync.add(swciInstance + "/" + event.getShortName() + ";");  
                        }                        
                    }
                }
            }
        } 
    }              
}
