/*
 * Stand-in for the speech-recognition service that the rich editor's voice input uses (an outside
 * service that can't be had here). It starts and stops listening and reports both to the
 * listener; as nothing recognises speech, no text ever comes back.
 */
package unnamed;

public class SpeechHelper {

    private SpeechResultListener resultListener;
    private boolean listening;

    public void init(SpeechInitListener listener) {
        if (listener != null) {
            listener.onInit(true, "stand-in");
        }
    }

    public void setResultListener(SpeechResultListener listener) {
        this.resultListener = listener;
    }

    public void startListening() {
        listening = true;
        if (resultListener != null) {
            resultListener.onBeginOfSpeech();
        }
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        if (resultListener != null) {
            resultListener.onEndOfSpeech();
        }
    }
}
