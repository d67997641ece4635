/*
 * Loads the catalog on the loader's executor and stores the result on the loader so later screens
 * reuse it. The result is then posted to the callback on the handler's thread.
 */
package com.drabedex.utils.translation;

import android.content.Context;

final class TranslationLoadTask extends TranslationLoader.LoadTask  {
    private final TranslationLoader loader;
    private final TranslationLoader.LoadCallback callback;

    TranslationLoadTask(TranslationLoader loader, Context context, TranslationLoader.LoadCallback callback) {
        loader.super(context);
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected final void onLoaded(final TranslationCatalog catalog) {
        // A failed load stores null, so the next fragment starts a new load instead of reusing it.
        loader.translations = catalog;
        if (callback != null) {
        	loader.handler.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onLoaded(catalog);
                }
            });
        }
    }
}
