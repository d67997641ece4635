/*
 * Holds the owning SoundSettingsFragment for a selector's load-failure callback, and declares no
 * methods of its own.
 */
package app.settings3;

import app.whistle.ui.WhistleSoundSelector2;

public final class SoundLoadFailedListener implements WhistleSoundSelector2.SoundLoadFailedCallback
{
    public final SoundSettingsFragment fragment;

    public SoundLoadFailedListener(SoundSettingsFragment f)
    {
        this.fragment = f;
    }
}
