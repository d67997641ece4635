/*
 * Extends the tutorial screen with two buttons. The speak button reads a tutorial text aloud
 * through Android TextToSpeech. The continue button stops speech and starts a media resource
 * through MediaPlayerService. The speak button stays disabled until the engine calls onInit, and
 * onDestroy stops and shuts the engine down.
 */
package com.drabedex.a6w.tutorial;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;

import app.res.StringResolver;

import app.res.ids.ActivityTargets;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.service.MediaPlayerService;

import java.util.Locale;

import device.TabletDetector;

public class ExercisesTutorialActivity extends TutorialActivity implements TextToSpeech.OnInitListener {
    public TextToSpeech tts;
    public Button speakButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Passing this as the listener makes the engine call onInit when setup ends; if
            // construction throws, tts stays null and both click listeners skip speech.
            tts = new TextToSpeech(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        speakButton = findViewById(ResourceIds.chnizvfm_yrcToabTgm);
        speakButton.setText(StringResolver.resolve(StringKeys.chnizvfm_Evtqmqanf_nmfyTtp, this));
        speakButton.setOnClickListener(speakListener);
        // Kept disabled until onInit arrives, so a tap cannot reach an engine that is still
        // starting.
        speakButton.setEnabled(false);

        Button continueA6wButton = findViewById(ResourceIds.chnizvfm_yrcToabWucmbyj);
        continueA6wButton.setText(StringResolver.resolve(StringKeys.chnizvfm_Evtqmqanf_nmfyWhfqikoa, this));
        continueA6wButton.setOnClickListener(continueListener);
    }

    @Override
    public final void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Nulled so a listener firing after destruction sees no engine and does nothing with
        // speech.
        tts = null;
        super.onDestroy();
    }

    public View.OnClickListener speakListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (tts != null) {
                // The language is set to English on every tap, before the text is chosen.
                tts.setLanguage(new Locale("en"));
                String string = StringResolver.resolve(StringKeys.cgm_anrqlb, ExercisesTutorialActivity.this);
                // On tablets the phone text is replaced by the text of the tablet key.
                if (TabletDetector.isTablet()) {
                    string = StringResolver.resolve(StringKeys.cgm_anrqlb_Alkhww, ExercisesTutorialActivity.this);
                }
                // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so a new tap cuts off whatever is
                // being spoken.
                tts.speak(string, 0, null);
            }
        }
    };

    public View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (tts != null) {
                tts.stop();
            }

            // Speech is stopped first, so it does not play over the media started here.
            MediaPlayerService.playSongResource(ActivityTargets.arzyzrj_weghsvm_sbyxmfmpn, ExercisesTutorialActivity.this, true);
        }
    };

    @Override
    public final void onInit(int i) {
        if (speakButton != null) {
            speakButton.setEnabled(true);
        }
    }
}
