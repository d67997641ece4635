/*
 * Shows one promoted app in the app wall. It waits for a promo image download, shows the image if
 * the file exists, and otherwise falls back to a built-in card for a known package id. Both
 * download callbacks post their work to the UI thread through the owning activity and do nothing
 * when that activity is missing or finishing. Tapping the image opens the store page for
 * appInfo.id, with a referrer built from the host app's own package. appInfo is never assigned
 * here, so the owner must set it before any callback or click, because all three read it.
 */
package com.drabedex.appwall.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabedex.j.ui.SelreLinLoader;
import com.drabedex.j.model.AppEntry;
import com.drabedex.appwall.promo.PromoSourceFactory;
import com.drabedex.download.ImageDownloadListener;
import com.drabedex.promo.apps.PromoResources;
import com.drabedex.promo.apps.PromoAppInfo;
import com.drabedex.promo.apps.PromoAppView;
import com.drabedex.utils.system.android.referrer.UtmReferrer;

import java.io.File;

public final class AppWallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ImageDownloadListener{
    /**
     * Read once in the constructor from the loader's fragment. If the fragment is not attached
     * yet, getActivity returns null, and the download callbacks then skip their work.
     */
    public  final FragmentActivity activity;
    private final ImageView        iconView;
    public  final ProgressBar      progressBar;
    private final FrameLayout      controlLayout;
    private final FrameLayout      imageLayout;
    /**
     * Public and not assigned in this class; bindAppInfo, both callbacks and onClick all read its
     * id.
     */
    public  AppEntry               appInfo;
    public  SelreLinLoader       host;

    private boolean compactMode;

    public AppWallViewHolder(View itemView, final SelreLinLoader loader) {
        super(itemView);
        activity = loader.fragment.getActivity();
        host = loader;
        iconView = (ImageView) itemView.findViewById(PromoResources.Id.image);
        // Only the image view gets this holder as click listener, so onClick runs for taps on the
        // downloaded image, not on the fallback card.
        iconView.setOnClickListener(this);
        progressBar   = (ProgressBar) itemView.findViewById(PromoResources.Id.progress);
        controlLayout = (FrameLayout) itemView.findViewById(PromoResources.Id.promo_control_layout);
        imageLayout   = (FrameLayout) itemView.findViewById(PromoResources.Id.promo_image_layout);
    }

