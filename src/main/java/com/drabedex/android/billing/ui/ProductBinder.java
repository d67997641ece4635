/*
 * Base for showing one PurchaseItem in a ProductViewHolder and acting on its button. bindView
 * strips a "cx:" prefix from the description and adds a per-month or per-year suffix to
 * subscription prices for periods P1M and P1Y. When requiresPurchase returns true, bindView
 * selects the subscribed or purchased texts, hides the price and disables the button until
 * enableBilling has been called. purchase consumes the stored token in that same state and
 * otherwise launches a purchase. Here isOwned and requiresPurchase both return false; subclasses
 * supply getType and getStrings.
 */
package com.drabedex.android.billing.ui;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingSession;

public abstract class ProductBinder
{
    protected final BillingManager billing;
    protected boolean              billingEnabled;

    private BillingSession strings;

    public abstract BillingSession getStrings();

    public abstract String getType();

    public ProductBinder(BillingManager billing)
    {
        this.billing = billing;
        // This calls the subclass's getStrings before the subclass's own field initializers run,
        // so that override must not rely on them.
        this.strings = getStrings();
    }

    public void bindView(PurchaseItem data, ProductViewHolder holder)
    {
        // Descriptions prefixed with "cx:" are shown without the prefix and hidden when blank
        if (data.description.startsWith("cx:"))
        {
            // Example: "cx:  " sets the text to two spaces, which trims to empty and hides the
            // view. Descriptions without the prefix leave visibility as an earlier bind of a
            // reused holder set it.
            holder.descriptionView.setText(data.description.substring(3));
            if (TextUtils.isEmpty(data.description.substring(3)))
            {
                holder.descriptionView.setVisibility(View.GONE);
            }
            else if (TextUtils.isEmpty(data.description.substring(3).trim()))
            {
                holder.descriptionView.setVisibility(View.GONE);
            }
            else
            {
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.descriptionView.setText(data.description);
        }

        if ("subs".equals(data.type)) {
            // The match ignores case, so a price "$4.99" with period "p1m" shows as "$4.99/"
            // followed by the month text.
            if ("P1M".equalsIgnoreCase(data.subscriptionPeriod)) {
                holder.priceView.setText(data.price + "/" + getStrings().getMonthText());
            } else if ("P1Y".equalsIgnoreCase(data.subscriptionPeriod)) {
                holder.priceView.setText(data.price + "/" + getStrings().getYearText());
            } else {
                holder.priceView.setText(data.price);
            }
        }
        else
        {
            holder.priceView.setText(data.price);
        }

        if (requiresPurchase())
        {
            holder.priceView.setVisibility(View.GONE);
        }
        else
        {
            holder.priceView.setVisibility(View.VISIBLE);
        }

        // Holders are reused, so the button is re-enabled here and disabled again below only when
        // needed.
        holder.stateButton.setEnabled(true);

        String buttonText = "subs".equals(data.type)
            ? (requiresPurchase() ? getStrings().getSubscribedText() : getStrings().getSubscribeText())
            : (requiresPurchase() ? getStrings().getPurchasedText() : getStrings().getBuyText());

        holder.stateButton.setText(buttonText);

        if (requiresPurchase() && !billingEnabled)
        {
            holder.stateButton.setEnabled(false);
        }
    }

    public void purchase(PurchaseItem purchaseItem)
    {
        if (billingEnabled && requiresPurchase())
        {
            // The token is looked up under the item's productId; with none recorded, consume
            // receives an empty string.
            billing.consume(billing.getPurchaseToken(purchaseItem.productId));
        }
        else
        {
            billing.launchPurchase(purchaseItem.productId, purchaseItem.type);
        }
    }

    public boolean isOwned(String sku)
    {
        return false;
    }

    public boolean requiresPurchase()
    {
        return false;
    }

    protected final FragmentActivity getActivity()
    {
        // Null once BillingManager.destroy has run.
        return billing.activity;
    }

    public final void enableBilling()
    {
        billingEnabled = true;
    }
}
