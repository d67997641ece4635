/*
 * A Drawable that is also the host view's touch listener and draws through a RippleShape.
 * ACTION_DOWN places the ripple centre and starts a Handler frame loop that grows the radius about
 * every 16 ms until the shape reports it is finished. After release, startRipple clears the ripple
 * and posts the click. Long presses reach the view through the gesture detector. effect must be a
 * RippleBase and must be set, as readAttributes does, before bounds change or touches arrive.
 */
package ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import androidx.core.view.GestureDetectorCompat;
import app.util.DensityUtils;

public class RippleDrawable extends Drawable implements View.OnTouchListener {
	/**
	 * Used as the default color when reading attributes.
	 */
	public static final int NONE = 0;


	public View hostView;

	public RippleShape effect;

	public AnimationCallback animationCallback = new AnimationCallback((StyledRippleDrawable) this);
	/**
	 * Time of the previous frame, used to scale the radius step.
	 */
	public long lastFrameTime;
	/**
	 * Replaced in the constructor by a Handler whose callback is animationCallback; message 0 is
	 * the frame tick.
	 */
	public Handler handler = new Handler();


	public GestureDetectorCompat gestureDetector;
	/**
	 * Reset to false on each ACTION_DOWN; set true when the long click reports handled or when
	 * startRipple posts the click.
	 */
	public boolean longClickHandled = false;

	public boolean enabled = true;
	public Rect bounds;
	public Context context;

	public RippleDrawable(View hostView) {
		context = hostView.getContext();
		this.hostView = hostView;
		handler = new Handler(animationCallback);

		gestureDetector = new GestureDetectorCompat(context, new GestureListener());
	}

	/**
	 * Frames continue and posted clicks fire only while the host exists, the drawable has a
	 * Callback and it is enabled.
	 */
	public final boolean isRippleActive() {
		return hostView != null && getCallback() != null && enabled;
	}


	@Override
	public final void draw(Canvas canvas) {
		if (effect != null && bounds != null) {
			effect.draw(canvas);
		}
	}

