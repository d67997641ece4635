package app.tables;

/**
 * Key sets of the timing tables.
 */
public final class TableConfig {
    public static final class Source {
        /**
         * The cue keys of the sound mode, one per bundled or chosen sound file.
         */
        public static final String[] DEFAULT = new String[]{"aay", "aba", "abb", "abc", "abd", "abe", "abf", "abg", "abi", "aby", "abz"};
    }
}
