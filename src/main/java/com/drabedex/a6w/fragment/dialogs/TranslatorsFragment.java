/*
 * An information dialog that lists interface languages, each with an optional credit string,
 * styled with the app's current theme. The factory stores title and message under the inherited
 * argument keys. getAppTheme asks the ThemeManager singleton for the host activity's theme, and
 * getItems supplies the rows for the parent dialog.
 */
package com.drabedex.a6w.fragment.dialogs;

import android.os.Bundle;

import com.drabedex.a6w.helpers.Placeholder;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.themed.Themeable;
import com.drabedex.utils.dialog.InfoDialogFragment;
import com.drabedex.utils.dialog.InfoItem;

import java.util.ArrayList;
import java.util.List;

public final class TranslatorsFragment extends InfoDialogFragment {
    public static final TranslatorsFragment create(String title, String message) {
        TranslatorsFragment dialog = new TranslatorsFragment();
        Bundle args = new Bundle(2);
        args.putString(titleKey, title);
        args.putString(messageKey, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final Themeable getAppTheme() {
        // The theme is resolved against getActivity(), so it follows whichever activity the dialog
        // is attached to.
        return ThemeManager.getInstance().getTheme(getActivity());
    }

    @Override
    protected final List<InfoItem> getItems() {
        new Placeholder();
        // A new list is built on every call and keeps the order of the adds below, with English
        // first and 39 entries in all.
        List<InfoItem> list = new ArrayList<>();
        list.add(new InfoItem("English", "Bluefin Studio"));
        list.add(new InfoItem("Arabic (partial)", "Karim Nassar"));
        list.add(new InfoItem("Catalan", "Jordi Puig Ferrer"));
        // The one-argument InfoItem form is used for languages that have no credit, such as Czech
        // here.
        list.add(new InfoItem("Czech"));
        list.add(new InfoItem("Danish"));
        list.add(new InfoItem("German", "H. Wbr."));
        list.add(new InfoItem("Greek", "Nikos Andreou"));
        list.add(new InfoItem("Spanish", "Pablo Ruiz Moreno, Diego Castro"));
        list.add(new InfoItem("Estonian"));
        list.add(new InfoItem("Persian", "Dariush Karimi"));
        list.add(new InfoItem("Finnish"));
        list.add(new InfoItem("Filipino"));
        list.add(new InfoItem("French", "Julien Moreau, Lucas Girard"));
        list.add(new InfoItem("Hebrew"));
        list.add(new InfoItem("Croatian", "Ivan Kovac"));
        list.add(new InfoItem("Hungarian", "Gabor Nagy"));
        list.add(new InfoItem("Indonesian", "Budi Santoso"));
        list.add(new InfoItem("Italian", "Marco Bianchi"));
        list.add(new InfoItem("Japanese"));
        list.add(new InfoItem("Korean"));
        list.add(new InfoItem("Lithuanian", "Jonas Kazlauskas"));
        list.add(new InfoItem("Latvian"));
        list.add(new InfoItem("Mongolian"));
        list.add(new InfoItem("Dutch", "Pieter de Vries"));
        list.add(new InfoItem("Polish", "Bluefin Studio"));
        list.add(new InfoItem("Portuguese (Brazil)", "Rafael Souza"));
        list.add(new InfoItem("Romanian", "Andrei Popescu"));
        list.add(new InfoItem("Russian"));
        list.add(new InfoItem("Slovak", "M. Horvath"));
        list.add(new InfoItem("Slovenian"));
        list.add(new InfoItem("Albanian"));
        list.add(new InfoItem("Serbian", "Milan Petrovic"));
        list.add(new InfoItem("Swedish"));
        list.add(new InfoItem("Turkish", "Emre Yilmaz, Burak Demir"));
        list.add(new InfoItem("Thai"));
        list.add(new InfoItem("Ukrainian", "Oleh Shevchenko"));
        list.add(new InfoItem("Vietnamese"));
        list.add(new InfoItem("Chinese Simplified"));
        list.add(new InfoItem("Chinese Traditional", "Kevin Chen"));
        return list;
    }
}
