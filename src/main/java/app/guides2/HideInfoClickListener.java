/*
 * Dismisses the guides info card and stores key "a" as true in the "cx_guides" preferences, which
 * GuidesListFragment checks so later loads keep the card hidden.
 */
package app.guides2;

import android.content.Context;
import android.view.View;

public final class HideInfoClickListener implements View.OnClickListener
{
  public final GuidesListFragment fragment;

  public HideInfoClickListener(GuidesListFragment guidesListFragment) {
    this.fragment = guidesListFragment;
  }

  @Override
  public final void onClick(View view)
  {
    fragment.views.infoCard.setVisibility(View.GONE);
    fragment.getActivity().getSharedPreferences("cx_guides", Context.MODE_PRIVATE).edit().putBoolean("a", true).commit();
  }
}
