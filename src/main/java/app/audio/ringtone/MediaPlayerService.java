package app.audio.ringtone;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.drabedex.utils.media.player.MediaPlayerCreationException;
import com.drabedex.utils.media.ringtone.NullContentResolverException;
import dialog.AdRequestHolder;
import logging.Logger;
import app.ringtone.RingtoneUtils;
import ringtone.RingtoneSpec;
import com.drabedex.utils.audio.volume.VolumeLevels;
import com.drabedex.utils.audio.volume.VolumeLevel;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Started service that plays one ringtone at a time on its own handler thread, with an optional
 * queue, a volume ramp and progress broadcasts. Intents are turned into handler messages; the
 * codes are listed at messageCallback.
 */
public class MediaPlayerService extends Service
        implements MediaPlayer.OnCompletionListener {

    // If set, the player instance is not released after a song ends.
    public static volatile boolean keepPlayer;
    /**
     * Self-stopping (code 10 and scheduleStopCheck) does nothing unless this is set.
     */
    public static volatile boolean serviceActive;
    /**
     * While set, a self-stop check is skipped.
     */
    public static volatile boolean loadingSong;
    // If set, a missing sound file is an error instead of falling back to the default sound.
    public static volatile boolean strictLoading;

    /**
     * Set in onCreate and cleared in onDestroy. While false, every send helper drops its message
     * and every command except 10 is ignored.
     */
    public static boolean serviceReady = false;

    /**
     * Set while volume steps are being applied. Resuming a paused song restarts the ramp only if
     * this is still set.
     */
    public volatile boolean rampingUp;
    /**
     * Set while the end-of-song timer (code 9) is armed. Resuming rearms it for the remaining
     * time.
     */
    public volatile boolean endPending;

    // The duration in milliseconds of the vibrator's ON and OFF pattern.
    public static final long[] vibratePattern = new long[]{500, 500};

    /**
     * startSong and stopPlayback both hold this lock, so their steps do not interleave across
     * threads.
     */
    public final Object  lock         = new Object();
    public       Vibrator      vibrator;
    // A time delay between ramping iterations, in milliseconds.
    public       int           rampDelay = 100;
    /**
     * Rebuilt by every configureStream call. currentIndex climbs one step per code 7 message until
     * maxIndex.
     */
    public       VolumeLevels    volumeRamp;
    // Starting volume of the player, in percents.
    public       int           volume;
    // Target volume, in percents. Set 100 by default.
    public       int           targetVolume = 100;

    /**
     * Song bundles played in order after the current one ends. A non-queued start clears it, and
     * repeat copies are added here.
     */
    public       LinkedList<Bundle> pendingSongs        = new LinkedList<>();
    // Android media player.
    public MediaPlayer player;
    // Android media player's stream.
    public volatile  int         streamType;
    public volatile  int         streamId;
    /**
     * Used for AudioAttributes on API 21 and later only; forced to 0 below that.
     */
    public volatile  int         audioUsage;
    public volatile  int         contentType;
    // Stream volume to restore after playing, or -1 if it doesn't need to be restored.
    public           int         savedVolume            = -1;
    public           VolumeLevel  currentRampStep;
    /**
     * Stream volume last set by the ramp, so a step with the same stream volume skips the
     * AudioManager call. configureStream resets it to 1.
     */
    public           int         lastVolume             = 1;
    // Thread and handler for processing commands and playing songs.
    public           PlayerThread   playerThread;
    public           PlayerHandler  handler;
    /**
     * Wraps the same MediaPlayer as player; prepareSource loads sources through it.
     */
    public           RingtonePlayer playerWrapper;

    /**
     * Runs on the player thread. Codes: 1 start, 2 stop, 3 pause, 4 toggle, 5 seek, 6 volume
     * change, 7 ramp step, 8 progress tick, 9 end of song, 10 self-stop check. Code 10 is checked
     * before the serviceReady gate. Returning true keeps the message from reaching the handler's
     * own handleMessage.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override public final boolean handleMessage(Message message) {
            Bundle data = message.getData();
            // Delayed message, saying, that service should be stopped itself.
            if (message.what == 10)
            {
                // Only act if the service is marked active and no song is being loaded.
                if (!serviceActive || loadingSong) {
                    return true;
                }

                // If there are queued songs, don't stop.
                if (pendingSongs != null && pendingSongs.size() != 0) {
                    logDebug(MediaPlayerService.this);
                    return true;
                }

                // If no song playing, and no other commands to process, stop service.
                if (!isPlaying()) {
                    // hasPendingMessages ignores code 10, so this check does not count itself as
                    // pending work.
                    if (!hasPendingMessages()) {
                        logDebug(MediaPlayerService.this);
                        stopSelf();
                    }
                    else {
                        logDebug(MediaPlayerService.this);
                    }
                    return true;
                }
                logDebug(MediaPlayerService.this);
                return true;
            }
            // Every other command is dropped before onCreate has run and once onDestroy has
            // started.
            if (!serviceReady) {
                logDebug(MediaPlayerService.this);
                return true;
            }
            switch (message.what) {
                // Start playing song.
                case 1: startSong(data); return true;

                // Stop song.
                case 2: {
                    // Stop vibrating.
                    if (vibrator != null) {
                        vibrator.cancel();
                        vibrator = null;
                    }
                    // If currently playing song, stop it. Otherwise, just ignore.
                    if (isPlaying()) {
                        // Cancel the progress, ramp and end timers before stopping, so none of
                        // them acts on the stopped player.
                        removeMessages(8);
                        removeMessages(7);
                        removeMessages(9);
                        player.stop();
                        restoreVolume();
                    }
                    // Check, if we received other commands, before stopping service.
                    scheduleStopCheck();
                    return true;
                }

                // Pause song.
                case 3: {
                    // If currently playing song, pause it. Otherwise, just ignore.
                    if (isPlaying()) {
                        // Pausing also cancels a pending self-stop, and no new check is scheduled,
                        // so a paused service stays alive.
                        removeMessages(8);
                        removeMessages(7);
                        removeMessages(9);
                        removeMessages(10);
                        player.pause();
                        restoreVolume();
                    }
                    return true;
                }

                // Resume, or start new song. Toggle regime.
                case 4: {
                    // If didnt receive song info, ignore command.
                    if (!data.containsKey("INTENT_SongVolume") || !data.containsKey("INTENT_StreamType")) {
                        // Both keys must be present, even for a plain pause or resume.
                        return true;
                    }
                    // If playing - pause.
                    // If paused - resume.
                    // If haven't started yet - start.
                    String songPath      = data.getString("INTENT_SongPath");
                    String multitypeIcon = data.getString("INTENT_DefaultSongType", "CODE_default_alarm");
                    int    songResId     = data.getInt("INTENT_SongResId", 0);

                    int songVolume = data.getInt("INTENT_SongVolume", -1);

                    int     seek,
                            streamType;
                    boolean looping,
                            increasing, vibrate;
                    int     increasingStartValue;
                    int     increasingTime;

                    seek = data.getInt("INTENT_Seek", 0);
                    looping = data.getBoolean("INTENT_Looping", false);
                    increasing = data.getBoolean("INTENT_Increasing", false);
                    increasingStartValue = data.getInt("INTENT_IncreasingStartValue", 0);
                    increasingTime = data.getInt("INTENT_IncreasingTime", 60000);
                    streamType = data.getInt("INTENT_StreamType", 0);
                    vibrate = data.getBoolean("INTENT_Vibrate", false);

                    int repeatCount = data.getInt("INTENT_RepeatCount", 1);

                    // AudioAttributes need API 21. The usage defaults by stream type unless
                    // INTENT_AudioUsageType overrides it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // Default audio usage, derived from the stream type.
                        int defaultType = 0;
                        if (streamType == 2) {
                            defaultType = 1;
                        }
                        else if (streamType == 1) {
                            defaultType = 5;
                        }
                        else if (streamType == 4) {
                            defaultType = 6;
                        }

                        if (streamType == 0 || streamType == 3)
                            defaultType = 4;
                        audioUsage = data.getInt("INTENT_AudioUsageType", defaultType);
                        contentType = data.getInt("INTENT_AudioContentType", 0);
                    }
                    else {
                        audioUsage = 0;
                        contentType = 0;
                    }
                    boolean queue = data.getBoolean("INTENT_Queue", false);

                    // The stream type goes through outputFromIndex and outputStreamType. From here on the result is
                    // used, not the raw extra.
                    streamId = android.support.v4.media.a_2.outputFromIndex(streamType);
                    MediaPlayerService.this.streamType = android.support.v4.media.a_2.outputStreamType(streamId);

                    // If nothing was started yet, or the song has ended, start it.
                    if (player == null || player.getCurrentPosition() == 0 || player.getCurrentPosition() == player.getDuration()) {
                        // A fresh start happens when there is no player, or it sits at position 0,
                        // or it has reached its end. Otherwise this toggles.
                        startSong(data);
                    }
                    // If we have started a song before.
                    else {
                        // Paused. Resume.
                        if (!isPlaying()) {
                            // Saves the current stream volume again and rebuilds the ramp from
                            // songVolume before playback resumes.
                            configureStream(songVolume); // set stream and volume
                            // A player in an unplayable state surfaces as
                            // IllegalArgumentException, which PlayerHandler.dispatchMessage logs.
                            try {
                                player.start();
                            } catch (IllegalStateException e) {
                                throw new IllegalArgumentException("Media player not initialized", e);
                            }
                            // Progress updating task.
                            sendMessage(8);
                            // Restart the timers that the pause cancelled. The end timer is
                            // rearmed for the remaining time: duration 30000 ms at position 12000
                            // ms fires in 18000 ms.
                            if (rampingUp) {
                                sendMessage(7);
                            }
                            if (endPending) {
                                sendMessageDelayed(
                                        9,
                                        player.getDuration() - player.getCurrentPosition());
                            }
                        }
                        // Playing. Pause.
                        else {
                            // Same timer cancellation as a plain pause, but a pending self-stop is
                            // left in place.
                            removeMessages(8);
                            removeMessages(7);
                            removeMessages(9);
                            player.pause();
                            restoreVolume();
                        }
                    }
                    return true;
                }

                // Change song's volume in runtime.
                case 6: {
                    //  If didnt receive song info, ignore command.
                    if (!data.containsKey("INTENT_SongVolume")) {
                        return true;
                    }
                    int songVolume = data.getInt("INTENT_SongVolume", 0);

                    // If no song is playing, just ignore.
                    if (!isPlaying()) {
                        return true;
                    }

                    // If were ramping up and now targetVolume is lower, interrupt ramping and set player to new volume.
                    if (rampingUp) {
                        // While ramping, the new volume is applied only when it is below the
                        // ramp's starting volume. Otherwise the ramp just stops at its current
                        // step.
                        removeMessages(7); // stop ramping up
                        if (volume > songVolume) {
                            if (player != null) {
                                try {
                                    // Percent to MediaPlayer scale: 40 becomes 0.4. Errors from a
                                    // player in the wrong state are ignored.
                                    float f = songVolume / 100f;
                                    player.setVolume(f, f);
                                }
                                catch (IllegalStateException | NullPointerException e) {

                                }
                            }
                            logDebug(MediaPlayerService.this);
                        }
                        else {
                            logDebug(MediaPlayerService.this);
                        }
                    }
                    else {
                        removeMessages(7); // stop ramping up
                        if (player != null) {
                            try {
                                float f = songVolume / 100f;
                                player.setVolume(f, f);
                            }
                            catch (IllegalStateException | NullPointerException e) {

                            }
                        }
                        data.getInt("INTENT_SongVolume", 0);
                        logDebug(MediaPlayerService.this);
                    }
                    // Any volume change ends the ramp for this song.
                    rampingUp = false;
                    return true;
                }

                // Ramp up player's volume.
                case 7: {
                    // If no song is playing, stop ramping.
                    if (!isPlaying()) {
                        rampingUp = false;
                        return true;
                    }

                    // If we are here, then song is playing.
                    // If reached maximum volume of a player, cancel further
                    // ramping up.
                    if (volumeRamp.currentIndex >= volumeRamp.lastIndex) {
                        rampingUp = false;
                        return true;
                    }

                    // If we haven't reached end yet, continue ramping up
                    // at the next iteration.
                    rampingUp = true;
                    if (volumeRamp.currentIndex < volumeRamp.lastIndex) {
                        volumeRamp.currentIndex++;
                    }
                    // Each step moves one index up. The stream volume is set only when it differs
                    // from lastVolume.
                    currentRampStep = volumeRamp.levels.get(volumeRamp.currentIndex);

                    //set "android stream" volume:
                    if (lastVolume != currentRampStep.level) {
                        lastVolume = currentRampStep.level;
                        AudioManager v_audiomanager = (AudioManager) MediaPlayerService.this.getSystemService(Context.AUDIO_SERVICE);
                        try {
                            v_audiomanager.setStreamVolume(
                                    streamType,
                                    currentRampStep.level,
                                    AudioManager.FLAG_VIBRATE);
                        }
                        catch (SecurityException e) {
                            // The stream volume change can be refused with SecurityException. A
                            // flag is then stored in default preferences, and the ramp goes on
                            // with player volume only.
                            PreferenceManager.getDefaultSharedPreferences(MediaPlayerService.this).edit().putBoolean("cx_dnd_crash", true).commit();
                            logDebug(MediaPlayerService.this);
                        }
                    }
                    // Set player's volume for this step.
                    int targetVolume = currentRampStep.percent;

                    if (player != null) {
                        try {
                            // This local shadows the field targetVolume; the field is not touched
                            // here.
                            float f = targetVolume / 100f;
                            player.setVolume(f, f);
                        }
                        catch (IllegalStateException | NullPointerException e) {

                        }
                    }
                    // The next step follows after rampDelay ms, which applySettings derives from
                    // the ramp time.
                    sendMessageDelayed(7, rampDelay);
                    return true;
                }

                // Periodically notify receivers about playing progress.
                case 8: {
                    // If not playing, stop sending broadcasts.
                    if (!isPlaying()) {
                        return true;
                    }

                    // Ticking stops, without rescheduling, when playback is not running, at the
                    // end, or when the player is in a bad state.
                    int currentPosition;
                    try {
                        currentPosition = player.getCurrentPosition();
                        int duration2 = player.getDuration();
                        // If reached end, exit immediately.
                        if (currentPosition >= duration2) {
                            return true;
                        }
                    }
                    catch (IllegalStateException | NullPointerException e) {
                        return true;
                    }

                    // Send another seek broadcast.
                    Intent intent = new Intent(getPackageName() + ".ACTION_SEEKSONG");
                    // The broadcast carries the position in milliseconds under INTENT_Seek.
                    intent.putExtra("INTENT_Seek", currentPosition);
                    MediaPlayerService.this.sendBroadcast(intent);

                    // Call new seeking in 1 second.
                    sendMessageDelayed(8, 1000);
                    return true;
                }

                // Occurred, if we are at the end of the current audio.
                // This event makes player start playing next song (if it is still in the queue)
                case 9: {
                    logDebug(MediaPlayerService.this);
                    // Timer path: it passes true so the player is stopped, unlike onCompletion,
                    // which passes false.
                    stopPlayback(true);

                    return true;
                }

                // Seek (jump to new position) song
                case 5: {
                    // Received song info.
                    if (!data.containsKey("INTENT_Seek")) {
                        logDebug(MediaPlayerService.this);
                        return true;
                    }
                    // Position is in ms. Only 0 to duration inclusive is applied, but progress
                    // ticks restart either way.
                    int SEEK              = data.getInt("INTENT_Seek");
                    // If player exists.
                    if (player != null) {
                        removeMessages(8);
                        // Ignore bad seek positions.
                        if (SEEK >= 0 && SEEK <= player.getDuration()) {
                            player.seekTo(SEEK);
                        }
                        sendMessage(8);
                    }
                    return true;
                }
            }
            // Unknown codes return false so that Handler.handleMessage receives them.
            return false;
        }
    };

    /**
     * Fetches the Logger instance only when LOGGING_ENABLED is set in default preferences.
     */
    public static void logDebug(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOGGING_ENABLED", false)) {
            Logger.getInstance();
        }
    }

    public static void logError(Exception e, Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOGGING_ENABLED", false)) {
            Logger.getInstance();
        }
    }

    /*
     * Sends a delayed message that will stop the service, unless songs are queued
     * or other commands are still pending.
     */
    public final void scheduleStopCheck() {
        // These are the same preconditions as code 10. They are checked again when it fires, since
        // a song may be queued or playing by then.
        if (!serviceActive || loadingSong) {
            return;
        }

        // If there are queued songs, don't stop.
        if (pendingSongs != null && pendingSongs.size() != 0) {
            logDebug(MediaPlayerService.this);
            return;
        }
        // If other commands are pending, don't stop.
        if (hasPendingMessages()) {
            logDebug(MediaPlayerService.this);
            return;
        }

        // Add new message to tell, that we should be finishing.
        // On Oreo, if app is in background, we have only few seconds to finish, before system kills it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            logDebug(MediaPlayerService.this);
            // Any later sendMessage, sendMessageDelayed or enqueueMessage removes this pending
            // check.
            sendMessageDelayed(10, 5000); // 5 seconds later
        }
        else {
            logDebug(MediaPlayerService.this);
            sendMessageDelayed(10, 60000); // 1 min later
        }
    }

    /**
     * Entry point for both start callbacks. Actions are matched by suffix, so any prefix works.
     * Stop and pause need no extras; play, seek, toggle and volume do.
     */
    public final void handleIntent(Intent SERVICE_INTENT) {
        try {
            // 0. Protect against nulls.
            // 0.1 Skip if no data was received.

            if (SERVICE_INTENT == null) {
                logDebug(this);
                return;
            }
            // 0.2 Or if service is not ready.
            if (!serviceReady) {
                logDebug(this);
                return;
            }

            String ACTION = SERVICE_INTENT.getAction();
            // 0.3 Or if received action isn't defined at all.
            if (TextUtils.isEmpty(ACTION)) {
                logDebug(this);
                return;
            }
            logDebug(this);

            // Will be processed INSTANTLY. Will remove all pending commands and stop the service.
            if (ACTION.endsWith("ACTION_DESTROY_SAFELY")) {

                logDebug(this);

                // serviceActive is set and loadingSong cleared so that the code 10 sent after
                // removeAllMessages passes its own checks.
                MediaPlayerService.serviceActive = true;
                MediaPlayerService.loadingSong = false;
                // Cancel all potential actions.
                removeAllMessages();
                // Stop media player.
                if (isPlaying()) {
                    player.stop();
                    // Restore stream volume.
                    restoreVolume();
                }
                // Instantly stop service.
                sendMessage(10);
                return;
            }

            // Will be processed with delay.
            else if (ACTION.endsWith("ACTION_STOPSONG")) {
                // Stop and pause go through the handler queue, behind any commands already
                // waiting.
                sendMessage(2);
                return;
            }
            else if (ACTION.endsWith("ACTION_PAUSESONG")) {
                sendMessage(3);
                return;
            }
            // 1. Check, if any song configuration was supplied in intent.
            // 1.1 Get extras from intent
            Bundle extras = SERVICE_INTENT.getExtras();
            // 1.2 Don't process, if no extras were supplied
            if (extras == null) {
                logDebug(this);
                return;
            }

            // 2. Play, seek, toggle or change volume.
            Message msg;
            if (ACTION.endsWith("ACTION_PLAYSONG")) {
                // The extras bundle becomes the message data read by the handler.
                msg = sonicObtainMessage(1);
                msg.setData(extras);
                enqueueMessage(msg);
                return;
            }
            else if (ACTION.endsWith("ACTION_SEEKSONG")) {
                msg = sonicObtainMessage(5);
                msg.setData(extras);
                enqueueMessage(msg);
            }
            else if (ACTION.endsWith("ACTION_TOGGLE")) {
                msg = sonicObtainMessage(4);
                msg.setData(extras);
                enqueueMessage(msg);
                return;
            }
            else if (ACTION.endsWith("ACTION_CHANGESONGVOLUME")) {
                msg = sonicObtainMessage(6);
                msg.setData(extras);
                enqueueMessage(msg);
            }
        }
        catch (Exception e) {
            logError(e, this);
        }
    }

    /**
     * Started service only; binding is not supported.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Helper method, and check, if any commands are pending.
     */
    public final boolean hasPendingMessages() {
        // Codes 1 to 9 only. Ramp (7) and progress (8) messages are periodic, so a ramping or
        // ticking song keeps the service counted as busy.
        if (handler != null && (handler.hasMessages(1)
                || handler.hasMessages(2)
                || handler.hasMessages(3)
                || handler.hasMessages(4)
                || handler.hasMessages(5)
                || handler.hasMessages(6)
                || handler.hasMessages(7)
                || handler.hasMessages(8)
                || handler.hasMessages(9))) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Loads the spec into the shared player and prepares it synchronously on the calling thread.
     * On IOException it retries with defaultPath, unless strictLoading is set, and overwrites
     * spec.path with it.
     */
    public final void prepareSource(RingtoneSpec player_spec)
            throws MediaPlayerCreationException {
        // The player is released after a song unless keepPlayer is set, so it may need creating
        // again.
        if (player == null) {
            player = new MediaPlayer();
            playerWrapper = new RingtonePlayer(player, this);
        }
        RingtonePlayer wrapper = playerWrapper;
        try {
            // setDataSource needs an idle player; a failed reset is only printed.
            wrapper.mediaPlayer.reset();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            wrapper.setSource(player_spec);
            MediaPlayer mediaPlayer = wrapper.mediaPlayer;
            try {
                mediaPlayer.prepare();
            }
            catch (IllegalStateException e) {
                throw new MediaPlayerCreationException(e);
            }
        }
        catch (IOException e) {
            // In strict mode a missing file is an error, otherwise fall back to the default sound.
            if (strictLoading) {
                throw new MediaPlayerCreationException("Couldn't load ringtone: '" + player_spec.path + "'. Don't play.");
            }
            com.google.android.play.core.appupdate.d_2.O("Didn't find file, use default: " + player_spec.defaultPath);
            logDebug(wrapper.context);
            // Callers see the switched path. startSong compares it with the requested one.
            player_spec.path = player_spec.defaultPath;
            try {
                wrapper.setSource(player_spec);
                MediaPlayer mediaPlayer = wrapper.mediaPlayer;
                try {
                    mediaPlayer.prepare();
                }
                catch (IllegalStateException e1) {
                    throw new MediaPlayerCreationException(e1);
                }
            }
            catch (IOException e1) {
                throw new MediaPlayerCreationException("Couldn't load default sound ringtone");
            }
        }
    }

    /**
     * A null player, or one in an illegal state, counts as not playing.
     */
    public final boolean isPlaying() {
        if (player == null) {
            return false;
        }
        try {
            return player.isPlaying();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Convenience function that generates empty message in the handler.
     */
    public final Message sonicObtainMessage(int command) {
        if (handler != null) {
            return handler.obtainMessage(command);
        }
        else {
            // Without a handler, the message has no target, and enqueueMessage then drops it.
            return Message.obtain();
        }
    }

    /*
     * Stops playing song, sends notification, that we finished playing,
     * and does housekeeping, checks if any other calls were received etc.
     */
    public final void stopPlayback(boolean forceStopPlayer) {
        // Reached from code 9 and from onCompletion. Order: clear flags and timers, stop, restore
        // volume, broadcast ACTION_ENDOFSONG. Then either start the next queued song, or release
        // the player and schedule a stop check.
        synchronized (lock) {
            rampingUp = false;
            endPending = false;
            // Stop vibrating.
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
            // Stop notifying us about end of the current audio.
            // Remove all future commands (seeking and stuff).
            if (handler != null) {
                removeMessages(8);
                removeMessages(7);
                removeMessages(9);
                removeMessages(10);
            }
            // Stop media player.
            if (forceStopPlayer) {
                // When false, the player has already completed on its own.
                try {
                    if (player != null) {
                        player.stop();
                    }
                }
                catch (Exception e) {

                }
            }
            // Restore stream.
            restoreVolume();
            Intent intent = new Intent(getPackageName() + ".ACTION_ENDOFSONG");
            sendBroadcast(intent);

            // Queue next song, and play that.
            if (!pendingSongs.isEmpty()) {
                // The next song reuses this player, so release and the stop check are skipped.
                Bundle b = pendingSongs.pollFirst();
                logDebug(this);
                startSong(b);
                return;
            }

            // Release player instance.
            if (player != null && !keepPlayer) {
                try {
                    player.release();
                    player = null;
                }
                catch (Exception e) {

                }
            }

            // Check, if service needs to be stopped, or not.
            scheduleStopCheck();
        }
    }

    /**
     * Returns early with no audio source, when queued behind a playing song, or when loading
     * fails.
     */
    public final void startSong(Bundle b) {
        loadingSong = true;
        synchronized (lock) {
            // A new song drops the previous song's progress, ramp and end timers and any pending
            // self-stop.
            removeMessages(8);
            removeMessages(7);
            removeMessages(9);
            removeMessages(10);
            // Store intent data into object.
            RingtoneSpec sondSpec = new RingtoneSpec(b);
            loadingSong = false;

            // A song needs a path or a non-zero resource id.
            if (TextUtils.isEmpty(sondSpec.path)) {
                logDebug(this);
                // If neither path nor resource is defined, there's nowhere to get audio from.
                if (sondSpec.resId == 0) {
                    logDebug(this);
                    return;
                }
                else {
                    logDebug(this);
                }
            }
            else {
                logDebug(this);
            }
            // If song should be queued, and current song still is playing,
            // then put supplied data bundle into queue, and return.
            if (sondSpec.queue) {
                // A queued request waits only while something is actually playing; otherwise it
                // plays now.
                if (isPlaying()) {
                    logDebug(this);
                    pendingSongs.add(b);
                    return;
                }
            }
            else {
                // A non-queued start discards the whole queue, including remaining repeats.
                pendingSongs.clear();
            }

            // Reset all triggers of the previous song.
            rampingUp = false;
            endPending = false;
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }

            // If player is playing now, stop it.
            if (isPlaying()) {
                player.stop();
                restoreVolume();
            }
            // This is the path as requested. prepareSource may replace sondSpec.path with the
            // default, and the comparison below detects that.
            final String forceTryThisFileIfError = sondSpec.path;

            try {
                prepareSource(sondSpec);
                // Stream values are taken from the spec only after loading succeeded.
                streamId = android.support.v4.media.a_2.outputFromIndex(sondSpec.streamType);
                streamType = android.support.v4.media.a_2.outputStreamType(streamId);
                audioUsage = sondSpec.audioUsage;
                contentType = sondSpec.audioContentType;
            }
            catch (MediaPlayerCreationException e) {
                logError(e, this);
                e.printStackTrace();
                return;
            }

            // This function deals with volume and streams.
            applySettings(sondSpec);

            player.setLooping(sondSpec.looping);
            if (!sondSpec.looping) {
                // A looping player never completes, so it gets no completion listener.
                player.setOnCompletionListener(this);
            }
            // If there was seek position supplied, jump to it:
            if (sondSpec.seek > 0 && sondSpec.seek <= player.getDuration()) {
                player.seekTo(sondSpec.seek);
            }

            // Repeats are queued copies of this bundle with the count set to 0, so copies add no
            // further repeats. repeatCount 3 plays now and queues 2 copies; 0 or 1 queues none.
            int repeatCount = sondSpec.repeatCount;

            b.putInt("INTENT_RepeatCount", 0);
            b.putBoolean("INTENT_Queue", true);

            for (int i = 1; i < repeatCount; i++) {
                pendingSongs.add((Bundle) b.clone());
            }

            // 5. Start playing it
            player.start();

            // 6. If alarm should vibrate during its playing - start vibrator:
            if (sondSpec.vibrate) {
                vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
                // 500 ms on, 500 ms off, repeating from index 0 until stopPlayback cancels it.
                vibrator.vibrate(vibratePattern, 0);
            }

            // 7. Start notifying receivers about playing progress.
            if (player.getDuration() > 2000) {
                // Progress ticks run only for sounds longer than 2000 ms.
                sendMessage(8);
            }

            if (!sondSpec.looping && !TextUtils.isEmpty(sondSpec.path)) {
                boolean completedHandle = false;
                try {
                    // The end timer is armed for supported audio files, or when the default
                    // replaced the requested path. Lookup failures also arm it.
                    completedHandle = RingtoneUtils.isSupportedAudioFile(this, sondSpec.path)
                            || !TextUtils.isEmpty(forceTryThisFileIfError) && !forceTryThisFileIfError.equals(sondSpec.path);
                }
                catch (SQLException e) {
                    e.printStackTrace();
                    AdRequestHolder.reportError(e, MediaPlayerService.this);
                    completedHandle = true;
                }
                catch (NullContentResolverException e) {
                    e.printStackTrace();
                    completedHandle = true;
                }
                if (completedHandle) {
                    endPending = true;
                    // The delay is the whole duration, measured from now. If onCompletion comes
                    // first, stopPlayback removes this timer.
                    sendMessageDelayed(
                            9,
                            player.getDuration());
                }
            }
            if (sondSpec.increasing) {
                // The ramp starts immediately; each later step waits rampDelay.
                sendMessage(7);
            }
        }
    }

    public final void removeMessages(int messageCode) {
        if (handler != null) {
            handler.removeMessages(messageCode);
        }
    }

    /**
     * Removes all messages, that is were sent by this service
     */
    public final void removeAllMessages() {
        removeMessages(1);
        removeMessages(2);
        removeMessages(3);
        removeMessages(4);
        removeMessages(5);
        removeMessages(6);
        removeMessages(7);
        removeMessages(8);
        removeMessages(9);
        removeMessages(10);
    }

    /**
     * savedVolume -1 means nothing to restore. It is reset after use, so each saved value is
     * restored once, on the stream type current at call time.
     */
    public final void restoreVolume() {
        if (savedVolume == -1) {
            return;
        }
        logDebug(this);
        // Restore stream volume.
        final AudioManager v_audiomanager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        try {
            v_audiomanager.setStreamVolume(this.streamType, savedVolume, AudioManager.FLAG_VIBRATE);
        }
        catch (SecurityException e) {
            logDebug(this);
        }
        savedVolume = -1;
    }

    public final void sendMessage(int messageCode) {
        // Every send cancels a pending self-stop check, so queued work keeps the service alive
        // until scheduleStopCheck runs again.
        if (handler != null && serviceReady) {
            handler.removeMessages(10);
            handler.sendEmptyMessage(messageCode);
        }
    }

    public final void sendMessageDelayed(int messageCode, long delayMillis) {
        if (handler != null && serviceReady) {
            handler.removeMessages(10);
            handler.sendEmptyMessageDelayed(messageCode, delayMillis);
        }
    }

    /**
     * Registered only for non-looping songs.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        logDebug(this);
        stopPlayback(false);
    }

    @Override
    public void onCreate() {
        logDebug(this);

        // Set before the handler exists; the send helpers also check handler for null.
        serviceReady = true;

        super.onCreate();

        try {
            playerThread = new PlayerThread(this);
            playerThread.start();
            // Main music player's handler thread.
            handler = new PlayerHandler(this, playerThread.getLooper(), messageCallback);
        }
        catch (Exception e) {
            logError(e, this);
        }
        // Initialize player on background.
        handler.post(new Runnable() {
            @Override public void run() {
                // Created on the player thread, so its callbacks, such as onCompletion, are
                // delivered on that looper.
                player = new MediaPlayer();
                playerWrapper = new RingtonePlayer(player, MediaPlayerService.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        logDebug(this);
        super.onDestroy();
        // Cleared first so that nothing sent during teardown is queued.
        serviceReady = false;

        rampingUp = false;
        endPending = false;

        // Stop vibrating.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }

        // Remove all future commands (seeking and stuff)
        removeAllMessages();
        // Stop media player.
        if (player != null) {

            try {
                if (isPlaying()) {
                    player.stop();
                }
            }
            catch (Exception e) {

            }
            try {
                player.release();
            }
            catch (Exception e) {

            }
            player = null;
        }

        if (playerWrapper != null) {
            playerWrapper.mediaPlayer = null;
            playerWrapper.context = null;
            playerWrapper = null;
        }

        // Restore volume as it was before starting service.
        restoreVolume();
        // From here on, removeMessages and the send helpers do nothing.
        handler = null;
        // Stop thread that was playing audio.
        if (playerThread != null) {
            // Ends the looper; messages still queued are not run.
            playerThread.quit();
            playerThread = null;
        }
        logDebug(this);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        logDebug(this);
        super.onStart(intent, startId);
        handleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logDebug(this);
        handleIntent(intent);
        // After a kill, the system may restart the service with a null intent, which handleIntent
        // ignores.
        return START_STICKY;
    }

    /**
     * Same gating as sendMessage; this also cancels a pending self-stop.
     */
    public final void enqueueMessage(Message message) {
        if (handler != null && serviceReady) {
            handler.removeMessages(10);
            handler.sendMessage(message);
        }
    }

    /**
     * Sets up stream and starting volume of the player.
     */
    public final void configureStream(int targetVolume) {
        // Called on every start and resume. It builds a new ramp, saves the current stream volume,
        // applies the stream or attributes, then sets the first step's stream and player volume.
        AudioManager manager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Reset so that the ramp's first step compares against 1.
        lastVolume = 1;
        int maxStreamVolume = manager.getStreamMaxVolume(this.streamType);
        volumeRamp = new VolumeLevels(this.streamType, this);
        // Read before any change, so that restoreVolume returns the stream to this level.
        savedVolume = manager.getStreamVolume(this.streamType);
        try {
            logDebug(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // STREAM_SYSTEM uses the legacy stream type call even on API 21 and later.
                if (streamType != AudioManager.STREAM_SYSTEM) {
                    AudioAttributes beep = new AudioAttributes.Builder()
                            .setContentType(this.contentType)
                            .setLegacyStreamType(streamType)
                            .setUsage(this.audioUsage)
                            .build();
                    player.setAudioAttributes(beep);
                }
                else {
                    player.setAudioStreamType(streamType);
                }
            }
            else {
                player.setAudioStreamType(streamType);
            }
            // Add startup volume value in the volumeRamp.
            volumeRamp.setup(targetVolume);

            // 1. Set stream volume of the current ramp step.
            manager.setStreamVolume(
                    streamType,
                    volumeRamp.levels.get(volumeRamp.currentIndex).level,
                    AudioManager.FLAG_VIBRATE);

            // 2. Set volume of the media player for the current ramp step, in percents.
            final int targetVolume2 = volumeRamp.levels.get(volumeRamp.currentIndex).percent;
            if (player != null) {
                try {
                    float f = targetVolume2 / 100f;
                    player.setVolume(f, f);
                }
                catch (IllegalStateException | NullPointerException e) {

                }
            }
        }
        catch (SecurityException e) {
            // If the stream volume is refused, the player volume step after it is skipped too.
            e.printStackTrace();
            logDebug(this);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
            logDebug(this);
        }
    }

    /**
     * Setups service and player, according to specified data
     *
     * @param spec
     */
    public final void applySettings(RingtoneSpec spec) {
        // If received valid volume value:
        if (spec.volume != -1) {
            // Validate volume value.
            if (spec.volume > 100) {
                // Volume is clamped to 0..100. A value of -1 means no volume settings at all.
                spec.volume = 100;
            }
            else if (spec.volume < 0) {
                spec.volume = 0;
            }
            // If alarm will increase its volume,
            // then we keep starting volume here, to modify it.
            // Also, its target volume will be saved as well.
            if (!spec.increasing) {
                volume = spec.volume;
            }
            else {
                // When increasing, the ramp starts at increasingStartValue and climbs to
                // spec.volume, which is kept in the targetVolume field. Otherwise targetVolume
                // keeps its earlier value.
                volume = spec.increasingStartValue;
                targetVolume = spec.volume;
            }
            configureStream(volume);

            // Limit the ramp to the step matching the target volume.
            if (spec.increasing) {
                // 1. Check it, if it can increase at all.
                boolean canIncrease = this.targetVolume - this.volume > 0;
                if (canIncrease) {

                    if (targetVolume > 100) {
                        volumeRamp.lastIndex = volumeRamp.levels.size() - 1;
                    }
                    else if (targetVolume < 0) {
                        volumeRamp.lastIndex = 0;
                    }
                    else if (targetVolume == 1) {
                        // A target of 1 still allows one step above the start.
                        volumeRamp.lastIndex = 1;
                    }
                    else {
                        //get how many steps will be used
                        int volumeIntervalTillMax = volumeRamp.levels.size() * targetVolume / 100;
                        // Steps scale with the target percent: 15 steps at target 60 gives
                        // 15*60/100 = 9. The result is capped at the last index.
                        if (volumeIntervalTillMax >= volumeRamp.levels.size() - 1) {
                            volumeIntervalTillMax = volumeRamp.levels.size() - 1;
                        }
                        if (volumeIntervalTillMax < 0) {
                            volumeIntervalTillMax = 0;
                        }
                        volumeRamp.lastIndex = volumeIntervalTillMax;
                    }
                }
            }

            // Delay between ramping steps.
            if (spec.increasing) {
                // Skipped when the target is not above the start, which also avoids dividing by
                // zero. Example: increasingTime 60000, start 20, target 80, 15 steps gives 60000 /
                // (60 * 0.15) = 6666 ms per step.
                boolean needToIncrease = targetVolume - volume > 0;
                if (needToIncrease) {
                    // stepTime = increasingTime / (volume range * steps per percent)
                    rampDelay = (int) ((float) spec.increasingTime / (( (float) targetVolume - (float) volume) * (volumeRamp.levels.size() / 100.0f)));

                    logDebug(this);
                }
            }
        }
        else {
            // Without a volume, configureStream is not called, so stream and player volume stay as
            // they are.
            savedVolume = -1;
        }
    }
}
