/*
 * A settings widget that lets the user choose, for one sound key, between a built-in default sound
 * and a custom one, shows the chosen sound's name, and records the sound's length. The constructor
 * inflates the layout and styles its children from the current theme. Callers must then call
 * setKey, setFragment and setRequestCode before the view is attached, or attaching throws.
 * Choosing a custom sound stores its URI, loads it into a MediaPlayer shared with the host, saves
 * its duration and refreshes the summary, in that order. Click listeners exist only while the view
 * is attached.
 */
package com.drabedex.a6w.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabedex.a6w.MediaPlayerProvider;
import com.drabedex.a6w.data.sound.SoundDurations;
import com.drabedex.a6w.data.sound.SoundPreferences;
import promo.Drawables;
import res.Ids;
import resources.Layouts;
import resources.Strings;
import com.drabedex.a6w.theme.AppTheme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.theme.font.FontProvider;
import com.drabedex.a6w.translation.Translations;
import com.drabedex.a6w.ui.fragment.BaseFragment;
import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;
import com.drabedex.utils.ui.text.TypefaceUtils;

import java.io.IOException;

public class SoundSelector extends LinearLayout {

    /**
     * Per-key store of sound lengths, taken from the application context; only saveDuration writes
     * to it.
     */
    private SoundDurations durationStore;
    SoundPreferences soundStore;
    BaseFragment fragment;
    /**
     * Owned by the host and shared with it; preparePlayer resets it before each load, so any
     * earlier source is dropped.
     */
    private MediaPlayer mediaPlayer;
    RadioButton defaultRadio;
    private RadioButton customRadio;
    private Preference soundPreference;
    private ImageView playButton;
    String key;
    private View customContainer;
    private TextView titleView;
    /**
     * -1 means not yet assigned, and onAttachedToWindow throws while it stays -1, so -1 cannot
     * serve as a real request code.
     */
    private int requestCode = -1;

