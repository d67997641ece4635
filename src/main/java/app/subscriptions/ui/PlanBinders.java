package app.subscriptions.ui;

import java.util.ArrayList;
import java.util.Map;

/**
 * The holder of the purchase screen's binders, keyed by product id.
 */
public final class PlanBinders {
    public final Map binders;

    public PlanBinders(Map binders) {
        this.binders = binders;
    }

    /**
     * The product ids whose binder sells the given type ("subs" or "inapp"), in the map's order.
     */
    public final ArrayList getSkus(String type) {
        ArrayList skus = new ArrayList();
        for (Object key : binders.keySet()) {
            if (((PlanBinder) binders.get(key)).getType().equals(type)) {
                skus.add(key);
            }
        }
        return skus;
    }
}
