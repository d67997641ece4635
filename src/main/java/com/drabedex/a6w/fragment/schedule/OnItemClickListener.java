/*
 * Callback through which the schedule list reports a tapped row, giving its view and adapter
 * position.
 */
package com.drabedex.a6w.fragment.schedule;

import android.view.View;

public interface OnItemClickListener
{
	void onItemClick(View view, int position);
}
