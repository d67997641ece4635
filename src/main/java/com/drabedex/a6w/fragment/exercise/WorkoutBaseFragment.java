/*
 * Base for the per-day exercise screens, which show an image and play cues as a timer ticks.
 * onDataReady reads the audio mode and flags once and loads the ExerciseItem's cue state. After
 * that, onTimerTick looks up each tick's cue and passes it to handleStep while the parent
 * WorkoutFragment is in running mode. handleStep updates the parent's rep label and plays sound:
 * by key through logEvent in music-stream mode, or through a ResultParser and SoundService
 * otherwise. Subclasses add image changes on top; the parent must be a WorkoutFragment, and
 * onDataReady must run before ticks arrive.
 */
package com.drabedex.a6w.fragment.exercise;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.sound.SpeechPrefs;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.parsing.result.ResultParser;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.theme.ColorScheme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.workout.CueEntry;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.a6w.workout.WorkoutState;
import com.drabedex.task.countdown.item.Item;
import com.drabedex.task.countdown.prefs.SoundPrefs;
import com.drabedex.view.image.GcScheduler;
import com.drabedex.view.image.ImageLoadBuilder;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageLoaderProvider;
import com.crashlytics.android.Crashlytics;

public abstract class WorkoutBaseFragment extends BaseExerciseFragment {
    /**
     * Fetched lazily from an ImageLoaderProvider activity; if it stays null, showImage sets the
     * resource directly.
     */
    private ImageLoader imageManager;
    private ImageView imageView;

    protected WorkoutState workout;
    private ExerciseItem dayWorkout;

    private SoundPrefs timer;
    /**
     * Cached by onDataReady: isCountdownMode is true when the music stream is the default,
     * useFirstSystem gates rep labels, voiceStart gates count sounds and voiceRest gates
     * rest-count sounds.
     */
    private boolean useFirstSystem, isCountdownMode, voiceStart, voiceRest;
    private ResultParser soundPlayer;
    protected ColorScheme dayData;

    public WorkoutBaseFragment() {}

    /**
     * Requires onCreateView to have set imageView. The loader path turns off its placeholder
     * before loading.
     */
    public final void showImage(int imageId) {
        if (imageManager == null && this.getActivity() instanceof ImageLoaderProvider) {
            this.imageManager = ((ImageLoaderProvider)this.getActivity()).getImageLoader();
        }

        if (this.imageManager != null) {
            ImageLoadBuilder builder = this.imageManager.forResource(imageId);
            builder.showPlaceholder = false;
            builder.into(this.imageView);
        } else {
            this.imageView.setImageResource(imageId);
        }

    }

    /**
     * Passed to the parent's showStage on tick 0.
     */
    protected abstract int getDayIndex();

    /**
     * Both return drawable ids for showImage: the first one for the exercise pose, the second for
     * rest.
     */
    protected abstract int getFirstSoundId();
    protected abstract int getRestSoundId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onTimerTick(long tick) {
        if (!isFragmentAlive()) {
            return;
        }

        // On tick 0 the parent shows this day's stage; the rest image is shown if the parent is
        // already running, and the first image otherwise.
        if (tick == 0L) {
            ((WorkoutFragment) getParentFragment()).showStage(getDayIndex());

            if (((WorkoutFragment) getParentFragment()).isRunningMode()) {
                showImage(getRestSoundId());
            } else {
                showImage(getFirstSoundId());
            }
        }

        boolean isAlive = isFragmentAlive();
        boolean running = ((WorkoutFragment) getParentFragment()).isRunningMode();
        // A tick with no scheduled cue yields null, so nothing plays for it.
        CueEntry action = workout.entries.get(tick);

        if (isAlive && running && action != null) {
            handleStep(action);
        }

    }

