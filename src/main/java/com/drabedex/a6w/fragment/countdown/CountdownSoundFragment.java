/*
 * Variant of screen 19 used when the music stream is not the default. Instead of preparing TTS, it
 * runs an AudioPreparationTask on the activity's shared media player, which reports progress to
 * progressLayout, with this fragment as its WorkoutListener. Volume keys are bound to the speaker
 * stream type rather than the output stream type.
 */
package com.drabedex.a6w.fragment.countdown;

import android.content.Context;
import android.os.Bundle;

import com.drabedex.a6w.sound.AudioPreparationTask;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.listener.WorkoutListener;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.android.app.ScreenId;
import com.drabedex.utils.system.android.transition.PlayerProvider;

@ScreenId(19)
public final class CountdownSoundFragment extends WorkoutFragment implements WorkoutListener {
    @Override
    public final String getText2(Context context) {
        return SystemHelper.getText(context, Strings.title_sound);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setVolumeControlStream(com.drabedex.utils.audio2.StreamType.getPriority(com.drabedex.utils.audio2.StreamType.fromIndex(AudioPreferences.getSpeakerStreamType(getActivity()))));
    }

    @Override
    protected final void refreshView() {
        super.refreshView();

        // This is the reverse of CountdownFragment's check, so for any stored setting only one of
        // the two screens starts audio on refresh.
        if (!AudioPreferences.isMusicStreamDefault(getActivity()) && FragmentIndex.getCurrentIndex() == 19) {
            onWorkoutEvent();
        }
    }

    @Override
    public final void onWorkoutEvent() {
        // Nothing is prepared once the fragment is no longer alive.
        if (!isFragmentAlive()) {
            return;
        }

        // The activity must implement PlayerProvider for this cast to succeed.
        AudioPreparationTask audioPreparationTask = new AudioPreparationTask(((PlayerProvider) getActivity()).getMediaPlayer(), this, getActivity());
        audioPreparationTask.listener = progressLayout;
        audioPreparationTask.execute(new Void[0]);
    }
}
