/*
 * Plays one sound at a time with a MediaPlayer on a dedicated background handler thread, as a
 * started Android service. Each intent reaching onStartCommand is turned, by the suffix of its
 * action, into a message code and queued on that thread. The message callback then runs play,
 * stop, pause, toggle, seek, volume changes, volume ramp steps, position broadcasts, forced ends
 * of non-looping sounds and self-destruction. play and stopPlayback share one lock. The stream
 * volume is saved before play changes it and restored on stop, pause or destroy. The service stops
 * itself after a destroy request, once nothing is playing and no other message waits.
 */
package com.drabedex.utils.audio2;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.drabedex.utils.audio.PlayerSettings;
import com.drabedex.utils.audio.SongInfo;
import com.drabedex.utils.audio.StorageLocation;
import com.drabedex.utils.audio.volume.VolumeLevel;
import com.drabedex.utils.audio.volume.VolumeLevels;
import com.drabedex.utils.ringtone.RingtoneLoadException;
import com.drabedex.utils.res.R;
import com.drabedex.utils.system.android.ErrorNotifier;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

@SuppressLint("Registered")
@SuppressWarnings("deprecation")
public class RingtonePlayerService extends Service implements MediaPlayer.OnCompletionListener
{
  /**
   * Static and volatile so other components and threads can read playback state without binding;
   * play sets playing once the player starts, and resetFlags clears both.
   */
  public static volatile boolean playing;
  public static volatile boolean paused;

  /**
   * True from onCreate until onDestroy; the message helpers and handleIntent check it so commands
   * arriving after destroy are dropped.
   */
  protected static boolean running;
  /**
   * Set by ACTION_DESTROY_SAFELY; only while it is true does stopSelfIfIdle schedule
   * MSG_DestroyService.
   */
  protected static volatile boolean destroyRequested;
  /**
   * True while play waits to take the lock; the destroy checks back off while it is set, so a play
   * queued behind the lock is not cut off by a self-stop.
   */
  private static volatile boolean busy;
  /**
   * When true, a source that fails to load makes play give up instead of falling back to the
   * default alarm sound.
   */
  protected static volatile boolean failOnMissingFile;
  /**
   * When true, stopPlayback keeps the MediaPlayer for the next play instead of releasing it.
   */
  protected static volatile boolean keepMediaPlayer;

  public static boolean isDestroyed()
  {
    return !running;
  }

  /**
   * Returning null makes this a started-only service that clients cannot bind to.
   */
  @Override public IBinder onBind(Intent intent)
  {
    return null;
  }

