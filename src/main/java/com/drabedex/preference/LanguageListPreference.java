/*
 * A LinearLayout that inflates the language layout into itself and reads the selection from a
 * LanguageSelectorAdapter, which callers must assign to languageAdapter before the view is
 * attached. The selected name and code come from the adapter's displayNames and countryCodes
 * arrays at the same selectedIndex, so the two arrays must be parallel.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabedex.preference.adapter.LanguageSelectorAdapter;
import com.drabedex.themed.Themeable;

public class LanguageListPreference extends LinearLayout
{
    public LanguageSelectorAdapter languageAdapter;
    public ListView                languageList;

    public LanguageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(PreferenceResources.layout.preference_language, this);
        languageList = (ListView) findViewById(PreferenceResources.id.cxLanguageList_lstMain);
    }

    @Override protected void onAttachedToWindow() {
        // Attaching without an adapter assigned throws before super.onAttachedToWindow runs.
        if (languageAdapter == null) {
            throw new RuntimeException("You must set languages for LanguageListPreference");
        }
        super.onAttachedToWindow();
    }

    public String getSelectedLanguageName() {
        return languageAdapter.displayNames[languageAdapter.selectedIndex];
    }

    public String getSelectedLanguageCode() {
        return languageAdapter.countryCodes[languageAdapter.selectedIndex];
    }

    public void setTheme(Themeable s) {
        // The divider is replaced with the drawable whose id comes from the theme's getFonts().
        languageList.setDivider(getResources().getDrawable(s.getFonts().getDividerDrawableId()));
    }

    public void setUpdatedLanguageCodes(String[] codes) {
        // The code list is only stored on the adapter; nothing here tells the list to redraw.
        languageAdapter.updatedLanguages = codes;
    }

    public void setNewLanguageCodes(String[] codes) {
        languageAdapter.newLanguages = codes;
    }
}
