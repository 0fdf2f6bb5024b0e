/*
 * Callback interface that reports a result as an integer status and a message.
 */
package unnamed;

public interface StatusCallback {

    void onResult(int status, String message);
}
