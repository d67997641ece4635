package app.share;

import ui.result.ResultDispatcher;
import ui.result.ResultFragment;

public final class PostResultTask implements Runnable {
    public final ImageShareFragment owner;
    public final String message;
    public final String path;

    /**
     * success is not stored; the dispatched message carries only text, mode and path.
     */
    public PostResultTask(ImageShareFragment owner, boolean success, String message, String path) {
        this.owner = owner;
        this.message = message;
        this.path = path;
    }

    @Override
    public void run() {
        ResultFragment fragment = owner;
        ImageShareFragment.ShareMessage shareMessage = new ImageShareFragment.ShareMessage(message, ((ImageShareFragment.ViewState) fragment.getParams()).mode, path);
        // The dispatcher is created on the first result and reused afterwards.
        if (fragment.resultDispatcher == null) {
            fragment.resultDispatcher = new ResultDispatcher<>(fragment);
        }
        fragment.resultDispatcher.dispatch(shareMessage);
    }
}
