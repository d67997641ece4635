/*
 * Inserts native ads into the fragment's app list by wrapping its list adapter in a MoPub recycler
 * adapter, and frees that ad adapter when the fragment is destroyed. On each onAppClick call, a
 * view binder maps the ad fields to views in the native ad layout, and a static renderer is built
 * from it. Any earlier ad adapter is destroyed and a new one is installed on the recycler view.
 * That adapter uses server-side positioning and starts loading ads for an ad unit read from the
 * app's strings.
 */
package com.drabedex.a6w.ads;

import com.drabedex.a6w.R;
import com.drabedex.a6w.fragment.TitledFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ScreenId;
import com.drabedex.j.ui.AppsAdapter;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

@ScreenId(value = 15)
public final class NativeAdFragment extends TitledFragment
{
  /**
   * Null until the first onAppClick; each later call replaces it, so at most one ad adapter is
   * attached to the recycler view.
   */
  MoPubRecyclerAdapter adapter;

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The fragment can be destroyed before any click, so the adapter may still be null here.
    if (adapter != null) {
      adapter.destroy();
    }
  }

  @Override
  public final void onAppClick(AppsAdapter originalAdapter)
  {
    super.onAppClick(originalAdapter);
    ViewBinder viewBinder = new ViewBinder.Builder(R.layout.a6w_native_ad_layout)
        .mainImageId(R.id.native_ad_main_image)
        .iconImageId(R.id.native_ad_icon_image)
        .titleId(R.id.native_ad_title)
        .textId(R.id.native_ad_text)
        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
        .callToActionId(R.id.native_ad_call_to_action)
        .build();
    MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer =
            new MoPubStaticNativeAdRenderer(viewBinder);

    MoPubNativeAdPositioning.MoPubServerPositioning serverPositioning =
            MoPubNativeAdPositioning.serverPositioning();
    // Destroying the previous wrapper before replacing it stops two ad adapters from loading and
    // holding resources at once.
    if (adapter != null) {
      adapter.destroy();
    }
    adapter = new MoPubRecyclerAdapter(getActivity(), originalAdapter, serverPositioning);
    // The renderer must be registered before loadAds, or ads that arrive cannot be turned into
    // views.
    adapter.registerAdRenderer(moPubStaticNativeAdRenderer);
    recyclerView.setAdapter(adapter);

    RequestParameters rp = new RequestParameters.Builder().build();
    adapter.loadAds(SystemHelper.getText(AppResources.Strings.MvPsf_NmhxcyAu, getActivity()), rp);
  }
}
