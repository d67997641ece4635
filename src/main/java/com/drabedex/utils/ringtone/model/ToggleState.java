/*
 * Holds an enabled flag and an integer level.
 */
package com.drabedex.utils.ringtone.model;

public final class ToggleState {

    public boolean isDefault = false;
    public boolean isEnabled;
    public int     level;

    public ToggleState( boolean isEnabled, int level ) {
        this.isEnabled = isEnabled;
        this.level     = level;
    }

    /**
     * Only this constructor sets isDefault, giving disabled at level zero.
     */
    public ToggleState() {
        isDefault = true;
        isEnabled = false;
        level     = 0;
    }
}
