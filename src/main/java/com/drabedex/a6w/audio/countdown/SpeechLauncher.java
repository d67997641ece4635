/*
 * Turns a TTS request into a running TtsCountdown for the task held by the dialog settings.
 * onTtsDataReady takes the locale from DefaultCountdownTask and goes through onLocaleSelected,
 * which calls speakWithLocale with an empty voice name. speakWithLocale either shows the first
 * dialog and reports failure, or builds the countdown, applies the locale and (from Lollipop on)
 * the voice, and starts it. The public listener field is read only inside speakWithLocale, so it
 * must be set before then to reach the countdown.
 */
package com.drabedex.a6w.audio.countdown;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.countdown.CountdownTaskDialogs;
import com.drabedex.a6w.countdown.DefaultCountdownTask;
import com.drabedex.a6w.countdown.SpokenNumbers;
import com.drabedex.android.callbacks.Presenter;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.GenerateResultListener;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;
import com.drabedex.task.countdown.speech.TtsLocaleSetter;

import java.util.Locale;

public final class SpeechLauncher implements TtsSelectionListener
{
    private GenerateResultListener callback;
    private CountdownTaskDialogs settings;
    private FragmentActivity activity;

    public SpeechLauncher(CountdownTaskDialogs settings, GenerateResultListener callback, FragmentActivity activity)
    {
        this.settings = settings;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Passed on to each TtsCountdown this launcher starts; a null value is forwarded as it is.
     */
    public Presenter listener;

    @Override
    public void onTtsDataReady(TtsRequest ttsRequest)
    {
        onLocaleSelected(ttsRequest, new DefaultCountdownTask().getLocale(activity));
    }

    @Override
    public void onLocaleSelected(TtsRequest ttsRequest, Locale selectedItem)
    {
        speakWithLocale(ttsRequest, selectedItem, "");
    }

    public final void speakWithLocale(TtsRequest ttsRequest, Locale selectedItem, String str)
    {
        // With no task there is nothing to speak: the first dialog is shown and the callback gets
        // onGenerateFailed, and no countdown object is created.
        if(settings.getTask() == null)
        {
            settings.showFirstDialog();
            callback.onGenerateFailed();
            return;
        }

        TtsCountdown tts = new TtsCountdown(settings.getTask(), callback, activity);
        new TtsLocaleSetter(tts.tts).setLocale(selectedItem);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            new TtsLocaleSetter(tts.tts).setVoiceByName(str);

        TtsRequest pt;
        // Below Lollipop the original request and its texts are used unchanged; from Lollipop on,
        // a new request keeps the same keys, path resolver and listener but carries texts
        // rewritten by SpokenNumbers.formatSpokenNumber.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            pt = new TtsRequest(ttsRequest.keys, normalizeTexts(ttsRequest.texts), ttsRequest.pathResolver, ttsRequest.listener);
        else
            pt = ttsRequest;

        tts.request = pt;
        // One flag per text, all starting false, so the array length matches the request assigned
        // just above.
        tts.flags = new boolean[tts.request.texts.length];
        tts.listener = listener;
        tts.execute();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static CharSequence[] normalizeTexts(CharSequence[] charSequences)
    {
        CharSequence[] text = new CharSequence[charSequences.length];
        new SpokenNumbers();
        for (int i = 0; i < charSequences.length; i++)
            text[i] = SpokenNumbers.formatSpokenNumber(charSequences[i].toString());
        return text;
    }
}
