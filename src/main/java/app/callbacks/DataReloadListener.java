package app.callbacks;

/**
 * Measures its sounds again, e.g. after a sound file was chosen.
 */
public interface DataReloadListener {
    void reload();
}
