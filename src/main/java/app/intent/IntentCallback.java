package app.intent;

/**
 * A callback that ActivityResultDispatcher keeps in its callbacks list.
 */
public interface IntentCallback {
}
