/*
 * Compound view that inflates the promo menu layout into itself, applies the shared font to a
 * badge and a title, and fills them from DayCounter's current day. The badge shows either the day
 * number or, when there is no current day, a large fixed label with the title hidden.
 */
package com.drabedex.a6w.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.StringResolver;
import com.drabedex.a6w.resources.ResId;
import com.drabedex.a6w.resources.ResLayout;
import app.layouts.ResString;
import com.drabedex.a6w.training.DayCounter;
import com.drabedex.utils.system.android.ViewUtils;
import com.drabedex.utils.system.android.font.FontProvider;

public class MenuPromo extends RelativeLayout {
    public MenuPromo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(ResLayout.menu_promo, this);

        // These lookups need the inflate call above to have run first.
        badgeView = (TextView)findViewById(ResId.mic_badge);
        ViewUtils.applyFont(badgeView, FontProvider.getFont(getContext()));

        titleView = (TextView)findViewById(ResId.mic_title);
        titleView.setText(StringResolver.getString(ResString.mic, getContext()));
        ViewUtils.applyFont(titleView, FontProvider.getFont(getContext()));

        // -1 means no current day; otherwise show the one-based day number
        int promoDayNumber = DayCounter.getCurrentDay(getContext());
        if ( promoDayNumber == -1 ) {
            badgeView.setText("A6W");
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 46);
            // GONE rather than INVISIBLE, so the hidden title takes no space in the layout.
            titleView.setVisibility(GONE);
        }
        else{
            // For example, a current day of 0 shows 1 and 4 shows 5.
            badgeView.setText(String.valueOf(promoDayNumber + 1));
        }

    }

    TextView badgeView;
    TextView titleView;
}
