/*
 * Stand-in for the host tool (tresos model database): the mapping of an application data type to an
 * implementation data type; read by the swcutils.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;

public interface IDataTypeMap extends IEntity
{
    IAutosarDataType getApplicationDataType();

    IImplementationDataType getImplementationDataType();
}
