/*
 * A title-less dialog that collects the old, new and confirmation passwords for an account,
 * validates them, and passes the account with the old and new passwords to a listener. showDialog
 * stores the account before showing. The submit button calls submit. The dialog closes after a
 * successful hand-off or when no listener is set, and stays open with a toast when validation
 * fails.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbooklib.R;

public class ChangePasswordDialog extends Dialog {

    public Context context;
    public FEditText oldPasswordEdit;
    public FEditText newPasswordEdit;
    public FEditText confirmPasswordEdit;
    /**
     * Stays "" if the dialog is opened with show() instead of showDialog, and that empty value is
     * then what reaches the listener.
     */
    public String account = "";
    public Button submitButton;
    public OnPasswordChangeListener listener;

    public ChangePasswordDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_change_password);
        oldPasswordEdit = (FEditText) findViewById(R.id.tv_pen_pwd);
        oldPasswordEdit.setText("");
        newPasswordEdit = (FEditText) findViewById(R.id.tv_pen_new_pwd);
        newPasswordEdit.setText("");
        confirmPasswordEdit = (FEditText) findViewById(R.id.tv_pen_confirm_pwd);
        confirmPasswordEdit.setText("");
        submitButton = (Button) findViewById(R.id.btn_pen_pwd_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    public void showDialog(String account) {
        this.account = account;
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public void submit() {
        // Without a listener the fields are neither read nor validated and the dialog simply
        // closes.
        if (listener != null) {
            String pwd = oldPasswordEdit.getText().toString();
            String pwd_new = newPasswordEdit.getText().toString();
            String pwd_confirm = confirmPasswordEdit.getText().toString();
            if (isValidInput(pwd, pwd_new, pwd_confirm)) {
                listener.onPasswordChanged(account, pwd, pwd_new);
            } else {
                // Returning before cancel keeps the dialog open so the user can correct the field
                // named in the toast.
                return;
            }
        }
        cancel();
    }

    /**
     * Checks in order that the old password has at least 4 characters, that the new password
     * equals the confirmation, and that the new password has at least 4 characters. Only the first
     * failure is shown. Example: old "abcd" with new and confirm both "12" passes the equality
     * check and then fails on length.
     */
    public final boolean isValidInput(String old_pwd, String new_pwd, String confirm_pwd) {
        if (StringUtils.isEmpty(old_pwd) || StringUtils.length(old_pwd) < 4) {
            ToastUtils.showToast(context, R.string.dlg_pwd_too_short);
            return false;
        }
        // compareTo returning non-zero is an exact, case-sensitive inequality test.
        if (new_pwd.compareTo(confirm_pwd) != 0) {
            ToastUtils.showToast(context, R.string.dlg_pwd_not_equal);
            return false;
        }
        if (StringUtils.isEmpty(new_pwd) || StringUtils.length(new_pwd) < 4) {
            ToastUtils.showToast(context, R.string.dlg_pwd_too_short);
            return false;
        }
        return true;
    }

    public void setListener(OnPasswordChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the stored account as xId; the dialog itself does not change anything.
     */
    public interface OnPasswordChangeListener {
        void onPasswordChanged(String xId, String old_pwd, String new_pwd);
    }
}