    /**
     * Binduje promoView gdy nie udało się pobrać obrazu z grafiką promowaną.
     */
    public final void bindAppInfo(AppEntry appInfo, Context context) {
        // Hides the image and spinner first, so the card area is the only visible part. With an
        // unknown id, no card is built and the area keeps whatever child it already holds, or
        // stays empty.
        imageLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
        PromoAppInfo promoAppInfo = null;
        // The id is matched ignoring case, unlike the factory's exact package test. For example
        // "COM.DRABEDEX.HIIT" still selects the hiit card with rating 3.82. A null appInfo or id
        // makes this call throw.
        if (appInfo.id.equalsIgnoreCase("com.drabedex.sportstracker")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_st;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_st_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_st_app_name_description);
            promoAppInfo.rating = 4.34;
            promoAppInfo.numberOfDownloads = "250 000+";
            promoAppInfo.packageName = "com.drabedex.sportstracker";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.a6w")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_a6w;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_a6w_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_a6w_app_name_description);
            promoAppInfo.rating = 4.15;
            promoAppInfo.numberOfDownloads = "35 000 000+";
            promoAppInfo.packageName = "com.drabedex.a6w";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.abs.ii")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_abs;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_abs_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_abs_app_name_description);
            promoAppInfo.rating = 4.09;
            promoAppInfo.numberOfDownloads = "2 100 000+";
            promoAppInfo.packageName = "com.drabedex.abs.ii";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.hiit")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_hiit;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_hiit_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_hiit_app_name_description);
            promoAppInfo.rating = 3.82;
            promoAppInfo.numberOfDownloads = "2 800 000+";
            promoAppInfo.packageName = "com.drabedex.hiit";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.dailymeasurements")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_bm;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_bmi_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_bmi_app_name_description);
            promoAppInfo.rating = 4.08;
            promoAppInfo.numberOfDownloads = "2 000+";
            promoAppInfo.packageName = "com.drabedex.bmicalculator";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.alarmclock")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_alarmclock;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_alarmclock_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_alarmclock_app_name_description);
            promoAppInfo.rating = 4.15;
            promoAppInfo.numberOfDownloads = "1 300 000+";
            promoAppInfo.packageName = "com.drabedex.alarmclock";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.hourlychime")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_chime;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_hourlychime_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_hourlychime_app_name_description);
            promoAppInfo.rating = 4.08;
            promoAppInfo.numberOfDownloads = "385 000+";
            promoAppInfo.packageName = "com.drabedex.hourlychime";
        } else if (appInfo.id.equalsIgnoreCase("com.drabedex.home.workouts")) {
            promoAppInfo = new PromoAppInfo();
            promoAppInfo.iconResourceId = PromoResources.Drawables.icon_hw;
            promoAppInfo.name = context.getString(PromoResources.Strings.promo_hw_app_name);
            promoAppInfo.description = context.getString(PromoResources.Strings.promo_hw_app_name_description);
            promoAppInfo.rating = 4.33;
            promoAppInfo.numberOfDownloads = "1 000 000+";
            promoAppInfo.packageName = "com.drabedex.home.workouts";
        }
        // Each holder keeps at most one PromoAppView. The first bind creates and adds it, and
        // later binds on a recycled holder cast child 0 and replace its data, so cards never stack
        // up. This cast assumes the container holds nothing else.
        if (promoAppInfo != null) {
            if (controlLayout.getChildCount() == 0) {
                PromoAppView promoView = new PromoAppView(context);
                promoView.setDarkTheme(compactMode);
                promoView.setAppInfo(promoAppInfo);
                controlLayout.addView(promoView);
            } else {
                PromoAppView promoView = (PromoAppView) controlLayout.getChildAt(0);
                promoView.setDarkTheme(compactMode);
                promoView.setAppInfo(promoAppInfo);
            }
        }
    }

    /**
     * Treats a null file, or one that no longer exists on disk, the same as an unavailable image
     * and shows the fallback card.
     */
    @Override
    public final void onImageDownloaded(final File file) {
        // Without an activity there is no UI thread to post to, and a finishing activity's views
        // are going away, so nothing is done in either case.
        if(activity !=null && !activity.isFinishing()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // jeżeli pobrano grafikę
                    if (file != null && file.exists()) {
                        // The spinner and card are hidden before the image area is made visible,
                        // so only one of the three areas shows at a time.
                        progressBar.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.GONE);
                        imageLayout.setVisibility(View.VISIBLE);
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        iconView.setImageBitmap(bitmap);
                        // adjustViewBounds lets the image view take the bitmap's aspect ratio, and
                        // requestLayout makes the row measure again for the new height.
                        iconView.setAdjustViewBounds(true);
                        iconView.requestLayout();
                    } else {
                        // Runs inside the posted Runnable, so the fallback bind changes views on
                        // the UI thread.
                        bindAppInfo(appInfo, activity);
                    }
                }
            });
        }
    }

    @Override
    public final void onImageUnavailable() {
        if(activity !=null && !activity.isFinishing()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindAppInfo(appInfo, activity);
                }
            });
        }
    }

    @Override
    public final void onClick(View view) {
        PromoSourceFactory sourceFactory = new PromoSourceFactory();
        // The source comes from the host app's package. The factory's medium "appwall" is then
        // replaced with "imageappwall", so taps on the image carry their own medium value.
        UtmReferrer info = sourceFactory.getAppWallInfo(activity);
        info.medium = "imageappwall";
        // The referrer text is appended directly after the id; no separator is added here.
        String referrer = info.getReferrer();

        try {
            // First tries the market: scheme, which needs an installed app that handles it. If
            // none does, startActivity throws ActivityNotFoundException, and the same id and
            // referrer are opened as a Google Play web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + appInfo.id + referrer)));

        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.id + referrer)));
        }
    }
}
