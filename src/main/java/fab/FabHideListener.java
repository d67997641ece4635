package fab;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Visibility listener that sets the button to INVISIBLE.
 */
public final class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public final void onHidden(FloatingActionButton fab) {
        // INVISIBLE rather than GONE, so the hidden button keeps its layout space.
        fab.setVisibility(View.INVISIBLE);
    }
}
