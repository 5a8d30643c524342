/*
 * Stand-in for the host tool (tresos model database): a set of mappings from application to implementation
 * data types.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes;

import java.util.List;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IDataTypeMappingSet extends IEntity
{
    /** The mappings of the set (for the swcutils). */
    List<? extends IDataTypeMap> getDataTypeMaps();
}
