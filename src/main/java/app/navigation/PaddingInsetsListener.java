/*
 * Insets listener that adds inset values to the view's initial padding, applies the result with
 * f0_2.e_2.k, and returns the insets unchanged.
 */
package app.navigation;

import android.view.View;

import com.google.android.material.internal.ViewUtils;

import java.util.WeakHashMap;

import o0.f0_2;
import o0.t0_2;

public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final t0_2 onApplyWindowInsets(View view, t0_2 insets, ViewUtils.RelativePadding initialPadding) {
        // grow the padding by the window insets, honouring the layout direction
        initialPadding.d = initialPadding.d + insets.a();
        WeakHashMap<View, String> tags = f0_2.a;
        // When f0_2.e_2.d(view) is 1, the values of insets.b() and insets.c() swap sides: c() goes
        // to padding a and b() to padding c. Otherwise b() goes to a and c() goes to c.
        int i = (f0_2.e_2.d(view) == 1) ? 1 : 0;
        int start = insets.b();
        int end = insets.c();
        initialPadding.a += i != 0 ? end : start;
        initialPadding.c += i != 0 ? start : end;
        f0_2.e_2.k(view, initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d);

        return insets;
    }
}
