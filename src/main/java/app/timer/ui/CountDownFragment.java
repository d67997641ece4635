/*
 * Shows a countdown for a Break stage in one of two modes. When the break's index is 0, it drives
 * the TaskCountDownV2 view, or falls back to a text label when that view is absent. For indexes 1
 * to 6, it shows a matching image and a progress bar. initWorkout reads the break length and the
 * "acj" warning lead time. After that, each whole-second tick in onStageChanged updates the
 * display, publishes the count to WorkoutTaskFragment, and plays the "abb" warning sound inside
 * the warning window.
 */
package app.timer.ui;

import app.workout.task.WorkoutTaskFragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.StringResolver;
import app.image.DefaultImageLoader;
import app.image.ImageLoaderProvider;
import app.image.ImageManager;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.image.ResourceSource;
import app.prefs.SettingsHelper;
import app.prefs2.FlagPrefs;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.util.Duration;
import app.workout.TrainingFragmentBase;
import com.drabedex.task.countdown.view.TaskCountDownV2;
import java.util.WeakHashMap;
import workout.Break;
import app.service.MediaPlayerService;

public class CountDownFragment extends TrainingFragmentBase {

    public RelativeLayout container;
    public TaskCountDownV2 countDownView;
    public ImageView iconView;
    public ProgressBar progressBar;
    public TextView timeText;

    /**
     * Taken from the activity on first need and reused after that.
     */
    public DefaultImageLoader callback;
    /**
     * Break length in whole seconds, which is also the maximum of the progress bar and the
     * countdown.
     */
    public int totalSeconds;
    public Break phase;
    /**
     * Seconds value above which the warning sound plays; see onStageChanged.
     */
    public int warnAt;

    public final void onCleanup() {

    }

    public final void resetDisplay() {
        // Shows 0 of totalSeconds either on the countdown view or, without one, as
        // formatSeconds(0)/formatSeconds(total) in the text view.
        if (countDownView != null) {
            countDownView.setProgress(0, totalSeconds);
        } else {
            String timeLong = Duration.formatSeconds(0) + "/" + Duration.formatSeconds(totalSeconds);
            timeText.setText(timeLong);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initWorkout() {
        // The lead time is stored as a string with default "5"; a non-numeric value makes parseInt
        // throw NumberFormatException.
        int preTimeSeconds = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).
            getString("acj", "5"));
        // If the current stage is not a Break, phase keeps whatever an earlier call set.
        if (getCurrentStage() instanceof Break) {
            phase = (Break) getCurrentStage();
        }
        if (phase != null) {
            // The duration is in milliseconds and the division truncates, so 30500 ms gives 30.
            totalSeconds = (int) (phase.getDuration(getActivity()) / 1000);
            // For example, a total of 30 with a lead of 5 gives 25; a lead longer than the break
            // makes this negative.
            warnAt = totalSeconds - preTimeSeconds;

            if (phase.index != 0) {
                container.setVisibility(View.VISIBLE);
                if (countDownView != null) {
                    countDownView.setVisibility(View.GONE);
                }

                int imageId = 0;

                // An index outside 1 to 6 leaves imageId at 0.
                switch (phase.index) {
                    case 1:
                        imageId = DrawableIds.j6q_ebwlorr_dhmzlvmy_01b;
                        break;
                    case 2:
                        imageId = DrawableIds.j6q_ebwlorr_dhmzlvmy_02b;
                        break;
                    case 3:
                        imageId = DrawableIds.j6q_ebwlorr_dhmzlvmy_03b;
                        break;
                    case 4:
                        imageId = DrawableIds.j6q_ebwlorr_dhmzlvmy_04b;
                        break;
                    case 5:
                        imageId = DrawableIds.j6q_ebwlorr_dhmzlvmy_05b;
                        break;
                    case 6:
                        imageId = DrawableIds.j6q_ebwlorr_dhmzlvmy_06b;
                        break;
                }

                // The loader is fetched only once and only if the activity provides one.
                if (callback == null && getActivity() instanceof ImageLoaderProvider) {
                    DefaultImageLoader loader = ((ImageLoaderProvider) getActivity()).getImageLoader();
                    callback = loader;
                }

                ImageManager manager = callback;
                if (manager != null) {
                    ResourceSource source = new ResourceSource(manager.context, imageId);
                    ImageRequest request = new ImageRequest(manager, source);
                    // The image is loaded with caching turned off for this request.
                    request.cacheEnabled = false;
                    request.into(new ImageViewTarget(iconView), null);
                } else {
                    // Without a loader, the drawable is set directly on the view.
                    iconView.setImageResource(imageId);
                }

                progressBar.setMax(totalSeconds);
                progressBar.setProgress(0);
            } else {
                resetDisplay();
            }
        }
    }

