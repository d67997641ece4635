/*
 * Callback through which each KeyPress is handed to its handler.
 */
package com.drabedex.ui.picker.keyboard;

public interface KeyPressListener
{
    void onKeyPressed(KeyPress key);
}
