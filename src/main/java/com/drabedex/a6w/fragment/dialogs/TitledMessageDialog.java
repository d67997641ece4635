/*
 * Reuses the NewsImageFragment display, with factories that fill its inherited title, message and
 * image argument keys. create stores only the title and message. createWithExtra also stores the
 * extra string under imageKey, so the parent class decides how that value is used.
 */
package com.drabedex.a6w.fragment.dialogs;

import android.os.Bundle;

import com.drabedex.utils.news.ui.NewsImageFragment;

public final class TitledMessageDialog extends NewsImageFragment {
    public static TitledMessageDialog create(String title, String message) {
        TitledMessageDialog dialog = new TitledMessageDialog();
        Bundle args = new Bundle(2);
        args.putString(titleKey, title);
        args.putString(messageKey, message);
        dialog.setArguments(args);
        return dialog;
    }

    public static TitledMessageDialog createWithExtra(String title, String message, String extra) {
        TitledMessageDialog dialog = new TitledMessageDialog();
        Bundle args = new Bundle(3);
        args.putString(titleKey, title);
        args.putString(messageKey, message);
        args.putString(imageKey, extra);
        dialog.setArguments(args);
        return dialog;
    }
}
