/*
 * Stand-in for the host tool (tresos swcutils): the implementation data type a type stands for, and the standard
 * type (uint8, sint16, float32, boolean, ...) of a primitive one, from its base type's encoding and size.
 */
package eb.tresos.swcutils.internal;

import java.util.Set;

import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.ISwBaseType;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.ISwDataDefProps;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;

public final class StandardTypes
{
    private static final Set<String> SIGNED = Set.of("2C", "1C", "SM");

    private StandardTypes()
    {
    }

    /**
     * @return for category TYPE_REFERENCE the type at the end of the chain of references, else null
     */
    public static IImplementationDataType resolveTypeReference(String category, ISwDataDefProps swDataDefProps)
    {
        IImplementationDataType resolved = null;
        while ("TYPE_REFERENCE".equals(category) && swDataDefProps != null
            && swDataDefProps.getImplementationDataType() != null)
        {
            resolved = swDataDefProps.getImplementationDataType();
            category = resolved.getCategory();
            swDataDefProps = resolved.getSwDataDefProps();
        }
        return resolved;
    }

    /**
     * @return the type a TYPE_REFERENCE type references (at the end of the chain), else the type itself
     */
    public static IImplementationDataType resolve(IImplementationDataType dataType)
    {
        IImplementationDataType resolved = resolveTypeReference(dataType.getCategory(), dataType.getSwDataDefProps());
        return resolved != null ? resolved : dataType;
    }

    /**
     * @return the standard type of a VALUE type or element (of the referenced type for a TYPE_REFERENCE): boolean
     *         for encoding BOOLEAN, float<size> for IEEE754, sint<size> for 2C, 1C and SM, else uint<size>; null if
     *         it is not primitive or has no base type with a size
     */
    public static String getStandardType(String category, ISwDataDefProps swDataDefProps)
    {
        IImplementationDataType referenced = resolveTypeReference(category, swDataDefProps);
        if (referenced != null)
        {
            category = referenced.getCategory();
            swDataDefProps = referenced.getSwDataDefProps();
        }
        ISwBaseType baseType = swDataDefProps == null ? null : swDataDefProps.getBaseType();
        if (!"VALUE".equals(category) || baseType == null || baseType.getBaseTypeSize() == null)
        {
            return null;
        }
        String encoding = String.valueOf(baseType.getBaseTypeEncoding());
        if (encoding.equals("BOOLEAN"))
        {
            return "boolean";
        }
        String kind = encoding.equals("IEEE754") ? "float" : SIGNED.contains(encoding) ? "sint" : "uint";
        return kind + baseType.getBaseTypeSize();
    }
}
