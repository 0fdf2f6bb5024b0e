/*
 * Shows the layout dlg_protocol as a dialog that cannot be cancelled. The user and privacy links
 * each open SampleWebViewACT with a page URL and a title, and the dialog stays open. Only the
 * agree or refuse button closes it; the listener then receives true for agree and false for
 * refuse.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.smartbook.activity.SampleWebViewACT;
import com.ralsato.smartwriting.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 首次启动的用户协议与隐私政策对话框：同意或拒绝都通过 ConfirmListener 告知
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onResult(boolean confirmed);
    }

    private ConfirmListener listener;

    public AgreementDialog(Context context) {
        super(context);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_protocol);
        // Back presses cannot dismiss the dialog, so only the two buttons end it and the listener
        // always gets a result.
        setCancelable(false);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user_protocol) {
            openPage(WebUrls.USER_PROTOCOL_URL, R.string.protocol_dlg_user_protocol);
        } else if (id == R.id.tv_privacy_protocol) {
            openPage(WebUrls.PRIVACY_PROTOCOL_URL, R.string.protocol_dlg_privacy_protocol);
        } else {
            // Dismissal comes before the callback, so the dialog is already closing when the
            // listener reacts.
            dismiss();
            if (listener != null) {
                listener.onResult(id == R.id.btn_agree);
            }
        }
    }

    /**
     * Passes the URL and the localised title string as the extras "url" and "title" to
     * SampleWebViewACT.
     */
    private void openPage(String url, int titleRes) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("url", url);
        extras.put("title", getContext().getString(titleRes));
        IntentUtils.switchActivity(getContext(), SampleWebViewACT.class, extras);
    }
}
