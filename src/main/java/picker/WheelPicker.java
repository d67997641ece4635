/*
 * Draws a wheel of values taken from a WheelAdapter, wrapping past both ends, and lets the user
 * step, drag, fling or double-tap to type a value. layoutElements asks getVisibleElements for a
 * window of elements around selectedIndex and gives each one a slot, starting one slot before the
 * visible area. draw then paints those slots and reads the bounds, elements and selected fields
 * that layoutElements set. onTouchEvent keeps gesture state in TouchController and posts messages
 * 10 and 20 to the ScrollAnimator's handler. An optional PickerTextEditor is registered with a
 * KeyboardView found among the ancestors when the picker is attached.
 */
package picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.drabedex.ui.picker.keyboard.KeyboardView;

import keyboard.picker.KeyboardNavigator;
import picker.range.RangeAdapter;
import picker.range.TextElement;

/**
 * Container for {@link TextElement}s, which are provided by its {@link WheelAdapter}.
 */
public class WheelPicker<T> extends View
{
	/**
	 * Holds orientation, the visible item count, paints, the foreground drawable and its padding;
	 * layout, measuring and drawing all read it.
	 */
	public PickerStyle style;
	/**
	 * Drawable area inside the foreground padding, rebuilt on each layoutElements; it stays null
	 * until the first layout that has an adapter and a non-zero size.
	 */
	public RectF bounds;

	public TouchController touchController;
	/**
	 * Chosen by orientation in the constructor; its handler receives messages 10 and 20, which
	 * focus and visibility changes remove.
	 */
	public ScrollAnimator scroller;

	/**
	 * WheelAdapter.getElement casts itself to RangeAdapter, so the adapter set here must be a
	 * RangeAdapter.
	 */
	public WheelAdapter<T> adapter;

	/** Visible elements on the picker. */
	public WheelElement<T>[] elements = new WheelElement[0];

	/** Currently selected element. */
	public WheelElement<T> selected;

	public int pendingIndex = -1;
	/**
	 * Adapter index of the centre element; scrollByIndex keeps it in 0..count-1 by modulo, but
	 * setSelectedIndex stores its argument unchecked.
	 */
	public int selectedIndex = 0;

	/**
	 * Slot size from the last layout: the full inner size across the scroll axis, and the inner
	 * length divided by itemsVisible along it.
	 */
	public float elementWidth;
	public float elementHeight;

	/**
	 * awakenScrollBars returns this flag instead of calling the View implementation.
	 */
	public boolean scrollBarsEnabled = false;
	public static final int doubleTapTimeout;

	public PickerTextEditor<T> pickerInput;

	static
	{
		// Read once when the class loads; TouchController uses it as the window for a second tap.
		doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	}

