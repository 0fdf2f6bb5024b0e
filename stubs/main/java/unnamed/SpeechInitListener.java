/*
 * Stand-in for the speech-recognition service's init callback (the recognition service is an
 * outside service that can't be had here).
 */
package unnamed;

public interface SpeechInitListener {
    void onInit(boolean success, String msg);
}
