/*
 * Background thread that, while running is true, waits about 105 seconds (one 100-second sleep,
 * then five 1-second sleeps) and then posts message 400 to the handler, repeating until stopped.
 * The handler is held weakly, so the thread does not keep it alive, and once it is collected posts
 * are skipped. An interrupt posts message 1002, and the loop goes on if running is still set.
 */
package unnamed;

import android.os.Handler;

import com.ralsato.commonlibrary.system.MessageUtil;

import java.lang.ref.WeakReference;

//工具类，用来发送一个心跳信息，不停的
public class HeartbeatThread extends Thread {
    public HeartbeatThread(Handler handler) {
        this.handlerRef = new WeakReference<Handler>(handler);
    }

    //设置停止标志
    public void stopHeartbeat() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(1000 * 100);
                // Checks between sleeps let stopHeartbeat end the loop within a second, except
                // during the long first sleep.
                if (running == false)
                    return;

                Thread.sleep(1000);
                if (running == false)
                    return;
                Thread.sleep(1000);
                if (running == false)
                    return;
                Thread.sleep(1000);
                if (running == false)
                    return;
                Thread.sleep(1000);
                if (running == false)
                    return;
                Thread.sleep(1000);
                if (running == false)
                    return;
                if (this.handlerRef.get() != null)
                    MessageUtil.SendMSG(this.handlerRef.get(),  400, null);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (this.handlerRef.get() != null)
                    MessageUtil.SendMSG(this.handlerRef.get(),  1002, null);
            }

        }
    }

    public volatile boolean running = true;
    public WeakReference<Handler> handlerRef = null;
}