	public WheelPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		style = new PickerStyle(context, attrs);
		// The style must be parsed before this check; changing the orientation later does not swap
		// the scroller.
		if (isHorizontal())
		{
			scroller = new HorizontalScroller(this);
		}
		else
		{
			scroller = new VerticalScroller(this);
		}
		touchController = new TouchController(context, this);
	}

	public final void callPositionChangedListener()
	{
		// Only writes selectedIndex to the log; no listener is called.
		Log.i("Picker", "callPositionChangedListener : " + selectedIndex);
	}

	@Override
	public final boolean awakenScrollBars()
	{
		return scrollBarsEnabled;
	}

	/** Orientation value 1 lays the elements out horizontally. */
	public final boolean isHorizontal()
	{
		// Any other orientation value means vertical.
		return style.orientation == 1;
	}

	/**
	 * Сеттер адаптера, который предоставляет список возможных значений для пикера.
	 * @param adapter новый экземпляр адаптера.
	 */
	public void setAdapter(WheelAdapter<T> adapter)
	{
		this.adapter = adapter;
		// The back-link gives new elements this picker as owner; nothing is laid out here, so the
		// new data appears on the next layout or selection change.
		adapter.owner = this;
	}

	/**
	 * Установить поле ввода, которое рисуется вместо выбранного по центру пикера элемента,
	 * пока оно активно.
	 * @param pickerInput новый экземпляр поля ввода.
	 */
	public void setPickerInput(PickerTextEditor<T> pickerInput)
	{
		this.pickerInput = pickerInput;
		pickerInput.picker = this;

		// The editor gets its own copy of the text paint, so its left alignment and stroke width
		// leave the wheel's text paint unchanged.
		pickerInput.paint = new Paint(getStyle().textPaint);
		pickerInput.paint.setTextAlign(Paint.Align.LEFT);
		pickerInput.paint.setStrokeWidth(2f);
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// The editor is only registered if the picker is visible when attached; a picker shown
		// later is not registered.
		if (pickerInput != null && getVisibility() == View.VISIBLE)
		{
			int keyboardId = style.keyboardRes;

			// Look for the keyboard view in the enclosing view groups.
			KeyboardView keyboard = null;
			ViewParent parent = getParent();
			// Searches each ancestor's subtree for the keyboard id, nearest ancestor first; the
			// loop stops at the first parent that is not a ViewGroup, such as the view root.
			while (parent != null && parent instanceof ViewGroup)
			{
				keyboard = (KeyboardView) ((ViewGroup) parent).findViewById(keyboardId);
				if (keyboard != null)
				{
					break;
				}
				parent = parent.getParent();
			}

			if (keyboard != null)
			{
				// Registers the editor with the navigator so the keyboard can focus it, then
				// styles the keyboard with the picker's text colour, divider and typeface.
				KeyboardNavigator navigator = keyboard.keyboardNavigator;
				pickerInput.keyboard = navigator;
				navigator.items.add(pickerInput);
				PickerStyle pickerStyle = pickerInput.getPicker().getStyle();
				keyboard.setTextColor(pickerStyle.textPaint.getColor());
				keyboard.setKeyboardDivider(pickerStyle.keyboardDivider);
				keyboard.setTypeface(pickerStyle.typeface);
			}
		}
	}

	@Override
	public final void onDetachedFromWindow()
	{
		if (pickerInput != null && pickerInput.keyboard != null)
		{
			// Removes the editor from the navigator's list when detached; pickerInput.keyboard
			// itself stays set.
			pickerInput.keyboard.items.remove(pickerInput);
		}
		super.onDetachedFromWindow();
	}

	public T getValue()
	{
		// The element's int is boxed as Integer and cast to T without a check, so a caller
		// expecting another type fails with ClassCastException at its own use of the result.
		return (T) Integer.valueOf(adapter.getElement(selectedIndex).value);
	}

	/** Elements around the selected index, wrapping around the ends of the adapter. */
	public WheelElement<T>[] getVisibleElements()
	{
		// half is (itemsVisible + 2) / 2 rounded down; with itemsVisible 5 it is 3, so the window
		// runs from selectedIndex - 3 to selectedIndex + 3, which is 7 elements and one more than
		// the 5 slots at each end.
		int half = (int) (0.5f * (style.itemsVisible + 2));
		int first = selectedIndex - half;
		int last = selectedIndex + half;

		int i = 0;
		WheelElement[] chunk = new WheelElement[2 * half + 1];
		for (int x = first; x <= last; ++x)
		{
			int count = adapter.getCount();
			// Java's % keeps the sign of the dividend: with count 10, x = -1 gives -1, and adding
			// count turns it into 9. An adapter with a count of 0 makes % throw
			// ArithmeticException.
			int modulo = x % count;
			if (modulo < 0)
			{
				modulo += count;
			}

			chunk[i] = adapter.getElement(modulo);
			++i;
		}
		return chunk;
	}

	public final void scrollByIndex(int index)
	{
		// With count 10, selectedIndex 9 and a step of 1, this gives 10 % 10 = 0; a step that
		// lands on the same index returns without a relayout.
		int selected = selectedIndex + index;

		int size = adapter.getCount();
		int mod = selected % size;
		if (mod < 0)
			mod += size;

		if (mod == selectedIndex)
			return;

		// getElement throws IndexOutOfBoundsException when a value falls outside min..max, so both
		// indices are checked before selectedIndex changes.
		adapter.getElement(selectedIndex);
		adapter.getElement(mod);

		selectedIndex = mod;

		layoutElements();
	}

	private int getVerticalDrawablePadding()
	{
		return style.foregroundPadding.top + style.foregroundPadding.bottom;
	}

	private int getHorizontalDrawablePadding()
	{
		return style.foregroundPadding.left + style.foregroundPadding.right;
	}

	@Override
	public int getSuggestedMinimumHeight()
	{
		// Example, vertical: a largest text size of 40, itemPaddingV 10 and itemsVisible 3 give
		// 150 plus the vertical padding, and never less than the foreground's minimum height. The
		// loop builds an element for every adapter index on each measure.
		int height = style.foreground.getMinimumHeight();
		int layoutHeight = 0;

		if (adapter != null)
		{
			if (!isHorizontal())
			{
				int h = 0;
				for (int index = 0, count = adapter.getCount(); index < count; ++index)
				{
					h = Math.max(h, (int) adapter.getElement(index).paint.getTextSize() + style.itemPaddingV);
				}
				layoutHeight = h * style.itemsVisible;
			}
			else
			{
				// In horizontal mode only element 0's text size is used.
				layoutHeight = (int) adapter.getElement(0).paint.getTextSize();
			}
		}
		return Math.max(height, layoutHeight + getVerticalDrawablePadding());
	}

	public void setForegroundDrawableResId(int drawableResId)
	{
		style.setForegroundResource(drawableResId);
	}

	@Override
	public int getSuggestedMinimumWidth()
	{
		// Width mirrors the height: horizontal mode takes the widest measured text plus
		// itemPaddingH times itemsVisible, and vertical mode takes element 0's text width.
		int width  = style.foreground.getMinimumWidth();
		int layoutWidth = 0;

		if (adapter != null)
		{
			if (isHorizontal())
			{
				int w = 0;
				for (int index = 0, count = adapter.getCount(); index < count; ++index)
				{
					TextElement element = adapter.getElement(index);
					w = Math.max(w, (int) element.paint.measureText(element.text) + style.itemPaddingH);
				}
				layoutWidth = w * style.itemsVisible;
			}
			else
			{
				TextElement element = adapter.getElement(0);
				layoutWidth = (int) element.paint.measureText(element.text);
			}
		}
		return Math.max(width, layoutWidth + getHorizontalDrawablePadding());
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// The foreground covers the whole view; draw makes up for the view's own scroll.
		style.foreground.setBounds(0, 0, getWidth(), getHeight());
		layoutElements();
	}

	public final void layoutElements()
	{
		int width = getWidth();
		int height = getHeight();
		// Without an adapter, or before a size is known, the previous elements, bounds and
		// selected values are kept.
		if (adapter == null || width == 0 || height == 0)
		{
			return;
		}

		WheelElement<T>[] elements = getVisibleElements();

		float paddingH = getHorizontalDrawablePadding();
		float paddingV = getVerticalDrawablePadding();

		// Example: a height of 300, padding 10 + 10 and itemsVisible 5 give a 56 px slot with the
		// first top at 10 - 56 = -46. The seven elements then start at -46, 10, 66, 122, 178, 234
		// and 290, so the fourth spans 122..178, centred on 150.
		float elementWidth = width  - paddingH;
		float elementHeight = height - paddingV;

		float startX = style.foregroundPadding.left;
		float startY = style.foregroundPadding.top;

		bounds = new RectF(
				startX,
				startY,
				width  - style.foregroundPadding.right,
				height - style.foregroundPadding.bottom
		);

		// The first element starts one element before the visible area.
		if (isHorizontal())
		{
			elementWidth /= style.itemsVisible;
			startX -= elementWidth * 1.0;
		}
		else
		{
			elementHeight /= (float) style.itemsVisible;
			startY -= elementHeight * 1.0;
		}

		WheelElement<T> newSelected = null;
		for (WheelElement<T> element : elements)
		{
			float right = startX + elementWidth;
			float bottom = startY + elementHeight;
			TextElement<T> textElement = (TextElement<T>) element;
			textElement.left = startX;
			textElement.top = startY;
			textElement.right = right;
			textElement.bottom = bottom;
			textElement.width = right - startX;
			textElement.height = bottom - startY;
			// textX and textY are relative to the slot's own origin, because draw translates the
			// canvas to left/top first.
			textElement.textY = (textElement.height - textElement.paddingTop - textElement.paddingBottom) * .5f;
			textElement.textX = textElement.width * .5f;
			if (isHorizontal())
			{
				startX = right;
			}
			else
			{
				startY = bottom;
			}
			// If the window holds several elements with selectedIndex, the last one in order is
			// kept.
			if (element.index == selectedIndex)
			{
				newSelected = element;
			}
		}

		// draw compares elements with selected by identity, so selected must come from this same
		// array.
		selected = newSelected;
		this.elements = elements;
		this.elementHeight = elementHeight;
		this.elementWidth = elementWidth;
	}

	/**
	 * Empty because the picker has no child views; all painting is in draw.
	 */
	@Override
	public final void dispatchDraw(Canvas canvas)
	{
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measured size is the content minimum, whatever specs are passed in.
		setMeasuredDimension(
				getSuggestedMinimumWidth(),
				getSuggestedMinimumHeight()
		);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		super.draw(canvas);

		// The canvas is already shifted by the view scroll, so adding sx and sy keeps the clip
		// fixed on screen while the elements move; dividerSize trims both ends along the scroll
		// axis.
		final int sx = getScrollX();
		final int sy = getScrollY();

		canvas.save();

		if (isHorizontal())
		{
			canvas.clipRect(
					bounds.left   + sx + style.dividerSize,
					bounds.top    + sy,
					bounds.right  + sx - style.dividerSize,
					bounds.bottom + sy
			);

			final WheelElement<T>[] visible = elements;

			final boolean editing = hasActivePickerInput();
			final float center = getWidth() * .5f;
			final float scroll = getScrollX();

			for (WheelElement<T> item : visible)
			{
				canvas.translate(item.left, item.top);

				// The alpha written to style.textPaint falls with the distance of the slot centre
				// from the view centre, and is clamped to 80..255. With a width of 400 the centre
				// is 200, so a diff of 100 gives 255 - 127.5, cut to 127; a diff under 10 gives
				// 255.
				float centerAt = (item.left + item.width * 0.5f - scroll);
				float diff = Math.abs(center - centerAt);
				if (diff < 10.0f)
				{
					style.textPaint.setAlpha((int) 255);
				}
				else
				{
					int radius = (int) (255.0f - (diff/center*255.0f));
					if (radius > 255)
					{
						radius = 255;
					}
					else if (radius < 80)
					{
						radius = 80;
					}
					style.textPaint.setAlpha(radius);
				}

				// While the editor has keyboard focus, the editor draws itself in place of the
				// selected slot's text.
				if (editing)
				{
					boolean e = item == selected;
					if (e)
					{
						pickerInput.draw(canvas, item.width, item.height);
					}
					else
					{
						TextElement<T> element = (TextElement<T>) item;
						canvas.drawText(element.text, element.textX, element.textY, element.paint);
					}
				}
				else
				{
					TextElement<T> element = (TextElement<T>) item;
					canvas.drawText(element.text, element.textX, element.textY, element.paint);
				}

				// Divider along the slot's left edge, in slot coordinates.
				canvas.drawLine(0, 0, 0, item.height, style.dividerPaint);
				// Translating back brings the canvas to its original origin for the next slot, and
				// the clip stays in place.
				canvas.translate(-item.left, -item.top);
			}
		}
		else
		{
			canvas.clipRect(
					bounds.left   + sx,
					bounds.top    + sy + style.dividerSize,
					bounds.right  + sx,
					bounds.bottom + sy - style.dividerSize
			);

			final boolean editing = hasActivePickerInput();

			final WheelElement<T>[] visible = elements;
			final float scroll = getScrollY();
			final float center = getHeight() * .5f;

			for (WheelElement<T> element : visible)
			{
				canvas.translate(element.left, element.top);

				// The same alpha rule as horizontal mode, measured along y against half the
				// height.
				float centerAt = (element.top + element.height * 0.5f - scroll);
				float diff = Math.abs(center - centerAt);
				if (diff < 10.0f)
				{
					style.textPaint.setAlpha((int) 255);
				}
				else
				{
					int radius = (int) (255.0f - (diff/center*255.0f));
					if (radius > 255)
					{
						radius = 255;
					}
					else if (radius < 80)
					{
						radius = 80;
					}
					style.textPaint.setAlpha(radius);
				}

				if (editing)
				{
					boolean e = element == selected;
					if (e)
					{
						pickerInput.draw(canvas, element.width, element.height);
					}
					else
					{
						TextElement<T> textElement = (TextElement<T>) element;
						canvas.drawText(textElement.text, textElement.textX, textElement.textY, textElement.paint);
					}
				}
				else
				{
					TextElement<T> textElement = (TextElement<T>) element;
					canvas.drawText(textElement.text, textElement.textX, textElement.textY, textElement.paint);
				}

				// Divider along the slot's top edge.
				canvas.drawLine(0, 0, element.width, 0, style.dividerPaint);
				canvas.translate(-element.left, -element.top);
			}
		}

		// Restoring removes the clip, so the foreground is not trimmed.
		canvas.restore();

		/* Draw foreground at the current scroll offset */
		if (style.foreground != null)
		{
			final int scrollX = getScrollX();
			final int scrollY = getScrollY();

			// True only when both scrolls are zero; otherwise the translate keeps the foreground
			// fixed on screen while the content scrolls.
			if ((scrollX | scrollY) == 0)
			{
				style.foreground.draw(canvas);
			}
			else
			{
				canvas.translate(scrollX, scrollY);
				style.foreground.draw(canvas);
				canvas.translate(-scrollX, -scrollY);
			}
		}
	}

	/**
	 * True only when there is an editor, it is attached to a navigator, and it is that navigator
	 * cursor's current field.
	 */
	public final boolean hasActivePickerInput()
	{
		PickerTextEditor<T> editor = pickerInput;
		boolean pass = false;
		if (editor != null && editor.keyboard != null)
		{
			KeyboardNavigator.KeyboardCursor navigator = editor.keyboard.navigator;
			boolean currentField = navigator.currentField == editor;
			pass = currentField;
		}
		return pass;
	}

	@Override
	public final void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);

		ScrollAnimator scroller = this.scroller;

		// Drops pending scroller messages 10 and 20 so no animation step runs while the window is
		// hidden.
		scroller.handler.removeMessages(10);
		scroller.handler.removeMessages(20);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		ScrollAnimator scroller = this.scroller;

		scroller.handler.removeMessages(10);
		scroller.handler.removeMessages(20);
	}

	@Override
	public final boolean onCheckIsTextEditor()
	{
		// Tells the framework that this view accepts text input.
		return true;
	}

	public PickerStyle getStyle()
	{
		return style;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		TouchController controller = touchController;

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Any touch-down first ends active editing: it clears the cursor's field and index,
			// then commits the editor.
			if (controller.picker.hasActivePickerInput())
			{
				PickerTextEditor<T> pickerInput = controller.picker.pickerInput;
				KeyboardNavigator keyboardNavigator = pickerInput.keyboard;
				if (keyboardNavigator != null)
				{
					KeyboardNavigator.KeyboardCursor cursor = keyboardNavigator.navigator;
					cursor.currentField = null;
					cursor.currentIndex = -1;
					pickerInput.commit();
				}
			}

			// A non-zero zone marks a step area: on release, 1 steps back and 2 steps forward, and
			// such touches skip the drag and tap handling.
			controller.pointerId = controller.getTouchZone(x, y);

			if (controller.pointerId != 0)
			{
				return true;
			}

			controller.downEvent = MotionEvent.obtain(event);
			// Message 4 marks a first tap still waiting for doubleTapTimeout. A second down counts
			// as a double tap only if that message is still queued, the last up came within the
			// timeout, and the second down is within slopSquared of that up.
			boolean hasMessages = controller.handler.hasMessages(4);
			if (hasMessages)
			{
				controller.handler.removeMessages(4);
			}
			if ((controller.downEvent == null) || (controller.lastEvent == null) || !hasMessages)
			{
				controller.dragging = false;
				controller.handler.sendEmptyMessageDelayed(4, doubleTapTimeout);
			}
			else if (controller.downEvent.getEventTime() - controller.lastEvent.getEventTime() <= ViewConfiguration.getDoubleTapTimeout())
			{
				int deltaX = (int) controller.lastEvent.getX() - (int) event.getX();
				int deltaY = (int) controller.lastEvent.getY() - (int) event.getY();
				if (deltaY * deltaY + deltaX * deltaX < controller.slopSquared)
				{
					// A double tap resets the scroll, puts the editor's cursor at 0, shows the
					// keyboard and makes the editor the current field. Setting dragging true makes
					// the later MOVE and UP of this gesture skip drag and fling.
					controller.dragging = true;
					controller.picker.scrollTo(0, 0);
					PickerTextEditor<T> pickerInput = controller.picker.pickerInput;
					pickerInput.cursor = 0;
					if (pickerInput.keyboard != null)
					{
						pickerInput.keyboard.keyboard.setVisibility(KeyboardView.VISIBLE);
						KeyboardNavigator navigator = pickerInput.keyboard;
						int position = navigator.items.indexOf(pickerInput);
						if (position >= 0)
						{
							KeyboardNavigator.KeyboardCursor cursor = navigator.navigator;
							PickerTextEditor field = (PickerTextEditor) navigator.items.get(position);
							cursor.currentIndex = position;
							cursor.selectField(field);
						}
					}

				}
				else
				{
					controller.dragging = false;
					controller.handler.sendEmptyMessageDelayed(4, ViewConfiguration.getDoubleTapTimeout());
				}
			}
			else
			{
				controller.dragging = false;
				controller.handler.sendEmptyMessageDelayed(4, ViewConfiguration.getDoubleTapTimeout());
			}

			controller.downEvent = MotionEvent.obtain(event);
			controller.downX = x;
			controller.downY = y;
			// Offsets restart each gesture; ACTION_MOVE adds to them.
			controller.offset.offsetX = 0;
			controller.offset.offsetY = 0;
			// One tracker is kept across gestures and cleared on each touch-down.
			if (controller.velocityTracker == null)
			{
				controller.velocityTracker = VelocityTracker.obtain();
			}
			else
			{
				controller.velocityTracker.clear();
			}
			controller.velocityTracker.addMovement(event);

			// A new touch stops any fling or step animation already in progress.
			controller.picker.scroller.handler.removeMessages(20);
			controller.picker.scroller.handler.removeMessages(10);

			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (controller.pointerId != 0)
			{
				// The zone pressed on ACTION_DOWN decides the step.
				controller.getTouchZone(x, y);
				if (controller.pointerId == 1)
				{
					WheelPicker picker = controller.picker;
					// Example: with count 10 and index 0, 0 - 1 gives -1 % 10 = -1, which maps to
					// 9; the target is passed to the scroller, not stored in selectedIndex here.
					int i = picker.getSelectedIndex() - 1;
					int size = picker.adapter.getCount();
					int mod = i % size;
					if (mod < 0)
					{
						mod += size;
					}
					picker.scroller.scheduleSelect(mod);
				}
				else if (controller.pointerId == 2)
				{
					WheelPicker<T> picker = controller.picker;
					int i = picker.getSelectedIndex() + 1;
					int size = picker.adapter.getCount();
					int mod = i % size;
					if (mod < 0)
						mod += size;
					picker.scroller.scheduleSelect(mod);
				}
				return true;
			}

			controller.downX = 0;
			controller.downY = 0;

			// Skipped after a double tap, so opening the editor does not also fling.
			if (!controller.dragging)
			{
				// Units of 1000 give pixels per second.
				controller.velocityTracker.computeCurrentVelocity(1000);
				float yVelocity = controller.velocityTracker.getYVelocity();
				float xVelocity = controller.velocityTracker.getXVelocity();
				// The velocity along the scroll axis decides whether to fling.
				if (Math.abs(controller.picker.isHorizontal() ? xVelocity : yVelocity) > 10.0f)
				{
					ScrollAnimator scroller = controller.picker.scroller;
					scroller.handler.removeMessages(10);
					Message message = Message.obtain();
					message.what = 20;

					Bundle data = message.getData();
					// Both velocities are clamped to ±3000 before they are sent: 4500 becomes 3000
					// and -200 stays -200.
					float velocityY = yVelocity > 0.0f ? Math.min(yVelocity, 3000.0f) : Math.max(yVelocity, -3000.0f);
					float velocityX = xVelocity > 0.0f ? Math.min(xVelocity, 3000.0f) : Math.max(xVelocity, -3000.0f);
					data.putFloat("ARG_VELOCITY_Y", velocityY);
					data.putFloat("ARG_VELOCITY_X", velocityX);
					// The fling state travels in message 20's Bundle and is first handled 16 ms
					// later; message 10 is removed first, so a stepping message does not run
					// alongside it.
					data.putLong("startTime", SystemClock.uptimeMillis());
					data.putLong("lastTime", SystemClock.uptimeMillis());
					scroller.handler.sendMessageDelayed(message, 16);
				}
				else
				{
					// Below 10 px/s along the scroll axis there is no fling.
					controller.picker.scroller.scheduleNextStep();
				}

			}
			// Kept as the reference point for the next double-tap check.
			controller.lastEvent = MotionEvent.obtain(event);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (controller.pointerId != 0)
				return true;

			if (!controller.dragging)
			{
				controller.velocityTracker.addMovement(event);
				// The offset is the total drag since ACTION_DOWN: moves of +5 px and then +8 px
				// give 13, which the scroller receives negated.
				controller.offset.offsetX = (x - controller.downX + controller.offset.offsetX);
				controller.offset.offsetY = (y - controller.downY + controller.offset.offsetY);
				if (!controller.picker.isHorizontal())
				{
					((VerticalScroller) controller.picker.scroller).setScrollOffset(-controller.offset.offsetY);
				}
				else
				{
					((HorizontalScroller) controller.picker.scroller).setScrollOffset(-controller.offset.offsetX);
				}
			}
			// Resetting these on every move makes each step measure only the movement since the
			// previous event.
			controller.downY = y;
			controller.downX = x;
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// The tracker is dropped on cancel; the next ACTION_DOWN obtains a new one.
			if (controller.velocityTracker != null)
			{
				controller.velocityTracker.recycle();
				controller.velocityTracker = null;
			}
			return true;
		}

		// Other actions, such as extra pointers, are consumed with no effect.
		return true;
	}

	/**
	 * Возвращает выраженный в навигационном элементе из адаптера
	 * текущий выбранный по центру экрана элемент.
	 * @return экземпляр текущего выбранного элемента.
	 */
	public WheelElement<T> getSelected()
	{
		// Builds a new element for selectedIndex rather than returning the laid-out selected
		// field.
		TextElement<T> element = (TextElement<T>) adapter.getElement(selectedIndex);
		return element;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public ScrollAnimator getScroller()
	{
		return scroller;
	}

	public TouchController getTouchController()
	{
		return touchController;
	}

	/**
	 * Сеттер выбранного по центру значения в пикере.
	 * @param index позиция записи относительно начала диапазона в адаптере пикера.
	 */
	public void setSelectedIndex(int index)
	{
		// Clearing the view scroll drops any partial drag. The index is not checked here: layout
		// wraps the window indices, so an out-of-range value leaves selected null and makes
		// getValue throw IndexOutOfBoundsException.
		scrollTo(0, 0);

		selectedIndex = index;
		layoutElements();
	}

	/**
	 * Сеттер выбранного по центру значения в пикере.
	 * @param value значение выбранной записи.
	 */
	public void setSelectedValue(T value)
	{
		RangeAdapter<T> rangeAdapter = (RangeAdapter<T>) adapter;

		// The value is clamped into min..max and then turned into an index. With min 1 and max 31,
		// a value of 40 becomes 31, index 30, and 0 becomes 1, index 0; a null value throws
		// NullPointerException on unboxing.
		Integer temp = (Integer) value;
		int min = rangeAdapter.min;
		if (temp < min)
		{
			temp = min;
		}
		else
		{
			int max = rangeAdapter.max;
			if (temp > max)
			{
				temp = max;
			}
		}

		setSelectedIndex(temp - rangeAdapter.min);
	}

	public PickerTextEditor<T> getPickerInput()
	{
		return pickerInput;
	}

	public float getElementHeight()
	{
		return elementHeight;
	}

	public float getElementWidth()
	{
		return elementWidth;
	}

	public WheelAdapter<T> getAdapter()
	{
		return adapter;
	}

	public void setPickerChangedListener(PositionChangedListener listener)
	{
		// The listener is not stored.
	}

	public interface PositionChangedListener
	{
		void onPositionChanged();
	}
}