	@Override
	public final void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// effect must already be set; the shape receives the bounds before this drawable stores
		// them.
		effect.setBounds(bounds);
		this.bounds = bounds;

	}


	@Override
	public final boolean isStateful() {
		return true;
	}



	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// When inactive, the event is left to the view's own handling.
		if (!isRippleActive()) return false;
		if (hostView.isEnabled() && hostView.isClickable()) {
			// Every event goes to the detector first so it can detect a long press; its result is
			// returned only for cancel and other actions.
			boolean handled = gestureDetector.onTouchEvent(event);

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Cleared so the release of this gesture can post a click.
					longClickHandled = false;
					if (bounds != null) {

						if (hostView.isEnabled()) {
							RippleBase ripple = (RippleBase) effect;
							ripple.animating = true;
							ripple.touchReleased = false;
							ripple.radius = 0;
							// the ripple starts either at the touch point or at the center of the shape
							if (ripple.animPositionFromTouch) {
								ripple.centerX = event.getX();
								ripple.centerY = event.getY();
							} else {
								ripple.centerX = ripple.bounds.centerX();
								ripple.centerY = ripple.bounds.centerY();
							}

							// If a frame is already queued, the running loop continues with the
							// new centre and zero radius, and the click is posted at once instead
							// of starting a second loop.
							if (handler.hasMessages(0)) {
								if (hostView != null) {
									hostView.post(new PerformClickRunnable(this));
								}
							} else {
								// Seeding the time makes the first frame's factor 1; arg1 counts
								// frames.
								lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
								Message msg = handler.obtainMessage(0);
								msg.arg1 = 0;
								handler.sendMessage(msg);
							}

						}

					} else if (hostView != null) {
						// With no bounds no ripple can be drawn, so the click is posted directly.
						hostView.post(new PerformClickRunnable(this));
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					RippleBase ripple = (RippleBase) effect;
					// A release inside the bounds marks the touch released; if the loop has
					// already stopped, startRipple finishes at once, otherwise the callback does.
					if (bounds != null && getBounds().contains((int) event.getX(), (int) event.getY())) {
						ripple.touchReleased = true;
						if (!ripple.animating) {
							ripple.startRipple();
						}
					} else if (ripple.owner != null) {
						ripple.fillPaint.setAlpha(255);
						ripple.radius = 0;
						ripple.centerX = -1;
						ripple.centerY = -1;
						ripple.owner.invalidateSelf();
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					RippleBase ripple = (RippleBase) effect;
					// Cancel hides the ripple without a click.
					if (ripple.owner != null) {
						ripple.fillPaint.setAlpha(255);
						ripple.radius = 0;
						ripple.centerX = -1;
						ripple.centerY = -1;
						ripple.owner.invalidateSelf();
					}
					return handled;
				}
				default:
					return handled;
			}

			// Down and up are consumed.
			return true;
		}

		return false;
	}


	@Override
	public final int getIntrinsicWidth() {
		// Intrinsic size is 36 dp in both dimensions.
		return DensityUtils.dpToPx(36, context);
	}


	@Override
	public final int getIntrinsicHeight() {
		return DensityUtils.dpToPx(36, context);
	}


	@Override
	public final int getOpacity() {
		return 0;
	}


	@Override
	public final void setAlpha(int alpha) {

	}


	@Override
	public final void setColorFilter(ColorFilter cf) {

	}


	/**
	 * Handles one frame per message. It grows the radius, checks whether the ripple is finished
	 * and reschedules itself while the ripple is animating.
	 */
	public final class AnimationCallback implements Handler.Callback {
		public final RippleDrawable drawable;

		public AnimationCallback(StyledRippleDrawable drawable) {
			this.drawable = drawable;
		}


		@Override
		public final boolean handleMessage(Message msg) {
			long currentTime = AnimationUtils.currentAnimationTimeMillis();
			long timeSinceLastFrame = currentTime - drawable.lastFrameTime;
			drawable.lastFrameTime = currentTime;
			int i = msg.arg1;

			RippleBase ripple = (RippleBase) drawable.effect;
			// For a flat ripple, alpha is 0 on the first frame, while the radius is still 0, then
			// rises by 50 per frame: 50, 100, 150, 200, 250, 255.
			if (ripple.flat) {
				if (ripple.radius == 0) {
					ripple.fillPaint.setAlpha(0);
				} else if (ripple.fillPaint.getAlpha() < 255) {
					ripple.fillPaint.setAlpha(Math.min(255, ripple.fillPaint.getAlpha() + 50));
				}
			}
			// scale the step by the elapsed frames, between one and two
			float frameFactor = Math.max(Math.min(timeSinceLastFrame / 16.0F, 2.0F), 1.0F);
			ripple.radius += (ripple.touchReleased ? ripple.releaseSpeed : ripple.spreadSpeed) * frameFactor;
			// Once finished, the fill is restored to full alpha and the loop stops.
			if (ripple.isFinished()) {
				ripple.fillPaint.setAlpha(255);
				ripple.animating = false;
			} else {
				ripple.animating = true;
			}
			// Finishing after release clears the ripple and posts the click; finishing while still
			// held leaves the ripple drawn until ACTION_UP calls startRipple.
			if (!ripple.animating && ripple.touchReleased) {
				ripple.startRipple();
			}

			boolean pressed = ripple.animating;
			drawable.invalidateSelf();

			// The next frame is scheduled 16 ms later, only while animating and still active.
			if (pressed && drawable.isRippleActive()) {
				Message ms = drawable.handler.obtainMessage(0);
				ms.arg1 = i + 1;
				drawable.handler.sendMessageDelayed(ms, 16);
			}

			return true;
		}
	}

	/**
	 * Only a long press does anything; every other callback returns false.
	 */
	public final class GestureListener implements GestureDetector.OnGestureListener {


		@Override
		public final boolean onDown(MotionEvent event) {
			return false;
		}


		@Override
		public final void onShowPress(MotionEvent event) {

		}


		@Override
		public final boolean onSingleTapUp(MotionEvent event) {
			return false;
		}


		@Override
		public final boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
			return false;
		}


		@Override
		public final void onLongPress(MotionEvent event) {
			// Posted so the long click runs after the current touch dispatch.
			if (hostView != null) hostView.post(new PerformLongClickRunnable(RippleDrawable.this));
		}


		@Override
		public final boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
			return false;
		}
	}
}
