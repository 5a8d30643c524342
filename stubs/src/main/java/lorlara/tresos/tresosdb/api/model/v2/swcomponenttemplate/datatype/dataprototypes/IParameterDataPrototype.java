/*
 * Stand-in for the host tool (tresos model database): a parameter data prototype.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes;

public interface IParameterDataPrototype extends IAutosarDataPrototype
{
}
