/*
 * Base for drawing one product row into a ProductViewHolder and for starting that product's
 * purchase. bindView fills the description, the price subtitle, the struck-through earlier price
 * and discount card (decided by TrialTracker) and the button labels. select builds a PurchaseTask
 * and runs it through BillingManager. Subclasses supply subscription state, refreshState and the
 * price-info context that string keys are resolved against, which getPriceInfo creates once and
 * caches.
 */
package app.subscriptions.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.billing.ui.ActivityHelper;
import app.res.StringResolver;
import app.purchase.ContextHolder;
import app.billing.BillingManager;
import app.res.ids.StringKeys;

public abstract class PlanBinder {

    /**
     * The BillingManager passed in; its activity supplies preferences and the package name, and
     * showError is used when a purchase is refused.
     */
    public final ActivityHelper navigator;
    /**
     * Together with isSubscribed, decides whether select buys or reports an error, and whether the
     * action button stays enabled.
     */
    public boolean interactive;
    @Deprecated
    public ContextHolder cachedInfo;

    public PlanBinder(BillingManager billingManager) {
        navigator = billingManager;
    }

    /**
     * The store type of the products this binder sells; the purchase screens sell one-time
     * products.
     */
    public String getType() {
        return "inapp";
    }

    public boolean isSubscribed() {
        return false;
    }

    public abstract void refreshState();

    public abstract ContextHolder createPriceInfo();

    /**
     * createPriceInfo is called only while cachedInfo is null, so later calls reuse the first
     * result.
     */
    public final ContextHolder getPriceInfo() {
        if (cachedInfo == null) {
            cachedInfo = createPriceInfo();
        }
        return cachedInfo;
    }

    /**
     * Types "subs" and "2" count as subscriptions; any other type returns the bare price. A
     * subscription whose period is P1M, P3M, P6M or P1Y gets "/" appended, e.g. "4.99" with P1M
     * gives "4.99/"; other periods return the bare price.
     */
    public final String labelFor(Product product) {
        if (!"subs".equals(product.type) && !"2".equals(product.type)) {
            return product.price;
        }
        if ("P1M".equalsIgnoreCase(product.period)) {
            return product.price + "/";
        }
        if ("P3M".equalsIgnoreCase(product.period)) {
            return product.price + "/";
        }
        if ("P6M".equalsIgnoreCase(product.period)) {
            return product.price + "/";
        }
        if ("P1Y".equalsIgnoreCase(product.period)) {
            return product.price + "/";
        }
        return product.price;
    }

    public boolean isPromoSku(String sku) {
        return false;
    }

    public void bindView(final Product product, final ProductViewHolder holder) {
        boolean isRadioBinder = this instanceof RadioPlanBinder;
        // Descriptions prefixed with "cx:" are shown without the prefix
        if (product.summary.startsWith("cx:")) {
            holder.description.setText(product.summary.substring(3));
            if (TextUtils.isEmpty(product.summary.substring(3))) {
                holder.description.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(product.summary.substring(3).trim())) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
            }
        } else {
            holder.description.setText(product.summary);
            // A one-character description is hidden like an empty one.
            if (TextUtils.isEmpty(product.summary) || product.summary.length() == 1) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
            }
        }
        // Subscribed rows show no price subtitle, earlier price or discount card.
        if (isSubscribed()) {
            holder.subtitle.setVisibility(View.GONE);
            holder.strikePrice.setVisibility(View.GONE);
            holder.card.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(labelFor(product));
            // Creating the tracker stores this product's first-seen price if none is stored yet,
            // so the first bind sets the baseline.
            TrialTracker trialTracker = new TrialTracker(product, navigator.activity);
            if (trialTracker.isTrialActive()) {
                holder.strikePrice.setVisibility(View.VISIBLE);
                // The struck-through text is the stored earlier price text, falling back to the
                // current price.
                holder.strikePrice.setText(trialTracker.preferences.getString(trialTracker.priceTextKey(), trialTracker.product.price));
                holder.card.setVisibility(View.VISIBLE);
                holder.priceLabel.setText(trialTracker.discountLabel());
            } else {
                holder.strikePrice.setVisibility(View.GONE);
                holder.card.setVisibility(View.GONE);
            }
        }
        // Re-enabled on each bind because holders are reused; it may be disabled again at the end
        // of this method.
        holder.actionButton.setEnabled(true);
        String buttonLabel = "";
        // One-time products pick one of two button labels by subscription state and never show the
        // cancel button.
        if (!"subs".equals(product.type) && !"2".equals(product.type)) {
            if (isSubscribed()) {
                buttonLabel = StringResolver.resolve(StringKeys.lk_cic_pwk, getPriceInfo().context);
            } else {
                buttonLabel = StringResolver.resolve(StringKeys.lk_cic_cuv, getPriceInfo().context);
            }
            holder.cancelButton.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setText("");
            // For subscriptions the cancel button appears only when subscribed and opens the
            // store's subscription page for this product id and app package.
            holder.cancelButton.setVisibility(isSubscribed() ? View.VISIBLE : View.GONE);
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + product.productId+ "&package=" + navigator.activity.getPackageName()));
                    holder.cancelButton.getContext().startActivity(intent);
                }
            });
        }
        holder.actionButton.setText(buttonLabel);
        if (isSubscribed() && !interactive) {
            holder.actionButton.setEnabled(false);
        }
    }

    /**
     * Buys unless the binder is both interactive and subscribed; in that case showError receives
     * the product id.
     */
    public void select(Product product) {
        if (!interactive || !isSubscribed()) {
            BillingManager billingManager = (BillingManager) navigator;
            PurchaseTask purchaseTask = new PurchaseTask(billingManager, product.productId, product.type);
            // If billing setup is done the task runs at once; otherwise it is handed to
            // startConnection.
            if (billingManager.setupFinished) {
                purchaseTask.run();
            } else {
                billingManager.startConnection(purchaseTask);
            }
        } else {
            navigator.showError(product.productId);
        }
    }
}
