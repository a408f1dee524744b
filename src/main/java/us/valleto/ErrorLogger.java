/*
 * Receives exceptions reported across the app; both overloads return without acting on them.
 */
package us.valleto;

public class ErrorLogger {

    public static void logException(Exception ex) {
    }

    public static void logException(Exception ex, String message) {
    }
}
