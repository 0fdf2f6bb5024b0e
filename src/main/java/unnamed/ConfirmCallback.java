package unnamed;

/**
 * The answer to a permission rationale: go on and ask again, or give up.
 */
public interface ConfirmCallback {
    void proceed();

    void cancel();
}
