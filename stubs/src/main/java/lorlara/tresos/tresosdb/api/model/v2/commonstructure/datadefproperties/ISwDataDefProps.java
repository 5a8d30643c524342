/*
 * Stand-in for the host tool (tresos model database): the data definition properties of a data type.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;

public interface ISwDataDefProps extends IEntity
{
    /** The base type of a VALUE type (for the swcutils). */
    ISwBaseType getBaseType();

    /** The referenced type of a TYPE_REFERENCE type or element (for the swcutils). */
    IImplementationDataType getImplementationDataType();

    /** QUEUED for queued data (for the swcutils). */
    SwImplPolicyEnum getSwImplPolicy();
}
