/*
 * Day-3 exercise screen. It starts on the day-3 right pose, uses its own day-3 rest image rather
 * than the shared one and reports stage 3. After the base cue handling, start cues switch between
 * the left and right poses, and five description cues each play their own key; descriptions 1, 4
 * and 5 also change the image.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Bundle;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.workout.CueEntry;

public final class WorkoutDay3Fragment extends WorkoutBaseFragment {

    public WorkoutDay3Fragment() {
    }

    /**
     * Packs level, day and the WorkoutDb parcelable into the arguments of a new instance.
     */
    public static WorkoutDay3Fragment newInstance(int level, int day, WorkoutDb workout) {
        WorkoutDay3Fragment fragment = new WorkoutDay3Fragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("abt", level);
        bundle.putInt("KEY_day", day);
        bundle.putParcelable("KEY_Workout", workout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final int getFirstSoundId() {
        return dayData.getDay3RightImage();
    }

    @Override
    protected final int getRestSoundId() {
        return dayData.getRestImageDay3();
    }

    @Override
    protected final void handleStep(CueEntry entry) {
        super.handleStep(entry);
        // Description 4 shows the shared rest drawable, not the day-3 rest image from
        // getRestSoundId; descriptions 1 and 5 show the exercise images.
        switch (entry.cue) {
            case START_LEFT:
                showImage(dayData.getDay3LeftImage());
                break;

            case START_RIGHT:
                showImage(dayData.getDay3RightImage());
                break;


            case EXERCISE_03_DESCRIPTION_1:
                getActivity();
                logEvent("adg");
                showImage(AppResources.Drawables.ex03_image_n);
                break;

            case EXERCISE_03_DESCRIPTION_2:
                getActivity();
                logEvent("adh");
                break;

            case EXERCISE_03_DESCRIPTION_3:
                getActivity();
                logEvent("adi");
                break;

            case EXERCISE_03_DESCRIPTION_4:
                getActivity();
                logEvent("adj");
                showImage(AppResources.Drawables.rest_image);
                break;

            case EXERCISE_03_DESCRIPTION_5:
                getActivity();
                logEvent("adk");
                showImage(AppResources.Drawables.ex03_image_m);
                break;
        }

    }

    @Override
    protected final int getDayIndex() {
        return 3;
    }
}
