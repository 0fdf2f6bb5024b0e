package unnamed;

/**
 * Stand-in for the NEO pen SDK's error for a command that cannot go to the pen.
 */
public class PenOperationException extends Exception {
    public PenOperationException(String message) {
        super(message);
    }
}
