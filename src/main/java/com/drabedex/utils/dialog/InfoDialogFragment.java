/*
 * Builds a dialog listing titled entries that a subclass supplies through getItems, styled by the
 * Themeable from getThemeable. The dialog's own title and message come from fragment arguments
 * stored under titleKey and messageKey. onCreateDialog adds a divider and a Preference row for
 * each entry to a vertical layout. It then hands that layout to a DialogBuilder with the negative
 * button hidden and the positive button labelled from translationsBtnClose.
 */
package com.drabedex.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.preference.Preference;
import com.drabedex.themed.Themeable;
import com.drabedex.utils.resources.ResourceIds;
import com.drabedex.view.DialogBuilder;

import java.util.List;

public abstract class InfoDialogFragment extends DialogFragment
{
  /**
   * Tytuł i treść okna dialogowego
   */
  String title;
  String message;

  /**
   * Klucze argumentów z tytułem i treścią okna dialogowego
   */
  protected static String titleKey = "KEY_Title";
  /**
   * Callers must store the argument strings under these same keys; because the keys are static and
   * not final, reassigning one affects every instance.
   */
  protected static String messageKey = "KEY_Message";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Without arguments both fields stay null, and onCreateDialog then skips the title.
    if(getArguments() != null)
    {
      title = getArguments().getString(titleKey);
      message = getArguments().getString(messageKey);
    }
    super.onCreate(savedInstanceState);
  }

  public abstract List<InfoItem> getItems();

  private DialogBuilder dialogBuilder;
  public abstract Themeable getThemeable();

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    if(getArguments() != null)
    {
      title = getArguments().getString(titleKey);
      message = getArguments().getString(messageKey);
    }

    dialogBuilder = new DialogBuilder(getActivity());
    dialogBuilder.negativeVisible = false;
    dialogBuilder.positiveText = getString(ResourceIds.string.translationsBtnClose);
    dialogBuilder.buttonPanelStyled = true;

    VerticalLayout linearLayout = new VerticalLayout(getActivity());

    List<InfoItem> items = getItems();
    Themeable theme = getThemeable();

    // getItems must not return null. Each item adds two children with the divider first, so three
    // items give six views and a divider also sits above the first row.
    for (int i = 0; i < items.size(); ++i)
    {
      String title = items.get(i).title;
      String message = items.get(i).message;
      View separator = new View(linearLayout.getContext(), null);
      // The 1dp divider height is converted to pixels and truncated to an int; at density 2.0 it
      // becomes 2 px.
      ViewGroup.LayoutParams separatorLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              1.0f, linearLayout.getResources().getDisplayMetrics()));
      separator.setLayoutParams(separatorLayoutParams);
      separator.setBackgroundResource(theme.getFonts().getDividerResource());
      linearLayout.addView(separator);
      Preference preference = new Preference(linearLayout.getContext(), null);
      preference.setTheme(theme);
      preference.setTitle(title);
      preference.setSummary(message);
      linearLayout.addView(preference);
    }

    dialogBuilder.customView = linearLayout;
    // The loop's local title and message are out of scope here, so these lines use the fields read
    // from the arguments.
    if(!TextUtils.isEmpty(title))
      dialogBuilder.setTitle(title);
    dialogBuilder.message = message;
    return dialogBuilder.create((Bundle) null);
  }
}
