/*
 * Marks a numeric string so text-to-speech reads it as a number, using a TtsSpan on a
 * SpannableString while leaving the text unchanged. A string of up to three characters that parses
 * as an int is spanned whole. A longer string that starts with a digit from 1 to 8 and a dot gets
 * a span on that first digit only.
 */
package speech3;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TtsSpan;

public final class SpokenDigitsFormatter {
    /**
     * TtsSpan needs API 21; the annotation only silences lint, so callers must check the version.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static SpannableString spanNumber(String number) {
        SpannableString spannable = new SpannableString(number);

        // A short non-integer such as 4.5 fails to parse and gets no span; only strings of four or
        // more characters reach the dot branch.
        if (number.length() <= 3) {
            try {
                final int value = Integer.parseInt(number);

                // The span covers the whole string, signs and leading zeros included.
                spannable.setSpan(
                        new TtsSpan.DecimalBuilder().setIntegerPart(value).build(),
                        0,
                        number.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
            } catch (NumberFormatException ignore) {
            }
        } else if (number.startsWith("1.")
                || number.startsWith("2.")
                || number.startsWith("3.")
                || number.startsWith("4.")
                || number.startsWith("5.")
                || number.startsWith("6.")
                || number.startsWith("7.")
                || number.startsWith("8.")) {
            // Example: 3.75 gets a span over the 3 only, while 9.25 and 0.25 start with other
            // digits and stay unspanned.
            try {
                final int value = Integer.parseInt(number.substring(0, 1));

                spannable.setSpan(
                        new TtsSpan.DecimalBuilder().setIntegerPart(value).build(),
                        0,
                        1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
            } catch (NumberFormatException ignore) {
            }
        }

        return spannable;
    }
}
