package logging;

/**
 * The player's debug log, fetched only when the LOGGING_ENABLED preference is set.
 */
public final class Logger {
    public static Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }
}
