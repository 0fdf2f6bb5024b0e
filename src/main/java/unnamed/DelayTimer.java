/*
 * A debounce timer: each restart cancels the pending callback and posts a fresh one, so onTimeout
 * runs once the delay has passed after the last restart.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时器：restart() 之后等待给定的毫秒数，期间没有再次 restart() 就在主线程调用 onTimeout()。
 */
public abstract class DelayTimer {
    private final long delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public DelayTimer(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public abstract void onTimeout();

    public void restart() {
        // Removing first keeps at most one timeout pending.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, delayMillis);
    }
}
