/*
 * A row view where the user edits the spoken text for one key and plays the sound file stored for
 * that key. setKey binds both this view and its text preference to the same key. When the text
 * changes, the old file for the key is deleted, its cached time is reset, and a TtsRequest goes to
 * the generator listener. That listener must be set before the view is attached, and an optional
 * outside change listener is then notified.
 */
package com.drabedex.task.countdown.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.task.countdown.prefs.SoundPrefs;
import com.drabedex.task.countdown.R;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;
import com.drabedex.themed.Themeable;

import java.io.File;

public abstract class TtsSoundSelector extends SoundSelectorBase implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public abstract SoundPrefs getCountdownSoundProvider();

    private View.OnClickListener playClickListener = new View.OnClickListener()
    {
        @Override public final void onClick(View view)
        {
            // Looks up the file path stored for the current key, so setKey must have been called
            // before the button is clicked.
            String filePath = soundProvider.getValue(key);
            mediaPlayerActions.onSoundSelected(filePath, getContext());
        }
    };

    protected SoundPrefs soundProvider;
    private EditTextPreference textPreference;
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    private TtsSelectionListener generatorActions;
    private PreferenceClickListener clickListener;

    public TtsSoundSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int layoutId = R.layout.cx_view_ttssoundselector_material;
        // Inflates into this view itself, so findViewById in findViews can resolve the play button
        // and the text preference.
        layoutInflater.inflate(layoutId, this);
        // Assigned only after super() returns, so soundProvider is still null while the base
        // constructor runs.
        soundProvider = getCountdownSoundProvider();
        findViews();
    }

    @Override protected final void findViews()
    {
        super.findViews();
        textPreference = (EditTextPreference)findViewById(R.id.ttsSoundSelector_edtTtsText);
        // Turns off framework saving and restoring of this view's state, so the preference is not
        // restored from saved instance state.
        textPreference.setSaveEnabled(false);
        if(getPreferenceTheme() != null)
            textPreference.setTheme(getPreferenceTheme());
        // Starts with the light divider; callers switch to the dark one with
        // setDividerStyle(true).
        setDividerStyle(false);
    }

    @Override
    public void setKey(String key)
    {
        super.setKey(key);
        textPreference.setKey(this.key);
    }

    public final void setDividerStyle(boolean isDarkTheme)
    {
        int background = isDarkTheme ? R.drawable.list_divider_material_dark : R.drawable.list_divider_material_light;
        findViewById(R.id.ttsSoundSelector_divider).setBackgroundResource(background);
    }

    public String getTitle()
    {
        return textPreference.getTitle();
    }

    public void setTitle(String text)
    {
        textPreference.setTitle(text);
    }

    public String getText()
    {
        return textPreference.getText();
    }

    public void setText(String text)
    {
        textPreference.setText(text);
    }

    public void setTtsGeneratorActions(TtsSelectionListener generatorActions)
    {
        this.generatorActions = generatorActions;
    }

    @Override protected void onAttachedToWindow()
    {
        // Fails fast on attach, because onSharedPreferenceChanged calls generatorActions without a
        // null check.
        if(generatorActions == null)
            throw new IllegalStateException("TtsSoundSelector must have TtsGeneratorActions set");

        playButton.setOnClickListener(playClickListener);

        // The click listener is only installed here, so a listener set after attach takes effect
        // on the next attach.
        if(clickListener != null)
            textPreference.setOnPreferenceClickListener(clickListener);

        textPreference.setOnPreferenceChangedListener(this);

        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow()
    {
        // Removed on detach so a detached row neither plays nor regenerates; onAttachedToWindow
        // installs the listeners again.
        playButton.setOnClickListener(null);
        textPreference.setOnPreferenceChangedListener(null);
        super.onDetachedFromWindow();
    }

    public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Deletes the file generated earlier for this view's own key, not for the key argument;
        // the result of delete is ignored.
        File file = new File(soundProvider.getValue(this.key));
        file.delete();

        timesProvider.setTime(this.key, 0);
        // The request carries one key and the current text, together with both providers.
        generatorActions.onTtsDataReady(new TtsRequest(new String[] {this.key}, new String[] {textPreference.getText()}, soundProvider, timesProvider));

        if(changeListener != null)
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);

    }

    public void setTag(String key)
    {
        textPreference.setTag(key);
    }

    @Override public void setEnabled(boolean enabled)
    {
        // The text preference is enabled or disabled together with the row.
        textPreference.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setTheme(Themeable theme)
    {
        textPreference.setTheme(theme);
    }

    public void setOnPreferenceClickListener(PreferenceClickListener listener)
    {
        this.clickListener = listener;
    }
}
