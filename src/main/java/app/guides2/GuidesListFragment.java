/*
 * Shows a list of guides that a subclass-supplied loader fetches, and reloads the list when
 * connectivity returns. onActivityCreated creates the loader and registers a result callback tied
 * to the progress layout, then refreshContent starts a load with the subclass's request, or shows
 * a no-internet message when offline. Each non-null result replaces the adapter and shows an info
 * card until the user dismisses it; that choice persists in preferences. The connectivity receiver
 * is registered only between onResume and onPause. Item clicks dispatch on the entry's type.
 */
package app.guides2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.PlaybackCallback;
import app.guide.GuideContent;
import app.guide.GuideEntry;
import app.guide.data.GuideConfig;
import app.guides.GuideAdapter;
import app.progress.ProgressableCallback;
import app.tasks.api.ProgressListener;
import app.tasks.api.TaskListener;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;
import com.google.android.material.card.MaterialCardView;

import promo.R;

import network.NetworkUtils;
import services.AppServices;

public abstract class GuidesListFragment extends Fragment implements AdapterView.OnItemClickListener
{
  /**
   * Holds the views looked up once from the inflated layout.
   */
  public final class GuidesListViews
  {
    public ViewGroup container;
    public ListView listView;
    public View actionBar;
    public TextView infoText;
    public MaterialCardView infoCard;

    public TextViewExtended closeText;
    public ProgressableLayout progressLayout;

    public GuidesListViews(ViewGroup viewGroup)
    {
      container      = viewGroup.findViewById(R.id.container);
      infoCard       = viewGroup.findViewById(R.id.guidesList_cardInfo);
      infoText       = viewGroup.findViewById(R.id.guidesList_txtInfo);
      closeText      = viewGroup.findViewById(R.id.guidesList_txtClose);
      progressLayout = viewGroup.findViewById(R.id.guidesList_layProgressable);
      listView       = viewGroup.findViewById(R.id.guidesList_list);
      actionBar      = viewGroup.findViewById(R.id.guidesList_viewAdditionalActionBar);
    }
  }

  /**
   * Created in onActivityCreated; refreshContent needs it, and the receiver that calls
   * refreshContent is only registered later, in onResume.
   */
  public ProgressListener<GuideConfig, GuideContent, ?> loader;
  public GuidesListViews                         views;
  public GuideAdapter                            adapter;
  public GuideContent                            guideList;
  public ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

  // Reloads the list as soon as a network connection becomes available
  private class ConnectivityReceiver extends BroadcastReceiver
  {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Every connectivity broadcast received while connected triggers a full reload, even if
      // content is already shown.
      if(NetworkUtils.isConnected(context))
        refreshContent();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup root  = (ViewGroup) inflater.inflate(R.layout.promo_fragment_guides_list, null);
    views           = new GuidesListViews(root);
    // With COMPLEX_UNIT_PX the value is not scaled, so the divider is exactly 1 pixel on any
    // density.
    views.listView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getActivity().getResources().getDisplayMetrics()));
    views.listView.setOnItemClickListener(this);
    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    loader = createLoader();
    loader.load(new ProgressableCallback<GuideConfig, GuideContent>(views.progressLayout)
    {
      @Override
      public final void onResult(GuideConfig request, GuideContent guideContent)
      {
        GuidesListFragment fragment = GuidesListFragment.this;
        // Results can arrive after the activity has finished or this fragment is being removed; in
        // that case they are dropped.
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                && !fragment.getActivity().isDestroyed() && !fragment.isRemoving())
        {
          if(guideContent != null)
          {
            guideList = guideContent;
            // The returned value is not used here
            getScreenName();
            // The old adapter's image loader is shut down before the adapter is replaced.
            if(adapter != null)
              adapter.imageLoader.shutdown();
            adapter = new GuideAdapter(getActivity(), guideList);
            views.listView.setAdapter(adapter);
            // Flag "a" in "cx_guides" is set by HideInfoClickListener; until then every load shows
            // the info card.
            if(!getActivity().getSharedPreferences("cx_guides", Context.MODE_PRIVATE).getBoolean("a", false))
            {
              views.infoCard.setVisibility(View.VISIBLE);
              views.infoText.setText(getString(R.string.hw_guides_info));
              views.closeText.setVisibility(View.VISIBLE);
              views.closeText.setOnClickListener(new HideInfoClickListener(GuidesListFragment.this));
            } else
            {
              views.infoCard.setVisibility(View.GONE);
            }
            views.listView.setVisibility(View.VISIBLE);
          } else
          {
            // A null result hides the list and shows the no-guides message.
            views.listView.setVisibility(View.GONE);
            views.infoCard.setVisibility(View.VISIBLE);
            views.infoText.setText(AppServices.getInstance().getStore().getString(R.string.guidesList_noGuides, getContext()));
          }
        }
      }
    });
    refreshContent();
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    com.google.android.play.core.appupdate.d_2.f0(loader);

    // The adapter exists only after a successful load, so it may be null here.
    if(adapter != null)
      adapter.imageLoader.shutdown();
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // The position indexes guideList.entries directly; clicks are only possible after a load has
    // set both the adapter and guideList.
    GuideEntry guideEntry = (GuideEntry) guideList.entries.get(position);
    Bundle     bundle     = new Bundle(1);
    bundle.putSerializable("EXTRA_GuideEntry", guideEntry);
    // Type 1 opens the details, type 2 triggers the subclass's secondary action, and any other
    // type is ignored.
    switch(guideEntry.type)
    {
      case 1:
        openGuideDetails(guideEntry);
        return;
      case 2:
        onSecondaryAction();
        return;
      default:
        break;
    }
  }

  @Override
  public void onPause()
  {
    // Pairs with the registration in onResume, so no reload is triggered while paused.
    getActivity().unregisterReceiver(connectivityReceiver);
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if(getActivity() instanceof PlaybackCallback)
      ((PlaybackCallback) getActivity()).notifyChanged();
    getActivity().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  public final void refreshContent()
  {
    if(NetworkUtils.isConnected(getActivity()))
    {
      loader.loadAll(new GuideConfig[]{createRequest()});
      return;
    }
    // Offline: the list is hidden and the message is shown; the receiver reloads once the
    // connection returns.
    views.listView.setVisibility(View.GONE);
    views.infoCard.setVisibility(View.VISIBLE);
    views.infoText.setText(getString(R.string.guidesList_noInternet));
  }

  public abstract String getScreenName();

  public abstract ProgressListener createLoader();

  public abstract GuideConfig createRequest();

  public abstract void onSecondaryAction();

  public abstract void openGuideDetails(GuideEntry guideEntry);
}
