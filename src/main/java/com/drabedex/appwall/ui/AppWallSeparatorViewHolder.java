/*
 * Holds one separator row of the app wall list and looks up its label text view and apps container
 * once, when the row view is created.
 */
package com.drabedex.appwall.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.promo.apps.PromoResources;

public final class AppWallSeparatorViewHolder extends RecyclerView.ViewHolder {
    public TextView separatorText;
    private LinearLayout appsContainer;

    public AppWallSeparatorViewHolder(View itemView) {
        super(itemView);
        // findViewById results are cast directly, so the two ids must point to a TextView and a
        // LinearLayout, or a ClassCastException follows.
        separatorText = (TextView) itemView.findViewById(PromoResources.Id.promo_txtSeparator);
        appsContainer = (LinearLayout) itemView.findViewById(PromoResources.Id.apps_container);
    }
}
