/*
 * Requests playback from the player service named in the app config by sending it intents, and can
 * run itself in the foreground. Each static helper builds an intent aimed at the config's
 * serviceClass with a play, start or playback action. Most helpers first set the static flags
 * inherited from RingtonePlayerService. Songs and resources are sent with volume -1, looping off
 * and a numeric stream code converted from a stored stream type preference. onStartCommand and
 * onDestroy both use notification id 1.
 */
package com.drabedex.a6w.alarm;

import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationManagerCompat;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.notification.WorkoutNotification;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.utils.audio2.RingtonePlayerService;
import com.drabedex.utils.audio2.StreamType;

public abstract class SoundService extends RingtonePlayerService
{
  /**
   * Sets the inherited flags destroyRequested to false and failOnMissingFile and keepMediaPlayer
   * to true before every play request. It then starts the intent through the application context
   * rather than the caller's context.
   */
  private static void startPlayback(String songPath, int streamType, Context context)
  {
    destroyRequested = false;
    failOnMissingFile = true;
    keepMediaPlayer = true;

    Intent intentPlay = new Intent(context, A6wApplication.getInstance().environment.getConfig().serviceClass);
    intentPlay.setAction(A6wApplication.getInstance().environment.getConfig().actions.getPlayAction());
    intentPlay.putExtra("INTENT_SongPath", songPath);
    intentPlay.putExtra("INTENT_SongVolume", -1);
    intentPlay.putExtra("INTENT_StreamType", streamType);
    intentPlay.putExtra("INTENT_Looping", false);
    context.getApplicationContext().startService(intentPlay);
  }


  /**
   * Takes the output stream type preference and converts it with StreamType.fromString to the code
   * the intent carries.
   */
  public static void playSongPath(String songPath, Context context)
  {
    String outputStreamType = AudioPreferences.getOutputStreamType(context);
    startPlayback(songPath, StreamType.fromString(outputStreamType).code, context);
  }


  /**
   * Same as playSongPath, but the stream code comes from the speaker stream type preference.
   */
  public static void playSongPathForStream(String songPath, Context context)
  {
    String outputStreamType = AudioPreferences.getSpeakerStreamType(context);
    startPlayback(songPath, StreamType.fromString(outputStreamType).code, context);
  }


  /**
   * Repeats the startPlayback steps inline, but sends a resource id under INTENT_SongResId instead
   * of a path, always with the speaker stream type.
   */
  public static void playResource(int resId, Context context)
  {
    destroyRequested = false;
    failOnMissingFile = true;
    keepMediaPlayer = true;
    Intent intentPlay = new Intent(context, A6wApplication.getInstance().environment.getConfig().serviceClass);
    intentPlay.setAction(A6wApplication.getInstance().environment.getConfig().actions.getPlayAction());
    intentPlay.putExtra("INTENT_SongResId", resId);
    intentPlay.putExtra("INTENT_SongVolume", -1);
    intentPlay.putExtra("INTENT_StreamType", StreamType.fromString(AudioPreferences.getSpeakerStreamType(context)).code);
    intentPlay.putExtra("INTENT_Looping", false);
    context.getApplicationContext().startService(intentPlay);
  }


  /**
   * A null context is ignored. Otherwise the flags are set as for a play request and only the
   * start action is sent, with no song extras.
   */
  public static void startPlayer(Context context)
  {
    if (context == null)
    {
      return;
    }

    destroyRequested = false;
    failOnMissingFile = true;
    keepMediaPlayer = true;

    Intent intentStart = new Intent(context, A6wApplication.getInstance().environment.getConfig().serviceClass);
    intentStart.setAction(A6wApplication.getInstance().environment.getConfig().actions.getStartAction());
    context.getApplicationContext().startService(intentStart);
  }


  /**
   * Sends the playback action only when the inherited running flag is set. Unlike the other
   * helpers, it leaves the shared flags unchanged.
   */
  public static void startPlayerIfEnabled(Context context)
  {
    if (context == null || !running)
    {
      return;
    }

    Intent intentStart = new Intent(context, A6wApplication.getInstance().environment.getConfig().serviceClass);
    intentStart.setAction(A6wApplication.getInstance().environment.getConfig().actions.getPlaybackAction());
    context.getApplicationContext().startService(intentStart);
  }


  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Foreground mode is used only when the KEY_StartForeground extra is true. A null intent skips
    // it and goes straight to the superclass.
    if (intent != null && intent.getBooleanExtra("KEY_StartForeground", false))
    {
      new WorkoutNotification();
      startForeground(1, WorkoutNotification.buildWorkoutNotification(this));
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy()
  {
    try
    {
      // Cancels the same id 1 passed to startForeground. Any exception is printed and swallowed so
      // super.onDestroy still runs.
      NotificationManagerCompat.from(this).cancel(1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
  }
}
