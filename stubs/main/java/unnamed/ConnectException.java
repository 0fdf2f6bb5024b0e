package unnamed;

/**
 * Stand-in for the NEO pen SDK's connect error (not java.net's).
 */
public class ConnectException extends Exception {
    public ConnectException(String message) {
        super(message);
    }
}
