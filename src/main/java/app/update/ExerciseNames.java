package app.update;

import java.util.Arrays;

/**
 * The cue keys a workout needs voiced: the 23 workout cues, plus one exercise's description for
 * its demo, or every description for the tutorial.
 */
public final class ExerciseNames {
    public static final String[] common = Arrays.copyOfRange(Profiles.voice, 0, 23);
    public static final String[] level1 = Arrays.copyOfRange(Profiles.voice, 23, 29);
    public static final String[] level2 = Arrays.copyOfRange(Profiles.voice, 29, 34);
    public static final String[] level3 = Arrays.copyOfRange(Profiles.voice, 34, 39);
    public static final String[] level4 = Arrays.copyOfRange(Profiles.voice, 39, 43);
    public static final String[] level5 = Arrays.copyOfRange(Profiles.voice, 43, 51);
    public static final String[] level6 = Arrays.copyOfRange(Profiles.voice, 51, 55);
    public static final String[] fixed = Profiles.voice;
}
