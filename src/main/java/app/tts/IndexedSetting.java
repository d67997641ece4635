/*
 * Base setting that stores an int position given at construction.
 */
package app.tts;

import settings.Setting;

public abstract class IndexedSetting extends Setting {

    public int position;

    public IndexedSetting(int position) {
        this.position = position;
    }

}
