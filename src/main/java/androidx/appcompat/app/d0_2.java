package androidx.appcompat.app;

import java.util.ArrayList;
import java.util.Map;

import app.subscriptions.ui.PlanBinder;

/**
 * The app's own holder (not an appcompat class) of the purchase screen's binders, keyed by
 * product id.
 */
public final class d0_2 {
    public final Map b;

    public d0_2(Map binders) {
        b = binders;
    }

    /**
     * The product ids whose binder sells the given type ("subs" or "inapp"), in the map's order.
     */
    public final ArrayList getSkus(String type) {
        ArrayList skus = new ArrayList();
        for (Object key : b.keySet()) {
            if (((PlanBinder) b.get(key)).getType().equals(type)) {
                skus.add(key);
            }
        }
        return skus;
    }
}
