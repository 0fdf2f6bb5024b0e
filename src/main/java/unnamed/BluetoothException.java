package unnamed;

/**
 * A pen driver cannot scan: its message says why (location services off).
 */
public class BluetoothException extends Exception {
    public BluetoothException(String message) {
        super(message);
    }
}
