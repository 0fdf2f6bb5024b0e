package unnamed;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.smartbook.activity.Base.SmartPenActivityNew;

/**
 * Starts the pen service of the home screen (a pen screen): once the screen has built the pen (initPenSync, right
 * after this thread is started), the pen manager is started on the main thread through the
 * screen's handler. The connection messages (700/701/702, 12006) then come from the pen screen
 * base class to that same handler.
 */
public class PenServiceThread extends Thread {
    public final SmartPenActivityNew activity;
    public final WeakHandler handler;

    public PenServiceThread(SmartPenActivityNew activity, WeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(activity::initPenManager);
    }
}
