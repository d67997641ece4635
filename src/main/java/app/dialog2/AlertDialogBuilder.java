/*
 * Builds a dialog from a fixed layout with a title, a message, up to three buttons and an optional
 * custom view, then reports the chosen button to a callback. Callers set the public fields first
 * and then call createDialog, which finds the views, stores them in DialogViews and returns the
 * Dialog. setTitle, setPositiveButtonText and updateMessage can change the text afterwards. The
 * button listeners store a code in result, dismiss the dialog and call onDismiss. The shared
 * dismissed flag stops onDismiss from reporting a second time after a button or back-key report.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import res.Dimens;
import res.Ids;
import resources.Layouts;
import res.attr;

@Deprecated
public final class AlertDialogBuilder implements DialogInterface.OnClickListener,
                                                 DialogInterface.OnDismissListener,
                                                 DialogInterface.OnKeyListener {
    public CharSequence message;

    public CharSequence positiveText;

    public CharSequence negativeText;

    public CharSequence neutralText;

    /**
     * Layout resource to inflate as the custom view; any nonzero value takes precedence over
     * customView.
     */
    public int layoutRes;

    public Dialog dialog;

    /**
     * Button code that onDismiss reports. createDialog resets it to BUTTON_NEGATIVE, so closing
     * the dialog without pressing a button reports negative.
     */
    public int result;

    public DialogCallback callback;

    public CharSequence title;

    public TextView titleView;

    public TextView subtitleView;

    public ConfirmListener resultListener;

    public DialogViews views = new DialogViews();

    public boolean positiveEnabled = true;

    public boolean negativeEnabled = true;

    /**
     * The neutral button shows only when this is true and neutralText is non-empty. It also
     * decides whether onDismiss and onKey prefer callback over resultListener.
     */
    public boolean neutralEnabled = false;

    public View customView;

    public Context context;

    /**
     * When true, createDialog fills the button panel background from the theme attribute
     * buttonsPanelBackground.
     */
    public boolean applyPanelBackground = false;

    public boolean softInputAdjust = false;

    /**
     * Receives the custom view before it is placed in one of the containers, so it can still set
     * the view up.
     */
    public ViewCallback viewListener;

    /**
     * Set once a result has been reported; onDismiss checks it so the same dialog does not report
     * again.
     */
    public boolean dismissed = false;

    /**
     * Places the custom view in the list container even when it holds no ListView or RecyclerView.
     */
    public boolean forceListLayout = false;

    /**
     * Only used when there is a title, no message and the custom view is in the list container:
     * true sets that container's bottom padding to 0 instead of the dialog padding.
     */
    public boolean keepTitlePadding;

    /**
     * The button labels default to the platform's OK and Cancel strings, so the positive and
     * negative buttons have text even if the caller never sets it.
     */
    public AlertDialogBuilder(Context context) {
        this.context = context;
        positiveText = context.getString(android.R.string.ok);
        negativeText = context.getString(android.R.string.cancel);
    }

    /**
     * Searches depth first through the view and all its descendants. It returns true at the first
     * ListView or RecyclerView and false for other leaf views or a null view, because instanceof
     * fails on null.
     */
    public static boolean containsScrollableView(View view) {
        if (view instanceof ListView) {
            return true;
        }

        if (view instanceof RecyclerView) {
            return true;
        }

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (containsScrollableView(vg.getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs context and any text, flag and custom-view fields to be set beforehand. Each call
     * makes a new Dialog and replaces every reference in views.
     */
    public Dialog createDialog(Bundle savedInstanceState) {
        result = Dialog.BUTTON_NEGATIVE;
        dialog = new Dialog(context);
        // Removing the platform title must happen before setContentView, because the window
        // rejects feature requests once content has been added.
        dialog.getWindow()
              .requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(Layouts.drabedex_custom_dialog_material);
        titleView = (TextView) dialog.findViewById(Ids.drabedexDialog_alertTitle);
        titleView.setText(title);

        subtitleView = (TextView) dialog.findViewById(Ids.drabedexDialog_alertSubtitle);
        subtitleView.setText(null);
        if (TextUtils.isEmpty(null)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
        views.titleContainer = (ViewGroup) dialog.findViewById(Ids.drabedexDialog_layTitleContainer);
        views.titleButtonsContainer = (ViewGroup) dialog.findViewById(Ids.drabedexDialog_drabedexDialog_layTitleButtons);
        // The call does its work here because dialog is now assigned; before createDialog,
        // updateMessage returns early.
        updateMessage();

        views.positiveButton = (MaterialButton) dialog.findViewById(Ids.drabedexDialog_btnPositive);
        views.positiveButton.setText(positiveText);
        views.positiveButton.setOnClickListener(new PositiveClickListener(this));
        views.positiveButton.setVisibility(positiveEnabled ? View.VISIBLE : View.GONE);

        views.negativeButton = (MaterialButton) dialog.findViewById(Ids.drabedexDialog_btnNegative);
        views.negativeButton.setText(negativeText);
        views.negativeButton.setOnClickListener(new NegativeClickListener(this));
        views.negativeButton.setVisibility(negativeEnabled ? View.VISIBLE : View.GONE);

        views.neutralButton = (MaterialButton) dialog.findViewById(Ids.drabedexDialog_btnNeutral);
        views.neutralButton.setText(neutralText);
        views.neutralButton.setOnClickListener(new NeutralClickListener(this));
        // The neutral button needs both the flag and some text. For example, neutralEnabled true
        // with a null neutralText keeps it GONE.
        views.neutralButton.setVisibility(neutralEnabled && !TextUtils.isEmpty(neutralText) ? View.VISIBLE : View.GONE);

        views.neutralImageButton = (ImageButton) dialog.findViewById(Ids.drabedexDialog_btnNeutralImage);

        View view;
        if (layoutRes != 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutRes, null);
        } else {
            // A view that still has a parent cannot be added to another container. Detaching it
            // lets the same customView be reused when createDialog runs again.
            if (customView != null && customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            view = customView;
        }

        views.additionalMessageContainer = (ViewGroup) dialog.findViewById(Ids.drabedexDialog_additionalMessageViewContainer);
        views.customListContainer = (ViewGroup) dialog.findViewById(Ids.drabedexDialog_layCustomListViewContainer);
        views.messageContainer = (ViewGroup) dialog.findViewById(Ids.drabedexDialog_layMessageContainer);

        boolean hasCustomView = false;
        boolean isCustomListView = false;
        if (view != null) {
            if (viewListener != null) {
                viewListener.onCustomViewAttached(view);
            }
            hasCustomView = true;
            // Scrollable content replaces the message area so it gets the space. Other content is
            // shown below the message in the additional container.
            if (containsScrollableView(view) || forceListLayout) {
                views.customListContainer.setVisibility(View.VISIBLE);
                views.customListContainer.removeAllViews();
                views.customListContainer.addView(view);
                views.messageContainer.setVisibility(View.GONE);
                isCustomListView = true;
            } else {
                views.additionalMessageContainer.setVisibility(View.VISIBLE);
                views.additionalMessageContainer.removeAllViews();
                views.additionalMessageContainer.addView(view);
                views.customListContainer.setVisibility(View.GONE);
            }
        } else {
            views.customListContainer.setVisibility(View.GONE);
            views.additionalMessageContainer.setVisibility(View.GONE);
            // With no custom view, the message container stays visible unless the message is
            // empty.
            if (TextUtils.isEmpty(message)) {
                views.messageContainer.setVisibility(View.GONE);
            }
        }

        // The whole button panel is hidden only when all three enable flags are false. Otherwise
        // each button's own visibility applies.
        if (!(positiveEnabled || negativeEnabled || neutralEnabled)) {
            dialog.findViewById(Ids.drabedexDialog_buttonPanel)
                  .setVisibility(View.GONE);
        }

        views.buttonContainer = (LinearLayout) dialog.findViewById(Ids.drabedexDialog_buttonPanelContainer);

        // Each of the three buttons is measured whatever its visibility. A label wider than 100 dp
        // on any of them stacks all of them vertically in positive, neutral, negative order,
        // followed by the image button.
        boolean showVertical = isWideButton(views.positiveButton) || isWideButton(views.neutralButton) || isWideButton(views.negativeButton);
        if (showVertical) {
            views.buttonContainer.setOrientation(LinearLayout.VERTICAL);
            views.buttonContainer.removeAllViews();

            // A label that wraps or is wider than 240 dp is aligned to the end of the full-width
            // button rather than centered.
            if (views.positiveButton.getLineCount() > 1 || isVeryWideButton(views.positiveButton)) {
                views.positiveButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            views.buttonContainer.addView(views.positiveButton);

            if (views.neutralButton.getLineCount() > 1 || isVeryWideButton(views.neutralButton)) {
                views.neutralButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            views.buttonContainer.addView(views.neutralButton);

            if (views.negativeButton.getLineCount() > 1 || isVeryWideButton(views.negativeButton)) {
                views.negativeButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            views.buttonContainer.addView(views.negativeButton);

            views.buttonContainer.addView(views.neutralImageButton);
        }

        if (applyPanelBackground) {
            View root = dialog.findViewById(Ids.drabedexDialog_buttonPanel);

            Drawable  background = null;
            try {
                // Resolves the drawable from the current theme. Any exception is printed and the
                // panel keeps its layout background.
                int[]         attributes    = new int[] { attr.buttonsPanelBackground };
                TypedArray    resolvedColors;
                resolvedColors = context.getTheme()
                                        .obtainStyledAttributes(attributes);

                resolvedColors.getResourceId(0, 0);
                background = resolvedColors.getDrawable(0);
                resolvedColors.recycle();
                root.setBackgroundDrawable(background);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

// container paddings
        int dia20 = (int) context.getResources()
                                 .getDimension(Dimens.drabedex_dialogPadding_material);
        // Sets paddings by whether the title and the message are empty. For example, a title with
        // no message and no custom view gives the title container dia20 on all four sides. When
        // both are empty, none of the branches match and the layout paddings stay as they are.
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) { // no message, title
            if (!hasCustomView) {
                views.titleContainer.setPadding(dia20, dia20, dia20, dia20);
            } else if (hasCustomView) {
                int dia10 = (int) context.getResources()
                                         .getDimension(Dimens.drabedex_dialogTitleMessagePadding);
                views.titleContainer.setPadding(dia20, dia20, dia20, 0);
                if (isCustomListView) {
                    // When keepTitlePadding is false the list gets the full dialog padding at the
                    // bottom; when true the bottom padding is 0.
                    int customViewBottomPadding = keepTitlePadding ? 0 : dia20;
                    views.customListContainer.setPadding(dia20, dia10, dia20, customViewBottomPadding);
                } else {
                    views.messageContainer.setPadding(dia20, dia10, dia20, dia20);
                }
            }
        } else if (!TextUtils.isEmpty(message) && TextUtils.isEmpty(title)) { // message, no title
            // Without a title the title container is removed, so the message container takes the
            // top padding itself.
            views.titleContainer.setVisibility(View.GONE);
            views.messageContainer.setPadding(dia20, dia20, dia20, dia20);
        } else if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) { // message, title
            int dia10 = (int) context.getResources()
                                     .getDimension(Dimens.drabedex_dialogTitleMessagePadding);
            views.titleContainer.setPadding(dia20, dia20, dia20, 0);
            views.messageContainer.setPadding(dia20, dia10, dia20, dia20);
        }
        // Routes key events to onKey so the back key reports a negative result.
        dialog.setOnKeyListener(this);
        if (savedInstanceState != null) {
            dialog.onRestoreInstanceState(savedInstanceState);
        }

        if (softInputAdjust) {
            dialog.getWindow()
                  .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Registering this listener is what makes dismissals from outside the buttons reach
        // onDismiss.
        dialog.setOnDismissListener(this);

        return dialog;
    }

    /**
     * Measures the label in pixels with the button's own paint, then converts to dp by dividing by
     * densityDpi/160. For example, at 320 dpi a 260 px label is 130 dp, which is over 100, so the
     * button counts as wide.
     */
    public boolean isWideButton(MaterialButton b) {
        if (b.getText() == null && b.getText()
                                    .length() == 0) {
            return false;
        } else {
            float textWidth = b.getPaint()
                               .measureText(b.getText().toString());
            DisplayMetrics dm     = context.getResources()
                                           .getDisplayMetrics();
            float          density = dm.densityDpi / 160f;
            textWidth = textWidth / density;
            return textWidth > 100;
        }
    }

    /**
     * Same measurement as isWideButton with a 240 dp limit. For example, at 480 dpi a 750 px label
     * is 250 dp and counts as very wide.
     */
    public boolean isVeryWideButton(MaterialButton b) {
        if (b.getText() == null && b.getText()
                                    .length() == 0) {
            return false;
        } else {
            float textWidth = b.getPaint()
                               .measureText(b.getText().toString());
            DisplayMetrics dm     = context.getResources()
                                           .getDisplayMetrics();
            float          density = dm.densityDpi / 160f;
            textWidth = textWidth / density;
            return textWidth > 240;
        }
    }

    public void updateMessage() {
        if (dialog == null) {
            return;
        }

        TextView dialogMessage = (TextView) dialog.findViewById(Ids.drabedexDialog_message);
        dialogMessage.setText(message);

        if (!TextUtils.isEmpty(message)) {
            if (message.toString()
                       .contains("http://") || message.toString()
                                                      .contains("https://")) {
                dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (message instanceof Spanned) {
                final Spanned          spanned = (Spanned) message;
                final URLSpan[] spans   = spanned.getSpans(0, spanned.length(), URLSpan.class);
                if (spans != null && spans.length > 0) {
                    dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

        dialogMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Before createDialog the text is only stored, and createDialog applies it later. After that
     * the live button is updated as well.
     */
    public void setPositiveButtonText(CharSequence text) {
        positiveText = text;
        if (views.positiveButton != null) {
            views.positiveButton.setText(text);
        }
    }

    /**
     * Stores the title and updates the title view once it exists.
     */
    public void setTitle(CharSequence text) {
        title = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Reports through only one path, in this order: callback when neutral is enabled, with the raw
     * code; then resultListener, with true only for -1 (BUTTON_POSITIVE); then callback. dismissed
     * is set even when nothing is reported.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!dismissed) {
            if (neutralEnabled && callback != null) {
                callback.onClick(result);
            } else if (resultListener != null) {
                resultListener.onConfirm(result == -1);
            } else if (callback != null) {
                callback.onClick(result);
            }
        }
        dismissed = true;
    }

    /**
     * Only records the code; nothing is reported until onDismiss.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result = which;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (neutralEnabled && callback != null) {
                callback.onClick(Dialog.BUTTON_NEGATIVE);
            } else if (resultListener != null) {
                resultListener.onConfirm(false);
            } else if (callback != null) {
                callback.onClick(Dialog.BUTTON_NEGATIVE);
            }
            dismissed = true;
            this.dialog.dismiss();
            return true;
        }

        return false;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * View references filled in by createDialog; they are null before it runs.
     */
    public final class DialogViews {
        public ViewGroup titleContainer;

        public LinearLayout buttonContainer;

        public ViewGroup additionalMessageContainer;

        public ViewGroup customListContainer;

        public ViewGroup messageContainer;

        public MaterialButton positiveButton;

        public MaterialButton neutralButton;

        public MaterialButton negativeButton;

        public ImageButton neutralImageButton;

        public ViewGroup titleButtonsContainer;
    }
}
