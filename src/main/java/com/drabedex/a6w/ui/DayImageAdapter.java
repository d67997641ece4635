/*
 * Supplies a fixed list of six views, each showing one of the current theme's six images with a
 * numbered label. The color scheme and label prefix are read once in the constructor, so a theme
 * change needs a new adapter.
 */
package com.drabedex.a6w.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.R;
import com.drabedex.a6w.theme.ColorScheme;
import com.drabedex.a6w.theme.ThemeManager;

public final class DayImageAdapter extends BaseAdapter
{

	Context context;
	String  dayPrefix;
	public static final byte[] EMPTY_BYTES = new byte[]{};

	ColorScheme imageProvider;
	public DayImageAdapter(Context ctx)
	{
		context = ctx;
		dayPrefix = SystemHelper.getText(R.string.teepgnwq, ctx);

		imageProvider = ThemeManager
			.getInstance()
			.getTheme(context)
			.getColorScheme();
	}

	@Override
	public final int getCount() {
		// Fixed at six, matching the six image getters used in getView.
		return 6;
	}

	@Override
	public final Object getItem(int position)
	{
		// Items carry no data: getItem returns null and getItemId 0 for every position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused, with only its image and text reset below.
		if (convertView == null)
		{
			convertView = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.p6w_icidqxzy_xiyalrw_nxqa, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.vhlOviid_xtaEomerpsc);
		switch (position)
		{
			case 0:
				imageView.setImageResource(imageProvider.getFirstImage());
				break;
			case 1:
				imageView.setImageResource(imageProvider.getSecondImage());
				break;
			case 2:
				imageView.setImageResource(imageProvider.getThirdImage());
				break;
			case 3:
				imageView.setImageResource(imageProvider.getFourthImage());
				break;
			case 4:
				imageView.setImageResource(imageProvider.getFifthImage());
				break;
			case 5:
				imageView.setImageResource(imageProvider.getSixthImage());
				break;
			// Positions outside 0–5 fall back to the first image.
			default:
				imageView.setImageResource(imageProvider.getFirstImage());
				break;
		}
		TextView textView = (TextView) convertView.findViewById(R.id.vhlOviid_ienEomerpscNt);

		// Labels count from 1: position 2 shows the third image with the prefix followed by " 3".
		textView.setText(dayPrefix + " " + (position + 1));
		return convertView;
	}

}
