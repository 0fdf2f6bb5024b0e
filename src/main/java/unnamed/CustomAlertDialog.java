/*
 * Shows a centered dialog with an optional title, a message and up to two buttons, using texts
 * stored by the constructor. onCreate inflates the layout and hides the title, either button and
 * the divider when their text is empty. onClick reports true for the positive button and false for
 * the negative one, then dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsato.smartbooklib.R;

/**
 * 自定义样式弹出框
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public TextView messageView;
    public TextView titleView;
    public TextView positiveButton;
    public TextView negativeButton;
    public View buttonDivider;
    /**
     * Never set true here, so onCreate makes the dialog ignore back presses and outside touches.
     */
    public boolean cancelable = false;
    /**
     * Must be non-null whenever a button has text, since onClick calls it without a check.
     */
    public OnChoiceListener choiceListener;

    public interface OnChoiceListener {
        void onChoice(boolean isSure);//true 确认，false 取消
    }

    /**
     * The texts are read only in onCreate, so changing the fields after creation does not update
     * the views.
     */
    public CustomAlertDialog(Context context, String title, String message, String positiveText, String negativeText, OnChoiceListener choiceListener) {
        super(context, R.style.MyCustomAlertDialog);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.choiceListener = choiceListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_positive) {
            choiceListener.onChoice(true);
        } else if (v.getId() == R.id.tv_dialog_negative) {
            choiceListener.onChoice(false);
        }
        // Runs for any clicked view and after the listener, so the listener is called while the
        // dialog is still showing.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tvAlertDialogMessage);
        positiveButton = findViewById(R.id.tv_dialog_positive);
        negativeButton = findViewById(R.id.tv_dialog_negative);
        buttonDivider = findViewById(R.id.view_deliver);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // The divider stays only when both buttons have text; a missing positive or negative text
        // hides it.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
        }

        // The message is set even when empty and, unlike the title, is never hidden.
        messageView.setText(message);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

}
