/*
 * Sound selector whose sound is generated by text-to-speech from text typed into an embedded
 * EditTextPreference. The constructor inflates the layout into this view and takes sound paths
 * from getCountdownSoundProvider. Attaching wires the play button and preference listeners, and
 * detaching removes them. When the preference value changes, the key's old sound file is deleted,
 * its countdown time is reset, and a TtsData with the new text goes to the generator, which must
 * be set before attaching.
 */
package app.whistle.ui;

import app.layouts.ColorResources;
import app.layouts.IdResources;
import app.layouts.LayoutIds;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.PreferenceActionListener;

import app.data.TtsData;
import app.preferences.SoundPrefs;
import app.ui.listeners.LocaleListener;

import java.io.File;

public abstract class TtsSoundSelector extends BaseSoundSelector implements SharedPreferences.OnSharedPreferenceChangeListener {
	public EditTextPreference ttsTextPreference;
	public SoundPrefs soundProvider;
	public LocaleListener ttsGeneratorActions;
	public PreferenceActionListener preferenceClickListener;
	public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

	public OnClickListener playClickListener = new OnClickListener() {
		@Override
		public final void onClick(View view) {
			// Plays the file that the sound provider gives for this selector's key.
			mediaActions.onSoundSelected(getContext(), soundProvider.getSoundPath2(key));
		}
	};

	public abstract SoundPrefs getCountdownSoundProvider();

	public TtsSoundSelector(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(
				LayoutIds.cx_view_ttssoundselector_material,
				this);
		soundProvider = getCountdownSoundProvider();

		playButton = findViewById(IdResources.soundSelector_btnPlay);
		ttsTextPreference =
				(EditTextPreference) findViewById(IdResources.ttsSoundSelector_edtTtsText);
		// Stops the preference view from saving and restoring its own instance state.
		ttsTextPreference.setSaveEnabled(false);
		int dividerColor;

		dividerColor = ColorResources.cx_list_divider_material_light;
		findViewById(IdResources.ttsSoundSelector_divider).setBackgroundResource(dividerColor);
	}

	@Override
	public final void onAttachedToWindow() {
		// Fails fast here because onSharedPreferenceChanged calls the generator without a null
		// check.
		if (ttsGeneratorActions == null)
			throw new IllegalStateException(
					"TtsSoundSelector with key'" + key + "' must have TtsGeneratorActions set");

		playButton.setOnClickListener(playClickListener);

		if (preferenceClickListener != null)
			ttsTextPreference.setOnPreferenceClickListener(preferenceClickListener);

		// Registers this selector itself; the outside listener is reached only by forwarding at
		// the end of onSharedPreferenceChanged.
		ttsTextPreference.setOnPreferenceChangedListener(this);

		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		playButton.setOnClickListener(null);
		ttsTextPreference.setOnPreferenceChangedListener(null);

		super.onDetachedFromWindow();
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The parameter key shadows the field, so the path and the time reset use the key that the
		// change reports.
		File oldFile = new File(soundProvider.getSoundPath2(key));
		oldFile.delete();

		// Resets the stored time for this key to 0 before the new file is generated.
		countdownTimes.setValue(0, key);

		TtsData ttsData = new TtsData(new String[] {key},
				new String[] {getTtsTextToGenerate()},
				soundProvider,
				countdownTimes);
		ttsGeneratorActions.onSelect(ttsData);

		if (preferenceChangeListener != null) {
			preferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
		}
	}

	public void setOnPreferenceClickListener(PreferenceActionListener listener) {
		preferenceClickListener = listener;
	}

	public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener
			listener) {
		preferenceChangeListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		ttsTextPreference.setEnabled(enabled);
		playButton.setEnabled(enabled);

		super.setEnabled(enabled);
	}


	@Override
	public void setKey(String key) {
		super.setKey(key);
		// Keeps the preference key equal to the one used for the play path.
		ttsTextPreference.setKey(this.key);
	}

	public void setSummary(String summary) {
		ttsTextPreference.setSummary(summary);
	}

	/**
	 * This String overload sits beside View.setTag(Object): a String argument goes to the
	 * preference instead of the view's tag.
	 */
	public void setTag(String tag) {
		ttsTextPreference.setTag(tag);
	}

	public void setText(String text) {
		ttsTextPreference.setText(text);
	}

	public void setTitle(String title) {
		ttsTextPreference.setTitle(title);
	}

	/**
	 * Must be set before the view is attached to a window.
	 */
	public void setTtsGeneratorActions(LocaleListener ttsGeneratorActions) {
		this.ttsGeneratorActions = ttsGeneratorActions;
	}

	public String getText() {
		return ttsTextPreference.getText();
	}

	public String getTitle() {
		return ttsTextPreference.getTitle();
	}

	/**
	 * Returns the same text as getText; this is the value sent for generation.
	 */
	public String getTtsTextToGenerate() {
		return ttsTextPreference.getText();
	}
}
