/*
 * Builds and shows a Material-styled Android dialog from fields the caller sets beforehand: title,
 * subtitle, message, up to three text buttons plus an optional neutral image button, and an
 * optional custom view or layout. create inflates the layout through a MaterialDialogLayout and
 * binds each field to its view. It routes custom content into either the list container or the
 * additional-message container, depending on whether the content holds a ListView, and then picks
 * paddings from which of title, message and custom content are present. Button clicks store a
 * DialogInterface button constant in result and dismiss, and onDismiss reports that result once to
 * one listener. Most fields must be set before create or show, because only title and subtitle are
 * pushed into a dialog that is already built.
 */
package com.drabedex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.common.R;
import com.drabedex.view.dialog.DialogLayout;
import com.drabedex.view.dialog.MaterialDialogLayout;

/**
 * Registers itself as the Dialog's dismiss and cancel listener, so closing the window by any route
 * ends in onDismiss.
 */
public final class DialogBuilder implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener
{
	/**
	 * Holds the views found in the current dialog; create replaces them each time it runs.
	 */
	private DialogViews                   dialogViews                        = new DialogViews();
	private DialogLayout                  dialogLayout;
	private TextView                      titleView;
	private TextView                      subtitleView;
	public ViewInflateListener            viewInflateListener;                                          // notified with the custom view before it is added to the dialog
	public Context                        context;

	public DismissListener                dismissListener;
	public ButtonResultListener           buttonListener;
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * Read only when list content follows a title with no message, where it sets the list
	 * container's bottom padding to zero.
	 */
	public boolean                        noTopPadding;
	public boolean                        noSidePadding;

	/**
	 * When positiveVisible and negativeVisible are both false, create hides the whole button
	 * panel. neutralVisible also decides which listener onDismiss notifies.
	 */
	public boolean                        positiveVisible                    = true;
	public boolean                        negativeVisible                    = true;
	public boolean                        neutralVisible                     = false;

	/**
	 * Each of these applies the theme's buttonsPanelBackground drawable to its area. titleStyled
	 * also keeps the title's bottom padding and removes the top padding of list content.
	 */
	public boolean                        buttonPanelStyled                  = false;
	public boolean                        titleStyled                        = false;

	/**
	 * When set, the window pans for the soft keyboard and keeps it visible.
	 */
	public boolean                        adjustSoftInput                    = false;

	/**
	 * A button click dismisses the dialog, which fires onDismiss through the listener, and then
	 * calls onDismiss directly. This flag turns the second call into a no-op, so the result is
	 * reported once.
	 */
	private boolean                       dismissHandled                     = false;
	/**
	 * Routes custom content into the list container even when it holds no ListView.
	 */
	public boolean                        forceListLayout                    = false;
	public CharSequence                    positiveText;
	public CharSequence                    negativeText;

	public CharSequence                    message;
	/**
	 * A nonzero resource id takes precedence over customView.
	 */
	public int                            customLayoutRes;
	public View                           customView;

	/**
	 * Zero means the neutral image button is left as the layout defines it.
	 */
	public int                            neutralImageRes;
	/**
	 * When set, it replaces the default neutral handler, so a neutral press neither sets result
	 * nor dismisses the dialog.
	 */
	public android.view.View.OnClickListener neutralClickListener;
	public CharSequence                    neutralText;

	private CharSequence                   title;
	private CharSequence                   subtitle;

	/**
	 * Reset to BUTTON_NEGATIVE by create, so a back press or outside cancel reports negative.
	 */
	protected int                         result;

	public Dialog                         dialog;

	public final class DialogViews
	{
		ViewGroup  customListContainer;
		ViewGroup  additionalMessageContainer;
		ViewGroup  messageContainer;
		Button     positiveButton;
		Button     negativeButton;
		Button     neutralButton;
		ImageButton neutralImageButton;
		LinearLayout	   buttonPanel;
		ViewGroup  titleContainer;
	}

	/**
	 * Default button labels come from the platform's OK and Cancel strings.
	 */
	public DialogBuilder(Context context)
	{
		this.context = context;
		positiveText = context.getString(android.R.string.ok);
		negativeText = context.getString(android.R.string.cancel);
	}

