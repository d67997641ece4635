package picker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import keyboard.picker.KeyboardNavigator;

/**
 * Text editor for {@link WheelPicker}.
 *
 * @param <T> The type of picker items
 */
public abstract class PickerTextEditor<T> {

    public KeyboardNavigator keyboard;
    public WheelPicker<T> picker;
    public Paint paint;
    public int cursor = 0;
    public StringBuffer text = new StringBuffer();

    /**
     * Get the parent wheel picker.
     *
     * @return the parent wheel picker
     */
    public WheelPicker<T> getPicker() {
        return picker;
    }

    /**
     * Returns the maximum text length.
     *
     * @return the maximum text length
     */
    public abstract int getMaxLength();

    /**
     * Parse the string value into an integer value.
     *
     * @param text the string text to parse
     * @return the parsed integer value
     */
    public abstract Integer parseValue(String text);

    /**
     * Draws the slots left to right, starting so the measured text is centred. The cursor is a
     * vertical bar before the slot at index cursor. The baseline centres the ascent–descent box:
     * with height 100, ascent -20 and descent 5, y = (100 + 20 - 5) / 2 = 57.5.
     */
    public final void draw(Canvas canvas, float width, float height) {
        paint.setAlpha(255);
        int top = (int) paint.ascent();
        int bottom = (int) paint.descent();
        float textWidth = paint.measureText(text.toString());
        int textLength = text.length();
        float y = (height - top - bottom) * 0.5f;
        float x = width * 0.5f - textWidth * 0.5f;
        // Only getMaxLength() slots are drawn. Characters past that length are never painted, and
        // a cursor at or beyond it draws no bar.
        for (int loop = 0; loop < getMaxLength(); loop++) {
            if (loop == cursor) {
                canvas.drawLine(x, y + top, x, y + bottom, paint);
            }
            if (loop < textLength) {
                String ch = text.substring(loop, loop + 1);
                canvas.drawText(ch, x, y, paint);
                // Each glyph advances by its own width plus a 2 px gap.
                x += paint.measureText(ch) + 2;
            }
        }
    }

    /**
     * Entering edit mode clamps cursor into [0, maxLength - 1] and replaces the text with one
     * underscore per slot, e.g. "___" for length 3. Leaving edit mode commits.
     */
    public final void setEditing(boolean editing) {
        if (editing) {
            // A copy, so the LEFT alignment and stroke width below never change the style's shared
            // text paint.
            paint = new Paint(picker.getStyle().textPaint);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStrokeWidth(2);

            if (cursor >= getMaxLength()) {
                cursor = getMaxLength() - 1;
            } else if (cursor < 0) {
                cursor = 0;
            }

            int maxLength = getMaxLength();
            StringBuffer text = new StringBuffer();
            for (int loop = 0; loop < maxLength; loop++) {
                text.append("_");
            }
            this.text = text;
        } else {
            commit();
        }

        picker.invalidate();
    }

    /**
     * Underscores are placeholders and are stripped, so "1_2" parses as "12". If nothing was
     * typed, the current value is re-selected. The cast is unchecked, so T must accept the Integer
     * from parseValue.
     */
    @SuppressWarnings("unchecked")
    public final void commit() {
        String text = this.text.toString().replace("_", "");
        T value = TextUtils.isEmpty(text) ? picker.getValue() : (T) parseValue(text);
        picker.setSelectedValue(value);
        picker.invalidate();
    }
}
