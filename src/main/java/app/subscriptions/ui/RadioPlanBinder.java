/*
 * Draws a product row whose child products are offered as a radio group, and remembers which child
 * is selected so a purchase buys that child instead of the row's product. bindView runs the base
 * binding, rebuilds the extra container with one radio button per child, checks the remembered
 * choice or the first non-promo child, optionally adds a terms text, then sets the cancel and
 * action buttons. Subclasses mark promo SKUs through isPromoSku and may add views in onBindExtras.
 */
package app.subscriptions.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.res.StringResolver;
import app.purchase.ContextHolder;
import app.billing.BillingManager;
import app.res.ids.StringKeys;
import theme.ThemeAttrs;

import java.util.List;

public abstract class RadioPlanBinder extends PlanBinder {

  /**
   * Null until the first bind, which sets it to the row product; a checked radio replaces it, and
   * select buys it.
   */
  public Product selected;
  /**
   * The children of the first bound product; the check listener searches this list by id.
   */
  public List<Product> options;
  public AppCompatRadioButton[] optionButtons;
  /**
   * False from the constructor; chooses which action-button label bindView sets.
   */
  public boolean expanded;

  public RadioPlanBinder(BillingManager billingManager) {
    super(billingManager);
    expanded = false;
  }

  public void onBindExtras(ProductViewHolder holder) {}

