/*
 * Lets the user choose, for one key, between a built-in sound and a custom notification sound,
 * preview it, and record its length in milliseconds. The constructor inflates the layout, binds
 * the child views and takes the shared MediaPlayer from the host context. A radio click stores the
 * choice in the sound provider and then always runs prepareSound, reportDuration and
 * updateSelection in that order, because the duration is read from the player that prepareSound
 * just loaded. A custom sound is chosen in the system ringtone picker, which is started from the
 * fragment. The picked URI comes back through setCustomSoundPath, which checks storage permission,
 * saves the path and repeats the same refresh steps. Before the view is attached, the key,
 * fragment and request code must already be set.
 */
package app.whistle.ui;

import app.layouts.ColorResources;
import app.layouts.IdResources;
import app.layouts.LayoutIds;
import app.layouts.ResString;

import app.sound.CountdownSoundProvider;
import app.media.MediaFileUtils;
import app.media2.PlayerHolder;
import app.settings3.SoundLoadFailedListener;
import app.util.AppUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.utils.media.MediaFileException;
import com.drabedex.utils.media.MediaFilePermissionException;
import com.drabedex.utils.system.android.permission.RequestPermissionData;

import java.io.IOException;

/**
 * Subclasses choose the sound storage by implementing getCountdownSoundProvider.
 */
public abstract class WhistleSoundSelector2 extends BaseSoundSelector
{
	public WhistleSoundSelector2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The layout is inflated before any findViewById call, because the child views exist only
		// after inflation.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(LayoutIds.cx_view_whistlesoundselector_material, this);

		// The provider must be set before updateSelection runs below, since updateSelection reads
		// it.
		soundProvider = getCountdownSoundProvider();
		// The host context must be a PlayerHolder, and its single MediaPlayer is shared by every
		// preview and duration check in this view; any other context throws.
		if(!(getContext() instanceof PlayerHolder))
			throw new RuntimeException("Context must implement MediaPlayerHandlerActivity interface");
		mediaPlayer = ((PlayerHolder)getContext()).getPlayer();

		playButton =                          findViewById(IdResources.soundSelector_btnPlay);
		titleView = (TextView)      findViewById(IdResources.soundSelector_txtTile);
		standardRadio = (RadioButton) findViewById(IdResources.soundSelector_radStandard);
		standardRadio.setText(ResString.cx_soundSelector_standardSound);
		customRadio =   (RadioButton)         findViewById(IdResources.soundSelector_radCustom);
		customRadio.setText(ResString.cx_soundSelector_customSound);
		selectSoundPreference = (Preference)  findViewById(IdResources.soundSelector_prfSelectSound);
		selectSoundPreference.setTitle(ResString.cx_soundSelector_selectedCustomSound);
		proView =       (TextView)            findViewById(IdResources.soundSelector_txtPro);

		// updateDividers must run before updateSelection, because it assigns dividerSelectSound,
		// whose visibility updateSelection changes.
		updateDividers(false);
		updateSelection();

