/*
 * Draws a circular ripple. When the ripple is raised and has a shadow, the shadow bitmap is drawn
 * first. Then, inside an offscreen layer, it draws the fill, the growing circle, and a mask bitmap
 * with DST_OUT, which erases the layer wherever the mask is opaque. The mask and shadow bitmaps
 * are decoded once and shared by all instances through static soft references. They are decoded
 * again only after the collector has cleared them.
 */
package ripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.lang.ref.SoftReference;

import app.res.ids.DrawableIds;
import app.util.DensityUtils;

/**
 * 水波纹形状为圆形
 */
public final class CircleRipple extends RippleBase {

    /**
     * Shared by every instance; the soft reference lets the collector drop the decoded bitmap
     * under memory pressure, after which the next constructor decodes it again.
     */
    public static SoftReference<Bitmap> maskCache;
    public static SoftReference<Bitmap> shadowCache;
    public final Paint maskPaint;
    public final Paint clearPaint;
    /**
     * Held strongly here so the bitmap stays alive for this ripple's lifetime even if the shared
     * soft reference is cleared.
     */
    public Bitmap maskBitmap;
    public Bitmap shadowBitmap;

    public CircleRipple(Context context) {
        super(context, -1);
        // The radius grows by 2 dp per frame while the finger is down and 4 dp after release,
        // before the animation callback's frame factor is applied.
        spreadSpeed = DensityUtils.dpToPx(2, context);
        releaseSpeed = DensityUtils.dpToPx(4, this.context);
 
        // Reuse the cached mask when it is still held; otherwise decode it again and store a new
        // soft reference.
        if (maskCache != null && maskCache.get() != null){
            maskBitmap = maskCache.get();
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ALPHA_8;//As we are using it like a mask only Alpha channel would do.
            maskBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.ripple_circle_mask,options);
            maskCache = new SoftReference<>(maskBitmap);
        }

        if (shadowCache != null && shadowCache.get() != null) {
            shadowBitmap = shadowCache.get();
        } else {
            // The shadow keeps the default pixel config because its colors are drawn, unlike the
            // alpha-only mask.
            shadowBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.ripple_circle_shadow);
            shadowCache = new SoftReference<>(shadowBitmap);
        }

        maskPaint = new Paint();
        // With a null source rect the bitmaps are stretched to bounds, so filtering smooths the
        // scaling.
        maskPaint.setFilterBitmap(true);
        clearPaint = new Paint();
        clearPaint.setFilterBitmap(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//clears what lies under the opaque part of the mask.
    }

   

    /**
     * Has nothing to clear; the ripple state lives in RippleBase fields that RippleDrawable
     * changes directly.
     */
    @Override
    public final void reset() {
     
    }

    @Override
    public final void setBounds(Rect rect){
        // Keeps the same Rect object that it is given, with no padding applied.
        bounds = rect;
    }


    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn if either bitmap could not be decoded.
        if (shadowBitmap == null || maskBitmap == null) return;

        if (!flat && shapeShadow) {
            // Drawn before the layer is opened, so the DST_OUT mask cannot erase the shadow.
            canvas.drawBitmap(shadowBitmap, null, bounds, maskPaint);
        }

        // Drawing until restoreToCount goes into this layer, so the mask erases only the fill and
        // circle and not what was drawn beneath.
        int layer = canvas.saveLayer(
                0,
                0,
                bounds.width(),
                bounds.height(),
                null, Canvas.ALL_SAVE_FLAG);


        // A raised ripple always shows the fill; a flat one shows it only once the radius is above
        // 0, while the callback fades its alpha in.
        if (!flat){
            canvas.drawRect(0, 0, bounds.width(), bounds.height(), fillPaint);
        } else if (radius > 0){
            canvas.drawRect(0, 0, bounds.width(), bounds.height(), fillPaint);
        }

        // A centre of -1 marks no active touch, as set by startRipple and by cancel, so the circle
        // is skipped.
        if (centerX != -1 && centerY != -1) {
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
        }


        canvas.drawBitmap(maskBitmap, null, bounds, clearPaint);
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(layer);



    }

 

    /**
     * Ignores touchReleased and finishes only when the circle reaches all four edges; for example,
     * with width 100 and centerX 30, the radius must be at least 70 horizontally.
     */
    @Override
    public final boolean isFinished() {
        int width = bounds.width();
        int height = bounds.height();

        // finished once the circle covers the whole bounds
        if (centerX - radius <= 0 && centerX + radius >= width) {
            if (centerY - radius <= 0 && centerY + radius >= height) {
                return true;
            }
        }
        return false;
    }

   
}
