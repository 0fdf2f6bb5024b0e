package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

/**
 * A ResourceTarget interface for receiving notification about when a resource is loaded.
 * ResourceTarget stores a reference to a {@link Request}.
 *
 * @param <R> The type of resource that will be received by this target.
 */
public interface ResourceTarget<R> extends LifecycleListener {

    /**
     * A callback indicating that a resource has been loaded.
     *
     * @param resource   The loaded resource
     * @param transition a transition to apply when updating the contents
     */
    public void onResourceReady(R resource, Transition<? super R> transition);

    /**
     * A callback indicating that the load has failed.
     *
     * @param errorDrawable A drawable to show
     */
    public void onLoadFailed(Drawable errorDrawable);

    /**
     * A callback indicating that a load has started.
     *
     * @param placeholder A placeholder drawable to show
     */
    public void onLoadStarted(Drawable placeholder);

    /**
     * A callback indicating that a load has been cleared.
     *
     * @param placeholder A placeholder drawable to show
     */
    public void onLoadCleared(Drawable placeholder);

    /**
     * Get the request associated with this target.
     */
    public Request getRequest();

    /**
     * Store a request object for this target.
     *
     * @param request The request to associate with this target.
     */
    public void setRequest(Request request);

    /**
     * Get the dimensions to use for this target
     *
     * @param cb Callback to be notified with the dimensions of this target.
     */
    public void getSize(SizeReadyCallback cb);

    /**
     * Removes a callback that was passed to {@link #getSize(SizeReadyCallback)}.
     */
    public void removeCallback(SizeReadyCallback cb);
}
