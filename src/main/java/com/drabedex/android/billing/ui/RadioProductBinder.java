/*
 * Shows a product's variants as a radio group inside the holder's container and buys whichever
 * variant is checked. bindView runs the base binding, rebuilds the group with one button per
 * variant and checks a starting button, which updates selected through the shared check listener.
 * It then hides the price and sets the button text according to renewable. selected and items
 * exist once per binder, so they always describe the item bound most recently, and purchase acts
 * on that.
 */
package com.drabedex.android.billing.ui;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabedex.android.billing.core.BillingManager;

import java.util.List;

public abstract class RadioProductBinder extends ProductBinder
{
    /**
     * Rebuilt on every bind, with one entry per variant.
     */
    private AppCompatRadioButton[] radioButtons;

    /**
     * Subclasses set this to choose getBuyText instead of getVariantBuyText for the state button.
     */
    protected boolean             renewable = false;
    /**
     * Starts as the bound item itself, then becomes whichever variant gets checked.
     */
    protected PurchaseItem        selected;
    protected List<PurchaseItem> items;

    /**
     * Called after the starting button is checked and before the header and radio group are added,
     * so views it puts in the container appear above them.
     */
    protected void onBindExtras(ProductViewHolder holder) {}

    public RadioProductBinder(BillingManager billing)
    {
        super(billing);
    }

    @Override
    public void bindView(PurchaseItem data, final ProductViewHolder holder)
    {
        super.bindView(data, holder);

        // Holders are reused, so old headers and groups must be removed or they would pile up.
        holder.container.removeAllViews();

        items                = data.variants;
        selected             = data;
        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioButtons          = new AppCompatRadioButton[data.variants.size()];

        for (int j = 0; j < data.variants.size(); ++j)
        {
            PurchaseItem variant = (PurchaseItem) data.variants.get(j);
            radioButtons[j] = new AppCompatRadioButton(getActivity());
            radioButtons[j].setClickable(true);
            radioButtons[j].setGravity(8388627);
            // 48dp converted to pixels for this display, e.g. 96 px at density 2.0.
            int minHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48.0F, getActivity().getResources().getDisplayMetrics());
            radioButtons[j].setMinHeight(minHeight);
            radioButtons[j].setTextSize(2, 18.0F);
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, typedValue, true);
            radioButtons[j].setBackgroundResource(typedValue.resourceId);
            // The base isOwned returns false, so variants are disabled only by subclasses that
            // override it.
            if (isOwned(variant.productId))
            {
                radioButtons[j].setText(
                    variant.price + " (" + getStrings().getOwnedText().toLowerCase() + ")");
                radioButtons[j].setEnabled(false);
            }
            else
            {
                radioButtons[j].setText(variant.price);
            }

            // The productId tag lets one listener shape find its variant in items.
            radioButtons[j].setTag(variant.productId);
            radioButtons[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // setChecked during bind also fires this, so the starting choice updates
                    // selected and the price text just as a tap does.
                    if (isChecked)
                    {
                        String sku = (String) buttonView.getTag();

                        // items is the bound item's variants list; the first entry with a matching
                        // productId wins.
                        for (int i = 0; i < items.size(); ++i)
                        {
                            if (items.get(i).productId.equals(sku))
                            {
                                selected = (PurchaseItem) items.get(i);
                                holder.priceView.setText(items.get(i).price);
                                break;
                            }
                        }
                    }
                }
            });
            radioGroup.addView(radioButtons[j], j, new RadioGroup.LayoutParams(-1, -2));
        }

        // Check the currently selected variant, otherwise the first one that is not owned
        boolean found = false;

        int j;
        for (j = 0; j < data.variants.size(); ++j)
        {
            PurchaseItem variant = (PurchaseItem) data.variants.get(j);
            // Owned variants are never preselected, even when they match selected.
            if (!isOwned(variant.productId)
                    && selected.productId.equals(variant.productId))
            {
                radioButtons[j].setChecked(true);
                found = true;
                break;
            }
        }

        // Example: with variants A (owned), B and C and selected being the parent item, the first
        // loop finds nothing and this one checks B. When every variant is owned, nothing is
        // checked and selected stays the parent item.
        if (!found)
        {
            for (j = 0; j < data.variants.size(); ++j)
            {
                PurchaseItem variant = (PurchaseItem) data.variants.get(j);
                if (!isOwned(variant.productId))
                {
                    radioButtons[j].setChecked(true);
                    break;
                }
            }
        }

        onBindExtras(holder);
        // The header appears only when its text is non-empty, and it is added before the radio
        // group.
        if (!TextUtils.isEmpty(getStrings().getHeaderText())) {

            TextView subtitle = new TextView(getActivity());
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            subtitle.setText(getStrings().getHeaderText());
            int topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getActivity().getResources().getDisplayMetrics());
            subtitle.setPadding(0, topMargin, 0, 0);
            holder.container.addView(subtitle);
        }


        if(renewable)
        {
            holder.stateButton.setText(getStrings().getBuyText());
        }
        else
            holder.stateButton.setText(getStrings().getVariantBuyText());
        holder.container.addView(radioGroup);
        // Hides the price whatever the base bindView chose, since each radio button already shows
        // its own price.
        holder.priceView.setVisibility(View.GONE);
    }

    /**
     * Ignores its argument and uses selected; being final, subclasses cannot change this.
     */
    @Override
    public final void purchase(PurchaseItem purchaseItem)
    {
        if (billingEnabled && requiresPurchase())
        {
            // The token is looked up under the checked variant's productId, not under the bound
            // item's.
            billing.consume(billing.getPurchaseToken(selected.productId));
        }
        else
        {
            billing.launchPurchase(selected.productId, selected.type);
        }

    }
}
