package unnamed;

/**
 * Touch callback a drawing view can be given (nothing calls it yet).
 */
public interface TouchCallback {
}
