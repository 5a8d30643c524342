/*
 * Stand-in for the host tool (tresos model database): a BSW mode switch event.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswoverview.instancerefs.IModeInBswModuleDescriptionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.ModeActivationKind;

public interface IBswModeSwitchEvent extends IBswEvent
{
    ModeActivationKind getActivation();

    List<? extends IModeInBswModuleDescriptionInstanceRef> getModes();
}
