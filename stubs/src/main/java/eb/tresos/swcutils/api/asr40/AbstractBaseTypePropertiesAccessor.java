/*
 * Stand-in for the host tool (tresos swcutils): the properties of the AUTOSAR standard (platform) types on a
 * target: their native C declarations, from the width of the target's C int.
 */
package eb.tresos.swcutils.api.asr40;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractBaseTypePropertiesAccessor
{
    private static final Pattern INTEGER = Pattern.compile("([us])int(\\d+)");

    /**
     * @param typeName a standard type in any case: boolean, uint8, uint16, ... sint64 (any width), float32, float64
     *            (the Com signal types UINT8, SINT16, ... included)
     * @return the native C declaration of the type on the target ("unsigned char", "signed int", "float"...), the
     *         smallest C integer type wide enough for an integer type; null for another name
     */
    public String getNativeDeclarationOfStandardType(String typeName)
    {
        String name = typeName.toLowerCase(Locale.ROOT);
        switch (name)
        {
            case "boolean":
                return "unsigned char";
            case "float32":
                return "float";
            case "float64":
                return "double";
            default:
                break;
        }
        Matcher integer = INTEGER.matcher(name);
        if (!integer.matches())
        {
            return null;
        }
        int bits = Integer.parseInt(integer.group(2));
        String sign = integer.group(1).equals("u") ? "unsigned " : "signed ";
        if (bits <= 8)
        {
            return sign + "char";
        }
        if (bits <= 16)
        {
            return sign + "short";
        }
        if (bits <= getIntBits())
        {
            return sign + "int";
        }
        return bits <= 32 ? sign + "long" : sign + "long long";
    }

    /**
     * @return the width of the C type int on the target, in bits
     */
    protected abstract int getIntBits();
}
