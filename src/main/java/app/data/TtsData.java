package app.data;

/**
 * The cues to voice: keys[i] names the file of texts[i]; prefs hold the file paths and timings the
 * measured lengths.
 */
public final class TtsData {
    public Object keys;
    public Object texts;
    public Object prefs;
    public Object timings;

    public TtsData(String[] keys, CharSequence[] texts, Object prefs, Object timings) {
        this.keys = keys;
        this.texts = texts;
        this.prefs = prefs;
        this.timings = timings;
    }
}
