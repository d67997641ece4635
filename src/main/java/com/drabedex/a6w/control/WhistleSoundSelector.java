/*
 * Adapts WhistleSoundSelector2 to this app. It styles the dividers from the registered theme
 * provider, plays a resource on each state change and a path when a sound is picked, and supplies
 * IntPrefs and FlagPrefs as the countdown time and sound stores. It acts as its own SoundCallback,
 * so getMediaPlayerServiceActions returns this.
 */
package com.drabedex.a6w.control;

import android.content.Context;
import android.util.AttributeSet;

import app.audio.ringtone.SoundCallback;
import app.preferences.TimeStore;
import app.prefs2.FlagPrefs;
import app.prefs2.IntPrefs;
import app.service.MediaPlayerService;
import app.settings.ProviderRegistry;
import app.theme2.ThemeProvider;
import app.whistle.ui.WhistleSoundSelector2;

import app.sound.CountdownSoundProvider;

public class WhistleSoundSelector extends WhistleSoundSelector2 implements SoundCallback
{
    public WhistleSoundSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        ProviderRegistry providerRegistry = ProviderRegistry.getInstance();
        boolean isDarkTheme = !(providerRegistry.getProvider(context) instanceof ThemeProvider);

        // Passes true when the registered provider is not a ThemeProvider.
        updateDividers(isDarkTheme);
    }

    @Override
    public final void onStateChanged(int state) {
        // The state int is passed straight through as the song resource to play.
        MediaPlayerService.playSongResource(state, getContext(), false);
    }

    @Override
    public final void onSoundSelected(Context context, String soundId) {
        // Uses the view's context and ignores the context parameter, unlike TtsSoundSelector.
        MediaPlayerService.playSongPathForDevice(getContext(), soundId, false);
    }

    @Override
    public TimeStore getCountdownObserverTimesProvider() {
        // The time store gets the application context, while the sound store below gets the view's
        // context.
        return IntPrefs.getInstance(getContext().getApplicationContext());
    }

    @Override
    public CountdownSoundProvider getCountdownSoundProvider() {
        return FlagPrefs.getInstance(getContext());
    }

    @Override
    public SoundCallback getMediaPlayerServiceActions() {
        return this;
    }
}
