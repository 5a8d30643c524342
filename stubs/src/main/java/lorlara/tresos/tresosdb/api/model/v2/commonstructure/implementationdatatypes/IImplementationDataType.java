/*
 * Stand-in for the host tool (tresos model database): an implementation data type.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.ISwDataDefProps;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;

public interface IImplementationDataType extends IAutosarDataType
{
    String getShortName();

    ISwDataDefProps getSwDataDefProps();

    /** The elements of an ARRAY (one: the element type), STRUCTURE or UNION type (for the swcutils). */
    List<? extends IImplementationDataTypeElement> getSubElements();
}
