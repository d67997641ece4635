/*
 * Builds the picker's appearance from XML attributes. It starts from defaults in dp, overrides
 * them with each attribute that is actually set, then loads the foreground nine-patch and creates
 * the text and divider paints from the resulting values. The paints are created once in the
 * constructor, so later changes to textColor, textSize, dividerColor or typeface do not reach
 * them. setForegroundResource may be called again to swap the foreground and its padding.
 */
package picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import app.dialog2.AttrIds;
import app.res.ids.DrawableIds;
import app.util.AppUtils;
import enums.ModeHelper;

public final class PickerStyle {
    public Context context;

    /**
     * An absent attribute keeps 5. The fallback of 3 at the attribute read applies only when the
     * attribute is present but cannot be read as an integer.
     */
    public int itemsVisible = 5;

    public int verticalForegroundRes = DrawableIds.picker_vertical_foreground;
    public int horizontalForegroundRes = DrawableIds.picker_horizontal_foreground;
    /**
     * This starts at 0, so the constructor's first setForegroundResource call with a nonzero id
     * always loads the drawable.
     */
    public int currentForegroundRes;

    public NinePatchDrawable foreground;

    /**
     * ARGB opaque black.
     */
    public int textColor = 0xff000000;
    public float textSize = 20;
    /**
     * Black at alpha 0x19, roughly 10% opacity.
     */
    public int dividerColor = 0x19000000;
    public float dividerSize = 1;

    public int itemPaddingH;
    public int itemPaddingV;

    public Paint textPaint;
    public Paint dividerPaint;

    public int keyboardDividerRes = DrawableIds.cx_list_divider_material_light;
    public int keyboardRes;

    public int orientation;

    public Typeface typeface = Typeface.DEFAULT;

    public Rect foregroundPadding;

    public PickerStyle(Context context, AttributeSet attrs) {
        this.context = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The 8 dp default is converted to pixels, so a density of 2.0 gives 16 px.
        itemPaddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        itemPaddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        // The default size is truncated to whole pixels, while an explicit cxPickerTextSize keeps
        // its fractional value.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.Picker);
        int count = ta.getIndexCount();
        // Only the attributes present in attrs are visited, so every field not matched here keeps
        // its default.
        for (int loop = 0; loop < count; loop++) {
            int attr = ta.getIndex(loop);
            if (attr == AttrIds.Picker_cxPickerKeyboard) {
                keyboardRes = ta.getResourceId(attr, 0);
            } else if (attr == AttrIds.Picker_cxPickerItemsVisible) {
                itemsVisible = ta.getInt(attr, 3);
            } else if (attr == AttrIds.Picker_cxPickerOrientation) {
                // The integer attribute is used as an index into the array from
                // ModeHelper.values(2). A value outside that array throws
                // ArrayIndexOutOfBoundsException.
                orientation = ModeHelper.values(2)[ta.getInt(attr, 0)];
            } else if (attr == AttrIds.Picker_cxPickerTextColor) {
                textColor = ta.getColor(attr, textColor);
            } else if (attr == AttrIds.Picker_cxPickerDividerColor) {
                dividerColor = ta.getColor(attr, dividerColor);
            } else if (attr == AttrIds.Picker_cxPickerVerticalForeground) {
                verticalForegroundRes = ta.getResourceId(attr, 0);
            } else if (attr == AttrIds.Picker_cxPickerHorizontalForeground) {
                horizontalForegroundRes = ta.getResourceId(attr, 0);
            } else if (attr == AttrIds.Picker_cxPickerTextSize) {
                textSize = ta.getDimension(attr, 20);
            } else if (attr == AttrIds.Picker_cxPickerDividerSize) {
                dividerSize = (int) ta.getDimension(attr, 1);
            } else if (attr == AttrIds.Picker_cxPickerKeyboardDivider) {
                keyboardDividerRes = ta.getResourceId(attr, 1);
            } else if (attr == AttrIds.Picker_cxPickerItemHorizontalPadding) {
                itemPaddingH = (int) ta.getDimension(attr, 1);
            } else if (attr == AttrIds.Picker_cxPickerItemVerticalPadding) {
                itemPaddingV = (int) ta.getDimension(attr, 1);
            } else if (attr == AttrIds.Picker_cxPickerTextTypeface) {
                // 0 selects the default face, 1 selects Roboto and 2 selects the light face. Any
                // other value leaves the typeface as it was.
                int typeface = ta.getInt(attr, 0);
                if (typeface == 0) {
                    this.typeface = Typeface.DEFAULT;
                } else if (typeface == 1) {
                    this.typeface = AppUtils.getRobotoTypeface(this.context);
                } else if (typeface == 2) {
                    // the light face is loaded once and cached; the default face is used if loading fails
                    Typeface light;
                    if (com.google.android.play.core.appupdate.d_2.g == null) {
                        try {
                            com.google.android.play.core.appupdate.d_2.g = Typeface.createFromAsset(
                                    this.context.getAssets(), "Roboto-Light.ttf");
                            light = com.google.android.play.core.appupdate.d_2.g;
                        } catch (Exception e) {
                            light = Typeface.DEFAULT;
                        }
                    } else {
                        light = com.google.android.play.core.appupdate.d_2.g;
                    }
                    this.typeface = light;
                }
            }
        }

        // Orientation 1 selects the horizontal foreground. Every other value selects the vertical
        // one.
        if (orientation == 1) {
            setForegroundResource(horizontalForegroundRes);
        } else {
            setForegroundResource(verticalForegroundRes);
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Centre alignment makes the x passed to drawText the middle of the item.
        textPaint.setTextAlign(Paint.Align.CENTER);
        try {
            textPaint.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
            textPaint.setTypeface(Typeface.DEFAULT);
        }

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        // The stroke width is dividerSize in pixels. A dimension read from XML was truncated to an
        // int first.
        dividerPaint.setStrokeWidth(dividerSize);
    }

    /**
     * The drawable is reloaded only when the id differs from the current one, and a resource that
     * is not a nine-patch throws ClassCastException at the cast. Each load creates a new padding
     * Rect. TouchController holds the Rect it read at construction, so it keeps the old insets
     * after a later change.
     */
    public final void setForegroundResource(int foregroundRes) {
        if (currentForegroundRes != foregroundRes) {
            currentForegroundRes = foregroundRes;
            foreground = (NinePatchDrawable) context.getResources().getDrawable(foregroundRes);
            foregroundPadding = new Rect();
            foreground.getPadding(foregroundPadding);
        }
    }
}
