/*
 * Runs a fixed escalation sequence each time speech preparation for the selected items must be
 * repeated. Each setListener call counts one attempt in cycleCount and reacts to its number.
 * Attempts one and two retry through speaker.onSelect. Attempt three stores fallback labels in the
 * default preferences, collects them in errorMessages and retries in English, and attempt four
 * retries English again. Later calls show a result dialog, close the host fragment's progress
 * layout and reset the counter. onStart2 reports any collected errorMessages and resets the
 * sequence, so the two methods share cycleCount, errorMessages and retrying.
 */
package speech2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.data.TtsData;
import app.res.StringResolver;
import app.ui.InfoDialog;
import app.ui.MessageDialog2;
import app.prefs.AudioPrefs;
import app.prefs.SettingsDefaults;
import app.res.ids.StringKeys;
import app.settings3.TtsSettingsFragment;
import app.tts.WorkoutFactory;
import app.tts2.DefaultTtsData;
import app.ui.listeners.ActivityListener;
import app.ui.listeners.LocaleListener;

import com.drabedex.view.progressable.ProgressableLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class ExerciseSpeaker implements ActivityListener {
    public FragmentActivity activity;
    /**
     * Attempts counted in the current sequence, and also the next index into itemCounts; it stays
     * within 0..4 because the fifth call resets it to zero.
     */
    public int cycleCount;
    /**
     * Lines of the form "text - label" written on attempt three, then shown and cleared by
     * onStart2; it is null before the first attempt three, which TextUtils.isEmpty treats as
     * empty.
     */
    public String errorMessages;
    public Fragment fragment;
    /**
     * Selected-item count recorded at each attempt; entries are overwritten, not cleared, but by
     * the fifth call all five come from the current sequence because cycleCount restarts at zero.
     */
    public int[] itemCounts;
    public LocaleListener speaker;
    /**
     * True only while attempts three or four run in English; every other branch and both resets
     * set it false.
     */
    public boolean retrying;

    public ExerciseSpeaker(LocaleListener localeListener, Fragment hostFragment) {
        this.speaker = localeListener;
        this.fragment = hostFragment;
        this.activity = hostFragment.getActivity();
        this.itemCounts = new int[5];
    }

    @Override
    public final void onStart2() {
        // Only a sequence that reached attempt three leaves text here; the message gets the
        // attempt count for {0} and the collected lines for {1}.
        if (!TextUtils.isEmpty(this.errorMessages)) {
            try {
                MessageDialog2.newMessageInstance(StringResolver.resolve(StringKeys.lk_nbfGfnbppsswv_clyxnwbtfmcSekknfmzcyWjteWpqxqvpf, this.activity).replace("{0}", Integer.toString(this.cycleCount)).replace("{1}", this.errorMessages)).show(this.activity.getSupportFragmentManager(), "ap");
            } catch (IllegalStateException ignored) {
            }
            this.errorMessages = "";
        }
        // Resetting here makes the next setListener call attempt one again.
        this.cycleCount = 0;
        this.retrying = false;
    }

    @Override
    public final void setListener(WorkoutFactory workoutFactory) {
        int[] counts = this.itemCounts;
        int currentIndex = this.cycleCount;
        int selectedCount = 0;
        // Counts the true flags in the state array, one per entry of the owner array; for example,
        // flags true, false, true give 2.
        for (int i = 0; i < ((String[]) workoutFactory.owner).length; i++) {
            if (((boolean[]) workoutFactory.state)[i]) {
                selectedCount++;
            }
        }
        // Stored before the increment, so attempt n writes index n-1.
        counts[currentIndex] = selectedCount;
        this.cycleCount++;
        String[] selectedKeys = workoutFactory.getSelectedKeys();
        // Built from the current selection before branching; attempts one, two and four use it,
        // while attempt three builds a new one after writing preferences.
        TtsData ttsData = new TtsData(selectedKeys, new speech3.InfoDialog(this.activity).getTtsDataAll(this.activity, selectedKeys), VoiceDataManager.getInstance(this.activity), TimingSettings.getInstance(this.activity));
        int attempts = this.cycleCount;
        // attempts is the count after the increment: 1 and 2 retry with the speaker's own locale
        // and voice choice.
        if (attempts == 1 || attempts == 2) {
            com.google.android.play.core.appupdate.d_2.N("Tts preparation failed - retry");
            this.retrying = false;
            this.speaker.onSelect(ttsData);
        } else if (attempts == 3) {
            com.google.android.play.core.appupdate.d_2.N("Tts preparation failed - use English texts");
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            DefaultTtsData textProvider = new speech3.InfoDialog(this.activity);
            String[] selectedKeys2 = workoutFactory.getSelectedKeys();
            String[] ttsDataAll = textProvider.getTtsDataAll(this.activity, selectedKeys2);
            String[] selectedKeys3 = workoutFactory.getSelectedKeys();
            // A key with no entry in the localized map gives null, and the loop below skips those
            // entries through TextUtils.isEmpty.
            HashMap localizedLabels = SettingsDefaults.getLocalizedLabels(this.activity);
            String[] labels = new String[selectedKeys3.length];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = (String) localizedLabels.get(selectedKeys3[i]);
            }
            String[] selectedKeys4 = workoutFactory.getSelectedKeys();
            // Cleared before appending so onStart2 later shows only this attempt's lines.
            this.errorMessages = "";
            for (int i = 0; i < labels.length; i++) {
                if (!TextUtils.isEmpty(labels[i])) {
                    // Example: text "A" with label "B" adds the line "A - B", and "B" is also
                    // stored under that item's key.
                    this.errorMessages += ttsDataAll[i] + " - " + labels[i] + "\n";
                    edit.putString(selectedKeys4[i], labels[i]);
                }
            }
            // commit writes synchronously, so the TtsData built next is assembled after the labels
            // are stored.
            edit.commit();
            String[] selectedKeys5 = workoutFactory.getSelectedKeys();
            TtsData ttsData2 = new TtsData(selectedKeys5, new speech3.InfoDialog(this.activity).getTtsDataAll(this.activity, selectedKeys5), VoiceDataManager.getInstance(this.activity), TimingSettings.getInstance(this.activity));
            this.retrying = true;
            // SpeechTaskLauncher.onLocaleChanged pairs this English locale with an empty voice
            // name.
            this.speaker.onLocaleChanged(ttsData2, new Locale("en"));
        } else if (attempts == 4) {
            com.google.android.play.core.appupdate.d_2.N("English tts preparation failed - retry");
            this.retrying = true;
            this.speaker.onLocaleChanged(ttsData, new Locale("en"));
        } else {
            try {
                int[] selectedCounts = this.itemCounts;
                // If all five attempts saw the same selection size, for example 3,3,3,3,3, one
                // fixed message is shown and AudioPrefs records a flag; any difference, such as
                // 3,3,2,3,3, leads to the detailed dialog instead.
                if (selectedCounts[0] == selectedCounts[1] && selectedCounts[1] == selectedCounts[2] && selectedCounts[2] == selectedCounts[3] && selectedCounts[3] == selectedCounts[4]) {
                    MessageDialog2 messageDialog = MessageDialog2.newMessageInstance(StringResolver.resolve(StringKeys.lk_nbfSflbaihyv_AcjfqpfuillFzstmmTiGmajsaqcTscAcmviFqyjtCeycfolTxByyxf, this.activity));
                    messageDialog.show(this.activity.getSupportFragmentManager(), "bl");
                    AudioPrefs.markLegacyFlagSet(this.activity);
                } else {
                    // {0} becomes the attempt count, here 5 or more, and {1} below becomes the
                    // item texts, one per line.
                    String message = StringResolver.resolve(StringKeys.lk_nbfGfnbppsswv_clyxnwbtfmcFkqtnq, this.activity).replace("{0}", Integer.toString(this.cycleCount));
                    DefaultTtsData textProvider = new speech3.InfoDialog(this.activity);
                    ArrayList keyList = new ArrayList(Arrays.asList(workoutFactory.getSelectedKeys()));
                    String[] keyArray = new String[keyList.size()];
                    keyList.toArray(keyArray);
                    String[] texts = textProvider.getTtsDataAll(this.activity, keyArray);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < texts.length; i++) {
                        sb.append(texts[i]);
                        sb.append("\n");
                    }
                    InfoDialog infoDialog = InfoDialog.newInstance(StringResolver.resolve(StringKeys.lk_nbfGfnbppsswv_qcutblGekcgzdqwwFuctri, this.activity), message.replace("{1}", sb.toString()));
                    // The no-negative-button choice is set on the instance and also in its
                    // argument Bundle under KEY_ShowNegativeButton.
                    infoDialog.showNegativeButton = false;
                    Bundle arguments = infoDialog.getArguments();
                    arguments.putBoolean("KEY_ShowNegativeButton", false);
                    infoDialog.setArguments(arguments);
                    infoDialog.neutralText = StringResolver.resolve(StringKeys.lk_vcgypn_aancm, this.activity);
                    infoDialog.show(this.activity.getSupportFragmentManager(), "ak");
                }
            } catch (IllegalStateException ignored) {
            }
            try {
                Fragment hostFragment = this.fragment;
                // Only a TtsSettingsFragment host with a non-null progress layout gets it
                // dismissed; other hosts skip this step.
                if (hostFragment instanceof TtsSettingsFragment) {
                    TtsSettingsFragment ttsSettingsFragment = (TtsSettingsFragment) hostFragment;
                    if (ttsSettingsFragment.progressLayout != null) {
                        ((ProgressableLayout) ttsSettingsFragment.progressLayout).dismiss(ttsSettingsFragment);
                    }
                }
            } catch (IllegalStateException ignored) {
            }
            // Reset so the next call starts over at attempt one.
            this.retrying = false;
            this.cycleCount = 0;
        }
    }
}
