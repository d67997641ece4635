/*
 * Day-2 exercise screen, with a single pose image and the shared rest image, reporting stage 2.
 * After the base cue handling, START shows the pose and five description cues each play their own
 * key; description 1 also sets the exercise image and description 5 the rest drawable.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Bundle;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.workout.CueEntry;

public final class WorkoutDay2Fragment extends WorkoutBaseFragment {
    public WorkoutDay2Fragment() {
    }

    /**
     * Packs level, day and the WorkoutDb parcelable into the arguments of a new instance.
     */
    public static WorkoutDay2Fragment newInstance(int level, int day, WorkoutDb workout) {
        WorkoutDay2Fragment fragment = new WorkoutDay2Fragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("abt", level);
        bundle.putInt("KEY_day", day);
        bundle.putParcelable("KEY_Workout", workout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final int getFirstSoundId() {
        return dayData.getDay2Image();
    }

    @Override
    protected final int getRestSoundId() {
        return dayData.getRestImage();
    }

    @Override
    protected final void handleStep(CueEntry entry) {
        super.handleStep(entry);
        // Only START changes the pose here, since this day has no left or right variants;
        // START_LEFT and START_RIGHT get only the base handling.
        switch (entry.cue) {
            case START:
                showImage(dayData.getDay2Image());
                break;

            case EXERCISE_02_DESCRIPTION_1:
                getActivity();
                logEvent("adb");
                showImage(AppResources.Drawables.ex02_image_m);
                break;

            case EXERCISE_02_DESCRIPTION_2:
                getActivity();
                logEvent("adc");
                break;

            case EXERCISE_02_DESCRIPTION_3:
                getActivity();
                logEvent("add");
                break;

            case EXERCISE_02_DESCRIPTION_4:
                getActivity();
                logEvent("ade");
                break;

            case EXERCISE_02_DESCRIPTION_5:
                getActivity();
                logEvent("adf");
                showImage(AppResources.Drawables.rest_image);
                break;
        }
    }

    @Override
    protected final int getDayIndex() {
        return 2;
    }
}
