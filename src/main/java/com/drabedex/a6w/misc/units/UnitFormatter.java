/*
 * Converts between user text and Length or Weight values: parsing accepts spaces and a comma
 * decimal separator, and formatting prints the value in its own unit with two decimals and an
 * optional localized unit name. Empty text parses to the INVALID sentinel, which formats back as
 * "-".
 */
package com.drabedex.a6w.misc.units;

import android.content.Context;
import android.text.TextUtils;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class UnitFormatter
{
    private static NumberFormat formatter = DecimalFormat.getNumberInstance();
    static
    {
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setGroupingUsed(false);
    }

    public static Length parseLength(CharSequence text, Length.LengthUnit unit)
    {
        if (TextUtils.isEmpty(text))
            return Length.INVALID;

        // Spaces are removed and a comma becomes a dot, so "1 234,5" parses to 1234.5; non-numeric
        // text throws NumberFormatException.
        Float number = Float.parseFloat(text.toString().replace(" ", "").replace(",", "."));
        return new Length(number, unit);
    }

    public static Weight parseWeight(CharSequence text, Weight.WeightUnit unit)
    {
        if (TextUtils.isEmpty(text))
            return Weight.INVALID;

        Float number = Float.parseFloat(text.toString().replace(" ", "").replace(",", "."));
        return new Weight(number, unit);
    }

    public static String formatLength(Context context, Length length, boolean hasUnit)
    {
        // Only the INVALID instance itself prints "-", since equals is identity here; the value is
        // not converted before printing.
        if (length == null || length.equals(Length.INVALID))
            return "-";

        StringBuffer buffer = new StringBuffer();
        buffer.append(formatter.format(length.value));
        if (hasUnit)
        {
            buffer.append(" ");
            buffer.append(lengthUnitName(context, length.unit));
        }
        return buffer.toString();
    }

    public static String formatWeight(Context context, Weight weight, boolean hasUnit)
    {
        if (weight == null || weight.equals(Weight.INVALID))
            return "-";

        StringBuffer buffer = new StringBuffer();
        buffer.append(formatter.format(weight.value));
        if (hasUnit)
        {
            buffer.append(" ");
            buffer.append(weightUnitName(context, weight.unit));
        }
        return buffer.toString();
    }

    public static String lengthUnitName(Context context, Length.LengthUnit unit)
    {
        // Names are indexed by enum ordinal, so the resource array must follow the order CM, INCH.
        String[] names = SystemHelper.getTextArray(AppResources.Arrays.lhiqxUruh, context);
        return names[unit.ordinal()];
    }

    public static String weightUnitName(Context context, Weight.WeightUnit unit)
    {
        // Same ordinal rule: the array must list KG, POUND, OUNCE, STONE in that order.
        String[] names = SystemHelper.getTextArray(AppResources.Arrays.llielyUzwi, context);
        return names[unit.ordinal()];
    }
}
