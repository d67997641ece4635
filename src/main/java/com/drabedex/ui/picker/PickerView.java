/*
 * Draws a wrapping list of adapter items as a scrollable picker, setting the text paint's alpha
 * per item by its distance from the view centre and drawing a separator line on each item.
 * layoutElements takes the items around selectedIndex from getVisibleElements, one cell beyond
 * each edge, and stores their bounds, the selected item and the cell size, which draw then reads.
 * onTouchEvent feeds drags, flings, settles and taps to the orientation-specific scroller, and a
 * double tap in the drag zone hands editing to the attached PickerInput and its keyboard.
 * moveSelection, setSelectedIndex and setSelectedValue change the selection and lay the items out
 * again.
 */
package com.drabedex.ui.picker;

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

import com.drabedex.ui.picker.keyboard.KeyboardHandler;
import com.drabedex.ui.picker.keyboard.KeyboardView;

public class PickerView<T> extends View
{
    private static String[] textCache = new String[5];
    /**
     * Read once when the class loads; onTouchEvent uses it both as the longest gap from a first up
     * to a second down for a double tap and as the delay of the pending single-tap message 4.
     */
    public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    private PickerAdapter<T> adapter;

    private RectF bounds = new RectF();

    PickerInput<T> input;
    private KeyboardView keyboardView;

    /**
     * Size of one cell as last computed by layoutElements; along the scroll axis it is the padded
     * length divided by visibleCount.
     */
    private float elementHeight, elementWidth;

    private ChangeListener changeListener;
    /**
     * Last index recorded by notifyPositionChanged; starting at -1 makes the first call with a
     * listener differ from any valid index.
     */
    private int notifiedIndex = -1;
    private int selectedIndex = 0;
    /**
     * Empty until layoutElements runs, so draw paints no items before the view has a non-zero size
     * and an adapter.
     */
    private PickerItem<T>[] visibleItems = new PickerItem[0];
    /**
     * The item of visibleItems whose index matches selectedIndex, or null if none does; draw shows
     * the input's typed value in its place while an input is attached.
     */
    private PickerItem<T> selectedItem;

    private TouchController touchController;

    private PickerStyle style;

    public PickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        style = new PickerStyle(context, attrs);

        // The scroller is chosen once from the style's orientation, so the casts in onTouchEvent's
        // move branch match only while that orientation keeps the value it had here.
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

    /**
     * The picker's scroll controller
     */
    Scroller scroller;

    boolean scrollBarsEnabled = false;

    @Override
    protected boolean awakenScrollBars()
    {
        // Returns the flag without calling the superclass, so scroll bars are only reported awake
        // when scrollBarsEnabled is set.
        return scrollBarsEnabled;
    }

    final void notifyPositionChanged()
    {
        Log.i("Picker", "callPositionChangedListener : " + selectedIndex);

        if (changeListener == null)
            return;

        // notifiedIndex moves only when a listener is set and the index differs, so repeated calls
        // for one position record it once.
        if (notifiedIndex != selectedIndex)
        {
            notifiedIndex = selectedIndex;

        }
    }

