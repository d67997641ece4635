/*
 * Binder base whose connect and disconnect callbacks do nothing unless a subclass overrides them;
 * ServiceConnector calls them with itself as the argument.
 */
package app.tasks2;

import android.os.Binder;

public class ServiceListener<P extends ServiceConnector> extends Binder {
    public void onConnected(P p){}
    public void onDisconnected(P p){}
}
