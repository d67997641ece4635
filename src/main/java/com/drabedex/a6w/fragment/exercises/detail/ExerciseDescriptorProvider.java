/*
 * Builds the display text and image for each of the six workout exercises on demand. The
 * constructor resolves the current theme's color scheme once and keeps the context. Each call to
 * getExerciseDescriptor then picks the case for the given step type and composes a title from a
 * shared label, a space and the exercise number. It joins that exercise's string resources line by
 * line into a description and takes the image from the color scheme's matching getter. Step types
 * other than the six exercise constants yield null.
 */
package com.drabedex.a6w.fragment.exercises.detail;

import android.content.Context;

import com.drabedex.a6w.misc.units.TextBuilder;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.theme.ColorScheme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.workout.StepType;

final public class ExerciseDescriptorProvider
{
  /**
   * Color scheme of the theme that was active when this provider was built; it supplies the
   * per-exercise images, so a later theme change is not seen by this instance.
   */
  protected ColorScheme preferences;
  private Context context;

  /**
   * The context is handed to ThemeManager here and to every TextBuilder this provider creates.
   */
  public ExerciseDescriptorProvider(Context context)
  {
    preferences = ThemeManager.getInstance().getTheme(context).getColorScheme();
    this.context = context;
  }

  /**
   * Returns a new descriptor on each call and caches nothing; the TextBuilder instances are passed
   * where CharSequence is expected, so TextBuilder itself serves as the title and description
   * text.
   */
  public final ExerciseDescriptor getExerciseDescriptor(StepType exerciseType)
  {
    // Switching on a null step type throws NullPointerException before any case is checked.
    switch (exerciseType)
    {
      case A6W_EXERCISE_01:
        // The title for exercise 1 is the shared label, one space, then 1; the other cases differ
        // only in the number appended.
        TextBuilder title = new TextBuilder(context)
            .appendResource(Strings.teepgnwq)
            .space()
            .appendInt(1);
        // Each description line is one string resource, with newLine placed between entries and
        // not after the last one, so here six lines are joined by five breaks.
        TextBuilder description = new TextBuilder(context)
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm1_1)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm1_2)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm1_3)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm1_4)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm1_5)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm1_6);
        // Each exercise has its own image getter on the color scheme, so the picture follows the
        // theme resolved in the constructor.
        return new ExerciseDescriptor(preferences.getExerciseImage1(), title, description);

      case A6W_EXERCISE_02:
        // The title and description variables declared in the first case are reused here, because
        // their scope is the whole switch block.
        title = new TextBuilder(context)
            .appendResource(Strings.teepgnwq)
            .space()
            .appendInt(2);
        // Line counts differ per exercise: 5 here, 5 for exercise 3, 4 for exercises 4 and 6, and
        // 8 for exercise 5.
        description = new TextBuilder(context)
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm2_1)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm2_2)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm2_3)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm2_4)
            .newLine()
            .appendResource(Strings.teepgnwqDtzwkzxgxvn_ic2_5);
        return new ExerciseDescriptor(preferences.getExerciseImage2(), title, description);

      case A6W_EXERCISE_03:
        title = new TextBuilder(context)
            .appendResource(Strings.teepgnwq)
            .space()
            .appendInt(3);
        description = new TextBuilder(context)
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm3_1)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm3_2)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm3_3)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm3_4)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm3_5);
        return new ExerciseDescriptor(preferences.getExerciseImage3(), title, description);

      case A6W_EXERCISE_04:
        title = new TextBuilder(context)
            .appendResource(Strings.teepgnwq)
            .space()
            .appendInt(4);
        description = new TextBuilder(context)
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm4_1)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm4_2)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm4_3)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm4_4);
        return new ExerciseDescriptor(preferences.getExerciseImage4(), title, description);

      case A6W_EXERCISE_05:
        title = new TextBuilder(context)
            .appendResource(Strings.teepgnwq)
            .space()
            .appendInt(5);
        description = new TextBuilder(context)
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm5_1)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm5_2)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm5_3)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm5_4)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm5_5)
            .newLine()
            .appendResource(Strings.teepgnwqDtzwkzxgxvn_ic5_6)
            .newLine()
            .appendResource(Strings.teepgnwqDtzwkzxgxvn_ic5_7)
            .newLine()
            .appendResource(Strings.teepgnwqDtzwkzxgxvn_ic5_8);
        return new ExerciseDescriptor(preferences.getExerciseImage5(), title, description);

      case A6W_EXERCISE_06:
        title = new TextBuilder(context)
            .appendResource(Strings.teepgnwq)
            .space()
            .appendInt(6);
        description = new TextBuilder(context)
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm6_1)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm6_2)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm6_3)
            .newLine()
            .appendResource(Strings.p6w_icidqxzyDvapgpprmtr_sm6_4);
        return new ExerciseDescriptor(preferences.getExerciseImage6(), title, description);

      // Any other step type falls through the empty default to the null return, so callers must
      // either check for null or pass only the six exercise constants.
      default:
    }
    return null;
  }
}
