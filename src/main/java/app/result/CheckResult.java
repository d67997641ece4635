package app.result;

/**
 * The result of measuring one audio file: its length in milliseconds when it plays.
 */
public final class CheckResult {
    public boolean success;
    public boolean retry;
    public int value;
}