    /**
     * Left empty; the items are painted in draw rather than as child views.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // The background is drawn in the unscrolled frame: when scrolled, the canvas is shifted by
        // the scroll amount first, so it stays in place while the items move.
        if (style.background != null)
        {
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();

            // The OR is zero only when both scroll values are zero, which skips the two
            // translations.
            if ((scrollX | scrollY) == 0)
            {
                style.background.draw(canvas);
            }
            else
            {
                canvas.translate(scrollX, scrollY);
                style.background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY();

        // bounds is set by layoutElements and stays empty until it runs. Items are clipped
        // to the padded bounds, shifted by the scroll and inset by clipInset along the scroll
        // axis.
        canvas.save();
        if (isHorizontal())
        {
            float clipLeft = bounds.left + scrollX + style.clipInset;
            float clipTop = bounds.top + scrollY;
            float clipRight = scrollX + bounds.right - style.clipInset;
            float clipBottom = scrollY + bounds.bottom;

            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
            PickerItem<T>[] draw = visibleItems;
            boolean drawPickerInput = isInputAttached();
            float centerX = getWidth() * 0.5f;
            float scrollXSingle = getScrollX();

            for (PickerItem<T> item : draw)
            {
                // Each item is drawn with (0,0) at its own top-left, and the translation is undone
                // after it.
                canvas.translate(item.left, item.top);

                // calculate transparency
                float distance = Math.abs(centerX - (item.left + item.width * 0.5f - scrollXSingle));
                int alpha;
                // Items whose centre lies within 10 px of the view centre stay opaque; otherwise
                // alpha falls linearly with distance and is clamped to 80..255.
                if (distance < 10)
                {
                    alpha = 255;
                }
                else
                {
                    // For example, with a 300 px wide view (centreX 150) and an item centre 100 px
                    // away, alpha is 255 - 100/150*255 = 85.
                    alpha = (int) (255f - distance / centerX * 255f);
                    if (alpha > 255)
                    {
                        alpha = 255;
                    }
                    else if (alpha < 80)
                    {
                        alpha = 80;
                    }
                }

                style.textPaint.setAlpha(alpha);

                if (drawPickerInput)
                {
                    if (item == selectedItem)
                        input.drawValue(canvas, item.width, item.height);
                    else
                        item.draw(canvas);
                }
                else
                {
                    item.draw(canvas);
                }

                // Separator along the item's left edge, over its full height.
                canvas.drawLine(0, 0, 0, item.height, style.linePaint);
                canvas.translate(-item.left, -item.top);
            }

        }
        else
        {
            float clipLeft = bounds.left + scrollX;
            float clipTop = bounds.top + scrollY + style.clipInset;
            float clipRight = bounds.right + scrollX;
            float clipBottom = bounds.bottom + scrollY - style.clipInset;
            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
            boolean drawPickerInput = isInputAttached();

            PickerItem<T>[] draw = visibleItems;
            float scrollYSingle = getScrollY();
            float centerY = getHeight() * 0.5f;
            for (PickerItem<T> item : draw)
            {
                canvas.translate(item.left, item.top);
                // calculate transparency
                float distance = Math.abs(centerY - (item.top + item.height * 0.5f - scrollYSingle));
                int alpha;
                if (distance < 10)
                {
                    alpha = 255;
                }
                else
                {
                    alpha = (int) (255f - distance / centerY * 255f);
                    if (alpha > 255)
                    {
                        alpha = 255;
                    }
                    else if (alpha < 80)
                    {
                        alpha = 80;
                    }
                }

                style.textPaint.setAlpha(alpha);
                if (drawPickerInput)
                {
                    if (item == selectedItem)
                        input.drawValue(canvas, item.width, item.height);
                    else
                        item.draw(canvas);
                }
                else
                {
                    item.draw(canvas);
                }

                // Separator along the item's top edge, over its full width.
                canvas.drawLine(0, 0, item.width, 0, style.linePaint);
                canvas.translate(-item.left, -item.top);
            }

        }
        // Restoring before the foreground means the foreground is not limited by the item clip.
        canvas.restore();
        if (style.foreground != null)
        {
            int sx = this.getScrollX();
            int sy = this.getScrollY();

            if ((sx | sy) == 0)
            {
                style.foreground.draw(canvas);
            }
            else
            {
                canvas.translate(sx, sy);
                style.foreground.draw(canvas);
                canvas.translate(-sx, -sy);
            }
        }
    }

    public static void releaseResources()
    {
    }

    public PickerAdapter<T> getAdapter()
    {
        return adapter;
    }

    public void setAdapter(PickerAdapter<T> adapter)
    {
        this.adapter = adapter;
        adapter.picker = this;
    }

    /**
     * Maps any index into 0..count-1, negatives included: with 10 items, -1 % 10 is -1 and becomes
     * 9, and 12 becomes 2. A count of zero makes the modulo throw ArithmeticException.
     */
    private int wrapIndex(int index)
    {
        int size = adapter.getCount();
        index = index % size;
        if (index < 0)
        {
            index += size;
        }
        return index;
    }

    public float getElementHeight()
    {
        return elementHeight;
    }

    public float getElementWidth()
    {
        return elementWidth;
    }

    private int getHorizontalDrawablePadding()
    {
        return style.padding.left + style.padding.right;
    }

    public PickerInput<T> getPickerInput()
    {
        return input;
    }

    public void setPickerInput(PickerInput<T> input)
    {
        // Links the input back to this view and gives it a left-aligned copy of the text paint
        // with a 2 px stroke, which drawValue uses for the cursor line.
        this.input = input;
        input.pickerView = this;
        input.paint = new Paint(getStyle().textPaint);
        input.paint.setTextAlign(Paint.Align.LEFT);
        input.paint.setStrokeWidth(2f);
    }

