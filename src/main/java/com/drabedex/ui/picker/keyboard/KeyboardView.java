/*
 * Numeric on-screen keyboard for picker editors. It inflates a compact or a normal layout
 * depending on screen size and density, and sends all twelve keys to one click listener. That
 * listener drives the KeyboardNavigator that the constructor installs as keyListener: digit keys
 * insert into the selected editor, and the back and next keys move the cursor within an editor or
 * across editors. The styling methods look up the keys and dividers by id in the inflated layout.
 */
package com.drabedex.ui.picker.keyboard;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import res.Ids;
import resources.Layouts;

import com.google.android.play.core.appupdate.d_2;

import picker.PickerTextEditor;

import keyboard.picker.KeyCodes;
import keyboard.picker.KeyListener;
import keyboard.picker.KeyboardNavigator;

public class KeyboardView extends FrameLayout {
  public KeyListener keyListener;
  public KeyClickListener clickListener = new KeyClickListener();
  public KeyboardNavigator keyHandler;

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
    ViewGroup root;
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // small screens and low-density mid-size screens get the compact layout
    boolean small;
    // Example: a 480×760 screen at density 1.5 (240 dpi) gets the compact layout. At 480×800 the
    // height test fails and the normal layout is used.
    if (size.x <= 320 && size.y <= 480) {
      small = true;
    } else {
      Display display2 = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // The dpi is worked out from the density factor; for example, 2.0 gives 320, which is above
      // the 240 limit.
      int densityDpi = (int) (context.getResources().getDisplayMetrics().density * 160f);
      Point size2 = new Point();
      display2.getSize(size2);
      small = size2.x <= 480 && size2.y < 800 && densityDpi <= 240;
    }
    if(small){
      root = (ViewGroup) LayoutInflater.from(context)
          .inflate(Layouts.cx_picker_keyboard_small, this, true);
    } else {
      root = (ViewGroup) LayoutInflater.from(context)
          .inflate(Layouts.cx_picker_keyboard, this, true);
    }
    root.findViewById(Ids.key_0).setOnClickListener(clickListener);
    root.findViewById(Ids.key_1).setOnClickListener(clickListener);
    root.findViewById(Ids.key_2).setOnClickListener(clickListener);
    root.findViewById(Ids.key_3).setOnClickListener(clickListener);
    root.findViewById(Ids.key_4).setOnClickListener(clickListener);
    root.findViewById(Ids.key_5).setOnClickListener(clickListener);
    root.findViewById(Ids.key_6).setOnClickListener(clickListener);
    root.findViewById(Ids.key_7).setOnClickListener(clickListener);
    root.findViewById(Ids.key_8).setOnClickListener(clickListener);
    root.findViewById(Ids.key_9).setOnClickListener(clickListener);
    root.findViewById(Ids.key_back).setOnClickListener(clickListener);
    root.findViewById(Ids.key_next).setOnClickListener(clickListener);

