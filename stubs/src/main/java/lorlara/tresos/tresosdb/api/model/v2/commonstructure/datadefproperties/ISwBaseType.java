/*
 * Stand-in for the host tool (tresos model database): a base type (size in bits and encoding: NONE for unsigned,
 * 2C for signed, IEEE754, BOOLEAN); read by the swcutils.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface ISwBaseType extends IEntity
{
    String getShortName();

    Long getBaseTypeSize();

    String getBaseTypeEncoding();
}
