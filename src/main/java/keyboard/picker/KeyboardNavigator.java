/*
 * Moves editing focus through an ordered list of picker text editors and types into the focused
 * one. The inner KeyboardCursor tracks the current index and field and skips fields whose picker
 * visibility is not 0. Moving focus turns editing off on the old field and on for the new one, and
 * resets the new field's cursor to 0.
 */
package keyboard.picker;

import com.drabedex.ui.picker.keyboard.KeyboardView;

import java.util.ArrayList;

import picker.PickerTextEditor;

public final class KeyboardNavigator implements KeyboardController
{
    public KeyboardCursor navigator;
    /**
     * Raw list, cast to PickerTextEditor on each read; fields are visited in list order.
     */
    public ArrayList items;
    public KeyboardView keyboard;

    public KeyboardNavigator(final KeyboardView keyboard) {
        this.navigator = new KeyboardCursor();
        this.items = new ArrayList();
        this.keyboard = keyboard;
    }
    
    public final class KeyboardCursor
    {
        public PickerTextEditor<?> currentField;
        /**
         * Starts at -1 so the first advance begins at item 0.
         */
        public int index;
        
        public KeyboardCursor() {
            this.index = -1;
        }
        
        /** Moves to the next visible field, starting over from the first one after the end. */
        public static void advance(final KeyboardCursor cursor) {
            // Nothing happens once index is past items.size(); at exactly size it wraps to 0. The
            // field found may lie after index, which is then moved onto it.
            if (cursor.index < cursor.getNavigator().items.size()) {
                // Example: with three items where only item 2 is visible, advancing from 0 moves
                // index to 1, finds item 2 and ends at 2. The next advance reaches 3, finds
                // nothing and clears the field, and the one after wraps to 0 and picks item 2
                // again.
                ++cursor.index;
                PickerTextEditor<?> visibleField = cursor.findVisibleField();
                if (visibleField != null) {
                    while (cursor.getNavigator().items.get(cursor.index) != visibleField) ++cursor.index;
                    visibleField.cursor = 0;
                }
                cursor.setCurrentField(visibleField);
            }
            else if (cursor.index == cursor.getNavigator().items.size()) {
                cursor.index = 0;
                PickerTextEditor<?> visibleField = cursor.findVisibleField();
                if (visibleField != null) {
                    while (cursor.getNavigator().items.get(cursor.index) != visibleField) ++cursor.index;
                    visibleField.cursor = 0;
                }
                cursor.setCurrentField(visibleField);
            }
        }
        
        /**
         * Passing null only ends editing on the old field.
         */
        public final void setCurrentField(final PickerTextEditor<?> currentField) {
            if (this.currentField != null) {
                this.currentField.setEditing(false);
            }
            if ((this.currentField = currentField) != null) {
                currentField.setEditing(true);
            }
        }
        
        /**
         * Scans forward from index only, without wrapping; returns null when index is at or past
         * the end.
         */
        public final PickerTextEditor<?> findVisibleField() {
            int i = this.index;
            final int size = KeyboardNavigator.this.items.size();
            while (i < size) {
                final PickerTextEditor<?> pickerTextEditor = (PickerTextEditor<?>)KeyboardNavigator.this.items.get(i);
				boolean visible; 
				if (pickerTextEditor.picker.getVisibility() == 0) {
					visible = true;
				} 	else {
					visible = false;
				}
                if (visible) {
                    return pickerTextEditor;
                }
                ++i;
            }
            return null;
        }
        
        /**
         * Returns false when no field is focused or the cursor has reached the field's max length.
         * At the end of the text s is appended; otherwise it overwrites the one character at the
         * cursor. Example: text 12, cursor 0 and s 5 give 52 with cursor 1. The cursor advances by
         * one regardless of s's length, then the field commits.
         */
        public final boolean typeText(final String s) {
			boolean result=false;
            final PickerTextEditor<?> currentField = this.currentField;
            if (currentField != null && currentField.cursor < currentField.getMaxLength()) {
                if (currentField.cursor > currentField.text.length() - 1) {
                    currentField.text.append(s);
                }
                else {
                    final StringBuffer text = currentField.text;
                    final int cursor = currentField.cursor;
                    text.replace(cursor, cursor + 1, s);
                }
                final PickerTextEditor<?> pickerTextEditor = currentField;
                ++pickerTextEditor.cursor;
                currentField.commit();
                result=true;
            }
            return result;
        }

        private KeyboardNavigator getNavigator() {
            return KeyboardNavigator.this;
        }
    }
}
