package unnamed;

/**
 * What a countdown reports when it has run out.
 */
public final class CountDownBase {

    public interface OnCountdownListener {
        void onCountdownFinished();
    }

    private CountDownBase() {
    }
}
