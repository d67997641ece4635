/*
 * Shows one promoted app as a row built from an inflated layout: name, icon, description, numeric
 * rating, download count and five star images. setAppInfo stores the PromoAppInfo, fills the text
 * and icon views, attaches a click handler that opens the app's store page, and then calls
 * updateRatingStars. setDarkTheme changes only the star drawables and redraws them from the stored
 * info, so it can be called before or after setAppInfo. Until setAppInfo runs, updateRatingStars
 * does nothing and the stars keep the light "on" images set in the constructor.
 */
package com.drabedex.promo.apps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.appwall.promo.PromoSourceFactory;
import com.drabedex.promo.apps.PromoResources;
import com.drabedex.utils.system.android.market.UtmReferrer;

/**
 * Display promo-app information
 */
public final class PromoAppView extends LinearLayout
{
    /**
     * Chooses between the dark and light star drawables in updateRatingStars; false by default, so
     * the light set is used.
     */
    private boolean       useDarkTheme;
    /**
     * Set by setAppInfo and read by updateRatingStars; while it is null, star updates are skipped.
     */
    private PromoAppInfo  appInfo;
    private ViewGroup     container;
    private ImageView     iconView;
    private TextView      nameView;
    private TextView      descriptionView;
    /**
     * Kept as a field because it is the only star whose image depends on the rating's fraction.
     */
    private ImageView     rating5Star;
    private TextView      ratingView;
    private TextView      downloadsView;

    /**
     * @param context Context
     */
    public PromoAppView(Context context)
    {
        // Passes a null attribute set, so no XML attributes apply to this view.
        super(context, null);

        // Inflates with this view as the parent, so the row's children become children of this
        // LinearLayout and findViewById can reach them.
        LayoutInflater.from(context)
            .inflate(PromoResources.Layout.row_promo_apps, this);

        container        = (ViewGroup) findViewById(PromoResources.Id.rowPromo_layMain);
        iconView         = (ImageView) findViewById(PromoResources.Id.rowPromo_imgIcon);
        nameView         = (TextView)  findViewById(PromoResources.Id.rowPromo_txtAppName);
        descriptionView  = (TextView)  findViewById(PromoResources.Id.rowPromo_txtAppDescription);
        ratingView       = (TextView)  findViewById(PromoResources.Id.rowPromo_txtRating);

        downloadsView    = (TextView)  findViewById(PromoResources.Id.rowPromo_txtDownloads);
        // All five stars start with the light "on" image, which is what shows until a rating is
        // applied.
        rating5Star      = (ImageView) findViewById(PromoResources.Id.rowPromo_imgRating5);

        ((ImageView) findViewById(PromoResources.Id.rowPromo_imgRating1)).setImageResource(PromoResources.Drawable2.rate_star_small_on_holo_light);
        ((ImageView) findViewById(PromoResources.Id.rowPromo_imgRating2)).setImageResource(PromoResources.Drawable2.rate_star_small_on_holo_light);
        ((ImageView) findViewById(PromoResources.Id.rowPromo_imgRating3)).setImageResource(PromoResources.Drawable2.rate_star_small_on_holo_light);
        ((ImageView) findViewById(PromoResources.Id.rowPromo_imgRating4)).setImageResource(PromoResources.Drawable2.rate_star_small_on_holo_light);
        ((ImageView) findViewById(PromoResources.Id.rowPromo_imgRating5)).setImageResource(PromoResources.Drawable2.rate_star_small_on_holo_light);
    }

