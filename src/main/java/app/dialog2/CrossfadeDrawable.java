/*
 * Cycles through the captioned bitmaps in slides, fading each next slide in over the current one.
 * A Handler drives the animation: each message raises the next slide's alpha by 10 and reschedules
 * itself in 30 ms. At full opacity it makes that slide current and waits 2000 ms. draw paints both
 * bitmaps centered, then both captions. Nothing moves until a message reaches fadeHandler while
 * current is set and slides holds at least two entries.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

public final class CrossfadeDrawable extends Drawable {

    public Context context;

    /**
     * Untyped list whose entries are read back as CaptionedBitmap.
     */
    public ArrayList slides = new ArrayList();

    public CaptionedBitmap current;

    public CaptionedBitmap next;

    public Handler fadeHandler = new Handler()
    {
        // Wraps past the end: with 3 slides, the slide at index 2 gives 3, which resets to 0. A
        // slide not in the list gives index 0.
        private CaptionedBitmap nextSlide(CaptionedBitmap s)
        {
            int index = slides.indexOf(s) + 1;
            if (index >= slides.size()) index = 0;
            return (CaptionedBitmap) slides.get(index);
        }

        @Override
        public void handleMessage(Message m)
        {
            if(current == null) return;
            if(slides.size() < 2) return;
            // advance the next bitmap alpha
            CaptionedBitmap slide = nextSlide(current);
            // Starting from alpha 0, messages step through 10, 20 … 250, and the 26th reaches 260
            // and snaps to 255. That is about 25 × 30 ms ≈ 750 ms of fading.
            int alpha = slide.bitmapPaint.getAlpha() + 10;
            if (alpha >= 255)
            {
                // done: schedule the next transition
                slide.setBitmapAlpha(255);
                slide.textPaint.setAlpha(255);
                // The finished slide becomes current, and the slide after it is reset to alpha 0
                // so the next fade starts from invisible.
                current = slide;
                next = nextSlide(slide);
                next.setBitmapAlpha(0);
                next.textPaint.setAlpha(0);
                // keep current for 2 seconds (2000ms)
                fadeHandler.sendEmptyMessageDelayed(0, 2000);
            }
            else
            {
                // change next bitmap alpha
                slide.setBitmapAlpha(alpha);
                slide.textPaint.setAlpha(alpha);
                // next must point at the fading slide so draw paints it over current.
                next = slide;
                // fade out the current caption
                current.textPaint.setAlpha(255 - alpha);
                // next step in 30 ms
                fadeHandler.sendEmptyMessageDelayed(0, 30);
            }
            // Asks the drawable to redraw with the new alphas.
            invalidateSelf();
        }
    };

    public CrossfadeDrawable(Context context)
    {
        this.context = context;
    }

    /**
     * Both bitmaps are drawn first, so both captions lie on top of the images. Only the current
     * caption gets the background band.
     */
    @Override
    public void draw(Canvas canvas)
    {
        if (current != null) current.drawBitmap(canvas);
        if (next != null) next.drawBitmap(canvas);
        if (current != null) current.drawCaption(canvas, true);
        if (next != null) next.drawCaption(canvas, false);
    }

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        // empty stub.
    }

    @Override
    public int getOpacity()
    {
        // UNKNOWN because the slides' transparency is not tracked.
        return PixelFormat.UNKNOWN;
    }

    /**
     * Inner class, so its constructor reads the outer context and its draw methods use the outer
     * drawable's bounds.
     */
    public final class CaptionedBitmap
    {
        public Bitmap bitmap;

        public Paint bitmapPaint = new Paint();

        public Paint backgroundPaint = new Paint();

        public String caption;

        public Paint textPaint = new Paint();

        public float padding;

        /**
         * Converts a 16 dp text size and 4 dp padding to pixels for the current display.
         */
        public CaptionedBitmap(Bitmap bitmap, String caption)
        {
            this.bitmap = bitmap;
            this.caption = caption;
            float FONT_SIZE = 16; // 16dp

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE, metrics);
            padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);

            textPaint.setTextSize(fontSize);
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);

            backgroundPaint.setColor(Color.TRANSPARENT);
            backgroundPaint.setAlpha(100);
        }

        /**
         * Centers the bitmap in the bounds. A bitmap larger than the bounds gets negative offsets
         * and is cropped equally on each side.
         */
        public void drawBitmap(Canvas canvas)
        {
            canvas.drawBitmap(
                    bitmap,
                    (getBounds().width() - bitmap.getWidth()) * 0.5f,
                    (getBounds().height() - bitmap.getHeight()) * 0.5f,
                    bitmapPaint);
        }

        /**
         * Puts the baseline descent + padding above the bottom edge. For example, height 400,
         * descent 5, padding 8 and ascent -20 give y = 387, and the band top is 387 - (8 + 20) =
         * 359.
         */
        public void drawCaption(Canvas canvas, boolean background)
        {
            int ascent = (int)textPaint.ascent();
            int descent = (int)textPaint.descent();
            float y = getBounds().height() - descent - padding;
            if (background)
            {
                canvas.drawRect(
                        0f,
                        y - (padding - ascent),
                        getBounds().width(),
                        getBounds().height(),
                        backgroundPaint);
            }
            canvas.drawText(caption, padding, y, textPaint);
        }

        public void setBitmapAlpha(int alpha)
        {
            bitmapPaint.setAlpha(alpha);
        }
    }

}
