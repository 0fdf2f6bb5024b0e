/*
 * Receives log messages tagged with a numeric type, optionally a code.
 */
package unnamed;

public interface LogListener {
    void log(int type, String message);
    void logWithCode(int type, String message, int code);
}
