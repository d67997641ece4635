/*
 * Day-1 exercise screen. It starts on the day-1 right pose, uses the shared rest image and reports
 * stage 1. After the base cue handling, start cues switch between the left and right poses, and
 * six description cues each play their own key; descriptions 1, 5 and 6 also change the image.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Bundle;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.workout.CueEntry;

public final class WorkoutDay1Fragment extends WorkoutBaseFragment {
    public WorkoutDay1Fragment() {}

    /**
     * Stores level, day and the WorkoutDb parcelable under three argument keys on a new instance.
     */
    public static WorkoutDay1Fragment newInstance(int level, int day, WorkoutDb workout) {
        WorkoutDay1Fragment fragment = new WorkoutDay1Fragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("abt", level);
        bundle.putInt("KEY_day", day);
        bundle.putParcelable("KEY_Workout", workout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final int getFirstSoundId() {
        return dayData.getDay1RightImage();
    }

    @Override
    protected final int getRestSoundId() {
        return dayData.getRestImage();
    }

    @Override
    protected final void handleStep(CueEntry action) {
        super.handleStep(action);

        // This runs after the base handling, so for start cues the rep label and sound come first
        // and the pose change follows. Description 5 switches to the shared rest drawable.
        switch (action.cue) {
            case START_LEFT:
                showImage(dayData.getDay1LeftImage());
                break;

            case START_RIGHT:
                showImage(dayData.getDay1RightImage());
                break;

            case EXERCISE_01_DESCRIPTION_1:
                getActivity();
                logEvent("acu");
                showImage(AppResources.Drawables.ex01_image_n);
                break;

            case EXERCISE_01_DESCRIPTION_2:
                getActivity();
                logEvent("acw");
                break;

            case EXERCISE_01_DESCRIPTION_3:
                getActivity();
                logEvent("acx");
                break;

            case EXERCISE_01_DESCRIPTION_4:
                getActivity();
                logEvent("acy");
                break;

            case EXERCISE_01_DESCRIPTION_5:
                getActivity();
                logEvent("acz");
                showImage(AppResources.Drawables.rest_image);
                break;

            case EXERCISE_01_DESCRIPTION_6:
                getActivity();
                logEvent("ada");
                showImage(AppResources.Drawables.ex01_image_m);
                break;
        }

    }

    @Override
    protected final int getDayIndex() {
        return 1;
    }
}
