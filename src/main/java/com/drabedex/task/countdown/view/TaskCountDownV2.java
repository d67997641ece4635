/*
 * Draws a circular countdown: a faint full ring, a progress arc starting at twelve o'clock, a dot
 * with a halo at the end of the arc, and two centred lines of text. The constructor reads colours
 * and sizes from the TaskCountDown styleable, falls back to theme values, and builds the paints.
 * onLayout creates circleBounds, so it must run before onDraw. setProgress stores the position and
 * the maximum, formats both as text unless custom text is on, and asks for a redraw. onDraw turns
 * posF divided by maxPosition into the sweep angle.
 */
package com.drabedex.task.countdown.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.layouts.Styleables;

import theme.ThemeAttrs;

import app.util.Duration;


import app.util.DensityUtils;

public class TaskCountDownV2 extends View {

	// view
	public RectF circleBounds;
	public Paint mainCirclePaint;
	public Paint lineCirclePaint;
	public Paint backCirclePaint;
	public Paint textPaint;
	public Paint text2Paint;

	public int animTime = 320;
	public int animStep = 24;
	public float animationSpeed;
	public final AnimationStepRunner animationRunner = new AnimationStepRunner();
	public int position, maxPosition;

	public float posF;
	public String time;

	public float stroke = 40;
	public boolean useCustomText = false;
	public String text = "";
	public String subText = "";

	public TaskCountDownV2(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.TaskCountDown);
		{
			TypedValue res = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, res, true);
			TypedArray primaryTa = context.obtainStyledAttributes(res.data, new int[]{android.R.attr.textColorPrimary});
			// The text colour is the styleable's textColor, else the theme's textColorPrimary,
			// else white. The size defaults of 44 and 26 are pixels, because getDimension returns
			// its default unchanged.
			int textColor = ta.getColor(Styleables.TaskCountDown_textColor, primaryTa.getColor(0, Color.WHITE));
			primaryTa.recycle();
			float textSize1 = ta.getDimension(Styleables.TaskCountDown_bigTextHeight, 44);
			float textSize2 = ta.getDimension(Styleables.TaskCountDown_smallTextHeight, 26);

			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(textSize1);
			textPaint.setColor(textColor);
			textPaint.setTextAlign(Paint.Align.CENTER);

