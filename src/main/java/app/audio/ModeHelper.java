package app.audio;

/**
 * The player service's stream codes.
 */
public final class ModeHelper {
    /**
     * The stream code (0 to 6) the service reads from "INTENT_StreamType" for an output code (1
     * to 7) parsed from the output preference.
     */
    public static int toStreamType(int outputCode) {
        return outputCode - 1;
    }
}
