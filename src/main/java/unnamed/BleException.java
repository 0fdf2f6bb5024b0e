package unnamed;

/**
 * A Bluetooth LE failure of the TONE link, with its description.
 */
public class BleException extends Exception {
    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
