/*
 * Tracks Request3 objects in a weakly keyed set, so a request nothing else references can be
 * garbage-collected, and starts each one at once unless the tracker is paused. While paused,
 * requests are cleared or paused and kept in pendingRequests, an ordinary list that holds strong
 * references and so keeps queued requests alive. pauseRequests and clearAndPause set the flag, and
 * resumeRequests begins every incomplete request that is not running and then empties the queue.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
  public final Set<Request3> requests = Collections.newSetFromMap(new WeakHashMap<Request3, Boolean>());
  public final List<Request3> pendingRequests = new ArrayList<>();
  public boolean isPaused;

  public void runRequest(Request3 request) {
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      request.clear();
      Log.isLoggable("RequestTracker", Log.VERBOSE);
      pendingRequests.add(request);
    }
  }

  /**
   * A null request counts as handled and returns true. Otherwise the request is removed from both
   * collections and cleared only if either held it, and the result says whether this tracker owned
   * it.
   */
  public boolean clearAndRemove(Request3 request) {
    boolean isOwnRequest = true;
    if (request == null) {
      return true;
    }
    boolean isRunning = requests.remove(request);
    isOwnRequest = pendingRequests.remove(request);

    isOwnRequest = isRunning || isOwnRequest;
    if (isOwnRequest) {
      request.clear();
    }

    return isOwnRequest;
  }

  public void restartRequests() {
    // Iterates over a snapshot copy so the weak set can change while requests are cleared or
    // begun.
    List<Request3> temp = Util.getSnapshot(requests);
    for (Request3 req : temp) {
      if (!req.isComplete() && !req.isResourceSet()) {
        req.clear();
        if (!isPaused) {
          req.begin();
        } else {
          pendingRequests.add(req);
        }
      }
    }
  }

  public void pauseRequests() {
    isPaused = true;
    List<Request3> temp = Util.getSnapshot(requests);
    for (Request3 req : temp) {
      if (req.isRunning()) {
        req.pause();
        pendingRequests.add(req);
      }
    }
  }

  public void resumeRequests() {
    isPaused = false;
    List<Request3> temp = Util.getSnapshot(requests);
    for (Request3 req : temp) {
      // Requests that are incomplete and not running are restarted here, whether they sat in the
      // queue or not, and the queue is emptied afterwards.
      if (!req.isComplete() && !req.isRunning()) {
        req.begin();
      }
    }
    pendingRequests.clear();
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }

  public void clearRequests() {
    for (Request3 request : Util.getSnapshot(requests)) {
      clearAndRemove(request);
    }
    pendingRequests.clear();
  }

  /**
   * Unlike pauseRequests, this also clears completed requests and queues them, so resumeRequests
   * loads them again from scratch.
   */
  public void clearAndPause() {
    isPaused = true;
    for (Request3 request : Util.getSnapshot(requests)) {
      boolean isActive = request.isRunning() || request.isComplete();
      if (isActive) {
        request.clear();
        pendingRequests.add(request);
      }
    }
  }
}
