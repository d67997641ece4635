package callbacks;

/**
 * A screen that (re)measures the lengths of its sounds on request.
 */
public interface SoundLoaderCallback {
    void loadSounds();
}
