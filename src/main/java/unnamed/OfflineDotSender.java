package unnamed;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.smartbook.DB.OffLineDotDao;
import com.ralsato.smartbook.bean.OffLineDotInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the offline dots of the reader's other pages during a pen sync: each added dot is stored
 * in the OFF_LINE_DOT_INFO table by a worker thread, where the reader replays it when that page is
 * shown. start() may be called again for a later sync; once stopped, the worker stores what is
 * still queued and ends. Progress and the end of the sync come from the pen's own callbacks, so
 * nothing is posted to the screen's handler that the constructor is given.
 */
public class OfflineDotSender {
    private final LinkedBlockingQueue<OffLineDotInfo> queue = new LinkedBlockingQueue<>();
    private volatile boolean stopped;
    private Thread worker;

    public OfflineDotSender(WeakHandler handler) {
    }

    public synchronized void start() {
        stopped = false;
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread(this::storeQueued, "OfflineDotSender");
        worker.start();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void add(OffLineDotInfo info) {
        queue.add(info);
    }

    private void storeQueued() {
        List<OffLineDotInfo> batch = new ArrayList<>();
        while (!stopped || !queue.isEmpty() || !finish()) {
            try {
                OffLineDotInfo info = queue.poll(100, TimeUnit.MILLISECONDS);
                if (info == null) {
                    continue;
                }
                batch.add(info);
                queue.drainTo(batch);
                OffLineDotDao.setSQLiteData(batch);
                batch.clear();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized boolean finish() {
        if (stopped && queue.isEmpty()) {
            worker = null;
            return true;
        }
        return false;
    }
}
