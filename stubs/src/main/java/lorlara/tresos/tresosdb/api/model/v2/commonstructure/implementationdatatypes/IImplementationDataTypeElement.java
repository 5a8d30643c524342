/*
 * Stand-in for the host tool (tresos model database): an element of an implementation data type (the element
 * type of an array with its size, or a member of a structure or union); read by the swcutils.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.ISwDataDefProps;

public interface IImplementationDataTypeElement extends IEntity
{
    String getShortName();

    String getCategory();

    /** The number of elements of an array element type. */
    Long getArraySize();

    ISwDataDefProps getSwDataDefProps();

    List<? extends IImplementationDataTypeElement> getSubElements();
}
