/*
 * Names every voice clip the workout countdown can play and hands the list to the text-to-speech
 * file set it extends. The clips cover workout start and end, cycle and series cues, six exercise
 * announcements, counts one to five, and spoken descriptions for six exercises. useInternalStorage
 * picks the storage location from the current plan setting.
 */
package com.drabedex.a6w.audio.countdown;

import android.content.Context;

import com.drabedex.a6w.prefs2.SettingsStore;
import com.drabedex.task.countdown.tts.TtsFileSet;

public final class ExerciseVoiceFiles extends TtsFileSet
{
  /**
   * These fields are public, static and not final, so other code can reassign them; allFiles keeps
   * the names it held when the class was first initialized.
   */
  public static                          String startOfWorkout           = "startofworkout.wav";
  public static                          String endOfWorkout             = "endofworkout.wav";
  public static                          String startCycle               = "startcycle.wav";
  public static                          String restCycle                = "restcycle.wav";
  /**
   * Six exercise announcements, the same count as the indexes 1 to 6 that
   * CountdownPrefs.getExerciseDuration accepts.
   */
  public static                          String firstExercise            = "firstexercise.wav";
  public static                          String secondExercise           = "secondexercise.wav";
  public static                          String thirdExercise            = "thirdexercise.wav";
  public static                          String fourthExercise           = "fourthexercise.wav";
  public static                          String fifthExercise            = "fifthexercise.wav";
  public static                          String sixthExercise            = "sixthexercise.wav";
  public static                          String exerciseEnd              = "exerciseend.wav";
  public static                          String endOfSeries              = "endofseries.wav";
  public static                          String startOfCycle             = "startofcycle.wav";
  public static                          String endOfCycle               = "endofcycle.wav";
  /**
   * Three series announcements, matching the series indexes 1 to 3 that
   * CountdownPrefs.getSeriesDuration accepts.
   */
  public static                          String firstSeries              = "firstseries.wav";
  public static                          String secondSeries             = "secondseries.wav";
  public static                          String thirdSeries              = "thirdseries.wav";
  public static                          String change                   = "change.wav";
  /**
   * Spoken counts from one to five, kept as separate clips.
   */
  public static                          String countOne                 = "countone.wav";
  public static                          String countTwo                 = "counttwo.wav";
  public static                          String countThree               = "countthree.wav";
  public static                          String countFour                = "countfour.wav";
  public static                          String countFive                = "countfive.wav";
  /**
   * Description clips follow the pattern exercise_NN_description_K.wav; exercise 01 has six parts.
   */
  public static                          String exercise01Description1   = "exercise_01_description_1.wav";
  public static                          String exercise01Description2   = "exercise_01_description_2.wav";
  public static                          String exercise01Description3   = "exercise_01_description_3.wav";
  public static                          String exercise01Description4   = "exercise_01_description_4.wav";
  public static                          String exercise01Description5   = "exercise_01_description_5.wav";
  public static                          String exercise01Description6   = "exercise_01_description_6.wav";
  /**
   * Exercise 02 has five description parts.
   */
  public static                          String exercise02Description1   = "exercise_02_description_1.wav";
  public static                          String exercise02Description2   = "exercise_02_description_2.wav";
  public static                          String exercise02Description3   = "exercise_02_description_3.wav";
  public static                          String exercise02Description4   = "exercise_02_description_4.wav";
  public static                          String exercise02Description5   = "exercise_02_description_5.wav";
  /**
   * Exercise 03 has five description parts.
   */
  public static                          String exercise03Description1   = "exercise_03_description_1.wav";
  public static                          String exercise03Description2   = "exercise_03_description_2.wav";
  public static                          String exercise03Description3   = "exercise_03_description_3.wav";
  public static                          String exercise03Description4   = "exercise_03_description_4.wav";
  public static                          String exercise03Description5   = "exercise_03_description_5.wav";
  /**
   * Exercise 04 has four description parts.
   */
  public static                          String exercise04Description1   = "exercise_04_description_1.wav";
  public static                          String exercise04Description2   = "exercise_04_description_2.wav";
  public static                          String exercise04Description3   = "exercise_04_description_3.wav";
  public static                          String exercise04Description4   = "exercise_04_description_4.wav";
  /**
   * Exercise 05 has the most description parts, eight.
   */
  public static                          String exercise05Description1   = "exercise_05_description_1.wav";
  public static                          String exercise05Description2   = "exercise_05_description_2.wav";
  public static                          String exercise05Description3   = "exercise_05_description_3.wav";
  public static                          String exercise05Description4   = "exercise_05_description_4.wav";
  public static                          String exercise05Description5   = "exercise_05_description_5.wav";
  public static                          String exercise05Description6   = "exercise_05_description_6.wav";
  public static                          String exercise05Description7   = "exercise_05_description_7.wav";
  public static                          String exercise05Description8   = "exercise_05_description_8.wav";
  /**
   * Exercise 06 has four description parts.
   */
  public static                          String exercise06Description1   = "exercise_06_description_1.wav";
  public static                          String exercise06Description2   = "exercise_06_description_2.wav";
  public static                          String exercise06Description3   = "exercise_06_description_3.wav";
  public static                          String exercise06Description4   = "exercise_06_description_4.wav";

  /**
   * The full clip list in order: 23 named cue files, then two round clips given only as literals
   * with no matching field, then 32 description clips (6, 5, 5, 4, 8 and 4 per exercise), 57
   * entries in all. The array reference is final, but its elements can still be replaced, and it
   * copies the field values at class initialization, so reassigning a field later does not change
   * it.
   */
  public static final String[] allFiles = new String[]
  {
      startOfWorkout,
      endOfWorkout,
      startCycle,
      restCycle,
      firstExercise,
      secondExercise,
      thirdExercise,
      fourthExercise,
      fifthExercise,
      sixthExercise,
      exerciseEnd,
      endOfSeries,
      startOfCycle,
      endOfCycle,
      firstSeries,
      secondSeries,
      thirdSeries,
      change,
      countOne,
      countTwo,
      countThree,
      countFour,
      countFive,
      "startofround.wav",
      "endofround.wav",
      exercise01Description1,
      exercise01Description2,
      exercise01Description3,
      exercise01Description4,
      exercise01Description5,
      exercise01Description6,
      exercise02Description1,
      exercise02Description2,
      exercise02Description3,
      exercise02Description4,
      exercise02Description5,
      exercise03Description1,
      exercise03Description2,
      exercise03Description3,
      exercise03Description4,
      exercise03Description5,
      exercise04Description1,
      exercise04Description2,
      exercise04Description3,
      exercise04Description4,
      exercise05Description1,
      exercise05Description2,
      exercise05Description3,
      exercise05Description4,
      exercise05Description5,
      exercise05Description6,
      exercise05Description7,
      exercise05Description8,
      exercise06Description1,
      exercise06Description2,
      exercise06Description3,
      exercise06Description4,
  };

  /**
   * Uses every clip in allFiles.
   */
  public ExerciseVoiceFiles()
  {
    super(allFiles);
  }

  /**
   * Lets a caller limit the set to a chosen subset, as CountdownVoicePrefs does by passing
   * allFiles.
   */
  public ExerciseVoiceFiles(String[] desiredFiles)
  {
    super(desiredFiles);
  }

  @Override
  protected final boolean useInternalStorage(Context context)
  {
    // Internal storage is used only when the current plan setting equals "0"; a null or any other
    // value selects the other location, and putting the literal first means a null setting cannot
    // throw here.
    return "0".equals(SettingsStore.getCurrentPlan(context));
  }
}
