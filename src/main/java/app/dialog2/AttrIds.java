/*
 * Re-exports the styleable ids of the Picker and RippleEffect attributes from the app's R class
 * under the same names, for use in this package.
 */
package app.dialog2;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class AttrIds
{
    /**
     * This is the int array passed to obtainStyledAttributes for Picker. Each Picker_ constant
     * below is an index into the TypedArray that call returns, not an attribute id.
     */
    public static final int[] Picker = com.drabedex.a6w.R.styleable.Picker;
    /**
     * The index values are fixed by the resource build's ordering of the styleable's attributes.
     * Code should use these names rather than literal numbers, which can shift when attributes are
     * added.
     */
    public static final int Picker_cxPickerDividerColor = com.drabedex.a6w.R.styleable.Picker_cxPickerDividerColor;
    public static final int Picker_cxPickerDividerSize = com.drabedex.a6w.R.styleable.Picker_cxPickerDividerSize;
    public static final int Picker_cxPickerHorizontalForeground = com.drabedex.a6w.R.styleable.Picker_cxPickerHorizontalForeground;
    public static final int Picker_cxPickerItemHorizontalPadding = com.drabedex.a6w.R.styleable.Picker_cxPickerItemHorizontalPadding;
    public static final int Picker_cxPickerItemVerticalPadding = com.drabedex.a6w.R.styleable.Picker_cxPickerItemVerticalPadding;
    public static final int Picker_cxPickerItemsVisible = com.drabedex.a6w.R.styleable.Picker_cxPickerItemsVisible;
    public static final int Picker_cxPickerKeyboard = com.drabedex.a6w.R.styleable.Picker_cxPickerKeyboard;
    public static final int Picker_cxPickerKeyboardDivider = com.drabedex.a6w.R.styleable.Picker_cxPickerKeyboardDivider;
    public static final int Picker_cxPickerOrientation = com.drabedex.a6w.R.styleable.Picker_cxPickerOrientation;
    public static final int Picker_cxPickerTextColor = com.drabedex.a6w.R.styleable.Picker_cxPickerTextColor;
    public static final int Picker_cxPickerTextSize = com.drabedex.a6w.R.styleable.Picker_cxPickerTextSize;
    public static final int Picker_cxPickerTextTypeface = com.drabedex.a6w.R.styleable.Picker_cxPickerTextTypeface;
    public static final int Picker_cxPickerVerticalForeground = com.drabedex.a6w.R.styleable.Picker_cxPickerVerticalForeground;
    /**
     * RippleEffect_ values index a TypedArray obtained with the RippleEffect styleable array. Used
     * against a Picker TypedArray, they would read Picker's attributes instead.
     */
    public static final int RippleEffect_rippleAnimPositionFromTouch = com.drabedex.a6w.R.styleable.RippleEffect_rippleAnimPositionFromTouch;
    public static final int RippleEffect_rippleEffectColor = com.drabedex.a6w.R.styleable.RippleEffect_rippleEffectColor;
    public static final int RippleEffect_rippleFlat = com.drabedex.a6w.R.styleable.RippleEffect_rippleFlat;
    public static final int RippleEffect_rippleShape = com.drabedex.a6w.R.styleable.RippleEffect_rippleShape;
    public static final int RippleEffect_rippleShapeColor = com.drabedex.a6w.R.styleable.RippleEffect_rippleShapeColor;
    public static final int RippleEffect_rippleShapeShadow = com.drabedex.a6w.R.styleable.RippleEffect_rippleShapeShadow;
}
