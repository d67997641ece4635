/*
 * Mirrors the TaskCountDown styleable from R: the int[] lists the attribute ids handed to
 * obtainStyledAttributes, and each TaskCountDown_ field is an index into that array and into the
 * TypedArray it returns.
 */
package app.layouts;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Styleables
{
    public static final int[] TaskCountDown = com.drabedex.a6w.R.styleable.TaskCountDown;
    /**
     * These indexes only match the array they came from, so read them against TaskCountDown alone.
     */
    public static final int TaskCountDown_bigTextHeight = com.drabedex.a6w.R.styleable.TaskCountDown_bigTextHeight;
    public static final int TaskCountDown_circleBackgroundColor = com.drabedex.a6w.R.styleable.TaskCountDown_circleBackgroundColor;
    public static final int TaskCountDown_circleColor = com.drabedex.a6w.R.styleable.TaskCountDown_circleColor;
    public static final int TaskCountDown_smallTextHeight = com.drabedex.a6w.R.styleable.TaskCountDown_smallTextHeight;
    public static final int TaskCountDown_strokeWidth = com.drabedex.a6w.R.styleable.TaskCountDown_strokeWidth;
    public static final int TaskCountDown_textColor = com.drabedex.a6w.R.styleable.TaskCountDown_textColor;
}
