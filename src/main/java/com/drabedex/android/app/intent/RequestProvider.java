package com.drabedex.android.app.intent;

/**
 * Both IntentManager and DeferredIntentManager return one shared request per provider.
 */
public interface RequestProvider {
    /**Returns the IntentRequest used to send intents, creating it on first use.*/
    IntentRequest createRequest();
}
