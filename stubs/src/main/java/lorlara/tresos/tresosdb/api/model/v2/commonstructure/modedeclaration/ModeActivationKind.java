/*
 * Stand-in for the host tool (tresos model database): when a mode switch event fires; the model file writes the
 * constant name (activation="ONENTRY").
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration;

public enum ModeActivationKind
{
    ONENTRY, ONEXIT, ONTRANSITION
}