			text2Paint = new Paint(textPaint);
			text2Paint.setColor(textColor);
			text2Paint.setTextSize(textSize2);
		}

		// Stroke width for both rings; it is 12dp when the attribute is absent.
		stroke = ta.getDimension(Styleables.TaskCountDown_strokeWidth, DensityUtils.dpToPx(12f, context));
		{
			TypedValue primaryRes = new TypedValue();
			context.getTheme().resolveAttribute(ThemeAttrs.colorPrimary, primaryRes, true);
			// The circle colour falls back to the theme's colorPrimary, and the background ring
			// falls back to textColorSecondary, then to white.
			int mainCircleColor = ta.getColor(Styleables.TaskCountDown_circleColor, primaryRes.data);
			TypedValue secondaryRes = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, secondaryRes, true);
			TypedArray secondaryTa = context.obtainStyledAttributes(secondaryRes.data, new int[]{android.R.attr.textColorSecondary});
			int backCircleColor = ta.getColor(Styleables.TaskCountDown_circleBackgroundColor,
					secondaryTa.getColor(0, Color.WHITE));
			secondaryTa.recycle();

			mainCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mainCirclePaint.setColor(mainCircleColor);
			mainCirclePaint.setStyle(Paint.Style.FILL);

			lineCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			lineCirclePaint.setColor(mainCircleColor);
			// Alpha 128 out of 255 makes the indicator's outer halo half transparent; the back
			// ring at alpha 60 is fainter still.
			lineCirclePaint.setAlpha(128);
			lineCirclePaint.setStyle(Paint.Style.FILL);

			backCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			backCirclePaint.setColor(backCircleColor);
			backCirclePaint.setAlpha(60);
			backCirclePaint.setStrokeWidth(stroke);
			backCirclePaint.setStyle(Paint.Style.STROKE);

			progressArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			progressArcPaint.setColor(mainCircleColor);
			progressArcPaint.setStrokeWidth(stroke);
			progressArcPaint.setStyle(Paint.Style.STROKE);
		}
		ta.recycle();
	}



	public Paint progressArcPaint;

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// An inset of 1.6 × stroke keeps the indicator halo inside the view, since the halo has
		// radius 1.5 × stroke and is centred on the ring. With stroke 30, the inset is 48 and the
		// halo reaches 45 past the ring.
		float inset = stroke * 1.6f;
		circleBounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);

	}

	@Override
	public void onDraw(Canvas canvas) {

		// Example: posF 15 with maxPosition 60 gives 90°. After subtracting 90° this is 0 rad, so
		// the dot sits at three o'clock while the arc sweeps clockwise from twelve.
		float angleDeg = 360f * (posF / maxPosition);
		float angleRad = (float) Math.toRadians(angleDeg - 90f);

		double x = circleBounds.centerX() + circleBounds.width() * 0.5 * Math.cos(angleRad);
		double y = circleBounds.centerY() + circleBounds.height() * 0.5 * Math.sin(angleRad);

		canvas.drawArc(circleBounds, 0, 360, false, backCirclePaint);
		canvas.drawArc(circleBounds, -90f, angleDeg, false, progressArcPaint);

		float indicatorRadius = stroke;
		canvas.drawCircle((float) x, (float) y, indicatorRadius * 1.5f, lineCirclePaint);
		canvas.drawCircle((float) x, (float) y, indicatorRadius * 0.8f, mainCirclePaint);

		// The baseline sits one descent below the centre, so the big text rests on the centre
		// line; the small text goes one small-text height lower.
		float v = circleBounds.centerY() + textPaint.getFontMetrics().descent;
		canvas.drawText(text, circleBounds.centerX(), v, textPaint);
		canvas.drawText(subText, circleBounds.centerX(), v + text2Paint.getTextSize(), text2Paint);

	}


	public void setAnimTime(int time) {
		this.animTime = time;
	}

	public void setProgress(int position, int maxPosition) {
		// Redraws only when the position or the maximum changed; setting the same pair again keeps
		// the current text. setPosition moves posF straight to the new value.
		if (this.position != position || this.maxPosition != maxPosition) {
			setPosition(position);
			this.maxPosition = maxPosition;
			if (!useCustomText) {
				this.text = Duration.formatSeconds(position);
				this.subText = Duration.formatSeconds(this.maxPosition);
			}
			time = this.text + "/" + this.subText;
			postInvalidate();
		}
	}

	public int getMaxPosition() {
		return maxPosition;
	}

	public int getPosition() {
		return position;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Text set here appears on the next redraw, and setProgress replaces it unless
	 * setUseCustomText(true) was called.
	 */
	public void setBigText(String text) {
		this.text = text;
	}

	public void setSmallText(String text) {
		this.subText = text;
	}

	public void setUseCustomText(boolean useCustomText) {
		this.useCustomText = useCustomText;
	}

	private final class AnimationStepRunner implements Runnable {
		@Override
		public void run() {
			// Moves posF by animationSpeed every animStep ms and clamps it at position. For
			// example, going from 10 toward 12 at 0.5 takes four runs, and the last run clamps to
			// 12.
			posF += animationSpeed;
			// stop once the target position is reached in the direction of movement
			if (animationSpeed >= 0 && posF >= position || animationSpeed < 0 && posF <= position)
				posF = position;
			else
				androidx.core.view.ViewCompat.postOnAnimationDelayed(TaskCountDownV2.this, this, animStep);
			androidx.core.view.ViewCompat.postInvalidateOnAnimation(TaskCountDownV2.this);
		}
	}

	private void setPosition(int newPosition) {
		position = newPosition;
		posF = position;
	}

}
