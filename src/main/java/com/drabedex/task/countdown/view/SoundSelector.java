/*
 * A compound view that lets the user choose, for one preference key, between a built-in sound and
 * a custom sound, and stores that choice in a PrefsBase store supplied by a subclass. The boolean
 * stored under the key selects standard (true) or custom (false). The int under the same key is
 * the raw resource used for standard, and the string is the custom path or a code marker for the
 * default notification sound. Picking a custom sound starts a ringtone picker through the assigned
 * fragment, and the chosen Uri comes back into setCustomSoundPath, which stores it, reloads the
 * shared MediaPlayer, saves its duration and refreshes the controls. A key, a fragment and a
 * request code must all be assigned before the view is attached.
 */
package com.drabedex.task.countdown.view;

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
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.task.countdown.R;
import com.drabedex.task.countdown.settings.prefs.PrefsBase;
import com.drabedex.themed.Themeable;
import com.drabedex.utils.audio.FilePathException;
import com.drabedex.utils.audio.SongInfo;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoRegular;
import com.drabedex.utils.system.android.transition.PlayerProvider;

import java.io.IOException;

public abstract class SoundSelector extends SoundSelectorBase
{
  /**
   * The steps run in a fixed order: the store is fetched before findViews, because findViews and
   * updateControls read soundProvider. The MediaPlayer is not created here; it is borrowed from
   * the hosting context.
   */
  public SoundSelector(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.cx_view_whistlesoundselector_material, this);
    soundProvider = getCountdownSoundProvider();
    // A context that does not implement PlayerProvider fails construction at once, so mediaPlayer
    // is never null afterwards.
    if (!(this.getContext() instanceof PlayerProvider))
      throw new RuntimeException("Context must implement MediaPlayerHandlerActivity interface");
    mediaPlayer = ((PlayerProvider) getContext()).getMediaPlayer();
    findViews();
    updateControls();
  }

  /**
   * This is called from the base constructor, so a subclass implementation runs before the
   * subclass's own field initializers and must not depend on them.
   */
  public abstract PrefsBase getCountdownSoundProvider();

  public TextView proLabel;

  @Override
  protected final void findViews()
  {
    super.findViews();

    final Themeable theme = getPreferenceTheme();
    titleText = (TextView) findViewById(R.id.soundSelector_txtTile);
    TextViewFonts.setFont(titleText, RobotoRegular.getRegular(getContext()));

    standardRadio = (RadioButton) findViewById(R.id.soundSelector_radStandard);
    standardRadio.setText(R.string.cx_soundSelector_standardSound);
    TextViewFonts.setFont(standardRadio, RobotoRegular.getRegular(getContext()));

    customRadio = (RadioButton) findViewById(R.id.soundSelector_radCustom);
    customRadio.setText(R.string.cx_soundSelector_customSound);
    TextViewFonts.setFont(customRadio, RobotoRegular.getRegular(getContext()));

    selectSoundPreference = (Preference) findViewById(R.id.soundSelector_prfSelectSound);
    selectSoundPreference.setTitle(R.string.cx_soundSelector_selectedCustomSound);
    selectSoundPreference.setTheme(theme);

    proLabel = (TextView) findViewById(R.id.soundSelector_txtPro);
    // This must come before updateControls, because setDividerTheme assigns selectSoundDivider,
    // whose visibility updateControls sets.
    setDividerTheme(false);
    updateControls();

    // The typeface is applied a second time directly. Any failure leaves the widgets with their
    // default typeface.
    try
    {
      Typeface fontRB = RobotoRegular.getRegular(getContext());

      customRadio.setTypeface(fontRB);
      standardRadio.setTypeface(fontRB);
      titleText.setTypeface(fontRB);
    }
    catch (Exception e)
    {
      // keep the default typeface
    }
  }

  @Override
  public void setKey(String key)
  {
    // A new key changes which stored values the radios, the preference title and the summary
    // reflect, so both are refreshed.
    super.setKey(key);
    updateControls();
    updateSummary();
  }

  public final void setDividerTheme(boolean darkTheme)
  {
    int id = darkTheme ? R.drawable.list_divider_material_dark : R.drawable.list_divider_material_light;
    // Besides tinting the three dividers, this caches selectSoundDivider for later show or hide.
    selectSoundDivider = findViewById(R.id.soundSelector_dividerSelectSound);
    selectSoundDivider.setBackgroundResource(id);
    findViewById(R.id.soundSelector_dividerPlay).setBackgroundResource(id);
    findViewById(R.id.soundSelector_dividerTitle).setBackgroundResource(id);
  }

  private void updateControls()
  {
    // Only the radio matching the stored flag is checked. The select-sound row and its divider are
    // then shown only for custom.
    if (soundProvider.getBoolean(key))
      standardRadio.setChecked(true);
    else
      customRadio.setChecked(true);

    selectSoundPreference.setVisibility(customRadio.isChecked() ? View.VISIBLE : View.GONE);
    selectSoundDivider.setVisibility(customRadio.isChecked() ? View.VISIBLE : View.GONE);

    // A stored default-notification Uri, or the marker that setCustomSoundPath writes for it,
    // means no specific file was chosen, so the title becomes a prompt and the summary is cleared.
    if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(soundProvider.getString(key)) ||
        ("CODE_" + "default_notification").equals(soundProvider.getString(key)))
    {
      selectSoundPreference.setTitle(getContext().getString(R.string.cx_soundSelector_selectSound));
      selectSoundPreference.setSummary("");
    }
  }

  private TextView titleText;

  public void setTitle(String title)
  {
    titleText.setText(title);
  }

  private void updateSummary()
  {
    Uri uri = Uri.parse(soundProvider.getString(key));
    if (uri == null)
      return;

    if (Settings.System.DEFAULT_NOTIFICATION_URI.toString().equals(uri.toString()) ||
        ("CODE_" + "default_notification").equals(soundProvider.getString(key)))
    {
      selectSoundPreference.setSummary(getContext().getString(R.string.cx_soundSelector_notificationSound));
    }
    else
    {
      // For any other Uri, the display name is the TITLE column of the first row the content
      // resolver returns. If there is no cursor, no row or no such column, the name stays empty
      // and the raw Uri string is shown instead.
      Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
      String name = "";

      if (cursor != null)
      {
        if (cursor.moveToFirst())
        {
          try
          {
            name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
          }
          catch (IllegalArgumentException e)
          {
            e.printStackTrace();
          }
        }

        cursor.close();
      }

      selectSoundPreference.setTitle(getContext().getString(R.string.cx_soundSelector_selectedCustomSound));

      if (!TextUtils.isEmpty(name))
        selectSoundPreference.setSummary(name);
      else
        selectSoundPreference.setSummary(uri.toString());
    }
  }

  /**
   * -1 means unassigned, and onAttachedToWindow rejects it.
   */
  public int getRequestCode() { return requestCode; }
  public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
  public void setCustomSoundPath(Uri uri)
  {
    try
    {
      String path;
      // The system default notification Uri is stored as the marker rather than resolved to a file
      // path.
      if (Settings.System.DEFAULT_NOTIFICATION_URI.equals(uri))
        path = "CODE_" + "default_notification";
      else
      {
        try
        {
          path = SongInfo.getPathFromUri(getContext(), uri);
        }
        catch (SecurityException e)
        {
          // A SecurityException from path resolution stores nothing; a callback is required to
          // report it, and without one this throws IllegalStateException.
          e.printStackTrace();
          if (soundLoadFailedCallback == null)
            throw new IllegalStateException("WhistlesoundSelector must set OnSoundLoadFailedCallback");
          else
            soundLoadFailedCallback.onSoundLoadFailed();
          return;
        }
      }

      // A path on external storage is accepted only while READ_EXTERNAL_STORAGE is granted;
      // otherwise the same failure route is taken and nothing is saved.
      if (SongInfo.isExternalStoragePath(path))
      {
        if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED)
        {
          if (soundLoadFailedCallback == null)
            throw new IllegalStateException("WhistlesoundSelector must set OnSoundLoadFailedCallback");
          else
            soundLoadFailedCallback.onSoundLoadFailed();
          return;
        }
      }

      SharedPreferences.Editor editor = soundProvider.edit();
      soundProvider.putString(editor, key, path);
      editor.commit();
      // The flag is switched to custom before loadSound, because loadSound branches on it and must
      // read the new path.
      soundProvider.setBoolean(key, false);

      loadSound();
      // The duration is written only if the new sound prepared successfully.
      saveDuration();
      updateControls();

      updateSummary();
    }
    catch (FilePathException e)
    {
      Toast.makeText(getContext(), getContext().getString(R.string.err_UseDifferentAppToPickAFile), Toast.LENGTH_LONG)
           .show();
    }
  }

  public void setFragment(Fragment fragment)
  {
    this.fragment = fragment;
  }

  private View.OnClickListener playClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // Standard passes the stored int to onVolumeChanged; custom passes the stored path string to
      // onSoundSelected.
      if (soundProvider.getBoolean(key))
        mediaPlayerActions.onVolumeChanged(soundProvider.getInt(key));
      else
        mediaPlayerActions.onSoundSelected(soundProvider.getString(key), getContext());
    }
  };

  private View.OnClickListener standardClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // Clicking the standard radio checks it, so this stores true, and the player is then
      // reloaded from the raw resource.
      soundProvider.setBoolean(key, standardRadio.isChecked());
      loadSound();
      saveDuration();
      updateControls();
    }
  };

  private View.OnClickListener customClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // An outside listener that returns true consumes the click, and the standard radio is
      // checked again without changing stored state. Otherwise the flag is stored as false
      // (standard is now unchecked) and the custom path is loaded.
      if (preferenceClickListener != null && preferenceClickListener.onPreferenceClick(selectSoundPreference))
      {
        standardRadio.setChecked(true);
      }
      else
      {
        soundProvider.setBoolean(key, standardRadio.isChecked());
        loadSound();
        saveDuration();
        updateControls();
      }
    }
  };

  private PreferenceClickListener ringtonePickerListener = new PreferenceClickListener()
  {
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      // The picker lists notification sounds only, with the silent and default entries hidden, and
      // starts on the currently stored string. Its result goes to the fragment under
      // getRequestCode().
      Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
      ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
      ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
          getContext().getString(R.string.cx_soundSelector_selectSound));
      ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
      ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
      ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(soundProvider.getString(key)));
      fragment.startActivityForResult(ringtoneIntent, getRequestCode());

      return true;
    }
  };

  @Override
  protected void onAttachedToWindow()
  {
    // The listeners exist only while the view is attached. The required assignments are checked
    // after super runs, and each missing one throws IllegalStateException.
    playButton.setOnClickListener(playClickListener);
    standardRadio.setOnClickListener(standardClickListener);
    customRadio.setOnClickListener(customClickListener);
    selectSoundPreference.setOnPreferenceClickListener(ringtonePickerListener);
    super.onAttachedToWindow();
    if (key == null)
      throw new IllegalStateException("SoundControl must have assigned key.");
    if (fragment == null)
      throw new IllegalStateException("SoundControl must have assigned Fragment.");
    if (requestCode == -1)
      throw new IllegalStateException("SoundControl must have assigned requestCode.");
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Clearing the listeners on detach drops the anonymous listeners that hold references back to
    // this view.
    playButton.setOnClickListener(null);
    standardRadio.setOnClickListener(null);
    customRadio.setOnClickListener(null);
    selectSoundPreference.setOnPreferenceClickListener(null);
    super.onDetachedFromWindow();
  }

  private RadioButton standardRadio;
  private RadioButton customRadio;
  private Preference selectSoundPreference;
  /**
   * Required before setCustomSoundPath meets a permission or security failure.
   */
  private OnSoundLoadFailedCallback soundLoadFailedCallback;
  private PreferenceClickListener preferenceClickListener;
  private PrefsBase soundProvider;
  private Fragment fragment;
  /**
   * Shared with the hosting context; this view resets and reloads it but does not create it.
   */
  private MediaPlayer mediaPlayer;
  private int requestCode = -1;
  private View selectSoundDivider;
  /**
   * True only when the latest loadSound reached prepare() without an exception.
   */
  private boolean soundLoaded;

  /**
   * Stores the duration of the loaded sound for the current key.
   */
  private void saveDuration()
  {
    // After a failed load the player is not prepared, so its duration is not stored.
    if (!soundLoaded)
      return;
    timesProvider.setDuration(key, mediaPlayer.getDuration());
  }

  /**
   * Load Sound path to MediaPlayer.
   */
  private void loadSound()
  {
    // The flag is cleared first, so any exception or early return leaves it false.
    soundLoaded = false;
    if (soundProvider.getBoolean(key))
    {
      // The standard branch hands the player a file descriptor with offset and length, because a
      // raw resource is a slice of the package file.
      int resId = soundProvider.getInt(key);
      AssetFileDescriptor afd = null;

      try
      {
        mediaPlayer.reset();

        afd = getContext().getResources()
                          .openRawResourceFd(resId);
        // A null descriptor ends loading with soundLoaded still false; afd is null, so finally has
        // nothing to close.
        if (afd == null) return;

        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        // already closed, nothing left for finally
        afd = null;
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
      finally
      {
        // A descriptor reaches this point still open only if an exception was thrown before the
        // close inside the try block.
        if (afd != null)
          try
          {
            afd.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
      }
    }
    else
    {
      // The custom branch passes the stored string straight to setDataSource. Any failure is
      // logged and leaves the flag false.
      String path = soundProvider.getString(key);

      try
      {
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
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

  public void setOnSoundLoadFailedCallback(OnSoundLoadFailedCallback soundLoadFailedCallback)
  {
    this.soundLoadFailedCallback = soundLoadFailedCallback;
  }

  /**
   * Receives the failures setCustomSoundPath cannot recover from: a SecurityException while
   * resolving the path, or missing storage read permission.
   */
  public interface OnSoundLoadFailedCallback
  {
    void onSoundLoadFailed();
  }

  /**
   * Consulted by the custom radio click; returning true keeps the standard radio checked.
   */
  public void setOnPreferenceClickListener(PreferenceClickListener listener) { preferenceClickListener = listener; }
}
