package unnamed;

/**
 * A request that can be started, paused, cleared and compared with another request.
 */
public interface Request3 {

  /** Starts the request. */
  void begin();

  /** Clears the request. */
  void clear();

  /** Pauses the request. */
  void pause();

  /** Returns {@code true} if the request is running. */
  boolean isRunning();

  /** Returns {@code true} if the request is complete. */
  boolean isComplete();

  /** Returns {@code true} if a resource has been set. */
  boolean isResourceSet();

  /** Returns {@code true} if the request has been cancelled. */
  boolean isCancelled();

  /**
   * Determines if the given request is equivalent to this one.
   */
  boolean isEquivalentTo(Request3 other);
}
