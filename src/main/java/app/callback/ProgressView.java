package app.callback;

import com.drabedex.android.callbacks.Presenter;

/**
 * A view that overlays progress while any caller's token is shown.
 */
public interface ProgressView extends Presenter {
}