    @Override
    public final void onStageChanged(long remainingTime) {
        // Ticks between whole seconds are skipped; 4500 ms is ignored and 4000 ms becomes 4.
        if (remainingTime % 1000 != 0) {
            return;
        }

        if (!isFragmentActive()) {
            return;
        }
        int seconds = (int) (remainingTime / 1000);

        if (seconds == 0) {
            // At zero the shared title switches to the resolved j6q_Bejbk string.
            WorkoutTaskFragment.lastStageTitle = StringResolver.resolve(StringKeys.j6q_Bejbk, getActivity());
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Duration.formatSeconds(seconds));
        stringBuilder.append("/");
        stringBuilder.append(Duration.formatSeconds(totalSeconds));
        // Publishes formatSeconds(seconds) + "/" + formatSeconds(totalSeconds), for example 4 of
        // 30, to the shared count.
        WorkoutTaskFragment.lastStageCount = stringBuilder.toString();
        // In image mode the progress bar shows the tick's seconds value directly.
        if (phase.index != 0) {
            progressBar.setProgress(seconds);
        } else {
            TaskCountDownV2 countDown = this.countDownView;
            if (countDown != null) {
                int max = this.totalSeconds;
                int current = countDown.position;
                // Nothing is done when both the position and the maximum are already current.
                if (current != seconds || countDown.maxPosition != max) {
                    int clamped;
                    // Values above the maximum are clamped, so 35 with a maximum of 30 becomes 30.
                    if (seconds > max) {
                        clamped = max;
                    } else {
                        clamped = seconds;
                    }
                    // move the countdown to the new value and schedule its animation
                    if (current != clamped) {
                        // posF holds the starting point that the animation moves away from.
                        countDown.posF = current;
                        countDown.position = clamped;
                        countDown.maxPosition = max;
                        // A pending animation frame is cancelled before the new one is posted.
                        countDown.removeCallbacks(countDown.animationRunner);
                        if (!countDown.useCustomText) {
                            countDown.text = Duration.formatSeconds(countDown.position);
                            countDown.subText = Duration.formatSeconds(countDown.maxPosition);
                        }
                        countDown.time = countDown.text + "/" + countDown.subText;
                        // The speed is the distance divided by the number of 24-frame slices in
                        // animTime. If that speed is nonzero but slower than max/360, it is raised
                        // to max/360 with its sign kept, and animStep is recomputed, capped at
                        // 100. For example, with animTime 480, delta -1 and max 30, the raw step
                        // is -0.05 and the minimum is 0.0833, so the speed becomes -0.0833 and
                        // animStep is min(480 / 12, 100) = 40.
                        float delta = countDown.position - countDown.posF;
                        float frameStep = countDown.animTime / 24.0F;
                        float minStep = max / 360.0F;
                        float step = delta / frameStep;
                        countDown.animationSpeed = step;
                        if (step != 0.0F && Math.abs(step) < minStep) {
                            countDown.animationSpeed = !(countDown.animationSpeed > 0.0F) ? minStep * -1.0F : minStep;
                            countDown.animStep = Math.min((int) (countDown.animTime / (Math.abs(delta) / Math.abs(countDown.animationSpeed))), 100);
                        } else {
                            countDown.animStep = 24;
                        }
                        Runnable runnable = countDown.animationRunner;
                        androidx.core.view.ViewCompat.postOnAnimation(countDown, runnable);
                    }
                }
            }
        }

        // Plays on each whole second strictly between warnAt and totalSeconds while the host runs;
        // a total of 30 with warnAt 25 plays at 29, 28, 27 and 26.
        if (seconds > warnAt && seconds < totalSeconds && getHostFragment().isRunning()) {
            FlagPrefs flagPrefs = FlagPrefs.getInstance(getActivity());
            flagPrefs.isSet("abb");
            // The warning plays the built-in oeihbgndk target that FlagPrefs maps "abb" to.
            int flagId = flagPrefs.getTargetId("abb");
            flagPrefs.getSoundPath("abb");
            MediaPlayerService.playSongResource(flagId, getActivity(), true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup returnedView = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbonagfhe_zgdks, container, false);
        countDownView = (TaskCountDownV2) returnedView.findViewById(ResourceIds.fblewhyStxet_mbzuCiovgipwk);
        iconView = (ImageView) returnedView.findViewById(ResourceIds.fblewhyStxetBbmit_cgoIrbgb);
        progressBar = (ProgressBar) returnedView.findViewById(ResourceIds.fblewhyStxetBbmit_vuzCtvnqbdvx);
        this.container = (RelativeLayout) returnedView.findViewById(ResourceIds.fblewhyStxetBbmit_fugNjytEvtqmqan);
        timeText = (TextView) returnedView.findViewById(ResourceIds.fblewhyStxetBbmit_nrbCtvnqbdvx);

        if (!SettingsHelper.isTvDevice(getActivity()) && SettingsHelper.isLegacyFlagSet(getActivity())) {
            // requires the countdown view in this layout
            countDownView.getClass();
        }

        return returnedView;
    }
}
