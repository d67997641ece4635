package app.ui.listeners;

import app.tts.WorkoutFactory;

/**
 * Hears the end of the voice file check: every file measured, or the keys whose files failed.
 */
public interface ActivityListener {
    void onStart2();

    void setListener(WorkoutFactory failedKeys);
}
