/*
 * Supplies TtsFileSet with a fixed list of .wav names covering cues, counts and six exercises'
 * description parts, or with any list passed in. useInternalStorage decides the storage location
 * from a string read from the default shared preferences.
 */
package speech2;

import android.content.Context;
import android.preference.PreferenceManager;

import com.drabedex.task.countdown.tts.TtsFileSet;

public final class SoundFileList extends TtsFileSet {
    /**
     * Order is kept as given; VoiceDataManager passes this same array to the second constructor.
     */
    public static final String[] soundFiles = new String[]{"startofworkout.wav", "endofworkout.wav", "startcycle.wav", "restcycle.wav", "firstexercise.wav", "secondexercise.wav", "thirdexercise.wav", "fourthexercise.wav", "fifthexercise.wav", "sixthexercise.wav", "exerciseend.wav", "endofseries.wav", "startofcycle.wav", "endofcycle.wav", "firstseries.wav", "secondseries.wav", "thirdseries.wav", "change.wav", "countone.wav", "counttwo.wav", "countthree.wav", "countfour.wav", "countfive.wav", "exercise_01_description_1.wav", "exercise_01_description_2.wav", "exercise_01_description_3.wav", "exercise_01_description_4.wav", "exercise_01_description_5.wav", "exercise_01_description_6.wav", "exercise_02_description_1.wav", "exercise_02_description_2.wav", "exercise_02_description_3.wav", "exercise_02_description_4.wav", "exercise_02_description_5.wav", "exercise_03_description_1.wav", "exercise_03_description_2.wav", "exercise_03_description_3.wav", "exercise_03_description_4.wav", "exercise_03_description_5.wav", "exercise_04_description_1.wav", "exercise_04_description_2.wav", "exercise_04_description_3.wav", "exercise_04_description_4.wav", "exercise_05_description_1.wav", "exercise_05_description_2.wav", "exercise_05_description_3.wav", "exercise_05_description_4.wav", "exercise_05_description_5.wav", "exercise_05_description_6.wav", "exercise_05_description_7.wav", "exercise_05_description_8.wav", "exercise_06_description_1.wav", "exercise_06_description_2.wav", "exercise_06_description_3.wav", "exercise_06_description_4.wav"};

    public SoundFileList() {
        super(soundFiles);
    }

    /**
     * Lets callers supply a different file list, such as a subset of the one above.
     */
    public SoundFileList(String[] fileNames) {
        super(fileNames);
    }

    /**
     * The voice files go to app storage while the storage setting keeps its default "0".
     */
    @Override
    public final boolean useInternalStorage(Context context) {
        // Because the literal is compared first, a missing key falls back to "0" and gives true;
        // any other stored string, for example "1", gives false.
        return "0".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("aaf", "0"));
    }
}
