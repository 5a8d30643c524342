/*
 * Stand-in for the host tool (tresos model database): a mode switch event.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.ModeActivationKind;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs.IRModeInAtomicSwcInstanceRef;

public interface ISwcModeSwitchEvent extends IRTEEvent
{
    ModeActivationKind getActivation();

    List<? extends IRModeInAtomicSwcInstanceRef> getModes();
}
