package unnamed;

/**
 * Stand-in for the NEO pen SDK's entry point: the one PenSdk of the process.
 */
public class SdkManager {
    public static PenSdk instance;

    public static synchronized PenSdk getInstance() {
        if (instance == null) {
            instance = new PenSdk();
        }
        return instance;
    }
}
