/*
 * Sets its layout in the constructor, so nameText can be read as soon as the dialog is built. Save
 * trims the input. An empty result shows a hint toast and keeps the dialog open; otherwise the
 * dialog dismisses and reports code 220004 with the trimmed name.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartwriting.R;

/**
 * Names a finished audio note; saving reports 220004 with the name.
 */
public class RecordTimeDialog extends Dialog {

    public EditText nameText;
    private StatusCallback listener;

    public RecordTimeDialog(Context context) {
        super(context);
        setContentView(R.layout.save_record_pregnant_dialog);
        nameText = findViewById(R.id.et_record_name);
        findViewById(R.id.tv_record_save).setOnClickListener(v -> {
            // Trimming makes a name of only spaces count as empty.
            String name = nameText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(getContext(), R.string.record_name_hint);
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onResult(220004, name);
            }
        });
    }

    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }
}
