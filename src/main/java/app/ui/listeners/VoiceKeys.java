package app.ui.listeners;

/**
 * The keys of the generated voice files, handed to a VoiceGenerationListener.
 */
public final class VoiceKeys {
    public String[] keys;

    public VoiceKeys(String[] keys) {
        this.keys = keys;
    }
}
