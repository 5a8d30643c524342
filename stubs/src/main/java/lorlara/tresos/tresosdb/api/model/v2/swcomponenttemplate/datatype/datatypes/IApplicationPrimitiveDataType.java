/*
 * Stand-in for the host tool (tresos model database): a primitive application data type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes;

public interface IApplicationPrimitiveDataType extends IAutosarDataType
{
}
