package app.ui.listeners;

import app.tts2.TtsEngine;

/**
 * Hears the text-to-speech connection: the engine's voices loaded, missing or not checkable.
 */
public interface ItemListener {
    /**
     * The engine could not be started.
     */
    void onCreate2();

    /**
     * The chosen engine and its voices are loaded.
     */
    void onItemRemoved(TtsEngine engine);

    /**
     * An engine's voices were loaded again after its data was installed.
     */
    void onItemAdded(TtsEngine engine);

    /**
     * The engine has no voice data.
     */
    void onClear();

    void onRefresh();
}
