/*
 * Counts down from START, one step a second, on a main-thread Handler that reposts the same
 * Runnable until the count reaches zero and then calls the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ralsato.smartwriting.R;

/**
 * The 3-2-1 countdown before a micro-video starts: startCountdown shows it, counts one number a
 * second and then reports to the listener.
 */
public class CountDownDialog extends Dialog {

    private static final int START = 3;

    private final TextView countText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;

    public CountDownDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.count_down_dialog);
        countText = findViewById(R.id.tv_count_down);
    }

    public TextView getCountText() {
        return countText;
    }

    public void startCountdown(CountDownBase.OnCountdownListener listener) {
        // Resets the count on each start. Trace: 3 is shown at once, 2 after one second, 1 after
        // two, and after three seconds the count reaches 0 and the listener fires.
        count = START;
        countText.setText(String.valueOf(count));
        show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count--;
                if (count > 0) {
                    countText.setText(String.valueOf(count));
                    handler.postDelayed(this, 1000L);
                } else if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }, 1000L);
    }
}
