/*
 * Stand-in for the host tool (tresos swcutils): compatibility of data prototypes: they have the same data type,
 * or the same implementation data type (through the mapping sets, following type references), or primitive types
 * of the same standard type (uint8, sint16, ...).
 */
package eb.tresos.swcutils.api.compatibility.asr40;

import java.util.Set;

import eb.tresos.swcutils.api.asr40.DataTypeUtils;
import eb.tresos.swcutils.internal.StandardTypes;
import eb.tresos.swcutils.internal.SwcUtilsStatus;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;

public final class DataTypeCompatibilityChecker
{
    private DataTypeCompatibilityChecker()
    {
    }

    /**
     * @param mappingSets the data type mapping sets for application data types, null when the prototypes are typed
     *            by implementation data types (BSW data)
     * @param status gets a WARNING saying why when they are incompatible, an ERROR when a prototype has no type
     * @return whether the two prototypes are compatible
     */
    public static boolean areVariableDataPrototypesOrParameterDataPrototypesCompatible(IVariableDataPrototype first,
            IVariableDataPrototype second, Set<? extends IDataTypeMappingSet> mappingSets, APIOperationStatus status)
    {
        for (IVariableDataPrototype prototype : new IVariableDataPrototype[] {first, second})
        {
            if (prototype.getType() == null)
            {
                status.addStatus(SwcUtilsStatus.error("The data prototype {0} has no type.",
                    DataModelAccess.getASPath(prototype)));
                return false;
            }
        }
        if (first.getType() == second.getType())
        {
            return true;
        }
        IImplementationDataType firstType = DataTypeUtils.getImplementationDataType(first.getType(), mappingSets);
        IImplementationDataType secondType = DataTypeUtils.getImplementationDataType(second.getType(), mappingSets);
        if (firstType != null && secondType != null
            && (StandardTypes.resolve(firstType) == StandardTypes.resolve(secondType) || standardType(firstType) != null
                && standardType(firstType).equals(standardType(secondType))))
        {
            return true;
        }
        status.addStatus(SwcUtilsStatus.warning("The data prototypes {0} and {1} have incompatible types {2} and {3}.",
            DataModelAccess.getASPath(first), DataModelAccess.getASPath(second),
            DataModelAccess.getASPath(first.getType()), DataModelAccess.getASPath(second.getType())));
        return false;
    }

    private static String standardType(IImplementationDataType type)
    {
        return StandardTypes.getStandardType(type.getCategory(), type.getSwDataDefProps());
    }
}
