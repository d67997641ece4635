package app.ui.listeners;

/**
 * Hears the end of voice generation: the keys generated, no engine, or no network for the engine.
 */
public interface VoiceGenerationListener {
    void onVoicesGenerated(VoiceKeys voiceKeys);

    void onNoEngine();

    void onNoNetwork();
}
