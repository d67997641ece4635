package app.ui.listeners;

import java.util.Locale;

import app.data.TtsData;

/**
 * Starts voice generation for the given cue texts, in the saved or a given locale.
 */
public interface LocaleListener {
    void onSelect(TtsData data);

    void onCancel();

    void onLocaleChanged(TtsData data, Locale locale);
}
