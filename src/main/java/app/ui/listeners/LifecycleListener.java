package app.ui.listeners;

import androidx.lifecycle.q_2;

/**
 * Hears the end of voice generation: the keys generated, no engine, or no network for the engine.
 */
public interface LifecycleListener {
    void bindLifecycle(q_2 generatedKeys);

    void onPause2();

    void onDestroy2();
}