    @Override
    public final void onDataReady() {
        // The mode chosen here decides which prefs singleton backs timer and which playback path
        // handleStep uses.
        this.isCountdownMode = AudioPreferences.isMusicStreamDefault(getActivity());

        if (this.isCountdownMode) {
            timer = CountdownVoicePrefs.getInstance(getActivity());
        } else {
            timer = SpeechPrefs.getInstance(getActivity());
        }

        useFirstSystem = workoutProperties.useFirstWorkoutSystem();

        voiceStart = WorkoutPrefs.isSoundEnabled(getActivity());
        voiceRest = WorkoutPrefs.isMigrationDone(getActivity());

        soundPlayer = new ResultParser(getActivity());
        dayData = ThemeManager.getInstance().getTheme(getActivity()).getColorScheme();

        Item item = getCountDownTask();

        // Only an ExerciseItem supplies cue state; its count is logged to Crashlytics when the
        // exercise starts.
        if (item != null && item instanceof ExerciseItem) {
            Crashlytics.log(SystemHelper.getText(getActivity(), Strings.log_exercise_start) + " " + item.getCount());
            dayWorkout = (ExerciseItem) item;
            workout = dayWorkout.getState();
        }

        showImage(getRestSoundId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The drawable is cleared and a collection is scheduled so the image memory can be
        // reclaimed.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }

        GcScheduler.getInstance().scheduleGc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the ImageView itself, which showImage later targets.
        imageView = (ImageView) inflater.inflate(com.drabedex.a6w.resources.AppResources.Layouts.image_fragment, container, false);
        return imageView;
    }

    @Override
    public final void onExerciseStart() {
        if (this.isFragmentAlive()) {
            this.showImage(this.getFirstSoundId());
            // When useFirstSystem is on, the rep label starts at 1.
            if (this.useFirstSystem) {
                ((WorkoutFragment) getParentFragment()).setRepLabel(1);
            }

        }
    }

    /**
     * The first switch sets the parent's rep label to entry.rep for any start or change cue when
     * useFirstSystem is on. The second switch plays the sound. For example, COUNT_THREE_LEFT in
     * countdown mode with voiceStart on goes to playCountAt(3) and then logEvent. REST also
     * returns to the rest image. Subclasses call this first, so their image changes come
     * afterward.
     */
    protected void handleStep(CueEntry entry) {
        switch (entry.cue) {
            case CHANGE_LEFT:
            case CHANGE_RIGHT:
            case START_LEFT:
            case START_RIGHT:
            case START:
                if (this.useFirstSystem) {
                    ((WorkoutFragment) getParentFragment()).setRepLabel(entry.rep);
                }
                break;

            default:
                break;
        }

        switch (entry.cue) {
            case START_LEFT:
            case START_RIGHT:
            case START:
                if (this.isCountdownMode) {
                    getActivity();
                    logEvent("f");
                    return;
                }
                soundPlayer.parse("abi");
                playVoice(soundPlayer, getActivity());
                return;

            case COUNT_ONE_LEFT:
            case COUNT_ONE_RIGHT:
            case COUNT_ONE:
                playCountSound(1);
                return;

            case COUNT_ONE_REST:
                playRestCount(1);
                return;

            case COUNT_TWO:
            case COUNT_TWO_LEFT:
            case COUNT_TWO_RIGHT:
                playCountSound(2);
                return;

            case COUNT_TWO_REST:
                playRestCount(2);
                return;

            case COUNT_THREE:
            case COUNT_THREE_LEFT:
            case COUNT_THREE_RIGHT:
                playCountSound(3);
                return;

            case COUNT_THREE_REST:
                playRestCount(3);
                return;

            case COUNT_FOUR:
            case COUNT_FOUR_LEFT:
            case COUNT_FOUR_RIGHT:
                playCountSound(4);
                return;

            case COUNT_FOUR_REST:
                playRestCount(4);
                return;

            case COUNT_FIVE:
            case COUNT_FIVE_LEFT:
            case COUNT_FIVE_RIGHT:
                playCountSound(5);
                return;

            case COUNT_FIVE_REST:
                playRestCount(5);
                return;

            case REST:
                showImage(getRestSoundId());
                if (this.isCountdownMode) {
                    getActivity();
                    logEvent("g");
                    return;
                }
                soundPlayer.parse("abe");
                playVoice(soundPlayer, getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * Gated by voiceStart. Countdown mode plays a separate key for each number, while the other
     * mode parses one fixed key whatever the number.
     */
    private void playCountSound(int resId) {
        if (!this.voiceStart) {
            return;
        }

        if (this.isCountdownMode) {
            playCountAt(resId);
        } else {
            soundPlayer.parse("aay");
            playVoice(soundPlayer, getActivity());
        }

    }

    /**
     * Values 2 to 5 each get their own key; 1 and any other value keep the initial key.
     */
    private void playCountAt(int i) {
        String key = "acc";

        if (i == 2) {
            key = "aag";

        } else if (i == 3) {
            key = "aah";

        } else if (i == 4) {
            key = "aai";

        } else if (i == 5) {
            key = "aaj";
        }

        getActivity();
        logEvent(key);
    }

    /**
     * Same as playCountSound, but gated by voiceRest and with a different fixed key outside
     * countdown mode.
     */
    private void playRestCount(int resId) {
        if (!this.voiceRest) {
            return;
        }

        if (this.isCountdownMode) {
            playCountAt(resId);
        } else {
            soundPlayer.parse("abb");
            playVoice(soundPlayer, getActivity());
        }

    }

    protected final void logEvent(String path) {
        // The key is turned into a path by BaseExerciseFragment.getSongPath before SoundService
        // plays it.
        SoundService.playSongPath(BaseExerciseFragment.getSongPath(path), this.getActivity());
    }

    protected static void playVoice(ResultParser parser, Context ctx) {
        // A valid parse plays parser.count as a resource; otherwise parser.text is played as a
        // path on the stream.
        if (parser.valid) {
            SoundService.playResource(parser.count, ctx);
        } else {
            SoundService.playSongPathForStream(parser.text, ctx);
        }
    }
}