    /**
     * Set promo-app information
     * @param info {@link com.drabedex.promo.apps.PromoAppInfo}
     */
    public final void setAppInfo(final PromoAppInfo info)
    {
        // Stored before the views are filled so that updateRatingStars, called at the end, sees
        // the new info. info must not be null, because the next line dereferences it.
        this.appInfo = info;

        iconView.setImageResource(appInfo.iconRes);
        nameView.setText(appInfo.name);
        descriptionView.setText(info.description);
        ratingView.setText(Double.toString(info.rating));
        // The count is shown as given, followed by a space and the localized word, e.g. "10,000+"
        // becomes "10,000+ downloads".
        downloadsView.setText(info.downloads + " " + getContext().getString(PromoResources.Strings.downloads));
        // The handler captures info, so each click uses the package name of the most recent
        // setAppInfo call.
        container.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PromoSourceFactory sourceFactory=new PromoSourceFactory();
	    		// The referrer medium is set to "appwall" before getReferrer is read, and that
	    		// string is appended to the package id in both URIs.
	    		UtmReferrer referrer = sourceFactory.getAppWallInfo(PromoAppView.this.getContext());
	    		referrer.medium = "appwall";
	    		
	    		String ref=referrer.getReferrer();
	    		
	    		
                try
                {
                    // Tries the market: scheme first; if no activity handles it, the catch block
                    // opens the same details page over https instead.
                    PromoAppView.this.getContext().startActivity
                    (
                        new Intent
                        (
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + info.packageName + ref)
                        )
                    );
                }
                catch (ActivityNotFoundException e)
                {
                    PromoAppView.this.getContext().startActivity
                    (
                        new Intent
                        (
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + info.packageName + ref)
                        )
                    );
                }
            }
        });

        // Redraws the stars for the new rating using the current theme flag.
        updateRatingStars();
    }

    /**
     * @return {@link com.drabedex.promo.apps.PromoAppInfo}
     */
    public final PromoAppInfo getPromoAppInfo()
    {
        return appInfo;
    }

    /**
     * Switch rating star icons between dark and light variants
     * @param dark true - dark icons, false - light icons
     */
    public final void setDarkTheme(boolean dark)
    {
        // Redraws immediately; with no app info set yet, only the flag is stored.
        this.useDarkTheme = dark;
        updateRatingStars();
    }

    private void updateRatingStars()
    {


        // Dodaj gwiazdki do rating.
        if (appInfo != null && rating5Star != null)
        {
            // A rating of exactly zero turns all five stars off instead of showing four lit stars.
            if (appInfo.rating == 0d)
            {
                int off = useDarkTheme ? PromoResources.Drawable2.rate_star_small_off_holo_dark : PromoResources.Drawable2.rate_star_small_off_holo_light;
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating1)).setImageResource(off);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating2)).setImageResource(off);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating3)).setImageResource(off);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating4)).setImageResource(off);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating5)).setImageResource(off);
            }
            else
            {
                int on, off, half;
                if (useDarkTheme)
                {
                    on   = PromoResources.Drawable2.rate_star_small_on_holo_dark;
                    off  = PromoResources.Drawable2.rate_star_small_off_holo_dark;
                    half = PromoResources.Drawable2.rate_star_small_half_holo_dark;
                }
                else
                {
                    on   = PromoResources.Drawable2.rate_star_small_on_holo_light;
                    off  = PromoResources.Drawable2.rate_star_small_off_holo_light;
                    half = PromoResources.Drawable2.rate_star_small_half_holo_light;
                }

                // Stars one to four are always "on" for any non-zero rating, so only star five
                // varies: 4.9 lights it, 4.5 shows it half-lit, and 3.0 leaves it off while four
                // stars stay lit.
                if (appInfo.rating > 4.75d)
                    rating5Star.setImageResource(on);
                else
                {
                    // The 4.25 to 4.75 band, both ends inclusive, gives the half star; any
                    // non-zero rating below 4.25 falls through to off.
                    if (appInfo.rating <= 4.75d && appInfo.rating >= 4.25d)
                        rating5Star.setImageResource(half);
                    else
                        rating5Star.setImageResource(off);
                }

                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating1)).setImageResource(on);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating2)).setImageResource(on);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating3)).setImageResource(on);
                ((ImageView)findViewById(PromoResources.Id.rowPromo_imgRating4)).setImageResource(on);
            }
        }
    }
}
