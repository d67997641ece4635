/*
 * Extends the base MediaPlayerService of the audio ringtone package with foreground-notification
 * handling and with static helpers that send it play, pause and destroy requests. Each helper
 * builds an intent for the service class held by the application instance, sets an action and
 * extras, and starts it with startService or startForegroundService according to the API level.
 * Play and pause requests first set the shared static flags serviceActive, strictLoading and
 * keepPlayer. Requests marked KEY_StartForeground make onStartCommand call startForeground with
 * notification id 1, which onDestroy cancels.
 */
package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.core.app.NotificationManagerCompat;

import app.notification.NotificationHelper;
import app.workout.task.WorkoutTaskFragment;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.BaseA6wApplication;

import app.audio.ModeHelper;

import app.prefs.AudioPrefs;

public abstract class MediaPlayerService extends app.audio.ringtone.MediaPlayerService {

	@Override
	public final void onCreate() {
		com.google.android.play.core.appupdate.d_2.O("Create media player service.");
		super.onCreate();
	}

	@Override
	public final void onDestroy() {
		com.google.android.play.core.appupdate.d_2.O("Destroy media player service.");
		try {
			NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
			// Id 1 matches the id given to startForeground, so the service's notification is
			// removed. A failure here is printed, and destruction still proceeds.
			notificationManagerCompat.cancel(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, so the extras are
		// read only when an intent is present.
		if (intent != null) {
			// A service started by startForegroundService must call startForeground, which is why
			// every foreground request also carries this extra.
			if (intent.getBooleanExtra("KEY_StartForeground", false)) {
				// Besides the first condition, the workout notification needs both the last stage
				// title and the last stage count to be non-empty; otherwise the running
				// notification is used.
				if (com.google.android.play.core.appupdate.d_2.d && !TextUtils.isEmpty(WorkoutTaskFragment.lastStageTitle) && !TextUtils.isEmpty(WorkoutTaskFragment.lastStageCount)) {
					// From API 29 the media-playback service type is passed along with the
					// notification.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						startForeground(1, NotificationHelper.buildWorkoutNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
					} else {
						startForeground(1, NotificationHelper.buildWorkoutNotification(this));
					}
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						startForeground(1, NotificationHelper.buildRunningNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
					} else {
						startForeground(1, NotificationHelper.buildRunningNotification(this));
					}
				}
			}
		}
		super.onStartCommand(intent, flags, startId);
		return Service.START_STICKY;
	}

	public static void startForegroundDestroy(Context context) {
		// Nothing is sent when the context is null or serviceReady is false, so a destroy request
		// goes out only once serviceReady is set.
		if (context == null || !serviceReady) {
			return;
		}

		Intent intent = new Intent(context, A6wApplication.instance.localeStrings.reminderConfig.targetClass);
		intent.setAction("com.drabedex.a6w.ACTION_DESTROY_SAFELY");
		intent.putExtra("KEY_StartForeground", true);

		// From API 26 the foreground start call is used. Below API 26 plain startService is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 to 30 the application context starts the service. From API 31 the given
			// context is used, and ForegroundServiceStartNotAllowedException, thrown when a
			// foreground start is refused, is caught and handled by logging the power state and
			// showing a notification instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				context.getApplicationContext().startForegroundService(intent);
			} else {
				try {
					context.startForegroundService(intent);
				} catch (ForegroundServiceStartNotAllowedException foregroundServiceStartNotAllowedException) {
					BaseA6wApplication.logPowerState(context);
					NotificationHelper.showNotification(context);
				}
			}
		} else {
			context.getApplicationContext().startService(intent);
		}
	}

	public static void startForegroundPause(FragmentActivity activity) {
		if (activity == null) return;

		// The shared flags are set before the intent is sent, and they stay set even if the start
		// is refused.
		serviceActive = false;
		strictLoading = true;
		keepPlayer = true;
		Intent intent = new Intent(activity, A6wApplication.instance.localeStrings.reminderConfig.targetClass);
		intent.setAction("com.drabedex.a6w.ACTION_PAUSESONG");
		intent.putExtra("KEY_StartForeground", true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				activity.getApplicationContext().startForegroundService(intent);
			} else {
				try {
					activity.startForegroundService(intent);
				} catch (ForegroundServiceStartNotAllowedException foregroundServiceStartNotAllowedException) {
					BaseA6wApplication.logPowerState(activity);
					NotificationHelper.showNotification(activity);
				}
			}

		} else {
			activity.getApplicationContext().startService(intent);
		}

	}

	public static void playSongResource(int songResId, Context context, boolean startForeground) {
		serviceActive = false;
		strictLoading = true;
		keepPlayer = true;
		Intent intent = new Intent(context, A6wApplication.instance.localeStrings.reminderConfig.targetClass);
		intent.setAction("com.drabedex.a6w.ACTION_PLAYSONG");
		intent.putExtra("INTENT_SongResId", songResId);
		intent.putExtra("INTENT_SongVolume", -1);
		// The stream type comes from the alternate output name saved in AudioPrefs, converted by
		// ModeHelper.toStreamType.
		intent.putExtra("INTENT_StreamType", ModeHelper.toStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getAltOutputName(context))));
		intent.putExtra("INTENT_Looping", false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.putExtra("INTENT_AudioUsageType", 1);
		}
		if (startForeground) intent.putExtra("KEY_StartForeground", true);

		// The foreground start runs only when the caller asks for it and the API is 26 or above.
		// Every other case uses startService.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && startForeground) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				context.getApplicationContext().startForegroundService(intent);
			} else {
				try {
					context.startForegroundService(intent);
				} catch (ForegroundServiceStartNotAllowedException foregroundServiceStartNotAllowedException) {
					BaseA6wApplication.logPowerState(context);
					NotificationHelper.showNotification(context);
				}
			}
		} else {
			context.getApplicationContext().startService(intent);
		}

	}

	/**
	 * Uses the alternate output name for the stream type, while playSongPathForContext uses the
	 * regular output name. Both then go through playSongPathWithStream.
	 */
	public static void playSongPathForDevice(Context context, String songPath, boolean startForeground) {
		playSongPathWithStream(songPath, context, startForeground, ModeHelper.toStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getAltOutputName(context))));
	}

	public static void playSongPathForContext(Context context, String songPath, boolean startForeground) {
		playSongPathWithStream(songPath, context, startForeground, ModeHelper.toStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getOutputName(context))));
	}

	/**
	 * Sends the same request as playSongResource, but the song is given as a path and the caller
	 * supplies the stream type. Without startForeground, or below API 26, plain startService is
	 * used.
	 */
	public static void playSongPathWithStream(String songPath, Context context, boolean startForeground, int streamType) {
		serviceActive = false;
		strictLoading = true;
		keepPlayer = true;
		Intent intent = new Intent(context, A6wApplication.instance.localeStrings.reminderConfig.targetClass);
		intent.setAction("com.drabedex.a6w.ACTION_PLAYSONG");
		intent.putExtra("INTENT_SongPath", songPath);
		intent.putExtra("INTENT_SongVolume", -1);
		intent.putExtra("INTENT_StreamType", streamType);
		intent.putExtra("INTENT_Looping", false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.putExtra("INTENT_AudioUsageType", 1);
		}
		if (startForeground) intent.putExtra("KEY_StartForeground", true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && startForeground) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				context.getApplicationContext().startForegroundService(intent);
			} else {
				try {
					context.startForegroundService(intent);
				} catch (ForegroundServiceStartNotAllowedException foregroundServiceStartNotAllowedException) {
					BaseA6wApplication.logPowerState(context);
					NotificationHelper.showNotification(context);
				}
			}
		} else {
			context.getApplicationContext().startService(intent);
		}

	}

}
