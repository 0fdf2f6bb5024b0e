/*
 * Holds a hint, a starting text and a listener in fields until onCreate inflates the layout and
 * applies them, so the setters take effect only if called before the dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsato.smartwriting.R;

/**
 * A dialog with one text field: confirm hands the trimmed text on (empty text is refused),
 * cancel closes it.
 */
public class InputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private String hint;
    private String text;
    private OnConfirmListener onConfirmListener;
    /**
     * Public, but null until onCreate has run.
     */
    public EditText editText;

    public InputDialog(Context context) {
        super(context, R.style.MyCustomAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_name);
        editText = findViewById(R.id.et_name);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        if (hint != null) {
            editText.setHint(hint);
        }
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the preset text so typing appends to it.
            editText.setSelection(text.length());
        }
        confirm.setOnClickListener(v -> {
            String input = editText.getText().toString().trim();
            // Whitespace-only input trims to empty and is refused too; the dialog stays open
            // showing the error.
            if (TextUtils.isEmpty(input)) {
                editText.setError(getContext().getString(R.string.input_not_empty));
                return;
            }
            // Dismissed before the callback, so the listener sees the dialog already closed; with
            // no listener set, the text is simply dropped.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(input);
            }
        });
        cancel.setOnClickListener(v -> dismiss());
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }
}
