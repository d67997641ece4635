/*
 * A vertical list of language rows, each a themed preference whose title is a language and whose
 * summary is a credit name, with a divider above each row. The rows are built once in the
 * constructor from a fixed list, in the order written.
 */
package com.drabedex.a6w.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.preference.Preference;
import com.drabedex.theme.Theme;

public class TranslatorsView extends LinearLayout {

    Theme theme;

    public TranslatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // The theme must be read before the addTranslator calls below, since each one uses it for
        // the divider and the row.
        theme = ThemeManager.getInstance().getTheme(getContext());

        addTranslator("English", "Sample Apps");
        addTranslator("Czech", "");
        addTranslator("Danish", "");
        addTranslator("German", "");
        addTranslator("Spanish", "Alex Rivera");
        addTranslator("Estonian", "");
        addTranslator("French", "");
        addTranslator("Hebrew", "");
        addTranslator("Croatian", "Ivan Horvat");
        addTranslator("Hungarian", "");
        addTranslator("Italian", "");
        addTranslator("Korean", "");
        addTranslator("Lithuanian", "");
        addTranslator("Dutch", "Pieter Jansen");
        addTranslator("Polish", "Sample Apps");
        addTranslator("Portuguese (Brazil)", "");
        addTranslator("Russian", "");
        addTranslator("Slovak", "P. Novak");
        addTranslator("Serbian", "");
        addTranslator("Turkish", "Emre Kaya");
        addTranslator("Chinese Simplified", "");
    }

    /**
     * The divider is added before the row, so even the first row has a line above it; its height
     * is 1 pixel, as layout params are in pixels.
     */
    private void addTranslator(String language, String username) {
        View divider = new View(getContext(), null);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(theme.getStyle().getDividerBackground());
        addView(divider);

        Preference preference = new Preference(getContext(), null);
        preference.setTheme(theme);
        preference.setTitle(language);
        preference.setSummary(username);
        addView(preference);
    }
}