	/**
	 * Works before or after create; after create the visible title is updated too.
	 */
	public final void setTitle(CharSequence title)
	{
		this.title = title;
		if (titleView != null)
			titleView.setText(this.title);
	}

	public final void setSubtitle(CharSequence subtitle)
	{
		this.subtitle = subtitle;
		if (subtitleView != null)
		{
			subtitleView.setText(this.subtitle);
			if (TextUtils.isEmpty(this.subtitle))
			{
				subtitleView.setVisibility(View.GONE);
			}
			else
			{
				subtitleView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds a new Dialog on every call, so views from an earlier show are discarded.
	 */
	public final void show(Bundle savedInstanceState)
	{
		dismissHandled = false;
		create(savedInstanceState);
		dialog.show();
	}

	public final Dialog create(Bundle savedInstanceState)
	{
		result = DialogInterface.BUTTON_NEGATIVE;
		dismissHandled = false;
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		// Must come before setContentView, because Window.requestFeature throws once content has
		// been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		dialogLayout = new MaterialDialogLayout(dialog);

		dialog.setContentView(dialogLayout.getLayoutId());

		titleView = (TextView) dialog.findViewById(R.id.drabedexDialog_alertTitle);
		titleView.setText(title);

		subtitleView = (TextView) dialog.findViewById(R.id.drabedexDialog_alertSubtitle);
		subtitleView.setText(subtitle);

		if (TextUtils.isEmpty(subtitle))
		{
			subtitleView.setVisibility(View.GONE);
		}
		else
		{
			subtitleView.setVisibility(View.VISIBLE);
		}

		dialogViews.titleContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layTitleContainer);

		TextView messageView = (TextView) dialog.findViewById(R.id.drabedexDialog_message);
		messageView.setText(message);
		if (!TextUtils.isEmpty(message) && message.toString().contains("http://"))
		{
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

		dialogLayout.setupButtons();

		dialogViews.positiveButton = (Button) dialog.findViewById(R.id.drabedexDialog_btnPositive);
		dialogViews.positiveButton.setText(positiveText);

		// The dismiss exception is only printed, so onDismiss still runs and reports
		// BUTTON_POSITIVE.
		dialogViews.positiveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				result = DialogInterface.BUTTON_POSITIVE;
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				onDismiss(dialog);
			}
		});

		dialogViews.positiveButton.setVisibility(positiveVisible ? View.VISIBLE : View.GONE);

		dialogViews.negativeButton = (Button) dialog.findViewById(R.id.drabedexDialog_btnNegative);

		dialogViews.negativeButton.setText(negativeText);

		dialogViews.negativeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				result = DialogInterface.BUTTON_NEGATIVE;
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				onDismiss(dialog);
			}
		});

		dialogViews.negativeButton.setVisibility(negativeVisible ? View.VISIBLE : View.GONE);

		dialogViews.neutralButton = (Button) dialog.findViewById(R.id.drabedexDialog_btnNeutral);
		dialogViews.neutralButton.setText(neutralText);
		dialogViews.neutralButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				result = DialogInterface.BUTTON_NEUTRAL;
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				onDismiss(dialog);
			}
		});
		// The neutral text button shows only when the flag is set and it has a label.
		dialogViews.neutralButton.setVisibility(neutralVisible && !TextUtils.isEmpty(neutralText) ? View.VISIBLE : View.GONE);

		// Replaces the dismissing handler set just above.
		if (neutralClickListener != null)
		{
			dialogViews.neutralButton.setOnClickListener(neutralClickListener);
		}
		dialogViews.neutralImageButton = (ImageButton) dialog.findViewById(R.id.drabedexDialog_btnNeutralImage);
		if (neutralImageRes != 0)
		{
			dialogViews.neutralImageButton.setImageResource(neutralImageRes);
			dialogViews.neutralImageButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					result = DialogInterface.BUTTON_NEUTRAL;
					try
					{
						dialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					onDismiss(dialog);
				}
			});
			dialogViews.neutralImageButton.setVisibility(neutralVisible ? View.VISIBLE : View.GONE);

			if (neutralClickListener != null)
			{
				dialogViews.neutralImageButton.setOnClickListener(neutralClickListener);
			}
		}

		View contentView;
		// Inflated with no parent; it is attached to a container further below.
		if (customLayoutRes != 0)
			contentView = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(customLayoutRes, null);
		else
		{
			if (customView != null)
			{
				// A View can have only one parent, so addView would throw IllegalStateException if
				// the reused view were still attached elsewhere.
				if (customView.getParent() != null)
				{
					((ViewGroup) customView.getParent()).removeView(customView);
				}
			}
			contentView = customView;
		}
		boolean containsList = false;
		boolean containsMessage = false;

		dialogViews.additionalMessageContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_additionalMessageViewContainer);
		dialogViews.customListContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layCustomListViewContainer);
		dialogViews.messageContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layMessageContainer);

		if (contentView != null)
		{
			// Here containsMessage means custom content is present, whatever kind it is.
			containsMessage = true;

			if (viewInflateListener != null)
				viewInflateListener.onViewInflated(contentView);

			// Lists go into their own container and replace the message area. Other content is
			// added below the message.
			if (containsListView(contentView) || forceListLayout)
			{
				containsList = true;

				dialogViews.customListContainer.setVisibility(View.VISIBLE);
				dialogViews.customListContainer.removeAllViews();
				dialogViews.customListContainer.addView(contentView);
				dialogViews.messageContainer.setVisibility(View.GONE);
			}
			else
			{
				containsList = false;
				dialogViews.additionalMessageContainer.setVisibility(View.VISIBLE);
				dialogViews.additionalMessageContainer.removeAllViews();
				dialogViews.additionalMessageContainer.addView(contentView);
				dialogViews.customListContainer.setVisibility(View.GONE);
			}
		}
		else
		{
			containsMessage = false;
			dialogViews.customListContainer.setVisibility(View.GONE);
			dialogViews.additionalMessageContainer.setVisibility(View.GONE);

			// With neither custom content nor a message, the message area collapses.
			if (TextUtils.isEmpty(message))
			{
				dialogViews.messageContainer.setVisibility(View.GONE);
			}
		}

		// The panel is hidden even when a neutral button was enabled.
		if (!positiveVisible && !negativeVisible)
		{
			dialog.findViewById(R.id.drabedexDialog_buttonPanel).setVisibility(View.GONE);
		}

		dialogViews.buttonPanel = (LinearLayout) dialog.findViewById(R.id.drabedexDialog_buttonPanelContainer);

		// Stack the buttons vertically when any label is too wide
		if (isWideButton(dialogViews.positiveButton) || isWideButton(dialogViews.neutralButton) || isWideButton(dialogViews.negativeButton))
		{
			// Example: at 320 dpi the scale is 2, so a 220 px label measures 110 dp, which exceeds
			// 100, and the panel stacks. The buttons are removed and re-added top to bottom as
			// positive, neutral, negative, then image. A label over 240 dp, or one that wraps, is
			// aligned to the end.
			dialogViews.buttonPanel.setOrientation(LinearLayout.VERTICAL);
			dialogViews.buttonPanel.removeAllViews();
			if (dialogViews.positiveButton.getLineCount() > 1 || isExtraWideButton(dialogViews.positiveButton))
				dialogViews.positiveButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			dialogViews.buttonPanel.addView(dialogViews.positiveButton);
			if (dialogViews.neutralButton.getLineCount() > 1 || isExtraWideButton(dialogViews.neutralButton))
				dialogViews.neutralButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			dialogViews.buttonPanel.addView(dialogViews.neutralButton);
			if (dialogViews.negativeButton.getLineCount() > 1 || isExtraWideButton(dialogViews.negativeButton))
				dialogViews.negativeButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			dialogViews.buttonPanel.addView(dialogViews.negativeButton);
			dialogViews.buttonPanel.addView(dialogViews.neutralImageButton);
		}

		if (buttonPanelStyled)
		{
			applyButtonPanelBackground(dialog.findViewById(R.id.drabedexDialog_buttonPanel));
		}

		if (titleStyled)
		{
			applyButtonPanelBackground(dialogViews.titleContainer);
		}

		// Padding cases: title without message, message without title, and both. With neither
		// title nor message, the layout's own paddings stay.
		int padding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogPadding_material);
		if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title))
		{
			// With no custom content, the title stands alone with padding on all sides.
			if (!containsMessage)
			{
				dialogViews.titleContainer.setPadding(padding, padding, padding, padding);
			}
			else if (containsMessage)
			{
				// The gap that separates the title from the content below it.
				int dialogTitleMessagePadding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogTitleMessagePadding);
				if (titleStyled)
					dialogViews.titleContainer.setPadding(padding, padding, padding, padding);
				else
					dialogViews.titleContainer.setPadding(padding, padding, padding, 0);

				if (containsList)
				{
					int bottomPadding = noTopPadding ? 0 : padding;
					int sidePadding = noSidePadding ? 0 : padding;

					if (titleStyled)
						dialogViews.customListContainer.setPadding(sidePadding, 0, sidePadding, bottomPadding);
					else
						dialogViews.customListContainer.setPadding(sidePadding, dialogTitleMessagePadding, sidePadding, bottomPadding);
				}
				else
				{
					dialogViews.messageContainer.setPadding(padding, dialogTitleMessagePadding, padding, padding);
				}
			}
		}
		else if (!TextUtils.isEmpty(message) && TextUtils.isEmpty(title))
		{
			dialogViews.titleContainer.setVisibility(View.GONE);
			dialogViews.messageContainer.setPadding(padding, padding, padding, padding);
		}
		else if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title))
		{
			int dialogTitleMessagePadding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogTitleMessagePadding);
			if (titleStyled)
				dialogViews.titleContainer.setPadding(padding, padding, padding, padding);
			else
				dialogViews.titleContainer.setPadding(padding, padding, padding, 0);
			// Same title rule as above, with the message placed below it at the title-message gap.
			dialogViews.messageContainer.setPadding(padding, dialogTitleMessagePadding, padding, padding);
		}

		if (savedInstanceState != null)
		{
			// Runs after every view is configured, so saved view state overwrites the defaults set
			// above.
			dialog.onRestoreInstanceState(savedInstanceState);
		}
		if (adjustSoftInput)
		{
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

		dialog.setOnDismissListener(this);
		dialog.setOnCancelListener(this);

		return dialog;
	}

	@SuppressWarnings("deprecation")
	private void applyButtonPanelBackground(View v)
	{
		try
		{
			int[] attrs = new int[] { R.attr.buttonsPanelBackground };
			TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
			ta.getResourceId(0, 0);
			Drawable d = ta.getDrawable(0);
			ta.recycle();
			v.setBackgroundDrawable(d);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Measures the label's drawn width with the button's own paint, converts it to dp and compares
	 * it with 100.
	 */
	private boolean isWideButton(Button button)
	{
		if (button.getText() == null && button.getText().length() == 0)
			return false;
		else
		{
			return toDp(button.getPaint().measureText(button.getText().toString()), context) > 100;
		}
	}

	/**
	 * Same measurement as isWideButton, against a 240 dp limit.
	 */
	private boolean isExtraWideButton(Button button)
	{
		if (button.getText() == null && button.getText().length() == 0)
			return false;
		else
		{
			return toDp(button.getPaint().measureText(button.getText().toString()), context) > 240;
		}
	}

	// Converts pixels to density-independent pixels
	private static float toDp(float px, Context context)
	{
		// densityDpi divided by 160 is the scale factor. At 480 dpi it is 3, so 300 px becomes 100
		// dp.
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	/**
	 * Searches the view tree depth first and returns true at the first ListView it finds.
	 */
	private boolean containsListView(View view)
	{
		if (view instanceof ListView)
		{
			return true;
		}
		else if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				if (containsListView(group.getChildAt(i)))
					return true;
			}
		}
		return false;
	}

	public final boolean isShowing()
	{
		return dialog != null && dialog.isShowing();
	}

	// ----------------------------------------------------------------------------------
	// EVENTS
	// ----------------------------------------------------------------------------------

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		result = which;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (!dismissHandled)
		{
			if (neutralVisible && buttonListener != null)
			{
				buttonListener.onButtonResult(result);
			}
			else if (dismissListener != null)
			{
				dismissListener.onDismissed(result == DialogInterface.BUTTON_POSITIVE);
			}
			else if (buttonListener != null)
			{
				buttonListener.onButtonResult(result);
			}
		}

		dismissHandled = true;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		if (cancelListener != null)
			cancelListener.onCancel(dialog);
	}

}