  @Override
  public void bindView(final Product product, final ProductViewHolder holder) {
    super.bindView(product, holder);
    // Cleared first because the holder is reused, otherwise groups and terms views from earlier
    // binds would pile up.
    holder.extraContainer.removeAllViews();
    // Only the first bind fills these, so later binds keep the earlier selection.
    if (selected == null) {
      options = product.children;
      selected = product;
    }
    RadioGroup optionsGroup = new RadioGroup(navigator.activity);
    // One button per child, rebuilt on every bind; no children gives an empty group.
    optionButtons = new AppCompatRadioButton[product.children.size()];
    for (int i = 0; i < product.children.size(); i++) {
      Product child = (Product) product.children.get(i);
      optionButtons[i] = new AppCompatRadioButton(navigator.activity, null);
      optionButtons[i].setClickable(true);
      TypedValue typedValue = new TypedValue();
      navigator.activity.getTheme().resolveAttribute(ThemeAttrs.colorPrimary, typedValue, true);
      optionButtons[i].setTextColor(typedValue.data);
      optionButtons[i].setGravity(Gravity.START|Gravity.CENTER);
      Resources resources = navigator.activity.getResources();
      // 48 dp converted to pixels, e.g. 96 px at a display density of 2.0.
      int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.getDisplayMetrics());
      optionButtons[i].setMinHeight(minHeight);
      optionButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
      AppCompatRadioButton optionButton = optionButtons[i];
      optionButton.setTypeface(optionButton.getTypeface(), Typeface.BOLD);
      TypedValue outValue = new TypedValue();
      navigator.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
      optionButtons[i].setBackgroundResource(outValue.resourceId);
      // Promo children are shown disabled with a note in parentheses, so they cannot be chosen;
      // only one-time types resolve the note from a string key.
      if (isPromoSku(child.productId)) {
        if (!"subs".equals(product.type) && !"2".equals(product.type)) {
          ContextHolder priceInfo = getPriceInfo();
          optionButtons[i].setText(labelFor(child) + " (" + StringResolver.resolve(StringKeys.lk_cic_tumndqdml, priceInfo.context).toLowerCase() + ")");
        } else {
          optionButtons[i].setText(labelFor(child) + " (" + "".toLowerCase() + ")");
        }
        optionButtons[i].setEnabled(false);
      } else {
        String buttonText = labelFor(child);
        // Non-promo children show their discount while a lower price is active, e.g. "4.99
        // (-30%)".
        TrialTracker trialTracker = new TrialTracker(child, navigator.activity);
        if (trialTracker.isTrialActive()) {
          buttonText = buttonText + " (" + trialTracker.discountLabel() + ")";
        }
        optionButtons[i].setText(buttonText);
      }
      // The tag carries the product id so the listener can map a button back to its option.
      optionButtons[i].setTag(child.productId);
      optionButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          // Unchecking events are ignored; the first option with the tagged id becomes selected
          // and its price replaces the subtitle text.
          if (isChecked) {
            String tag = (String) compoundButton.getTag();
            for (int j = 0; j < options.size(); j++) {
              if (options.get(j).productId.equals(tag)) {
                selected = options.get(j);
                holder.subtitle.setText(options.get(j).price);
                return;
              }
            }
          }
        }
      });
      optionsGroup.addView(optionButtons[i], i, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    boolean anyChecked = false;
    boolean foundPromo = false;
    String promoSku = "";
    // Runs after every button is in the group, so checking one unchecks any other; the last promo
    // id found is kept for the cancel button.
    for (int i = 0; i < product.children.size(); i++) {
      Product child = (Product) product.children.get(i);
      if (isPromoSku(child.productId)) {
        promoSku = child.productId;
        foundPromo = true;
      } else if (selected.productId.equals(child.productId)) {
        optionButtons[i].setChecked(true);
        anyChecked = true;
      }
    }
    // Used when the selected id matches no non-promo child, e.g. on the first bind if the row
    // product is not among its own children; if every child is a promo nothing is checked.
    if (!anyChecked) {
      // Check the first option that is not a promo
      for (int i = 0;; i++) {
        if (i >= product.children.size()) {
          break;
        }
        if (!isPromoSku(((Product) product.children.get(i)).productId)) {
          optionButtons[i].setChecked(true);
          break;
        }
      }
    }
    onBindExtras(holder);
    ContextHolder priceInfo = getPriceInfo();
    int termsKey = StringKeys.lk_cic_qavAhMekpAfYicWfot;
    // Terms text is added only when its string resolves non-empty and the type is "inapp", "0" or
    // "1".
    if (!TextUtils.isEmpty(StringResolver.resolve(termsKey, priceInfo.context)) && ("inapp".equals(product.type) || "0".equals(product.type) || "1".equals(product.type))) {
      TextView termsView = new TextView(navigator.activity);
      termsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
      termsView.setText(StringResolver.resolve(termsKey, getPriceInfo().context));
      termsView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, navigator.activity.getResources().getDisplayMetrics()), 0, 0);
      holder.extraContainer.addView(termsView);
    }
    // For subscriptions the cancel button shows only when a promo child exists and opens the store
    // page for that promo id.
    if ("subs".equals(product.type) || "2".equals(product.type)) {
      holder.cancelButton.setText("");
      holder.cancelButton.setVisibility(foundPromo ? View.VISIBLE : View.GONE);
      final String finalSku = promoSku;
      holder.cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(
                  "https://play.google.com/store/account/subscriptions?sku="
                  + finalSku + "&package=" + navigator.activity.getPackageName()));
          holder.cancelButton.getContext().startActivity(intent);
        }
      });
    } else {
      holder.cancelButton.setVisibility(View.GONE);
    }
    // Expanded subscription rows get an empty label; expanded one-time rows and collapsed rows
    // each resolve their own string key.
    if (expanded) {
      if ("subs".equals(product.type) || "2".equals(product.type)) {
        if (foundPromo) {
          holder.actionButton.setText("");
        } else {
          holder.actionButton.setText("");
        }
      } else {
        holder.actionButton.setText(StringResolver.resolve(StringKeys.lk_cic_cuv, getPriceInfo().context));
      }
    } else {
      holder.actionButton.setText(StringResolver.resolve(StringKeys.lk_cic_tumndqd, getPriceInfo().context));
    }
    // Added last, so the radio group sits below any views from onBindExtras and the terms text.
    holder.extraContainer.addView(optionsGroup);
    // The subtitle keeps its space but is not drawn.
    holder.subtitle.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void select(Product product) {
    if (interactive && isSubscribed()) {
      navigator.showError(selected.productId);
    } else {
      BillingManager billingManager = (BillingManager) navigator;
      PurchaseTask purchaseTask = new PurchaseTask(billingManager, selected.productId, selected.type);
      if (billingManager.setupFinished) {
        purchaseTask.run();
      } else {
        billingManager.startConnection(purchaseTask);
      }
    }
  }
}
