/*
 * Stand-in for the host tool (tresos swcutils): compatibility of mode declaration group prototypes: their mode
 * declaration groups have the same modes (by short name).
 */
package eb.tresos.swcutils.api.compatibility.asr40;

import java.util.Objects;

import eb.tresos.swcutils.internal.SwcUtilsStatus;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroup;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;

public final class CompatibilityChecker
{
    private CompatibilityChecker()
    {
    }

    /**
     * @param checkInitialMode whether the initial modes must be the same too
     * @param status gets a WARNING saying why when they are incompatible, an ERROR when a prototype has no mode
     *            declaration group
     * @return whether the two prototypes are compatible
     */
    public static boolean areModeDeclarationGroupPrototypesCompatible(IModeDeclarationGroupPrototype provided,
            IModeDeclarationGroupPrototype required, boolean checkInitialMode, APIOperationStatus status)
    {
        for (IModeDeclarationGroupPrototype prototype : new IModeDeclarationGroupPrototype[] {provided, required})
        {
            if (prototype.getType() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The mode group {0} has no mode declaration group.",
                    DataModelAccess.getASPath(prototype)));
                return false;
            }
        }
        IModeDeclarationGroup providedGroup = provided.getType();
        IModeDeclarationGroup requiredGroup = required.getType();
        if (!providedGroup.getModeDeclarations().keySet().equals(requiredGroup.getModeDeclarations().keySet()))
        {
            status.addStatus(SwcUtilsStatus.warning("The mode groups {0} {1} and {2} {3} have different modes.",
                DataModelAccess.getASPath(provided), providedGroup.getModeDeclarations().keySet(),
                DataModelAccess.getASPath(required), requiredGroup.getModeDeclarations().keySet()));
            return false;
        }
        if (checkInitialMode && !Objects.equals(initialMode(providedGroup), initialMode(requiredGroup)))
        {
            status.addStatus(SwcUtilsStatus.warning("The mode groups {0} and {1} have different initial modes.",
                DataModelAccess.getASPath(provided), DataModelAccess.getASPath(required)));
            return false;
        }
        return true;
    }

    private static String initialMode(IModeDeclarationGroup group)
    {
        return group.getInitialMode() == null ? null : group.getInitialMode().getShortName();
    }
}
