/*
 * Draws a translucent blue bar that fills the given fraction of its bounds from the left, and
 * serves as a row's progress background.
 */
package dalmelor;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ProgressBarDrawable extends Drawable
{

	public float fraction;
	public Paint paint;
	public Rect  bounds;

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
	}

	public ProgressBarDrawable(float fraction)
	{
		this.fraction = fraction;
		paint = new Paint();
		paint.setColor(0xff005ca8);
		paint.setAlpha(80);

		Paint paint = new Paint();
		paint.setColor(0xff505050);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// bounds is set only by onBoundsChange, so the drawable needs bounds before it is drawn.
		// For example, a width of 200 with fraction 0.25 fills 50 pixels.
		float width = (float) bounds.width() * fraction;
		float height = (float) bounds.height();
		canvas.drawRect(0, 0, width, height, paint);
	}

	@Override
	public int getOpacity()
	{
		return 0;
	}

	@Override
	public void onBoundsChange(Rect bounds)
	{
		this.bounds = bounds;
	}

}
