/*
 * Stand-in for the host tool (tresos model database): the implementation policy of data and triggers; the model
 * file writes the constant name (swImplPolicy="QUEUED").
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties;

public enum SwImplPolicyEnum
{
    STANDARD, QUEUED, FIXED, CONST, MEASUREMENT_POINT
}
