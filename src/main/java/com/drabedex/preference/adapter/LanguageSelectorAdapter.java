/*
 * Backs a single-choice list of languages. Each row shows a display name, a check mark on the row
 * at selectedIndex, a flag chosen from the row's code, and an optional NEW or UPDATED badge.
 * displayNames and countryCodes are parallel arrays indexed by position, and newLanguages and
 * updatedLanguages are optional lists matched against the same codes. Tapping a row stores its
 * position and redraws the list, so the check moves. getFlagCode turns a language code into a
 * drawable name, and matchCountry uses the device locale to pick among several countries for some
 * languages.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;

import java.util.Locale;

public final class LanguageSelectorAdapter extends BaseAdapter
{
	public String[] displayNames;
	/**
	 * Defaults to 0, so the first row is checked until a caller or a tap sets it; a value outside
	 * the rows checks none.
	 */
	public int selectedIndex;
	public String[] countryCodes;

	/**
	 * Optional; null means no row gets that badge. Entries are compared exactly with countryCodes,
	 * and NEW wins when a code is in both lists.
	 */
	public String[] newLanguages;
	public String[] updatedLanguages;

	private Context context;

	/**
	 * Zero means the layout's own text colour and check mark are kept, because getView applies
	 * each one only when it is non-zero.
	 */
	private int textColor = 0;
	private int checkMarkDrawable = 0;

	private int newColor;
	private int updatedColor;

	public LanguageSelectorAdapter(String[] displayNames, String[] countryCodes, Context context)
	{
		this.displayNames = displayNames;
		this.countryCodes = countryCodes;
		newColor = Color.parseColor("#D50000");
		updatedColor = Color.parseColor("#4CAF50");
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// countryCodes must be at least this long, since getView indexes it by the same position.
		return displayNames.length;
	}

	@Override
	public Object getItem(int position)
	{
		return displayNames[position];
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Tests the fixed special cases first, then falls back to the region part of the code, then
	 * returns the code unchanged. For example, "ko" gives "kr", "de" on a device in Austria gives
	 * "at", and "fr" is returned as is. The input must not be null: no case matches null, and the
	 * fallback calls length() on it.
	 */
	public static String getFlagCode(String languageCodes)
	{
		if ("en".equals(languageCodes)) // English
		{
			return matchCountry(new String[] { "us", "gb" }, "us");
		}
		else if ("ko".equals(languageCodes)) // Korean
		{
			return "kr";
		}
		else if ("sq".equals(languageCodes)) // Albanian
		{
			return "al";
		}
		else if ("fa".equals(languageCodes)) // Persian
		{
			return "ir";
		}
		else if ("uk".equals(languageCodes)) // Ukrainian
		{
			return "ua";
		}
		else if ("cs".equals(languageCodes)) // Czech
		{
			return "cz";
		}
		else if ("da".equals(languageCodes)) // Danish
		{
			return "dk";
		}
		else if ("el".equals(languageCodes)) // Greek
		{
			return "gr";
		}
		else if ("tl".equals(languageCodes)) // Filipino
		{
			return "ph";
		}
		else if ("fil".equals(languageCodes)) // Filipino
		{
			return "ph";
		}
		else if ("ka".equals(languageCodes)) // Georgian
		{
			return "ge";
		}
		else if ("he".equals(languageCodes) || "iw".equals(languageCodes)) // Hebrew
		{
			return "il";
		}
		else if ("ja".equals(languageCodes)) // Japanese
		{
			return "jp";
		}
		else if ("ca".equals(languageCodes)) // Catalan
		{
			return "es_ct";
		}
		else if ("sv".equals(languageCodes)) // Swedish
		{
			return "se";
		}
		else if ("hi".equals(languageCodes) || "ta".equals(languageCodes) || "te".equals(languageCodes) || "ur".equals(languageCodes)) // Hindi, Tamil, Telugu and Urdu
		{
			return "in";
		}
		else if ("in".equals(languageCodes)) // Indonesian
		{
			return "id";
		}
		else if ("sl".equals(languageCodes)) // Slovenian
		{
			return "si";
		}
		else if ("et".equals(languageCodes)) // Estonian
		{
			return "ee";
		}
		else if ("vi".equals(languageCodes)) // Vietnamese
		{
			return "vn";
		}
		else if ("ig".equals(languageCodes)) // Igbo
		{
			return "ng";
		}
		else if ("sw".equals(languageCodes)) // Swahili
		{
			return "tz";
		}
		else if ("bn".equals(languageCodes)) // Bengali
		{
			return matchCountry(new String[] { "bd", "in" }, "bd");
		}
		else if ("de".equals(languageCodes)) // German
		{
			return matchCountry(new String[] { "de", "at", "ch", "lu", "li" }, "de");
		}
		else if ("ar".equals(languageCodes)) // Arabic
		{
			return matchCountry(new String[] { "ae", "eg", "jo", "kw", "om", "qa", "sa", "sd", "sy", "tn", "ye" }, "ae");
		}
		else if ("sr".equals(languageCodes)) // Serbian
		{
			return matchCountry(new String[] { "rs", "ba", "xk" }, "rs");
		}

		// Codes with a region suffix use the region part as the flag
		if (languageCodes.length() == 6)
		{
			return languageCodes.substring(4, 6).toLowerCase();
		}
		else if (languageCodes.length() == 5)
		{
			return languageCodes.substring(3, 5).toLowerCase();
		}

		// Any other length, such as the two-letter "fr", is returned unchanged and keeps its case.
		return languageCodes;
	}

	/**
	 * Returns the device's country, lowercased, when it is in list, and defaultCountry otherwise.
	 * For German, locale de_CH gives "ch" and fr_FR gives "de". An empty country never equals a
	 * non-empty entry, so it falls to the default.
	 */
	private static String matchCountry(String[] list, String defaultCountry)
	{
		String country = Locale.getDefault().getCountry();
		if (!TextUtils.isEmpty(country))
		{
			country = country.toLowerCase();
		}

		int count = list.length;
		for (int i = 0; i < count; i++)
		{
			if (country.equals(list[i]))
			{
				return country;
			}
		}

		return defaultCountry;
	}

	/**
	 * Caches a row's check text, badge text and flag image so recycled rows skip the view lookups.
	 */
	public final class LanguageViewHolder
	{
		public CheckedTextView languageCheck;
		public TextView stateText;
		ImageView flagImage;

		public LanguageViewHolder(View v)
		{
			languageCheck = (CheckedTextView) v.findViewById(PreferenceResources.id.rowLanguageSelector_chkLanguage);
			stateText = (TextView) v.findViewById(PreferenceResources.id.rowLanguageSelector_txtLanguageState);
			flagImage = (ImageView) v.findViewById(PreferenceResources.id.rowLanguageSelector_imgFlag);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LanguageViewHolder holder;
		if (convertView != null)
		{
			holder = (LanguageViewHolder) convertView.getTag();
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(PreferenceResources.layout.preference_row_language_selector, parent, false);
			holder = new LanguageViewHolder(convertView);
			convertView.setTag(holder);
		}

		holder.languageCheck.setText(displayNames[position]);
		holder.languageCheck.setChecked(position == selectedIndex);
		if (textColor != 0)
		{
			holder.languageCheck.setTextColor(textColor);
		}
		TextViewFonts.setFont(holder.languageCheck, RobotoLight.getLight(context));
		if (checkMarkDrawable != 0)
		{
			holder.languageCheck.setCheckMarkDrawable(checkMarkDrawable);
		}

		// The flag is found by name among the app's drawables, and getIdentifier returns 0 when no
		// drawable has that name. Entries must be non-null here because getFlagCode rejects null.
		String code = getFlagCode(countryCodes[position]);
		int flag = context.getResources().getIdentifier(code, "drawable", context.getPackageName());
		holder.flagImage.setImageResource(flag);

		String countryCode = countryCodes[position];
		// With an empty code the badge is hidden.
		if (!TextUtils.isEmpty(countryCode))
		{
			LanguageViewHolder holderCurrent = (LanguageViewHolder) convertView.getTag();

			// Badges match on the raw language code, not on the flag code derived from it.
			if (containsLanguage(countryCode, newLanguages))
			{
				holderCurrent.stateText.setText(PreferenceResources.string.languageState_NEW);
				holderCurrent.stateText.setTextColor(newColor);
				holderCurrent.stateText.setVisibility(View.VISIBLE);
			}
			else if (containsLanguage(countryCode, updatedLanguages))
			{
				holderCurrent.stateText.setText(PreferenceResources.string.languageState_UPDATED);
				holderCurrent.stateText.setTextColor(updatedColor);
				holderCurrent.stateText.setVisibility(View.VISIBLE);
			}
			else
			{
				holderCurrent.stateText.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.stateText.setVisibility(View.GONE);
		}
		// Rebound on every call so the listener holds the row's current position;
		// notifyDataSetChanged then redraws the visible rows, which clears the old check.
		convertView.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				selectedIndex = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * True only for a non-empty code that equals an entry case-sensitively; a null array gives
	 * false. The same method serves both the new and the updated lists.
	 */
	private static boolean containsLanguage(String code, String[] newLanguages)
	{
		if (!TextUtils.isEmpty(code) && newLanguages != null)
		{
			int count = newLanguages.length;
			for (int i = 0; i < count; i++)
			{
				if (newLanguages[i].equals(code))
				{
					return true;
				}
			}
		}
		return false;
	}
}
