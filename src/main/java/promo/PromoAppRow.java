/*
 * Shows one promoted app as a row inflated from a layout. The constructor finds the child views
 * and shows all five stars as full. setAppInfo fills the texts and icon, sets a click handler that
 * opens the store listing, and then calls updateRatingStars to redraw the stars for the rating and
 * theme. promo stays null until setAppInfo runs, so star updates do nothing before then.
 */
package promo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.h_2;
import androidx.fragment.app.m_2;

import res.DrawableResources;
import app.res.LayoutResources;
import com.drabedex.preference.StringIds;
import res.ViewIds;
import app.util.AppUtils;
import dialog.AdRequestHolder;

/**
 * Row with information about app for promotion
 *
 */
public final class PromoAppRow extends PromoAppLayout {
	public TextView rating;
	public TextView downloads;
	public TextView name;
	public TextView description;
	public ImageView icon;
	public ImageView fifthStar;
	public ViewGroup container;

	public PromoApp promo;
	/**
	 * Chooses dark or light star images; it is only read inside updateRatingStars, so changing it
	 * needs another call to that method.
	 */
	public boolean darkTheme = false;

	public void updateRatingStars() {
		if (promo != null && fifthStar != null) {
			// A rating of exactly 0 shows five empty stars.
			if (promo.rating == 0) {
				int smallOffStar;
				if (darkTheme) {
					smallOffStar = DrawableResources.rate_star_small_off_holo_dark;

				} else {
					smallOffStar = DrawableResources.rate_star_small_off_holo_light;
				}
				((ImageView) findViewById(ViewIds.rowPromo_imgRating1)).setImageResource(smallOffStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating2)).setImageResource(smallOffStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating3)).setImageResource(smallOffStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating4)).setImageResource(smallOffStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating5)).setImageResource(smallOffStar);
			}
			else {
				int smallOnStar, smallOffStar, smallHalfStar;

				if (darkTheme) {
					smallOnStar = DrawableResources.rate_star_small_on_holo_dark;
					smallOffStar = DrawableResources.rate_star_small_off_holo_dark;
					smallHalfStar = DrawableResources.rate_star_small_half_holo_dark;
				}
				else {
					smallOnStar = DrawableResources.rate_star_small_on_holo_light;
					smallOffStar = DrawableResources.rate_star_small_off_holo_light;
					smallHalfStar = DrawableResources.rate_star_small_half_holo_light;
				}

				// For any non-zero rating, stars one to four are full and only the fifth changes.
				// Example: 4.8 gives a full fifth star, 4.3 a half star and 4.0 an empty one.
				if (promo.rating > 4.75) {
					fifthStar.setImageResource(smallOnStar);
				} else if (promo.rating <= 4.75 && promo.rating >= 4.25) {
					fifthStar.setImageResource(smallHalfStar);
				} else {
					fifthStar.setImageResource(smallOffStar);
				}

				((ImageView) findViewById(ViewIds.rowPromo_imgRating1)).setImageResource(smallOnStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating2)).setImageResource(smallOnStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating3)).setImageResource(smallOnStar);
				((ImageView) findViewById(ViewIds.rowPromo_imgRating4)).setImageResource(smallOnStar);
			}
		}
	}


	public PromoAppRow(m_2 context) {
		super(context);

		// The layout is inflated directly into this row, which is why the following lookups find
		// its views.
		LayoutInflater.from(context).inflate(LayoutResources.row_promo_apps, this);

		container = findViewById(ViewIds.rowPromo_layMain);
		icon = findViewById(ViewIds.rowPromo_imgIcon);
		name = findViewById(ViewIds.rowPromo_txtAppName);
		description = findViewById(ViewIds.rowPromo_txtAppDescription);
		rating = (TextView) findViewById(ViewIds.rowPromo_txtRating);
		fifthStar = (ImageView) findViewById(ViewIds.rowPromo_imgRating5);
		downloads = (TextView) findViewById(ViewIds.rowPromo_txtDownloads);

		((ImageView) findViewById(ViewIds.rowPromo_imgRating1)).setImageResource(DrawableResources.rate_star_small_on_holo_light);
		((ImageView) findViewById(ViewIds.rowPromo_imgRating2)).setImageResource(DrawableResources.rate_star_small_on_holo_light);
		((ImageView) findViewById(ViewIds.rowPromo_imgRating3)).setImageResource(DrawableResources.rate_star_small_on_holo_light);
		((ImageView) findViewById(ViewIds.rowPromo_imgRating4)).setImageResource(DrawableResources.rate_star_small_on_holo_light);
		((ImageView) findViewById(ViewIds.rowPromo_imgRating5)).setImageResource(DrawableResources.rate_star_small_on_holo_light);
	}

	/**
	 * Set information about app
	 */
	public void setAppInfo(final PromoApp promoApp) {
		promo = promoApp;
		icon.setImageResource(promoApp.iconRes);
		name.setText(promoApp.title);
		description.setText(promoApp.description);
		// The raw double is shown, so 4.0 appears as "4.0".
		rating.setText(Double.toString(promoApp.rating));

		// The download count is followed by the localized "downloads" string.
		downloads.setText(promoApp.downloads + " " + getContext().getString(StringIds.downloads));

		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click builds a new key with c_4 set to "appwall" and passes it, along with
				// the app's link, to the store opener.
				h_2 builder = AdRequestHolder.createBuilder(getContext());
				builder.c_4 = "appwall";
				String key = builder.c();
				AppUtils.openPlayStore(getContext(), promoApp.link, key);
			}
		});

		// Called last so the stars match the newly set promo.
		updateRatingStars();
	}

	/**
	 * Get information about app
	 */
	public PromoApp getPromoAppInfo() {
		return promo;
	}
}
