package com.drabedex.android.app;

import java.util.HashMap;

public final class FragmentCache {
    // кэши по тегу, переживающие пересоздание экрана
    public static final HashMap instances = new HashMap<>();
    /**
     * At most one deferred show; a newer request replaces it.
     */
    public BaseFragmentChanger.PendingFragment pendingFragment;
    public HashMap pendingResults = new HashMap<>();
}
