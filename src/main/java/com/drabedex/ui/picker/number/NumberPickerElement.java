/*
 * One number in a picker, drawn as text with the picker style's text paint. Height is the paint's
 * text size and width the measured text. setBounds computes where the text sits inside the box,
 * and draw paints it there, so before setBounds runs, the text is drawn at the origin.
 */
package com.drabedex.ui.picker.number;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drabedex.ui.picker.PickerItem;
import com.drabedex.ui.picker.PickerView;

public final class NumberPickerElement extends PickerItem
{
    private String text;
    private int value;
    private Paint paint;
    private float textX, textY;
    private final int ascent;
    private final int descent;

    public NumberPickerElement(PickerView<Integer> picker, int index, int value)
    {
        super(picker, index);
        paint = picker.getStyle().textPaint;

        this.value = value;
        this.text = Integer.toString(this.value);

        // Font metrics are read once; ascent is negative and descent positive, both relative to
        // the baseline.
        ascent = (int) paint.ascent();
        descent = (int) paint.descent();
    }

    @Override public final int getHeight()
    {
        return (int) paint.getTextSize();
    }

    @Override public final int getWidth()
    {
        return (int) paint.measureText(text);
    }

    @Override public final void setBounds(float l, float t, float r, float b)
    {
        super.setBounds(l, t, r, b);

        // This baseline centres the glyphs vertically: with height 40, ascent -30 and descent 8,
        // textY = (40 + 30 - 8) / 2 = 31. textX is the horizontal middle of the item.
        textY = (float) (((float) this.height - ascent - descent) * 0.5);
        textX = (float) (this.width * 0.5);
    }

    @Override public final void draw(Canvas canvas)
    {
        canvas.drawText(text, textX, textY, paint);
    }

    @Override public final String toString()
    {
        return "NumberPickerElement{" + "mIndex=" + index + ", mValue=" + text + ", mLeft=" + left + ", mTop=" + top + ", mRight=" + right + ", mBottom=" + bottom + '}';
    }

    @Override public final Object getValue()
    {
        return value;
    }
}
