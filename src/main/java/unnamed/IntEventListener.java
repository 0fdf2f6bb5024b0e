/*
 * Callback that reports an integer index change and, separately, an integer status change.
 */
package unnamed;

public interface IntEventListener {
   void onIndexChanged(int index);

   void onStatusChanged(int status);
}
