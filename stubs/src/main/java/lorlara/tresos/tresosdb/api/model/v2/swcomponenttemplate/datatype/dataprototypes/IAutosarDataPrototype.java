/*
 * Stand-in for the host tool (tresos model database): a data prototype typed by an AUTOSAR data type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.ISwDataDefProps;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;

public interface IAutosarDataPrototype extends IEntity
{
    String getShortName();

    IAutosarDataType getType();

    /** Its own data definition properties, e.g. the implementation policy (for the swcutils). */
    ISwDataDefProps getSwDataDefProps();
}