  /**
   * Sets running first, then creates the worker thread and its handler, then builds the player on
   * that thread.
   */
  @Override public void onCreate()
  {
    PlayerLog.log("onCreate()", this);
    running = true;
    super.onCreate();
    Crashlytics.log("MediaPlayerService - onCreate");

    try
    {
      // Both wrappers log and swallow exceptions, so a failing message or looper does not take
      // down the process.
      handlerThread = new SafeHandlerThread(this, "Thread-MediaPlayerService");
      handlerThread.start();
      handler = new SafeHandler(this, handlerThread.getLooper(), messageCallback);
    }
    catch (Exception e)
    {
      PlayerLog.log(e.getMessage(), this);
      e.printStackTrace();
      Crashlytics.logException(e);
    }

    // Posting makes the MediaPlayer get constructed on the handler thread, so its completion
    // callback is delivered on that thread's looper, the same thread that runs play and the other
    // messages.
    handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        mediaPlayer  = new MediaPlayer();
        sourceLoader = new RingtonePlayer(mediaPlayer, RingtonePlayerService.this);
      }
    });
  }

  /**
   * Legacy start entry point; it hands the intent to the same handler as onStartCommand.
   */
  @Override public void onStart(Intent intent, int startId)
  {
    PlayerLog.log("onStart()", this);
    super.onStart(intent, startId);
    handleIntent(intent);
  }

  /**
   * START_STICKY lets the system recreate the service after killing it, possibly with a null
   * intent, which handleIntent ignores.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId)
  {
    handleIntent(intent);
    return START_STICKY;
  }

  /**
   * Tears down in a fixed order: running goes false first so the message helpers refuse new work,
   * queued messages are dropped, the player is stopped and released, the loader is detached, the
   * saved volume is restored, and only then is the thread quit.
   */
  @Override
  public void onDestroy()
  {
    PlayerLog.log("onDestroy() - stopping service.", this);
    Crashlytics.log("MediaPlayerService - onDestroy");
    super.onDestroy();
    running = false;

    resetFlags();

    clearMessages();

    // Taken under play()'s lock, so a play running on the handler thread ends first.
    synchronized (lock)
    {
      if (mediaPlayer != null)
      {
        // stop and release are each wrapped because the player may already be in a state where
        // either call throws; a failure here must not skip the release or the volume restore.
        try { if (isPlaying()) mediaPlayer.stop(); } catch (Exception ignored) {}
        try { mediaPlayer.release(); } catch (Exception ignored) {}
        mediaPlayer = null;
      }
    }

    // Clears the loader's references to the released player and to this service so nothing can
    // reach them through it later.
    if (sourceLoader != null)
    {
      RingtonePlayer loader = sourceLoader;
      loader.mediaPlayer = null;
      loader.context = null;
      sourceLoader = null;
    }

    // Works without the player; it needs only streamType and savedVolume, and does nothing when no
    // volume was saved.
    resetAlarmVolume2();

    // With handler null every send and remove helper becomes a no-op; quitting the thread then
    // drops whatever messages remain.
    handler = null;

    if (handlerThread != null)
    {
      handlerThread.quit();
      handlerThread = null;
    }

    PlayerLog.log("onDestroy() - service stopped.", this);
  }

  /**
   * Runs on the main thread and picks a branch with endsWith, so the action may carry any prefix.
   * Destroy, stop and pause need no extras and are checked before the extras test; play, seek,
   * toggle and volume change need the bundle. An action with none of these suffixes, a null
   * intent, or any exception ends in logging only.
   */
  private void handleIntent(Intent intent)
  {
    try
    {
      if (intent == null)
      {
        PlayerLog.log("Started - empty intent", this);
        return;
      }

      if (isDestroyed())
      {
        PlayerLog.log("MediaPlayerService - skip command - service is destroyed", this);
        Crashlytics.log("MediaPlayerService - skip command - service is destroyed");
        return;
      }

      String action = intent.getAction();

      if (TextUtils.isEmpty(action))
      {
        PlayerLog.log("Started - empty action name", this);
        return;
      }

      PlayerLog.log("MediaPlayerService handleOnStartCommand: " + action, this);
      Crashlytics.log("MediaPlayerService handleOnStartCommand: " + action);

      // Acts at once on the calling thread: it drops all queued work, stops a sound that is
      // playing and restores its volume, then lets MSG_DestroyService recheck idleness on the
      // handler thread before stopping.
      if (action.endsWith("ACTION_DESTROY_SAFELY"))
      {
        PlayerLog.log("MediaPlayerService - Destroy Safely", this);
        Crashlytics.log("MediaPlayerService - Destroy Safely");
        destroyRequested = true;
        busy             = false;
        clearMessages();

        if (isPlaying())
        {
          mediaPlayer.stop();
          paused = true;
          resetAlarmVolume2();
        }
        // sendMessageNow clears any MSG_DestroyService already pending first, so only one destroy
        // check is ever queued.
        sendMessageNow(MSG_DestroyService);
        return;
      }

      if (action.endsWith("ACTION_STOPSONG"))
      {
        sendMessageNow(MSG_StopSong);
        return;
      }

      if (action.endsWith("ACTION_PAUSESONG"))
      {
        sendMessageNow(MSG_PauseSong);
        return;
      }

      // The remaining actions read their parameters from the extras, so an intent without any is
      // dropped.
      Bundle data = intent.getExtras();

      if (data == null)
      {
        PlayerLog.log("Started - no intent data", this);
        return;
      }

      if (action.endsWith("ACTION_PLAYSONG"))
      {
        // The extras travel as message data; the handler builds PlayerSettings from them when the
        // message runs.
        Message msg = obtainMessage(MSG_PlaySong);
        msg.setData(data);
        queueMessage(msg);
        return;
      }

      if (action.endsWith("ACTION_SEEKSONG"))
      {
        Message msg = obtainMessage(MSG_SeekSong);
        msg.setData(data);
        queueMessage(msg);
        return;
      }

      if (action.endsWith("ACTION_TOGGLE"))
      {
        Message msg = obtainMessage(MSG_TogglePlay);
        msg.setData(data);
        queueMessage(msg);
        return;
      }

      if (action.endsWith("ACTION_CHANGESONGVOLUME"))
      {
        Message msg = obtainMessage(MSG_ChangeSongVolume);
        msg.setData(data);
        queueMessage(msg);
      }
    }
    catch (Exception e)
    {
      PlayerLog.log(e.getMessage(), this);
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

  //region Play audio

  private final Object lock = new Object();

  private MediaPlayer   mediaPlayer;
  private RingtonePlayer sourceLoader;
  private VolumeLevels  volumeRamp;

  private LinkedList<PlayerSettings> playQueue;

  /**
   * Runs on the handler thread, from messageCallback or from stopPlayback for the next queued
   * sound. It quits early when there is no source, or when a queued request arrives while
   * something plays. Otherwise it cancels the old timers, stops the old sound and reloads the
   * player. It then sets the stream, the volume and the ramp, starts playback and schedules
   * position updates, a forced end and ramp steps.
   */
  protected final void play(PlayerSettings settings)
  {
    // Set before entering the lock and cleared just inside it, so the destroy checks see a play
    // that is still waiting for the lock.
    busy = true;

    synchronized (lock)
    {
      busy = false;

      // A sound needs a path or a non-zero resource id; with neither, play returns having changed
      // nothing.
      if (TextUtils.isEmpty(settings.songPath))
      {
        PlayerLog.log("Empty ringtone name", this);

        if (settings.songResId == 0)
        {
          PlayerLog.log("Empty ringtone resId", this);
          return;
        }
        else
          PlayerLog.log("Play ringtone from resource", this);
      }
      else
      {
        PlayerLog.log("Play: " + settings.songPath, this);
      }

      // A queued request only waits when something is playing; otherwise it falls through and
      // plays now. A non-queued request throws away everything still queued.
      if (settings.queue)
      {
        if (isPlaying())
        {
          if (playQueue == null)
            playQueue = new LinkedList<>();

          PlayerLog.log("Queue file: " + settings.songPath, this);
          playQueue.add(settings);
          return;
        }
      }
      else
      {
        if (playQueue != null)
          playQueue.clear();
        playQueue = null;
      }

      // Drops the previous sound's timers so a stale ramp step or forced end cannot act on the new
      // sound. The pending destroy goes too, because a new play keeps the service alive.
      removeMessages(MSG_SeekUpdate);
      removeMessages(MSG_HandleVolumeRamp);
      removeMessages(MSG_HandleLooping);
      removeMessages(MSG_DestroyService);

      rampingVolume = false;
      finishPending = false;
      if (vibrator != null)
      {
        vibrator.cancel();
        vibrator = null;
      }

      // Restoring the previous volume before setAlarmVolume2 saves it again makes savedVolume hold
      // the user's level, not a level left over from a ramp.
      if (isPlaying())
      {
        mediaPlayer.stop();
        resetAlarmVolume2();
      }

      // Captured before the fallback can overwrite songPath. At the forced-end check, a difference
      // means the default alarm replaced the file: a missing "/a.ogg" leaves prevSongPath "/a.ogg"
      // against the replaced songPath.
      String prevSongPath = settings.songPath;

      try
      {
        // stopPlayback releases and nulls the player unless keepMediaPlayer is set, so a later
        // play rebuilds it here.
        if (mediaPlayer == null)
        {
          mediaPlayer = new MediaPlayer();
          sourceLoader = new RingtonePlayer(mediaPlayer, this);
        }

        RingtonePlayer loader = sourceLoader;

        try
        {
          // reset returns a reused player to its idle state so a new source can be set; a failure
          // is only printed and loading is still tried.
          loader.mediaPlayer.reset();
        }
        catch (IllegalStateException e)
        {
          e.printStackTrace();
        }

        try
        {
          // On IOException it either gives up (failOnMissingFile) or retries with the default
          // alarm. A PlayerException from either path ends in the catch below, which logs and
          // returns before anything starts.
          loader.setSource(settings);
          RingtonePlayer.prepare(loader.mediaPlayer);
        }
        catch (IOException e)
        {
          e.printStackTrace();

          if (failOnMissingFile)
            throw new PlayerException("Couldn't load ringtone: '" + settings.songPath + "'. Don't play.");

          // fall back to the default alarm sound
          PlayerLog.log("Didn't find file: " + settings.songPath + ". Use default alarm.", loader.context);
          // settings is changed in place, so the replaced path is what the MediaStore query and
          // the forced-end comparison below see.
          settings.songPath = "CODE_default_alarm";

          try
          {
            loader.setSource(settings);
            RingtonePlayer.prepare(loader.mediaPlayer);
          }
          catch (IOException e2)
          {
            throw new PlayerException("Couldn't load default alarm ringtone");
          }
        }

        // Resolved after loading and before setAlarmVolume2, which uses streamType for the
        // AudioManager calls and for the player's stream type.
        streamKind = StreamType.fromString(settings.streamType);
        streamType = StreamType.getPriority(streamKind);
      }
      catch (PlayerException e)
      {
        PlayerLog.log(e.getMessage(), this);
        e.printStackTrace();
        return;
      }

      // A volume of -1 leaves the system volume alone and clears savedVolume, so resetAlarmVolume2
      // later does nothing. Other values are clamped to 0..100, so 150 becomes 100 and -5 becomes
      // 0.
      if (settings.volume != -1)
      {
        if (settings.volume > 100)
          settings.volume = 100;
        else if (settings.volume < 0)
          settings.volume = 0;

        // Without ramping the sound starts at its target. With ramping it starts at
        // increasingStartValue, and rampTarget keeps the level to climb to.
        if (!settings.increasing)
          currentVolume = settings.volume;
        else
        {
          currentVolume = settings.increasingStartValue;
          rampTarget = settings.volume;
        }
        setAlarmVolume2(currentVolume);

        // A ramp is set up only when increasing is on and the target lies above the start.
        if (!settings.increasing || rampTarget - currentVolume <= 0)
        {
          // skip
        }
        else
        {
          // Sets the ramp's top index with the same percent-to-index mapping setAlarmVolume2 uses
          // for the start: with 16 levels and a target of 50, toLevelIndex receives 50 * 16 / 100
          // = 8.
          VolumeLevels levels = volumeRamp;
          int maxLevel = rampTarget;

          if (maxLevel > 100)
            levels.maxIndex = levels.allLevels.size() - 1;
          else if (maxLevel < 0)
            levels.maxIndex = 0;
          else if (maxLevel == 1)
            levels.maxIndex = 1;
          else
            levels.maxIndex = levels.toLevelIndex(maxLevel * levels.allLevels.size() / 100);

          // Spreads increasingTime over the number of level steps between start and target. With
          // increasingTime 30000, start 20, target 80 and 16 levels there are 60 * 0.16 = 9.6
          // steps, giving 30000 / 9.6 = 3125 ms per step after truncation.
          rampInterval = (int) (settings.increasingTime / ((rampTarget - currentVolume)*((float) volumeRamp.allLevels.size() / 100)));
          PlayerLog.log("set increasing interval to: " + rampInterval, this);
        }
      }
      else
      {
        savedVolume = -1;
      }

      // Looping is left to MediaPlayer itself; only a non-looping sound gets this service as its
      // completion listener.
      mediaPlayer.setLooping(settings.looping);
      if (!settings.looping) mediaPlayer.setOnCompletionListener(this);

      // Only a position inside 1..duration is used; 0 or anything beyond the end starts from the
      // beginning.
      if (settings.seekPosition > 0 && settings.seekPosition <= mediaPlayer.getDuration())
      {
        mediaPlayer.seekTo(settings.seekPosition);
      }

      mediaPlayer.start();
      playing = true;
      paused  = false;

      // The pattern repeats from index 0, alternating 500 ms off and 500 ms on, until resetFlags,
      // play or the stop message cancels it.
      if (settings.vibrate)
      {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_PATTERN, 0);
      }

      // Position broadcasts are started only for sounds longer than two seconds.
      if (mediaPlayer.getDuration() > 2000)
        sendMessageNow(MSG_SeekUpdate);

      boolean isOggOrA = false;
      boolean queryFailed = false;

      // For a non-looping sound with a path, decides whether to add a forced end after the sound's
      // duration on top of onCompletion. That happens for Ogg files, when the default alarm
      // replaced the path, or when the lookup fails. Without storage permission the extension
      // decides, and anything other than .mp3, .wav or .wave counts as Ogg.
      if (!settings.looping && !TextUtils.isEmpty(settings.songPath))
      {
        try
        {
          String path = settings.songPath;

          if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
          {
            isOggOrA = !path.endsWith(".mp3") && !path.endsWith(".wav") && !path.endsWith(".wave");
          }
          else
          {
            ContentResolver resolver = getContentResolver();

            if (resolver == null) throw new RingtoneLoadException();

            boolean found = false;

            // Looks the path up by the DATA column, first in external media and, if no row
            // matches, in internal media; each cursor is closed once its first row is read.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + " = ?", new String[] {path}, null);
            if (cursor != null)
            {
              if (cursor.moveToFirst())
              {
                SongInfo songInfo = new SongInfo().fromCursor(cursor, StorageLocation.EXTERNAL);
                if (songInfo != null)
                {
                  isOggOrA = songInfo.isOgg();
                  found = true;
                }
              }
              cursor.close();
            }

            // check internal storage
            if (!found)
            {
              cursor = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + " = ?", new String[] {path}, null);
              if (cursor != null)
              {
                if (cursor.moveToFirst())
                {
                  SongInfo songInfo = new SongInfo().fromCursor(cursor, StorageLocation.EXTERNAL);
                  if (songInfo != null)
                    isOggOrA = songInfo.isOgg();
                }
                cursor.close();
              }
            }
          }

          // MSG_HandleLooping fires after the full duration from now; the toggle branch
          // reschedules it with the remaining time when a paused sound resumes.
          if (isOggOrA || (!TextUtils.isEmpty(prevSongPath) && !prevSongPath.equals(settings.songPath)))
          {
            finishPending = true;
            if (mediaPlayer != null)
              sendDelayedMessage(MSG_HandleLooping, mediaPlayer.getDuration());
          }
        }
        catch (SQLException e)
        {
          // Picks the notification text by matching the exception message without regard to case;
          // an empty message gets the generic database text.
          e.printStackTrace();

          if (TextUtils.isEmpty(e.getMessage()))
          {
            ErrorNotifier.showErrorNotification(getString(R.string.notificationErrorReporter_SqlError_DatabaseError), this);
          }
          else if (e.getMessage().toLowerCase(Locale.getDefault()).contains("disk i/o error"))
          {
            ErrorNotifier.showErrorNotification(getString(R.string.notificationErrorReporter_SqlError_DiskIOError), this);
          }
          else if (e.getMessage().toLowerCase().contains("unable to open database file"))
          {
            ErrorNotifier.showErrorNotification(getString(R.string.notificationErrorReporter_SqlError_DiskIOError), this);
          }
          else
          {
            ErrorNotifier.showErrorNotification(getString(R.string.notificationErrorReporter_SqlError_DatabaseError), this);
          }

          queryFailed = true;
        }
        catch (RingtoneLoadException e)
        {
          e.printStackTrace();
          queryFailed = true;
        }

        // When the lookup fails the format is unknown, so the forced end is scheduled anyway.
        if (queryFailed)
        {
          finishPending = true;
          sendDelayedMessage(MSG_HandleLooping, mediaPlayer.getDuration());
        }
      }

      // The first ramp step runs at once; each step then reschedules itself every rampInterval
      // milliseconds.
      if (settings.increasing)
        sendMessageNow(MSG_HandleVolumeRamp);
    }
  }

  /**
   * Only registered for non-looping sounds, and delivered on the handler thread where the player
   * was created; the player has already ended, so no forced stop is needed.
   */
  @Override
  public void onCompletion(MediaPlayer mp)
  {
    PlayerLog.log("onCompletion()", this);
    stopPlayback(false);
  }

  /**
   * forceStop is true from MSG_HandleLooping, which ends a sound before it completes by itself.
   * Flags, timers and volume are reset. Then either the next queued sound plays or the player is
   * released, and the end-of-song broadcast is sent.
   */
  private void stopPlayback(boolean forceStop)
  {
    synchronized (lock)
    {
      resetFlags();

      if (handler != null)
      {
        removeMessages(MSG_SeekUpdate);
        removeMessages(MSG_HandleVolumeRamp);
        removeMessages(MSG_HandleLooping);
        removeMessages(MSG_DestroyService);
      }

      try
      {
        if (forceStop && mediaPlayer != null)
          mediaPlayer.stop();
      }
      catch (Exception ignored) { }

      resetAlarmVolume2();

      if (playQueue != null && !playQueue.isEmpty())
      {
        PlayerSettings queuedAudio = playQueue.pollFirst();
        PlayerLog.log("Play next queued file: " + queuedAudio.songPath, this);
        // Java monitors are reentrant, so play can take the same lock again here. Returning skips
        // the release and the end broadcast, which are sent only after the last queued sound.
        play(queuedAudio);
        return;
      }

      if (mediaPlayer != null && !keepMediaPlayer)
      {
        try
        {
          mediaPlayer.release();
          mediaPlayer = null;
        }
        catch (Exception ignored) { }
      }

      // Other components learn that playback finished from this broadcast, named with the package
      // name as prefix.
      sendBroadcast(new Intent(getPackageName() + ".ACTION_ENDOFSONG"));

      if (destroyRequested && !busy)
      {
        // handled by stopSelfIfIdle() below
      }

      // Does nothing unless a destroy was requested and no play is waiting.
      stopSelfIfIdle();
    }
  }

  //endregion

  //region Service state

  private void resetFlags()
  {
    // Clears playback state and cancels vibration; destroyRequested and busy are left as they are.
    playing = false;
    paused = false;
    rampingVolume = false;
    finishPending = false;

    if (vibrator != null)
    {
      vibrator.cancel();
      vibrator = null;
    }
  }

  private void clearMessages()
  {
    // Removes all ten message codes, so nothing queued runs afterwards.
    removeMessages(MSG_PlaySong);
    removeMessages(MSG_StopSong);
    removeMessages(MSG_PauseSong);
    removeMessages(MSG_TogglePlay);
    removeMessages(MSG_SeekSong);
    removeMessages(MSG_ChangeSongVolume);
    removeMessages(MSG_HandleVolumeRamp);
    removeMessages(MSG_SeekUpdate);
    removeMessages(MSG_HandleLooping);
    removeMessages(MSG_DestroyService);
  }

  private void stopSelfIfIdle()
  {
    // Without a destroy request the service keeps running indefinitely after a sound ends.
    if (destroyRequested == false) return; // false? ok, keep service

    if (busy) return;

    // On API 26 and later the destroy check is queued at once; older versions wait 60 seconds.
    // Either way the handler rechecks before stopping, and any command sent meanwhile removes the
    // pending check.
    if (Build.VERSION.SDK_INT >= 26)
    {
      PlayerLog.log("Stop self immediately", this);
      Crashlytics.log("MediaPlayerService - Stop self immediately");
      sendMessageNow(MSG_DestroyService);
    }
    else
    {
      PlayerLog.log("Set timer to stop self", this);
      Crashlytics.log("MediaPlayerService - Set timer to stop self");
      sendDelayedMessage(MSG_DestroyService, 1000 * 60);
    }
  }

  /**
   * Treats a missing player, or one in a state where isPlaying throws, as not playing.
   */
  private boolean isPlaying()
  {
    if (mediaPlayer == null) return false;

    try
    {
      return mediaPlayer.isPlaying();
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
      return false;
    }
  }

  //endregion

  //region Volume

  private static final long[] VIBRATE_PATTERN = new long[]{500, 500};

  /**
   * Target percent of a ramp, set by play when ramping is on.
   */
  private int rampTarget = 100;
  /**
   * Percent the sound is currently at: set by play and updated after each ramp step; a volume
   * change request is compared against it.
   */
  private int currentVolume;

  /**
   * True while ramp steps are running; the toggle branch restarts the ramp on resume when it is
   * still set.
   */
  private volatile boolean rampingVolume;
  /**
   * True while a forced end is scheduled for the current sound; the toggle branch reschedules it
   * on resume.
   */
  private volatile boolean finishPending;

  private volatile StreamType streamKind;
  /**
   * Numeric stream id, passed to every AudioManager call and to the player.
   */
  private volatile int streamType;
  private VolumeLevel volumeStep;

  /**
   * Stream volume to restore when playback ends; -1 means there is nothing to restore.
   */
  private int savedVolume = -1;
  /**
   * Last stream level a ramp step wrote, so consecutive steps sharing a level skip the
   * AudioManager call; setAlarmVolume2 resets it to 1.
   */
  private int lastStreamVolume = 1;

  /**
   * Milliseconds between ramp steps, computed in play.
   */
  private int rampInterval = 100;
  private Vibrator vibrator;

  /**
   * Restores at most once: the value becomes -1 afterwards, so a stop followed by a destroy does
   * not apply it twice.
   */
  private void resetAlarmVolume2()
  {
    if (savedVolume == -1) return;

    PlayerLog.log("resetAlarmVolume() to: " + savedVolume, this);

    AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    audioService.setStreamVolume(streamType, savedVolume, 16);
    savedVolume = -1;
  }

  /**
   * Saves the current stream volume and builds fresh levels for the stream, then maps the percent
   * to a level index. Above 100 gives the last index and below 0 the first. Exactly 1 gives index
   * 1, because 1 * 16 / 100 in integer math would be 0. The chosen level then sets both the stream
   * level and the player's own volume.
   */
  private void setAlarmVolume2(int value)
  {
    AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    lastStreamVolume = 1;
    int maxStreamVolume = audioService.getStreamMaxVolume(streamType);
    volumeRamp = new VolumeLevels(streamType, this);
    savedVolume = audioService.getStreamVolume(streamType);

    try
    {
      PlayerLog.log("setAlarmVolume(). Was: " + savedVolume + " of " + maxStreamVolume, this);
      mediaPlayer.setAudioStreamType(streamType);

      VolumeLevels levels = volumeRamp;

      if (value > 100)
        levels.currentIndex = levels.allLevels.size() - 1;
      else if (value < 0)
        levels.currentIndex = 0;
      else if (value == 1)
        levels.currentIndex = 1;
      else
        levels.currentIndex = levels.toLevelIndex(value * levels.allLevels.size() / 100);

      audioService.setStreamVolume(streamType, volumeRamp.getCurrentLevel().level, 16);
      setVolume(volumeRamp.getCurrentLevel().percent);
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
      PlayerLog.log("setAlarmVolume(). Failed: " + e.getMessage(), this);
    }
  }

  /**
   * Converts percent to MediaPlayer's 0.0..1.0 scale for both channels, so 50 becomes 0.5; a
   * missing or released player is ignored.
   */
  private void setVolume(int value)
  {
    if (mediaPlayer == null) return;

    try
    {
      float volume = value / 100.0f;
      mediaPlayer.setVolume(volume, volume);
    }
    catch (IllegalStateException ignored)
    {
    }
    catch (NullPointerException ignored)
    {
    }
  }

  //endregion

  //region Messaging

  static final int MSG_PlaySong                 = 1;
  /**
   * Message codes handled by messageCallback; clearMessages and the destroy check list them by
   * these values.
   */
  static final int MSG_StopSong                 = 2;
  static final int MSG_PauseSong                = 3;
  static final int MSG_TogglePlay               = 4;
  static final int MSG_SeekSong                 = 5;
  static final int MSG_ChangeSongVolume         = 6;
  static final int MSG_HandleVolumeRamp         = 7;
  static final int MSG_SeekUpdate               = 8;
  static final int MSG_HandleLooping            = 9;
  static final int MSG_DestroyService           = 10;

  /**
   * Null before onCreate builds it and after onDestroy, which every helper below checks.
   */
  private Handler handler;
  private HandlerThread handlerThread;

  /**
   * Drops the message when the service is not running. Otherwise it removes any pending destroy
   * check first, so each new command postpones self-stop.
   */
  private void queueMessage(Message msg)
  {
    if (handler == null || !running) return;

    handler.removeMessages(MSG_DestroyService);
    handler.sendMessage(msg);
  }

  private void sendMessageNow(int msg)
  {
    if (handler == null || !running) return;

    handler.removeMessages(MSG_DestroyService);
    handler.sendEmptyMessage(msg);
  }

  /**
   * Also used to schedule MSG_DestroyService itself, so the earlier pending check is replaced
   * rather than doubled.
   */
  private void sendDelayedMessage(int msgId, long timeInMillis)
  {
    if (handler == null || !running) return;

    handler.removeMessages(MSG_DestroyService);
    handler.sendEmptyMessageDelayed(msgId, timeInMillis);
  }

  private void removeMessages(int msgId)
  {
    if (handler != null)
      handler.removeMessages(msgId);
  }

  /**
   * Falls back to a plain Message when there is no handler; queueMessage then drops it anyway.
   */
  private Message obtainMessage(int msgId)
  {
    return handler != null? handler.obtainMessage(msgId) : Message.obtain();
  }

  /**
   * Runs on the handler thread inside SafeHandler.dispatchMessage, so a thrown exception is logged
   * there rather than crashing. Unknown codes return false, letting the Handler's own
   * handleMessage see them.
   */
  private Handler.Callback messageCallback = new Handler.Callback()
  {
    @Override public boolean handleMessage(Message msg)
    {
      final Bundle bundle = msg.getData();
      final int what = msg.what;

      PlayerLog.log("MediaPlayerService handleMessage: " + what, RingtonePlayerService.this);
      Crashlytics.log("MediaPlayerService handleMessage: " + what);

      // Checked before the isDestroyed test so it still runs while stopping. The service stays up
      // if a play waits for the lock, if a sound is playing, or if any other message is queued. In
      // that last case the check is rescheduled.
      if (what == MSG_DestroyService)
      {
        if (destroyRequested && !busy)
        {
          if (isPlaying())
          {
            PlayerLog.log("isMediaPlayerPlaying() == true, don't kill", RingtonePlayerService.this);
            Crashlytics.log("MediaPlayerService - isMediaPlayerPlaying() == true, don't kill");
          }
          else
          {
            // MSG_DestroyService is left out of the list because it is the message being handled.
            boolean hasPendingAnyMessage = handler != null && (false
                                                               || handler.hasMessages(MSG_PlaySong)
                                                               || handler.hasMessages(MSG_StopSong)
                                                               || handler.hasMessages(MSG_PauseSong)
                                                               || handler.hasMessages(MSG_TogglePlay)
                                                               || handler.hasMessages(MSG_SeekSong)
                                                               || handler.hasMessages(MSG_ChangeSongVolume)
                                                               || handler.hasMessages(MSG_HandleVolumeRamp)
                                                               || handler.hasMessages(MSG_SeekUpdate)
                                                               || handler.hasMessages(MSG_HandleLooping)
            );

            if (!hasPendingAnyMessage)
            {
              PlayerLog.log("Destroy self", RingtonePlayerService.this);
              Crashlytics.log("MediaPlayerService - Destroy self");
              stopSelf();
            }
            else
            {
              PlayerLog.log("hasPendingAnyMessage() == true, don't kill", RingtonePlayerService.this);
              Crashlytics.log("MediaPlayerService - hasPendingAnyMessage() == true, don't kill");

              stopSelfIfIdle();
            }
          }
        }
        return true;
      }

      // Every other message is ignored once onDestroy has set running to false.
      if (isDestroyed())
      {
        PlayerLog.log("MediaPlayerService - skip handleMessage, service is destroyed", RingtonePlayerService.this);
        Crashlytics.log("MediaPlayerService - skip handleMessage, service is destroyed");
        return true;
      }

      if (what == MSG_PlaySong)
      {
        PlayerSettings settings = new PlayerSettings(bundle);
        play(settings);
        return true;
      }

      // Stops the sound and restores the volume without releasing the player; the next play resets
      // it. Vibration is cancelled even when nothing plays.
      if (what == MSG_StopSong)
      {
        if (vibrator != null)
        {
          vibrator.cancel();
          vibrator = null;
        }
        if (isPlaying())
        {
          removeMessages(MSG_SeekUpdate);
          removeMessages(MSG_HandleVolumeRamp);
          removeMessages(MSG_HandleLooping);

          mediaPlayer.stop();

          paused = true;

          resetAlarmVolume2();
        }
        stopSelfIfIdle();
        return true;
      }

      // Keeps the position and leaves rampingVolume and finishPending set, so a toggle can resume
      // the ramp and the forced end. The pending destroy is removed as well.
      if (what == MSG_PauseSong)
      {
        if (isPlaying())
        {
          removeMessages(MSG_SeekUpdate);
          removeMessages(MSG_HandleVolumeRamp);
          removeMessages(MSG_HandleLooping);
          removeMessages(MSG_DestroyService);

          mediaPlayer.pause();

          paused = true;

          resetAlarmVolume2();
        }
        return true;
      }

      if (what == MSG_TogglePlay)
      {
        // Both the volume and the stream type must be present, otherwise the message is ignored.
        if (!(bundle.containsKey("INTENT_SongVolume") && bundle.containsKey("INTENT_StreamType")))
          return true;

        PlayerSettings settings = new PlayerSettings(bundle);
        streamKind = StreamType.fromString(settings.streamType);
        streamType = StreamType.getPriority(streamKind);

        // A player in the middle of a sound (position neither 0 nor at the end) is paused or
        // resumed; otherwise the sound plays from scratch, so a toggle at position 0 calls play.
        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() != 0 && mediaPlayer.getCurrentPosition() != mediaPlayer.getDuration())
        {
          if (isPlaying())
          {
            removeMessages(MSG_SeekUpdate);
            removeMessages(MSG_HandleVolumeRamp);
            removeMessages(MSG_HandleLooping);

            mediaPlayer.pause();

            paused = true;

            resetAlarmVolume2();
          }
          else
          {
            // Reapplies the volume that was restored on pause. As in play(), -1 leaves it alone.
            if (settings.volume != -1)
              setAlarmVolume2(settings.volume);

            try
            {
              mediaPlayer.start();
            }
            catch (IllegalStateException e)
            {
              // Rethrown as an unchecked exception that SafeHandler.dispatchMessage logs; the
              // steps after it are skipped.
              throw new IllegalArgumentException("Media player not initialized", e);
            }

            sendMessageNow(MSG_SeekUpdate);

            if (rampingVolume)
              sendMessageNow(MSG_HandleVolumeRamp);
            // Reschedules the forced end for the remaining time: duration 10000 at position 4000
            // fires after 6000 ms.
            if (finishPending)
              sendDelayedMessage(MSG_HandleLooping, mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());

            paused = false;
          }
        }
        else
        {
          play(settings);
        }

        return true;
      }

      if (what == MSG_SeekSong)
      {
        // The seek position in milliseconds is required; without it the message is ignored.
        if (!bundle.containsKey("INTENT_Seek"))
        {
          PlayerLog.log("Empty INTENT_Seek", RingtonePlayerService.this);
          return true;
        }

        int seek = bundle.getInt("INTENT_Seek");

        if (mediaPlayer != null)
        {
          removeMessages(MSG_SeekUpdate);
          // An out-of-range position is ignored, but position broadcasts restart either way.
          if (seek >= 0 && seek <= mediaPlayer.getDuration())
            mediaPlayer.seekTo(seek);
          sendMessageNow(MSG_SeekUpdate);
        }
        return true;
      }

      // Changes only the player's own volume, never the stream level, and only while a sound
      // plays. It always ends any running ramp. During a ramp it only lowers: with the ramp at 60,
      // a request of 40 sets 40, while 80 holds the sound at 60.
      if (what == MSG_ChangeSongVolume)
      {
        if (!bundle.containsKey("INTENT_SongVolume")) return true;

        if (isPlaying())
        {
          int volumeFrom = bundle.getInt("INTENT_SongVolume", 0);

          if (rampingVolume)
          {
            removeMessages(MSG_HandleVolumeRamp);

            if (currentVolume > volumeFrom)
            {
              setVolume(volumeFrom);
              PlayerLog.log("Volume set from increasing at: " + currentVolume + "% to: " + volumeFrom + "%", RingtonePlayerService.this);
            }
            else
            {
              PlayerLog.log("Volume set current: " + currentVolume + "%", RingtonePlayerService.this);
            }
          }
          else
          {
            removeMessages(MSG_HandleVolumeRamp);
            setVolume(volumeFrom);
            PlayerLog.log("Volume set to: " + bundle.getInt("INTENT_SongVolume", 0), RingtonePlayerService.this);
          }

          rampingVolume = false;
        }
        return true;
      }

      // Each step moves one level up, writes the stream level only when it differs from the last
      // one written, sets the player volume to the level's percent, and schedules the next step.
      // The ramp stops once the sound is no longer playing or hasNext reports no further level.
      if (what == MSG_HandleVolumeRamp)
      {
        if (isPlaying() && volumeRamp.hasNext())
        {
          rampingVolume = true;

          if (volumeRamp.hasNext())
            volumeRamp.currentIndex++;
          volumeStep    = volumeRamp.getCurrentLevel();

          if (lastStreamVolume != volumeStep.level)
          {
            lastStreamVolume = volumeStep.level;
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(streamType, volumeStep.level, 16);
          }

          setVolume(volumeStep.percent);
          // The level in percent, the inverse of setAlarmVolume2's mapping, so a volume change
          // compares against where the ramp stands now.
          currentVolume = volumeRamp.currentIndex * 100 / volumeRamp.allLevels.size();

          sendDelayedMessage(MSG_HandleVolumeRamp, rampInterval);
        }
        else
        {
          rampingVolume = false;
        }

        return true;
      }

      // While playing and before the end, broadcasts the position under ACTION_SEEKSONG once a
      // second. Rescheduling stops otherwise, until seek or toggle restarts it.
      if (what == MSG_SeekUpdate)
      {
        if (isPlaying())
        {
          int currentPosition = 0, duration = 0;
          try
          {
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
          }
          catch (IllegalStateException ignored) {
            return true;
          }
          catch (NullPointerException ignored) {
            return true;
          }

          if (currentPosition < duration)
          {
            Intent intent = new Intent(getPackageName() + ".ACTION_SEEKSONG");
            intent.putExtra("INTENT_Seek", currentPosition);
            sendBroadcast(intent);
            sendDelayedMessage(MSG_SeekUpdate, 1000);
          }
        }

        return true;
      }

      // The forced end scheduled by play or toggle: the player is stopped before onCompletion, and
      // the next queued sound plays or the player is released.
      if (what == MSG_HandleLooping)
      {
        PlayerLog.log("Stop looping playback", RingtonePlayerService.this);
        stopPlayback(true);
        return true;
      }

      return false;
    }
  };

  //endregion

}
