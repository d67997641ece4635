/*
 * Adapts the whistle UI's TTS sound selector to this app. It colours the divider from the
 * registered theme provider, plays chosen sounds through MediaPlayerService and supplies the
 * timing and voice-data stores the base class asks for. It acts as its own SoundCallback, so
 * getMediaPlayerServiceActions returns this.
 */
package com.drabedex.a6w.control;

import app.layouts.ColorResources;
import app.layouts.IdResources;

import android.content.Context;
import android.util.AttributeSet;

import app.audio.ringtone.SoundCallback;
import app.preferences.SoundPrefs;
import app.preferences.TimeStore;
import app.service.MediaPlayerService;
import app.settings.ProviderRegistry;
import app.theme2.ThemeProvider;

import speech2.TimingSettings;
import speech2.VoiceDataManager;

public class TtsSoundSelector extends app.whistle.ui.TtsSoundSelector implements SoundCallback
{
    public TtsSoundSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the dark divider when the provider registered for this context is not a
        // ThemeProvider, and the light one otherwise.
        boolean isDarkTheme = !(ProviderRegistry.getInstance().getProvider(context) instanceof ThemeProvider);
        int divider = isDarkTheme ? ColorResources.cx_list_divider_material_dark : ColorResources.cx_list_divider_material_light;

        // The divider view must exist once super returns; otherwise findViewById gives null and
        // this call throws.
        findViewById(IdResources.ttsSoundSelector_divider).setBackgroundResource(divider);
    }

    @Override
    public final void onStateChanged(int state) {}

    @Override
    public final void onSoundSelected(Context context, String soundId) {
        // Plays the chosen id with the context passed in, not the view's own context.
        MediaPlayerService.playSongPathForContext(context, soundId, false);
    }

    @Override
    public TimeStore getCountdownObserverTimesProvider() {
        // Both stores are fetched through getInstance with the view's context on every call.
        return TimingSettings.getInstance(getContext());
    }

    @Override
    public SoundPrefs getCountdownSoundProvider() {
        return VoiceDataManager.getInstance(getContext());
    }

    @Override
    public SoundCallback getMediaPlayerServiceActions() {
        return this;
    }
}
