/*
 * Base layout view for one sound selector row, holding its preference key, the player callback,
 * the time cache and the play button. The callback and cache come from subclass hooks, and the
 * play button is found by findViews once a subclass has inflated a layout containing it.
 */
package com.drabedex.task.countdown.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabedex.themed.Themeable;
import com.drabedex.task.countdown.prefs.TimeCache;
import com.drabedex.task.countdown.R;
import com.drabedex.utils.audio2.PlayerCallback;

public abstract class SoundSelectorBase extends LinearLayout
{
    protected String key;
    protected PlayerCallback mediaPlayerActions;
    protected TimeCache timesProvider;
    protected View playButton;
    public abstract Themeable getPreferenceTheme();
    public abstract TimeCache getCountdownObserverTimesProvider();
    public abstract PlayerCallback getMediaPlayerServiceActions();

    public SoundSelectorBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // These abstract getters run inside the superclass constructor, before any subclass field
        // initialisers, so implementations must not rely on subclass instance state.
        this.mediaPlayerActions = getMediaPlayerServiceActions();
        this.timesProvider = getCountdownObserverTimesProvider();
    }

    protected void findViews()
    {
        playButton = findViewById(R.id.soundSelector_btnPlay);
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }
}
