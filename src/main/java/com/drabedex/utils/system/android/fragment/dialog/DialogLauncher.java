/*
 * Shows a dialog for a parameter and routes its result to a callback; both methods return a
 * DialogLauncher, so calls can be chained.
 */
package com.drabedex.utils.system.android.fragment.dialog;

public interface DialogLauncher<Param, Result> {
    /**
     * Результат диалога будет доставлен через лисенер.
     */
    DialogLauncher<Param, Result> withListener(DialogResultCallback<? extends Param, ? extends Result> callback);

    DialogLauncher<Param, Result> show(Param param);
}
