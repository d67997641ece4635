/*
 * Wraps a number string in a SpannableString and adds a TtsSpan so that speech reads the marked
 * digits as an integer; any other input comes back with no span.
 */
package com.drabedex.a6w.countdown;

import android.annotation.TargetApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TtsSpan;

public final class SpokenNumbers
{
    /**
     * TtsSpan exists only from API level 21.
     */
    @TargetApi(21)
    public static SpannableString formatSpokenNumber(String number)
    {
        SpannableString spannableString = new SpannableString(number);

        // For example, 12 parses to the integer 12 and is marked whole. Text that fails to parse,
        // such as ab, is caught and stays unmarked.
        if(number.length() <= 3)
        {
            try
            {
                int i = Integer.parseInt(number);
                TtsSpan ttsSpan = new TtsSpan.DecimalBuilder().setIntegerPart(i).build();

                // The span covers the whole string, signs and leading zeros included.
                spannableString.setSpan(ttsSpan, 0, number.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            catch (NumberFormatException e) {}
        }
        else if(number.startsWith("1.") || number.startsWith("2.") || number.startsWith("3.") || number.startsWith("4.") ||
                number.startsWith("5.") || number.startsWith("6.") || number.startsWith("7.") || number.startsWith("8."))
        {
            try
            {
                // Only the first digit is marked: 3.25 gets the integer 3 over index 0 to 1.
                int integer = Integer.parseInt(number.substring(0, 1));
                TtsSpan ttsSpan = new TtsSpan.DecimalBuilder().setIntegerPart(integer).build();
                spannableString.setSpan(ttsSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            catch (NumberFormatException e) {}
        }

        return spannableString;
    }
}
