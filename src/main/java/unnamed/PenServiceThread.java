package unnamed;

import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.smartbook.activity.Base.SmartPenActivityNew;

/**
 * The thread the home screen starts with its pen handler. The connection messages that handler
 * takes (700/701/702, 12006) come from the pen screen base class, which also starts the pen on
 * resume; what else this thread did is not visible from the home screen, so it does no work and
 * posts nothing.
 */
public class PenServiceThread extends Thread {
    public final SmartPenActivityNew activity;
    public final WeakHandler handler;

    public PenServiceThread(SmartPenActivityNew activity, WeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
