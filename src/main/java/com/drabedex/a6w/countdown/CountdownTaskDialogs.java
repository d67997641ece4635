/*
 * Gives the countdown speech setup base two message dialogs and a settings object. Each dialog
 * shows one localized message with an empty title through the activity held by the base class.
 * createTask and the static createDialogTask both return a new DefaultCountdownTask.
 */
package com.drabedex.a6w.countdown;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.task.countdown.speech.TtsPrefs;
import com.drabedex.task.countdown.tts.TtsInitializer;
import com.drabedex.task.countdown.tts.listener.TtsControlListener;

public final class CountdownTaskDialogs extends TtsInitializer
{
    public CountdownTaskDialogs(TtsControlListener ttsControlListener, FragmentActivity fragmentActivity)
    {
        super(ttsControlListener, fragmentActivity);
    }

    @Override
    public final void showFirstDialog() {
        try
        {
            // Showing can throw IllegalStateException, for example once the activity has saved its
            // state; the exception is caught, so the dialog is simply not shown.
            MessageDialog2.newMessage("", SystemHelper.getText(AppResources.Strings.re_rxxGqbtyumzwa_soqxCszbtjnbfvWxahTxxSqfkpwx, activity))
                .show(activity.getSupportFragmentManager(), "aj");
        } catch(IllegalStateException e) {
        }
    }

    public final void showSecondDialog() {
        try
        {
            MessageDialog2.newMessage("", SystemHelper.getText(AppResources.Strings.re_rxxGqbtyumzwa_uoTxxSgdevlm, activity)).show(activity.getSupportFragmentManager(), "ak");
        } catch(IllegalStateException e) {
        }
    }

    @Override
    public final TtsPrefs createTask() {
        return new DefaultCountdownTask();
    }

    public static DefaultCountdownTask createDialogTask() {
        return new DefaultCountdownTask();
    }
}
