package app.support;

/**
 * Logging hook that discards everything passed to it.
 */
public class NullLog {
    public static void log( String data) {
        // intentionally does nothing
    }
};
