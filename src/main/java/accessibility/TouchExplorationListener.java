/*
 * Passes touch-exploration changes from the accessibility manager to the host, read as a
 * SwitchingCallback whose type decides how its target is handled. Type 6 treats the target as a
 * SearchBar, which is focusable in touch mode only while exploration is on. Any other type treats
 * the target as a text-field delegate: when its edit text takes no typed input, its icon is hidden
 * from or exposed to accessibility. Listeners compare and hash by their host, so two listeners
 * wrapping equal hosts count as equal.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.search.SearchBar;

import java.util.WeakHashMap;

import callbacks.SwitchingCallback;
import views.ViewHelper;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationCallback host;

    public TouchExplorationListener(TouchExplorationCallback host) {
        this.host = host;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The host must be a SwitchingCallback; any other implementation fails this cast with a
        // ClassCastException.
        SwitchingCallback callback = (SwitchingCallback) this.host;
        int type = callback.type;
        Object target = callback.target;
        switch (type) {
            case 6:
                int barId = SearchBar.q0;
                ((SearchBar) target).setFocusableInTouchMode(enabled);
                return;
            default:
                com.google.android.material.textfield.k_2 delegate = (com.google.android.material.textfield.k_2) target;
                TextView editText = delegate.h;
                // Input type 0 is InputType.TYPE_NULL. A null edit text, or one with a real input
                // type, leaves the icon untouched.
                if (editText != null && editText.getInputType() == 0) {
                    CheckableImageButton iconView = delegate.d;
                    // 2: not important for accessibility, 1: important
                    int importance = enabled ? 2 : 1;
                    WeakHashMap<View, String> viewNames = ViewHelper.viewNames;
                    ViewHelper.AccessibilityImpl.setImportantForAccessibility(iconView, importance);
                }
                return;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.host.equals(((TouchExplorationListener) obj).host);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.host.hashCode();
    }
}
