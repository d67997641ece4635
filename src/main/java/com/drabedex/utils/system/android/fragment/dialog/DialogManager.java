/*
 * Receives untyped dialog results, creates launchers for TypedDialogFragment subclasses, and
 * derives a child manager for a host and tag.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import com.drabedex.android.app.FragmentHelper;

public interface DialogManager extends DialogResultListener {
    DialogManager child(FragmentHelper host, String tag);

    <Param, Result> DialogLauncher<Param, Result> createLauncher(Class<? extends TypedDialogFragment<Param, Result>> fragmentClass);
}
