/*
 * Stand-in for the host tool (tresos model database): an AUTOSAR data type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IAutosarDataType extends IEntity
{
    String getCategory();
}
