/*
 * Supplies an AdRequestHolder, four integer dimensions and a destroy hook.
 */
package app.settings;

import dialog.AdRequestHolder;

public interface Provider {
    AdRequestHolder getTheme();

    int getMargin();

    int getPadding();

    int getHeight();

    int getWidth();

    void destroy();
}
