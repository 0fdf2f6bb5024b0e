/*
 * Reports a request's result by key, and the three-argument form also carries a failure.
 */
package unnamed;

public interface ResultListener {
  void onResult(Request2<?> request, Key key);
  void onResult(Request2<?> request, Key key, Failure<?> failure);
}