    public SoundSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(Layouts.sound_selector_layout, this);
        this.durationStore = SoundDurations.getInstance(getContext().getApplicationContext());
        this.soundStore = SoundPreferences.getInstance(context);
        // The host context must implement MediaPlayerProvider, or this cast throws
        // ClassCastException and the view cannot be built.
        this.mediaPlayer = ((MediaPlayerProvider) getContext()).getMediaPlayer();
        AppTheme theme = ThemeManager.getInstance().getTheme(getContext());
        this.playButton = (ImageView) findViewById(Ids.soundSelector_playButton);
        this.playButton.setBackgroundResource(Drawables.play_button_background);
        View container = findViewById(Ids.soundSelector_container);
        theme.getStyle();
        // A resource id of 0 removes any background the layout gave the container.
        container.setBackgroundResource(0);
        this.titleView = (TextView) findViewById(Ids.soundSelector_title);
        this.titleView.setTextColor(getResources().getColor(theme.getStyle().getTextColor()));
        TypefaceUtils.apply(this.titleView, FontProvider.getTypeface(getContext()));
        this.defaultRadio = (RadioButton) findViewById(Ids.soundSelector_defaultRadio);
        this.defaultRadio.setButtonDrawable(theme.getStyle().getRadioButtonDrawable());
        this.defaultRadio.setText(Translations.getString(Strings.soundSelector_defaultSoundText, getContext()));
        TypefaceUtils.apply(this.defaultRadio, FontProvider.getTypeface(getContext()));
        this.customRadio = (RadioButton) findViewById(Ids.soundSelector_customRadio);
        this.customRadio.setButtonDrawable(theme.getStyle().getRadioButtonDrawable());
        this.customRadio.setText(Translations.getString(Strings.soundSelector_customSoundText, getContext()));
        TypefaceUtils.apply(this.customRadio, FontProvider.getTypeface(getContext()));
        this.soundPreference = (Preference) findViewById(Ids.soundSelector_soundPreference);
        this.soundPreference.setTitle(Translations.getString(Strings.soundSelector_chooseSoundTitle, getContext()));
        this.soundPreference.setTheme(theme);
        this.soundPreference.applyTheme();
        this.customContainer = findViewById(Ids.soundSelector_customContainer);
        // The key has not been set yet at this point; setKey runs updateState again once it is.
        updateState();
        // Any failure while loading the typeface is ignored, so the view still builds with the
        // fonts applied above.
        try {
            Typeface typeface = FontProvider.getTypeface(getContext());
            this.customRadio.setTypeface(typeface);
            this.defaultRadio.setTypeface(typeface);
            // Style 2 is Typeface.ITALIC, so the title is drawn in italics.
            this.titleView.setTypeface(typeface, 2);
        } catch (Exception e) {
        }
        updateState();
    }

    /**
     * Checks the radio that matches the stored choice for the current key, then shows the sound
     * chooser and custom area only when the custom radio is checked (0 is VISIBLE, 8 is GONE).
     */
    final void updateState() {
        if (this.soundStore.isDefaultSound(this.key)) {
            this.defaultRadio.setChecked(true);
        } else {
            this.customRadio.setChecked(true);
        }
        this.soundPreference.setVisibility(this.customRadio.isChecked() ? 0 : 8);
        this.customContainer.setVisibility(this.customRadio.isChecked() ? 0 : 8);
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    /**
     * Must be called before the view is attached; it refreshes both the radios and the summary for
     * the new key.
     */
    public void setKey(String str) {
        this.key = str;
        updateState();
        updateSummary();
    }

    /**
     * The summary comes from one of three sources. The system default notification URI gets a
     * translated label. Otherwise the URI is queried for a "title" column. If there is no cursor,
     * no row, no such column or an empty title, the raw URI text is shown instead.
     */
    private void updateSummary() {
        Uri parse = Uri.parse(this.soundStore.getSoundPath(this.key));
        if (parse != null) {
            if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(parse.toString())) {
                this.soundPreference.setSummary(Translations.getString(Strings.soundSelector_defaultNotificationSummary, getContext()));
                return;
            }
            String str = "";
            Cursor query = getContext().getContentResolver().query(parse, null, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                        // missing; catching it lets the URI-text fallback below apply.
                        str = query.getString(query.getColumnIndexOrThrow("title"));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // The cursor is closed whether or not a row was read.
                query.close();
            }
            if (TextUtils.isEmpty(str)) {
                this.soundPreference.setSummary(parse.toString());
            } else {
                this.soundPreference.setSummary(str);
            }
        }
    }

    public void setRequestCode(int i) {
        this.requestCode = i;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    /**
     * The player must be prepared before saveDuration, because the duration is read from whatever
     * the player last loaded.
     */
    public void setCustomSoundPath(Uri uri) {
        this.soundStore.setSoundPath(this.key, uri.toString());
        preparePlayer();
        saveDuration();
        updateSummary();
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each listener holds a reference to this view; they are registered in onAttachedToWindow and
     * cleared in onDetachedFromWindow.
     */
    private OnClickListener previewClickListener = new SoundPreviewClickListener(this);

    private OnClickListener defaultClickListener = new DefaultSoundClickListener(this);

    private OnClickListener customClickListener = new CustomSoundClickListener(this);

    private OnPreferenceClickListener preferenceClickListener = new SoundPreferenceClickListener(this);

    /**
     * Listeners are registered first and the required settings are checked afterwards in a fixed
     * order (key, fragment, request code), so only the first missing one is reported.
     */
    @Override
    protected void onAttachedToWindow() {
        this.playButton.setOnClickListener(this.previewClickListener);
        this.defaultRadio.setOnClickListener(this.defaultClickListener);
        this.customRadio.setOnClickListener(this.customClickListener);
        this.soundPreference.setOnPreferenceClickListener(this.preferenceClickListener);
        super.onAttachedToWindow();
        if (this.key == null) {
            throw new IllegalStateException("SoundControl must have assigned key.");
        } else if (this.fragment == null) {
            throw new IllegalStateException("SoundControl must have assigned Fragment.");
        } else if (this.requestCode == -1) {
            throw new IllegalStateException("SoundControl must have assigned requestCode.");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.playButton.setOnClickListener(null);
        this.defaultRadio.setOnClickListener(null);
        this.customRadio.setOnClickListener(null);
        this.soundPreference.setOnPreferenceClickListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Stores the shared player's duration for the key, which is only the right value after
     * preparePlayer has loaded this key's sound.
     */
    final void saveDuration() {
        this.durationStore.setDuration(this.key, this.mediaPlayer.getDuration());
    }

    /**
     * The default sound is read from a raw resource chosen by key, and a custom sound from its
     * stored path. In both cases the player is reset first so a data source can be set from any
     * state. Errors are printed and swallowed, leaving the player unprepared.
     */
    final void preparePlayer() {
        if (this.soundStore.isDefaultSound(this.key)) {
            int resId = SoundPreferences.getDefaultSoundResId(this.key);
            // Holds the descriptor only while it still has to be closed on failure
            AssetFileDescriptor descriptor = null;
            try {
                this.mediaPlayer.reset();
                AssetFileDescriptor openedDescriptor = getContext().getResources().openRawResourceFd(resId);
                // With no descriptor, the player stays reset with no data source.
                if (openedDescriptor == null) {
                    return;
                }
                descriptor = openedDescriptor;
                this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                // The descriptor is closed as soon as setDataSource returns, before prepare;
                // setting the local to null keeps the finally block from closing it a second time.
                descriptor.close();
                descriptor = null;
                this.mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Only reached with a non-null descriptor when an exception struck between opening
                // it and the close above.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            String path = this.soundStore.getSoundPath(this.key);
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(path);
                this.mediaPlayer.prepare();
            } catch (IllegalArgumentException e12) {
                e12.printStackTrace();
            } catch (SecurityException e13) {
                e13.printStackTrace();
            } catch (IllegalStateException e14) {
                e14.printStackTrace();
            } catch (IOException e15) {
                e15.printStackTrace();
            }
        }
    }

    /**
     * Only the two radios are disabled; the play button and the sound chooser stay usable.
     */
    public final void disableSelection() {
        this.customRadio.setEnabled(false);
        this.defaultRadio.setEnabled(false);
    }
}
