/*
 * Runs on the fragment's handler. It combines the message, the path and the fragment's current
 * mode into a ShareMessage and sends it through the params holder, creating that holder the first
 * time it is needed.
 */
package app.share;

import app.base2.ParamsHolderImpl;

public final class PostResultTask implements Runnable {
    public final ImageShareFragment owner;
    public final String message;
    public final String path;

    public PostResultTask(ImageShareFragment owner, boolean success, String message, String path) {
        this.owner = owner;
        this.message = message;
        this.path = path;
    }

    @Override
    public void run() {
        ImageShareFragment<?> fragment = owner;
        ImageShareFragment.ShareMessage shareMessage = new ImageShareFragment.ShareMessage(message, ((ImageShareFragment.ViewState) fragment.getParams()).mode, path);
        if (fragment.paramsHolder == null) {
            fragment.paramsHolder = new ParamsHolderImpl(fragment);
        }
        fragment.paramsHolder.sendResult(shareMessage);
    }
}
