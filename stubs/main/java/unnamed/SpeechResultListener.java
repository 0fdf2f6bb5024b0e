/*
 * Stand-in for the speech-recognition service's result callback (the recognition service is an
 * outside service that can't be had here).
 */
package unnamed;

public interface SpeechResultListener {
    void onResult(String text);

    void onVolumeChanged(int volume, byte[] data);

    void onEndOfSpeech();

    void onBeginOfSpeech();

    void onError(String error);
}
