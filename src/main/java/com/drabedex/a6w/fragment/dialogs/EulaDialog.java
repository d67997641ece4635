/*
 * Adapts the library EULA dialog to this app by returning a new EulaManager as its preference
 * store on every getPrefs call.
 */
package com.drabedex.a6w.fragment.dialogs;

import com.drabedex.a6w.application.EulaManager;
import com.drabedex.utils.system.android.eula.EulaPrefs;

public final class EulaDialog extends com.drabedex.utils.system.android.eula.EulaDialog {
    @Override
    public final EulaPrefs getPrefs() {
        return new EulaManager();
    }
}
