/*
 * Dialog without a title that collects a password. show stores a value passed in. The submit
 * button hands that stored value and the typed text to the listener, then cancels the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbooklib.R;

public class PasswordDialog extends Dialog
{
    public Button submit;

    public FEditText input;

    public String password;

    public PasswordDialog(Context context)
    {
        super(context);
        this.password = "";

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_input_password);

        input = (FEditText) findViewById(R.id.tv_pen_pwd);
        submit = (Button) findViewById(R.id.btn_pen_pwd_submit);

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is called first, then the dialog closes whether or not a listener
                // is set.
                submit();
                cancel();
            }
        });

        input.setText("");
    }

    /**
     * Sets the value later passed as the listener's first argument. The inherited show() leaves
     * the previous value in place.
     */
    public void show(String pwdIn)
    {
        password = pwdIn;
        super.show();
    }

    @Override
    public void cancel()
    {
        super.cancel();
    }


    public void submit()
    {
        // Without a listener the typed text is dropped.
        if (listener != null)
        {
            String text = input.getText().toString();
            listener.onSubmit(password, text);
        }
    }


    public OnSubmitListener listener;

    public void setListener(OnSubmitListener onSubmit)
    {
        this.listener = onSubmit;
    }

    public interface OnSubmitListener
    {
        void onSubmit(String dbPwd, String enterPwd);
    }
}