    public Scroller getScroller()
    {
        return scroller;
    }

    public PickerItem<T> getSelected()
    {
        // Fetched from the adapter on each call rather than from selectedItem, so it does not
        // depend on layout having run.
        return adapter.getItem(selectedIndex);
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public PickerStyle getStyle()
    {
        return style;
    }

    @Override
    protected int getSuggestedMinimumHeight()
    {
        // The result is never smaller than the foreground drawable's minimum height.
        int min = style.foreground.getMinimumHeight();
        int calc = 0;

        if (adapter != null)
        {
            if (!isHorizontal())
            {
                int size = adapter.getCount();
                int maxSize = 0;
                for (int i = 0; i < size; i++)
                {
                    PickerItem<T> current = adapter.getItem(i);
                    // In vertical mode the tallest item plus verticalItemSpacing sets the cell,
                    // times visibleCount: items up to 40 px with spacing 8 and visibleCount 3 give
                    // 144, plus top and bottom padding.
                    maxSize = Math.max(maxSize, style.verticalItemSpacing + current.getHeight());
                }
                calc = maxSize * style.visibleCount;
            }
            else
            {
                // In horizontal mode only item 0's height is used.
                calc = adapter.getItem(0).getHeight();
            }
        }
        return Math.max(min, calc + getVerticalDrawablePadding());
    }

    @Override
    protected int getSuggestedMinimumWidth()
    {
        int min = style.foreground.getMinimumWidth();
        int calc = 0;

        if (adapter != null)
        {
            if (isHorizontal())
            {
                int size = adapter.getCount();
                int maxSize = 0;
                for (int i = 0; i < size; i++)
                {
                    PickerItem<T> current = adapter.getItem(i);
                    // Horizontal counterpart of the height calculation: the widest item plus
                    // horizontalItemSpacing, times visibleCount; vertical mode uses item 0's
                    // width.
                    maxSize = Math.max(maxSize, style.horizontalItemSpacing + current.getWidth());
                }
                calc = maxSize * style.visibleCount;
            }
            else
            {
                calc = adapter.getItem(0).getWidth();
            }
        }
        return Math.max(min, calc + getHorizontalDrawablePadding());
    }

    public TouchController getTouchController()
    {
        return touchController;
    }

    public T getValue()
    {
        PickerItem<T> selected = adapter.getItem(selectedIndex);
        return selected.getValue();
    }

    private int getVerticalDrawablePadding()
    {
        return style.padding.top + style.padding.bottom;
    }

    public PickerItem<T>[] getVisibleElements()
    {
        int selectedIndex = this.selectedIndex;
        // the visible items plus one extra element on each side
        int visibleCount = style.visibleCount + 2;
        // Half the extended count, rounded down, centres the selection: visibleCount 3 gives 5
        // slots and half 2, so indexes selected-2 through selected+2 are taken, each wrapped.
        int height = (int) (visibleCount * 0.5f);
        int max = selectedIndex + height;
        PickerItem<T>[] allVisible = new PickerItem[visibleCount];
        int i = 0;
        for (int index = selectedIndex - height; i < visibleCount; index++)
        {
            allVisible[i] = adapter.getItem(wrapIndex(index));
            i++;
        }
        return allVisible;
    }

    public final boolean isHorizontal()
    {
        return style.orientation == Orientation.HORIZONTAL;
    }

    private boolean isInputAttached()
    {
        PickerInput<T> input = this.input;
        // True only while the keyboard's current selection points at this input; draw then shows
        // the typed text in the selected cell.
        return input != null && input.keyboard != null && input.keyboard.selection.input == input;
    }

    public final void moveSelection(int amount)
    {
        // With 10 items, selected 9 and amount 1 the new index is 0; an amount that wraps back to
        // the same index leaves flags and layout unchanged.
        int newSelectedIndex = wrapIndex(selectedIndex + amount);
        if (newSelectedIndex != selectedIndex)
        {

            // The selected flags are moved on the items the adapter returns for the old and new
            // index before the layout is rebuilt.
            adapter.getItem(selectedIndex).setSelected(false);
            adapter.getItem(newSelectedIndex).setSelected(true);
            selectedIndex = newSelectedIndex;

            layoutElements();
        }
    }

    @Override
    public boolean onCheckIsTextEditor()
    {
        return true;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Keyboard wiring happens only for a visible view with an input set; the keyboard is
        // looked up by style.keyboardViewId.
        if (input != null && getVisibility() == VISIBLE)
        {
            // try to find the keyboard (if available)
            int keyboardResId = style.keyboardViewId;
            KeyboardView result = null;

            ViewParent p = getParent();
            boolean searchForKeyboard = p != null && p instanceof ViewGroup;
            // Walks up the ancestors and searches each one's subtree for the id; the nearest
            // ancestor containing it wins, and the walk ends at the first parent that is not a
            // ViewGroup.
            while (searchForKeyboard && p instanceof ViewGroup)
            {
                ViewGroup ppp = (ViewGroup) p;
                // The cast throws ClassCastException if the view found under that id is not a
                // KeyboardView.
                result = (KeyboardView) ppp.findViewById(keyboardResId);
                p = p.getParent();
                if (result != null)
                    break;
            }
            keyboardView = result;
            if (keyboardView != null)
            {
                KeyboardView keyboard = this.keyboardView;
                PickerInput<T> input = this.input;
                // Registers the input in the keyboard handler's list, which onDetachedFromWindow
                // undoes, then copies the picker's text colour, divider and typeface onto the
                // keyboard.
                input.keyboard = keyboard.handler;
                input.keyboard.inputs.add(input);

                PickerStyle pickerStyle = input.getPickerView().getStyle();
                keyboard.setTextColor(pickerStyle.textPaint.getColor());

                keyboard.setKeyboardDivider(pickerStyle.keyboardDivider);
                keyboard.setTypeface(pickerStyle.typeface);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Unregisters from the keyboard and clears both references, so the next attach searches
        // again.
        if (input != null && input.keyboard != null)
        {
            input.keyboard.inputs.remove(input);
            input.keyboard = null;
        }
        keyboardView = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The foreground covers the whole view, padding included, and the items are laid out for
        // the new size.
        style.foreground.setBounds(0, 0, getWidth(), getHeight());
        layoutElements();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The measure specs are not consulted: the view always asks for its suggested minimum
        // size.
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        TouchController touch = this.touchController;

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A new touch first ends any editing: the keyboard selection is cleared and the typed
            // value is committed to the picker.
            if (touch.picker.isInputAttached())
            {
                PickerInput input = touch.picker.input;
                if (input.keyboard != null)
                {
                    KeyboardHandler keyboard = input.keyboard;
                    keyboard.selection.input = null;
                    keyboard.selection.index = -1;
                    input.commitValue();
                }
            }
            // The zone found here is kept for the whole gesture; zone 0 drags, flings and detects
            // double taps.
            touch.zone = touch.zoneAt(touchX, touchY);
            if (touch.zone == 0)
            {
                MotionEvent previousDown = touch.downEvent;

                // message 4 is the pending single tap
                boolean checkForDoubleTap = touch.handler.hasMessages(4);

                if (checkForDoubleTap)
                {
                    touch.handler.removeMessages(4);
                }

                // A pending message 4 means the previous tap was under doubleTapTimeout ago; it is
                // removed above so at most one is pending. A double tap also needs the previous
                // down and up events to compare.
                if (touch.downEvent != null && touch.lastUpEvent != null && checkForDoubleTap)
                {
                    // check for double tap
                    MotionEvent firstDown = previousDown;
                    MotionEvent firstUp = touch.lastUpEvent;
                    // The time is measured from the previous up to this down, while the position
                    // test compares this down with the previous down.
                    boolean isDoubleTap = (event.getEventTime() - firstUp.getEventTime() <= doubleTapTimeout) && isMotionEventsNear(firstDown, event, touch.touchSlop);
                    if (isDoubleTap)
                    {
                        // A double tap resets the scroll, puts the cursor at the start and, with a
                        // keyboard linked, shows it and selects this input's entry in its list;
                        // the moves and up of this gesture then neither scroll nor fling.
                        touch.doubleTapped = true;

                        PickerView picker = touch.picker;
                        picker.scrollTo(0, 0);
                        PickerInput input = picker.input;
                        input.cursorPosition = 0;

                        if (input.keyboard != null)
                        {
                            input.keyboard.view.setVisibility(View.VISIBLE);
                            KeyboardHandler handler = input.keyboard;
                            int index = handler.inputs.indexOf(input);
                            if (index >= 0)
                            {
                                KeyboardHandler.Selection s = handler.selection;

                                PickerInput target = s.handler.inputs.get(index);
                                s.index = index;
                                s.select(target);
                            }
                        }
                    }
                    else
                    {
                        touch.doubleTapped = false;
                        // The previous tap was not close enough, so this tap becomes the new
                        // pending single tap.
                        touch.handler.sendEmptyMessageDelayed(4, doubleTapTimeout);
                    }
                }
                else
                {
                    touch.doubleTapped = false;
                    // Without a pending tap or stored events this tap becomes the pending single
                    // tap, posted after doubleTapTimeout.
                    touch.handler.sendEmptyMessageDelayed(4, doubleTapTimeout);
                }

                if (touch.downEvent != null)
                {
                    // The stored copy is recycled before being replaced, since MotionEvent.obtain
                    // takes a pooled copy that has to be returned.
                    touch.downEvent.recycle();
                }
                touch.downEvent = MotionEvent.obtain(event);

                touch.lastX = touchX;
                touch.lastY = touchY;
                // The drag offset is measured from this down, so each move passes the total
                // distance since the gesture began.
                touch.scrollOffset.x = 0;
                touch.scrollOffset.y = 0;
                // The tracker is reused across gestures and only obtained when missing, for
                // example after a cancel released it.
                if (touch.velocityTracker == null)
                {
                    touch.velocityTracker = VelocityTracker.obtain();
                }
                else
                {
                    touch.velocityTracker.clear();
                }

                touch.velocityTracker.addMovement(event);
                // Any running scroll is stopped so the finger takes over.
                touch.picker.scroller.stop();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (touch.zone == 0)
            {
                touch.lastX = 0;
                touch.lastY = 0;

                // After a double tap neither a fling nor a settle is started.
                if (!touch.doubleTapped)
                {

                    // Velocities are in pixels per second.
                    touch.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = touch.velocityTracker.getXVelocity();
                    float yVelocity = touch.velocityTracker.getYVelocity();
                    // A fling starts when the speed along the scroll axis exceeds 10 px/s.
                    // Otherwise the picker settles.
                    float axisVelocity = touch.picker.isHorizontal() ? xVelocity : yVelocity;
                    if (Math.abs(axisVelocity) > 10)
                    {
                        // start flinging
                        Scroller scroller = touch.picker.scroller;
                        // A pending message 10 is removed before fling message 20 is posted 16 ms
                        // later, with both velocities clamped to ±3000 px/s and the current uptime
                        // as start and last time; a yVelocity of -4500 is sent as -3000.
                        scroller.getHandler().removeMessages(10);

                        Message scrollMessage = Message.obtain();
                        scrollMessage.what = 20;

                        Bundle args = scrollMessage.getData();
                        args.putFloat("ARG_VELOCITY_Y", yVelocity > 0 ? Math.min(yVelocity, 3000f) : Math.max(yVelocity, -3000f));
                        args.putFloat("ARG_VELOCITY_X", xVelocity > 0 ? Math.min(xVelocity, 3000f) : Math.max(xVelocity, -3000f));
                        args.putLong("startTime", SystemClock.uptimeMillis());
                        args.putLong("lastTime", SystemClock.uptimeMillis());

                        scroller.getHandler().sendMessageDelayed(scrollMessage, 16L);

                    }
                    else
                    {
                        // settle
                        touch.picker.scroller.settle();
                    }
                }
                // The up event is kept so the next down can test for a double tap.
                if (touch.lastUpEvent != null)
                {
                    touch.lastUpEvent.recycle();
                }
                touch.lastUpEvent = MotionEvent.obtain(event);
            }
            else
            {
                // Outside zone 0 a release steps by one item, using the zone stored at down: zone
                // 1 moves to the previous index, zone 2 to the next.
                touch.zoneAt(touchX, touchY);
                if (touch.zone == 1)
                {
                    // up
                    touch.picker.smoothScrollBy(-1);
                }
                else if (touch.zone == 2)
                {
                    // down
                    touch.picker.smoothScrollBy(1);
                }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (touch.zone == 0)
            {
                if (!touch.doubleTapped)
                {
                    touch.velocityTracker.addMovement(event);
                    // scrollOffset accumulates since the down, so moves of 5 px and then 3 px
                    // downward pass -5 and then -8 to scrollByDelta.
                    touch.scrollOffset.x += touchX - touch.lastX;
                    touch.scrollOffset.y += touchY - touch.lastY;

                    if (touch.picker.isHorizontal())
                    {
                        ((HorizontalScroller) touch.picker.scroller).scrollByDelta(-touch.scrollOffset.x);
                    }
                    else
                    {
                        ((VerticalScroller) touch.picker.scroller).scrollByDelta(-touch.scrollOffset.y);
                    }
                }
                // The last position is updated even after a double tap.
                touch.lastY = touchY;
                touch.lastX = touchX;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // The tracker is released here and obtained again by the next down.
            if (touch.velocityTracker != null)
            {
                touch.velocityTracker.recycle();
                touch.velocityTracker = null;
            }
        }

        // Every event is reported as handled, so the view keeps receiving the rest of each
        // gesture.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // The scroller is told of every window focus change, and of window visibility changes
        // below.
        scroller.updateState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        scroller.updateState();

    }

    public final void layoutElements()
    {
        int w = getWidth();
        int h = getHeight();
        // Nothing is laid out before the view has a size and an adapter; bounds and visibleItems
        // keep their previous values.
        if (adapter == null || w == 0 || h == 0)
            return;

        PickerItem<T>[] visible = getVisibleElements();
        PickerStyle styleAttr = style;
        float drawableW = w - getHorizontalDrawablePadding();
        float drawableH = h - getVerticalDrawablePadding();

        float x = styleAttr.padding.left;
        float y = styleAttr.padding.top;

        // bounds is the padded content rect that draw clips to.
        bounds = new RectF(x, y, w - styleAttr.padding.right, h - styleAttr.padding.bottom);
        if (isHorizontal())
        {
            // Along the scroll axis the padded length is split into visibleCount cells, and the
            // first item starts one cell before the padding to hold the extra element: height 300,
            // no padding and visibleCount 3 give 100 px cells at -100, 0, 100, 200 and 300.
            drawableW = drawableW / (float) styleAttr.visibleCount;
            x -= drawableW * 1;
        }
        else
        {
            drawableH = drawableH / (float) styleAttr.visibleCount;
            y -= drawableH * 1;
        }

        PickerItem<T> selected = null;
        for (PickerItem<T> current : visible)
        {
            float right = x + drawableW;
            float bottom = y + drawableH;
            current.setBounds(x, y, right, bottom);
            if (isHorizontal())
            {
                x = right;
            }
            else
            {
                y = bottom;
            }

            // When the adapter has fewer items than the slots, indexes repeat through wrapping and
            // the last matching slot becomes selectedItem.
            if (current.getIndex() == selectedIndex)
            {
                selected = current;
            }
        }

        selectedItem = selected;
        visibleItems = visible;
        elementHeight = drawableH;
        elementWidth = drawableW;

    }

    /*
     * Return true if the second MotionEvent is in approximately the same location as the first MotionEvent, within the provided slop.
     */
    private static boolean isMotionEventsNear(MotionEvent e1, MotionEvent e2, int slop)
    {
        int dx = (int) e1.getX() - (int) e2.getX();
        int dy = (int) e1.getY() - (int) e2.getY();
        // Compares the squared distance between the two points, in whole pixels, with slop itself.
        return (dx * dx + dy * dy) < slop;
    }

    public void setPickerChangedListener(ChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    public void setSelectedValue(T value)
    {
        // The index returned by the adapter's indexOf is passed on without wrapping.
        setSelectedIndex(adapter.indexOf(value));
    }

    void setForegroundDrawableResId(int resId)
    {
        style.setForegroundResId(resId);
    }

    public void setSelectedIndex(int index)
    {
        // The scroll is reset first so the new selection is laid out at rest.
        scrollTo(0, 0);
        this.selectedIndex = index;
        layoutElements();
    }

    private void smoothScrollBy(int direction)
    {
        // The target is wrapped before the scroller moves to it, so stepping back from index 0
        // goes to the last item.
        int target = wrapIndex(getSelectedIndex() + direction);
        scroller.scrollToIndex(target);
    }

    public static interface ChangeListener
    {
    }

    public static enum Orientation
    {
        HORIZONTAL, VERTICAL,
    }

}
