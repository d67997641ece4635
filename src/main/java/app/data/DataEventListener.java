/*
 * Callback that receives each DataEvent reported to it, one call per event.
 */
package app.data;

public interface DataEventListener {
    void onEvent(DataEvent dataEvent);
}