    // keyHandler is stored and also installed as the listener. onClick casts keyListener to
    // KeyboardNavigator, so any listener passed to setKeyListener must be one, and null makes
    // every key do nothing.
    setKeyListener(keyHandler = new KeyboardNavigator(this));
	}

	public void setKeyboardDivider(int r) {
		// Each of these ids must exist in the inflated layout, because the result of findViewById
		// is used directly.
		findViewById(Ids.drabedexPicker_divider0a).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider0b).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider1).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider1a).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider1b).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider2).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider2a).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider2b).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider3).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider3a).setBackgroundResource(r);
		findViewById(Ids.drabedexPicker_divider3b).setBackgroundResource(r);
	}

	/**
	 * Each key id must resolve to a TextView, because the results are cast before use.
	 */
	public void setTextColor(int textColor) {
		((TextView) findViewById(Ids.key_0)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_1)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_2)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_3)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_4)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_5)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_6)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_7)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_8)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_9)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_back)).setTextColor(textColor);
		((TextView) findViewById(Ids.key_next)).setTextColor(textColor);
	}

	public void setTypeface(Typeface keyTypeface) {
		d_2.U((TextView) findViewById(Ids.key_0), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_1), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_2), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_3), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_4), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_5), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_6), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_7), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_8), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_9), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_back), keyTypeface);
		d_2.U((TextView) findViewById(Ids.key_next), keyTypeface);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void setKeyListener(KeyListener keyListener) {
		this.keyListener = keyListener;
	}

	private class KeyClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			KeyListener listener = keyListener;
			if (listener != null) {
				// KeyCodes is built from the clicked view's id, and its code is compared against
				// BACK, NEXT and the DIGITS table.
				KeyCodes key = new KeyCodes(view.getId());
				KeyboardNavigator navigator = (KeyboardNavigator) listener;
				KeyboardNavigator.Selection selection = navigator.selection;
				// nothing selected yet: start at the first editor
				if (selection.index == -1) {
					selection.index = 0;
					selection.select(selection.currentEditor());
				}
				int code = key.code;
				if (code == KeyCodes.BACK) {
					// move the cursor back inside the editor, else to the previous visible editor
					PickerTextEditor editor = navigator.selection.editor;
					boolean movedInside;
					// Example: cursor 2 becomes 1 and the editor redraws. At cursor 0 the
					// selection moves to an earlier editor instead.
					if (editor != null && editor.cursor > 0) {
						editor.cursor = editor.cursor - 1;
						editor.view.invalidate();
						movedInside = true;
					} else {
						movedInside = false;
					}
					if (!movedInside) {
						KeyboardNavigator.Selection current = navigator.selection;
						int index = current.index;
						// At index 0 there is no earlier editor, so nothing changes. Otherwise the
						// index drops by one and the nearest visible editor at or before it is
						// selected, skipping hidden ones; if none is visible, select receives
						// null.
						if (index > 0) {
							int i = index - 1;
							current.index = i;
							PickerTextEditor previous = null;
							for (; i >= 0; i--) {
								PickerTextEditor candidate = (PickerTextEditor) navigator.editors.get(i);
								if (candidate.view.getVisibility() == View.VISIBLE) {
									previous = candidate;
									break;
								}
							}
							current.select(previous);
						}
					}
				} else if (code == KeyCodes.NEXT) {
					// move the cursor forward inside the editor, else to the next editor
					PickerTextEditor editor = navigator.selection.editor;
					boolean movedInside = false;
					// The cursor moves inside the editor while it is before the last position.
					// With length 2, cursor 0 goes to 1, and from 1 the selection moves to the
					// next editor.
					if (editor != null && editor.cursor < editor.length() - 1) {
						editor.cursor++;
						editor.view.invalidate();
						movedInside = true;
					}
					if (!movedInside) {
						KeyboardNavigator.Selection.moveToNext(navigator.selection);
					}
				} else {
					KeyboardNavigator.Selection current = navigator.selection;
					// Digits are typed only when an editor is selected or when the index equals
					// the editor count. A key that is not in DIGITS passes null to insert.
					if (current.editor != null || current.index == navigator.editors.size()) {
						String digit = KeyCodes.DIGITS.indexOfKey(key.code) != -1
								? String.valueOf(KeyCodes.DIGITS.get(key.code)) : null;
						// If the current editor refuses the digit, the selection moves on and the
						// digit goes to the next editor. If the editor accepts it and the cursor
						// reaches the editor's length, the selection moves forward, so the second
						// digit of a two-digit editor moves typing to the next editor.
						if (!navigator.selection.insert(digit)) {
							KeyboardNavigator.Selection.moveToNext(navigator.selection);
							navigator.selection.insert(digit);
						} else {
							PickerTextEditor editor = navigator.selection.editor;
							if (editor.cursor >= editor.length()) {
								KeyboardNavigator.Selection.moveToNext(navigator.selection);
							}
						}
					}
				}
			}
		}
	}
}
