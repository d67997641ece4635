/*
 * LinearLayout base for promotion rows, built from the given context with no attribute set.
 */
package promo;

import android.widget.LinearLayout;

import androidx.fragment.app.m_2;

/**
 * Promotional application layout
 *
 */
public class PromoAppLayout extends LinearLayout {

	public PromoAppLayout(m_2 context) {
		super(context, null);
	}

}
