package unnamed;

/**
 * Callback interface for error handling.
 *
 */
public interface ErrorCallback
{
    /**
     * Receives the throwable describing the error.
     */
    public void onError(Throwable th);
}
