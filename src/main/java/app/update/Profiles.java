package app.update;

/**
 * The cue keys of the voice mode, in the order of speech2.SoundFileList.soundFiles: each key names
 * one cue's text, its voice file and its measured length.
 */
public final class Profiles {
    public static final String[] voice = new String[]{"abw", "abx", "f", "g", "h", "i", "j", "k", "l", "m", "n", "p", "aao", "gg", "r", "s", "t", "aa", "acc", "aag", "aah", "aai", "aaj", "acu", "acw", "acx", "acy", "acz", "ada", "adb", "adc", "add", "ade", "adf", "adg", "adh", "adi", "adj", "adk", "adl", "adm", "adn", "ado", "adp", "adr", "ads", "adt", "adu", "adw", "adx", "ady", "adz", "aea", "aeb", "aec"};

    /**
     * The keys whose lengths are measured: the same cues.
     */
    public static final String[] timing = voice;
}
