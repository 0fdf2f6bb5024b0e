package unnamed;

import android.content.Context;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;

/**
 * The thread the shelf starts next to its first list request, with the shelf's handler. What it
 * did is not visible from any caller or message of the shelf, so here it does no work and posts
 * nothing.
 */
public class BackgroundTask extends Thread {
    public final Context context;
    public final WeakHandler handler;

    public BackgroundTask(Context context, WeakHandler handler) {
        this.context = context;
        this.handler = handler;
    }
}
