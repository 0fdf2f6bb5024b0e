/*
 * Each of the three buttons dismisses the dialog and then passes its fixed code, with null data,
 * to the StatusCallback. Without a listener a button only dismisses. The listener is read at click
 * time, so it may be set before or after the dialog is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralsato.smartwriting.R;

/**
 * Shown while an audio note is paused: stop and save (210001), discard (210002) or resume (210003).
 */
public class RecordingDialog extends Dialog {

    private StatusCallback listener;

    public RecordingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_pregnant_dialog);
        findViewById(R.id.tv_record_stop).setOnClickListener(v -> report(210001));
        findViewById(R.id.tv_record_discard).setOnClickListener(v -> report(210002));
        findViewById(R.id.tv_record_resume).setOnClickListener(v -> report(210003));
    }

    /**
     * Dismissing first closes the dialog whatever the callback then does.
     */
    private void report(int code) {
        dismiss();
        if (listener != null) {
            listener.onResult(code, null);
        }
    }
}
