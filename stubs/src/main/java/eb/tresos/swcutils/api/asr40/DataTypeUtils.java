/*
 * Stand-in for the host tool (tresos swcutils): data type questions answered from the AUTOSAR model. An
 * application data type has its implementation data type through the data type mapping sets; a TYPE_REFERENCE
 * implementation type (or element) stands for the type it references; a VALUE type is a standard type given by
 * its base type (encoding and size: NONE/8 = uint8, 2C/16 = sint16, IEEE754/32 = float32, BOOLEAN = boolean),
 * whose C declaration on the target the base type properties accessor gives.
 */
package eb.tresos.swcutils.api.asr40;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eb.tresos.swcutils.internal.StandardTypes;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.ISwDataDefProps;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.datadefproperties.SwImplPolicyEnum;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IAutosarDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMap;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;

public final class DataTypeUtils
{
    private DataTypeUtils()
    {
    }

    /**
     * @param mappingSets the data type mapping sets of the behaviour using the type, null for none
     * @return the type itself if it is an implementation data type, else the implementation data type it is mapped
     *         to in the mapping sets; null if it is not mapped
     */
    public static IImplementationDataType getImplementationDataType(IAutosarDataType dataType,
            Set<? extends IDataTypeMappingSet> mappingSets)
    {
        if (dataType instanceof IImplementationDataType)
        {
            return (IImplementationDataType) dataType;
        }
        if (mappingSets != null)
        {
            for (IDataTypeMappingSet mappingSet : mappingSets)
            {
                for (IDataTypeMap map : mappingSet.getDataTypeMaps())
                {
                    if (map.getApplicationDataType() == dataType)
                    {
                        return map.getImplementationDataType();
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return for category TYPE_REFERENCE the type at the end of the chain of references, else null
     */
    public static IImplementationDataType resolveTypeReference(String category, ISwDataDefProps swDataDefProps)
    {
        return StandardTypes.resolveTypeReference(category, swDataDefProps);
    }

    /**
     * @return the category of the type, of the referenced type for a TYPE_REFERENCE
     */
    public static String getCategoryOfImplementationDataType(IImplementationDataType dataType)
    {
        return StandardTypes.resolve(dataType).getCategory();
    }

    /**
     * @param unused not needed here (the callers pass null)
     * @param accessor not needed here: the element type is compared as standard type
     * @return whether the type is an array of uint8
     */
    public static boolean isByteArrayDataType(IImplementationDataType dataType, Object unused,
            AbstractBaseTypePropertiesAccessor accessor)
    {
        IImplementationDataType type = StandardTypes.resolve(dataType);
        if (!"ARRAY".equals(type.getCategory()) || type.getSubElements().isEmpty())
        {
            return false;
        }
        IImplementationDataTypeElement element = type.getSubElements().get(0);
        return "uint8".equals(StandardTypes.getStandardType(element.getCategory(), element.getSwDataDefProps()));
    }

    /**
     * @return the C declaration on the target of the primitive type (of its implementation data type), null if
     *         it is not mapped or not primitive
     */
    public static String getUnderlyingCType(IAutosarDataType dataType, Set<? extends IDataTypeMappingSet> mappingSets,
            AbstractBaseTypePropertiesAccessor accessor)
    {
        IImplementationDataType type = getImplementationDataType(dataType, mappingSets);
        return type == null ? null : getCType(type.getCategory(), type.getSwDataDefProps(), accessor);
    }

    /**
     * @return the primitive elements of the composite type (of its implementation data type), depth first: name
     *         to C declaration on the target. Names are the element short names, joined by '.' for nested
     *         structures, with [i] for array elements ("position.x", "samples[0]"); empty if the type is not mapped
     */
    public static Map<String, String> getElementsOfDataTypeInDepthFirstTraversal(IAutosarDataType dataType,
            Set<? extends IDataTypeMappingSet> mappingSets, AbstractBaseTypePropertiesAccessor accessor)
    {
        Map<String, String> elements = new LinkedHashMap<>();
        IImplementationDataType type = getImplementationDataType(dataType, mappingSets);
        if (type != null)
        {
            addElements("", type.getCategory(), type.getSwDataDefProps(), type.getSubElements(), elements, accessor);
        }
        return elements;
    }

    /**
     * @return whether the data prototype is queued: its own implementation policy if it has one, else that of its
     *         (implementation) data type
     */
    public static boolean isVariableDataPrototypeQueued(IAutosarDataPrototype dataPrototype,
            Set<? extends IDataTypeMappingSet> mappingSets)
    {
        SwImplPolicyEnum policy = getPolicy(dataPrototype.getSwDataDefProps());
        if (policy == null)
        {
            IImplementationDataType type = getImplementationDataType(dataPrototype.getType(), mappingSets);
            policy = type == null ? null : getPolicy(type.getSwDataDefProps());
        }
        return policy == SwImplPolicyEnum.QUEUED;
    }

    /**
     * @return the value of a decimal, hexadecimal (0x) or octal (leading 0) integer literal
     * @throws NumberFormatException if the text (null included) is not one
     */
    public static long parseLong(String value)
    {
        if (value == null)
        {
            throw new NumberFormatException("no value");
        }
        return Long.decode(value.trim());
    }

    private static String getCType(String category, ISwDataDefProps swDataDefProps,
            AbstractBaseTypePropertiesAccessor accessor)
    {
        String standardType = StandardTypes.getStandardType(category, swDataDefProps);
        return standardType == null ? null : accessor.getNativeDeclarationOfStandardType(standardType);
    }

    /** Adds the primitive elements below a type or element named {@code name} ("" for the type itself). */
    private static void addElements(String name, String category, ISwDataDefProps swDataDefProps,
            List<? extends IImplementationDataTypeElement> subElements, Map<String, String> elements,
            AbstractBaseTypePropertiesAccessor accessor)
    {
        IImplementationDataType referenced = resolveTypeReference(category, swDataDefProps);
        if (referenced != null)
        {
            addElements(name, referenced.getCategory(), referenced.getSwDataDefProps(), referenced.getSubElements(),
                elements, accessor);
        }
        else if ("STRUCTURE".equals(category) || "UNION".equals(category))
        {
            for (IImplementationDataTypeElement element : subElements)
            {
                addElements(name.isEmpty() ? element.getShortName() : name + "." + element.getShortName(),
                    element.getCategory(), element.getSwDataDefProps(), element.getSubElements(), elements, accessor);
            }
        }
        else if ("ARRAY".equals(category) && !subElements.isEmpty())
        {
            IImplementationDataTypeElement element = subElements.get(0);
            long size = element.getArraySize() == null ? 0 : element.getArraySize();
            for (long i = 0; i < size; i++)
            {
                addElements(name + "[" + i + "]", element.getCategory(), element.getSwDataDefProps(),
                    element.getSubElements(), elements, accessor);
            }
        }
        else
        {
            elements.put(name, getCType(category, swDataDefProps, accessor));
        }
    }

    private static SwImplPolicyEnum getPolicy(ISwDataDefProps swDataDefProps)
    {
        return swDataDefProps == null ? null : swDataDefProps.getSwImplPolicy();
    }
}
