package app.dispatch;

/**
 * A handle that screens hold on a pending request or task; release detaches it.
 */
public interface Callback {
    void release();
}