		// If the typeface cannot be loaded, the exception is swallowed and the views keep their
		// default font.
		try {
			Typeface typeface = AppUtils.getRobotoTypeface(getContext());
			customRadio.setTypeface(typeface);
			standardRadio.setTypeface(typeface);
			titleView.setTypeface(typeface);
        } catch (Exception e) {

        }
		updateSelection();
	}

	/**
	 * This is called from the constructor, so an implementation must not depend on its subclass's
	 * own instance fields, which are not yet initialised at that point.
	 */
	public abstract CountdownSoundProvider getCountdownSoundProvider();

	public Fragment                      fragment;
	/**
	 * The value -1 means unset; onAttachedToWindow throws while it is still -1.
	 */
	public int                           requestCode = -1;
	public PreferenceActionListener      preferenceClickListener;
	public CountdownSoundProvider        soundProvider;
	public SoundLoadFailedCallback       loadFailedCallback;

	public Preference             selectSoundPreference;
	public RadioButton            standardRadio;
	public RadioButton            customRadio;
	public TextView               proView;
	public MediaPlayer            mediaPlayer;
	/**
	 * This is true only after a prepare succeeded for the current source, and reportDuration
	 * checks it before reading the duration.
	 */
	private boolean               soundLoaded;
	public TextView               titleView;
	public View                   dividerSelectSound;

	public interface SoundLoadFailedCallback   {
    }

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setOnPreferenceClickListener(PreferenceActionListener listener) {
		preferenceClickListener = listener;
	}

	public void setOnSoundLoadFailedCallback(SoundLoadFailedCallback soundLoadFailedCallback) {
		this.loadFailedCallback = soundLoadFailedCallback;
	}

	/**
	 * One colour, light or dark, is applied to all three dividers. The select-sound divider is
	 * also cached for updateSelection.
	 */
	public final void updateDividers(boolean isDarkTheme) {
		int dividerColor = isDarkTheme ? ColorResources.cx_list_divider_material_dark : ColorResources.cx_list_divider_material_light;
		dividerSelectSound = findViewById(IdResources.soundSelector_dividerSelectSound);
		dividerSelectSound.setBackgroundResource(dividerColor);
		findViewById(IdResources.soundSelector_dividerPlay).setBackgroundResource(dividerColor);
		findViewById(IdResources.soundSelector_dividerTitle).setBackgroundResource(dividerColor);

	}

	/**
	 * A stored value that matches the system default notification URI, or the marker string, is
	 * shown with the notification label. Any other value is looked up through the content resolver
	 * for its TITLE column. If no row comes back, the column is missing, or the title is empty,
	 * the raw URI text is used as the summary instead.
	 */
	public final void updateSummary() {
		Uri ringtoneUri = Uri.parse(soundProvider.getSoundPath2(key));
		if (ringtoneUri == null)
			return;
		if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(ringtoneUri.toString()) || "CODE_default_notification".equals(soundProvider.getSoundPath2(key))) {
			selectSoundPreference.setSummary(getContext().getString(ResString.cx_soundSelector_notificationSound));
		} else {
			// The query can return a null cursor; the summary then stays empty and the URI text is
			// shown.
			Cursor cursor = getContext().getContentResolver().query(ringtoneUri, null, null, null, null);
			String summary = "";
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					try {
						// getColumnIndexOrThrow throws IllegalArgumentException when the provider
						// has no TITLE column. That exception is caught so the URI fallback still
						// applies.
						summary = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}

			selectSoundPreference.setTitle(getContext().getString(ResString.cx_soundSelector_selectedCustomSound));
			if (!TextUtils.isEmpty(summary)) {
				selectSoundPreference.setSummary(summary);
			} else {
				selectSoundPreference.setSummary(ringtoneUri.toString());
			}
		}
	}

	/**
	 * When the provider's flag is set, Standard is checked; otherwise Custom is checked. The
	 * select-sound row and its divider are visible only while Custom is checked.
	 */
	public final void updateSelection()
	{
		if(soundProvider.isSet(key))
			standardRadio.setChecked(true);
		else
			customRadio.setChecked(true);

		selectSoundPreference.setVisibility(customRadio.isChecked() ? View.VISIBLE : View.GONE);
		dividerSelectSound.setVisibility(customRadio.isChecked() ? View.VISIBLE : View.GONE);
		// For the default notification sound, the row shows the generic "select sound" title with
		// an empty summary instead of a track name.
		if(Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(soundProvider.getSoundPath2(key)) || "CODE_default_notification".equals(soundProvider.getSoundPath2(key)))
		{
			selectSoundPreference.setTitle(getContext().getString(ResString.cx_soundSelector_selectSound));
			selectSoundPreference.setSummary("");
		}
	}

	/**
	 * Prepares sound file.
	 */
	public final void prepareSound()
	{
		// The flag is cleared first, so any failure below leaves it false and reportDuration keeps
		// the stored value.
		soundLoaded = false;
		if(soundProvider.isSet(key))
		{
			int resId = soundProvider.getTargetId(key);

			AssetFileDescriptor afd = null;
			try
			{
				// reset puts the shared player back into its idle state, which setDataSource
				// requires even if a previous sound was loaded or playing.
				mediaPlayer.reset();
				afd = getContext().getResources().openRawResourceFd(resId);
				// With no descriptor, the method returns without loading and soundLoaded stays
				// false.
				if (afd == null)
					return;

				// The offset and length limit the player to this resource's own bytes inside the
				// packaged file.
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				// already closed, nothing left to close after prepare
				afd = null;

				// prepare is synchronous, so the duration can be read as soon as it returns.
				mediaPlayer.prepare();
				soundLoaded = true;
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally {
				try {
					if(afd != null)
						afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			// Custom sounds are stored as a path string and loaded directly by that string.
			String soundPath = soundProvider.getSoundPath2(key);
			try
			{
				mediaPlayer.reset();
				mediaPlayer.setDataSource(soundPath);
				mediaPlayer.prepare();
				soundLoaded = true;
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports duration of the prepared sound file for the current key.
	 */
	public final void reportDuration()
	{
		// MediaPlayer reports milliseconds; a sound that failed to load keeps the stored value.
		if (soundLoaded)
			countdownTimes.setValue(mediaPlayer.getDuration(), key);
	}

	public PlayButtonClickListener playButtonListener = new PlayButtonClickListener();
	private class PlayButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Standard sounds are handed to mediaActions by resource id, and custom sounds by
			// their stored path.
			if(soundProvider.isSet(key))
            {
                mediaActions.onStateChanged(soundProvider.getTargetId(key));
            }
            else
            {
                String soundPath = soundProvider.getSoundPath2(key);
                mediaActions.onSoundSelected(getContext(), soundPath);
            }
		}
	}

	public StandardRadioClickListener standardRadioListener = new StandardRadioClickListener();
	private class StandardRadioClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// After the click, Standard is checked, so true is stored and the built-in sound is
			// loaded and measured.
			soundProvider.setFlag(key, standardRadio.isChecked());
			prepareSound();
			reportDuration();
			updateSelection();
		}
	}

	public CustomRadioClickListener customRadioListener = new CustomRadioClickListener();
	private class CustomRadioClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The preference listener gets the first chance to handle the click. When it returns
			// true, Standard is re-checked and nothing is stored, so Custom only takes effect
			// later through setCustomSoundPath.
			boolean handled = false;
			if(preferenceClickListener != null) {
				handled = preferenceClickListener.onPreferenceAction(selectSoundPreference);
			}
			if(handled){
				standardRadio.setChecked(true);
			} else {
				// When nothing handles the click, Standard's checked state is stored as the flag
				// and the usual prepare, measure and refresh steps follow.
				soundProvider.setFlag(key, standardRadio.isChecked());
				prepareSound();
				reportDuration();
				updateSelection();
			}
		}
	}

	public RingtonePickerPreferenceListener ringtonePickerListener = new RingtonePickerPreferenceListener();
	private class RingtonePickerPreferenceListener implements PreferenceActionListener
	{
		@Override
		public boolean onPreferenceAction(Preference preference)
		{
			// The picker lists notification sounds only, without the silent or default entries,
			// and pre-selects the current path. It is started from the fragment with this view's
			// request code, so that fragment receives the result.
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getContext().getString(ResString.cx_soundSelector_selectSound));
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(soundProvider.getSoundPath2(key)));
			fragment.startActivityForResult(intent, getRequestCode());
			return true;
		}
	}

	@Override
	public final void onAttachedToWindow() {
		// Listeners are attached here and removed on detach, so a detached view keeps no click
		// handlers.
		playButton.setOnClickListener(playButtonListener);
		standardRadio.setOnClickListener(standardRadioListener);
		customRadio.setOnClickListener(customRadioListener);
		selectSoundPreference.setOnPreferenceClickListener(ringtonePickerListener);
		super.onAttachedToWindow();

		// All three setters must be called before attachment; each check throws
		// IllegalStateException and reports the first missing one.
		if (key == null) {
			throw new IllegalStateException(
					  "SoundControl must have assigned key.");
		} else if (fragment == null) {
			throw new IllegalStateException(
					  "SoundControl must have assigned Fragment.");
		} else if (requestCode == -1) {
			throw new IllegalStateException(
					  "SoundControl must have assigned requestCode.");
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		playButton.setOnClickListener(null);
		standardRadio.setOnClickListener(null);
		customRadio.setOnClickListener(null);
		selectSoundPreference.setOnPreferenceClickListener(null);
		super.onDetachedFromWindow();
	}

	public void setCustomSoundPath(Uri uri) {
		try
		{
			String path;
			// The system default notification URI is stored as the marker string that
			// updateSummary and updateSelection recognise, not as a file path.
			if(Settings.System.DEFAULT_NOTIFICATION_URI.equals(uri))
				path = "CODE_default_notification";
			else
			{
                try {
                    path = MediaFileUtils.getPathFromUri(getContext(), uri);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    if (loadFailedCallback != null) {
                        ((SoundLoadFailedListener) loadFailedCallback).fragment.permissionHelper.checkAndRequest(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, 16));
                    } else {
                        throw new IllegalStateException("WhistlesoundSelector must set OnSoundLoadFailedCallback");
                    }
                    return;
                }
			}

            // Paths that need storage access are saved only once READ_EXTERNAL_STORAGE is granted.
            // Otherwise the same request is made and the method returns.
            if(MediaFileUtils.requiresStoragePermission(path)) {
                int storagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    if(loadFailedCallback != null) {
                        ((SoundLoadFailedListener) loadFailedCallback).fragment.permissionHelper.checkAndRequest(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, 16));
                    } else {
                        throw new IllegalStateException("WhistlesoundSelector must set OnSoundLoadFailedCallback");
                    }
                    return;
                }
            }

			SharedPreferences.Editor editor = soundProvider.prefs.edit();
			soundProvider.putSoundPath(editor, key, path);
			// commit writes synchronously before the flag is cleared to select Custom and the new
			// sound is prepared and measured.
			editor.commit();
			soundProvider.setFlag(key, false);
			prepareSound();
			reportDuration();
			updateSelection();
			updateSummary();
		}
		catch (MediaFilePermissionException e)
		{
			// Permission failures and other media-file failures are reported to the user with
			// different long toasts; nothing is saved.
			Toast.makeText(getContext(), getContext().getString(ResString.cx_soundSelector_pleaseGrantStoragePermission), Toast.LENGTH_LONG).show();
		}
		catch (MediaFileException e)
		{
			Toast.makeText(getContext(), getContext().getString(ResString.err_UseDifferentAppToPickAFile), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void setKey(String key) {
		super.setKey(key);
		// Both the radio state and the summary depend on the key, so they are refreshed whenever
		// it changes.
		updateSelection();
		updateSummary();
	}

}
