/*
 * Formats and parses Length and FontSize values for display and text input, taking the unit name
 * from a string array resource. Formatting and parsing share the UNSET marker, which is shown as a
 * dash.
 */
package app.units;

import android.text.Editable;
import android.text.TextUtils;

import android.content.Context;

import app.res.ids.AttrResIds;

import app.res.StringResolver;

import java.text.NumberFormat;

public final class ValueFormatter
{
    /**
     * Shared by every call, it uses the default locale with exactly two fraction digits and no
     * grouping, so 1234.5 formats as 1234.50 with that locale's decimal separator.
     */
    public static NumberFormat numberFormat;

    static
    {
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
    }

    public static String formatLength(Context composite, Length length, boolean withUnit)
    {
        // Only the UNSET instance itself matches, because Length does not override equals().
        if (length.equals(Length.UNSET))
            return "-";
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(numberFormat.format(length.value));
        if (withUnit)
        {
            stringbuffer.append(" ");
            String unitNames[] = StringResolver.getStringArray(AttrResIds.attrSetEight, composite);
            int unit = length.unit;
            // units are 1-based indexes into the names array
            if (unit == 0)
                throw null;
            // Unit 0 raises a NullPointerException through the throw null above, and a unit beyond
            // the array's length raises ArrayIndexOutOfBoundsException.
            String unitName = unitNames[unit - 1];
            stringbuffer.append(unitName);
        }
        return stringbuffer.toString();
    }

    public static String formatFontSize(Context composite, FontSize fontSize, boolean withUnit)
    {
        if (fontSize.isUnset())
        {
            return "-";
        } else
        {
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(numberFormat.format(fontSize.value));
            if (withUnit)
            {
                stringbuffer.append(" ");
                String unitNames[] = StringResolver.getStringArray(AttrResIds.attrSetNine, composite);
                int unit = fontSize.unit;
                // units are 1-based indexes into the names array
                if (unit == 0)
                    throw null;
                String unitName = unitNames[unit - 1];
                stringbuffer.append(unitName);
            }
            return stringbuffer.toString();
        }
    }

    /**
     * Strips spaces and turns commas into periods before parsing, so "1 234,5" gives 1234.5 and
     * text formatted in a comma-decimal locale reads back. Empty or null input gives UNSET, and
     * other unparseable text throws NumberFormatException.
     */
    public static Length parseLength(Editable editable, int unit)
        throws NumberFormatException
    {
        if (TextUtils.isEmpty(editable))
            return Length.UNSET;
        else
            return new Length(Float.parseFloat(editable.toString().replace(" ", "").replace(",", ".")), unit);
    }

    /**
     * Follows the same rules as parseLength(), but returns the FontSize UNSET instance, which
     * isUnset() recognises.
     */
    public static FontSize parseFontSize(Editable editable, int unit)
        throws NumberFormatException
    {
        if (TextUtils.isEmpty(editable))
            return FontSize.UNSET;
        else
            return new FontSize(Float.parseFloat(editable.toString().replace(" ", "").replace(",", ".")), unit);
    }
}
