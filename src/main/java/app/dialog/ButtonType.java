/*
 * Enumerates four dialog button kinds, of which only POSITIVE counts as positive.
 */
package app.dialog;

public enum ButtonType
{
    POSITIVE,
    NEGATIVE,
    NEUTRAL,
    CANCEL;

    public final boolean isPositive()
    {
        return this == POSITIVE;
    }
}
