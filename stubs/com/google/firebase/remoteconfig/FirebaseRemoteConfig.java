package com.google.firebase.remoteconfig;

/**
 * STAND-IN for Firebase Remote Config (a Google server that can't be reached here). Nothing is
 * ever fetched, so every key has Remote Config's static default: 0 for a long.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return 0L;
    }
}
