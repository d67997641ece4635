package enums;

/**
 * The guide entry types (1 video, 2 text, 3 unknown) as 0-based list view types.
 */
public final class ModeHelper {
    public static int ordinal(int type) {
        return type - 1;
    }
}
