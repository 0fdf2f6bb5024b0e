/*
 * A single-method callback that receives an operation code, a receiver, flags and variable
 * arguments.
 */
package unnamed;

public interface EventHandler {
  void dispatch(int op, Object receiver, int flags, Object... args);
}
