/*
 * Drives a two-step login: requestToken posts signed parameters, and onClassSucess, for request
 * code 6001, reads the reply as a DeviceInfo. If that reply is enabled, its address becomes the
 * token of an AuthQuery along with callbackUrl. The query is appended to the auth-login address,
 * and WebviewActivity opens with it under the "url" extra; otherwise a toast shows the reply's
 * name. Only onClassSucess and onError act, and the other callbacks are empty.
 */
package unnamed;

import android.app.Activity;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartbook.activity.WebviewActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginTokenListener implements IHttpListen {
    public Activity activity;
    public String callbackUrl;

    public LoginTokenListener(Activity activity, String callbackUrl) {
        this.activity = activity;
        this.callbackUrl = callbackUrl;
    }

    /**
     * Posts LoginSigner's json and sign under request code 6001, which onClassSucess matches;
     * exceptions thrown here are logged and reported to the user through onError.
     */
    public final void requestToken() {
        LoginSigner signer = new LoginSigner();
        Map<String, Object> params = new HashMap<>();
        params.put("json", signer.getJson());
        params.put("sign", signer.getSign());

        try {
            BookApi.postJsonTypeThree("https://pc.portal.example/login/gettoken.ashx", this.activity, params, 6001, this);
        } catch (CommonException e) {
            e.printStackTrace();
            onError(6001, e.getMessage());
        } catch (NetException e) {
            e.printStackTrace();
            onError(6001, e.getMessage());
        }
    }

    /**
     * Same as requestToken; the outcome arrives only through the listener callbacks.
     */
    public void login() {
        requestToken();
    }

    @Override
    public void onSucess(int requestCode, String result) {
    }

    @Override
    public void onClassSucess(int requestCode, Object result) {
        // Results for any other request code are ignored.
        if (requestCode == 6001) {
            // The cast relies on the typed result for 6001 being a DeviceInfo; any other type
            // throws ClassCastException here.
            DeviceInfo info = (DeviceInfo) result;
            if (info.isEnabled()) {
                AuthQuery param = new AuthQuery();
                param.setToken(info.getAddress());
                param.setCallbackUrl(callbackUrl);
                String url = "https://pc.portal.example/login/authlogin.ashx?" + param.toQueryString();
                HashMap<String, String> extra = new HashMap<>();
                extra.put("url", url);
                IntentUtils.switchActivity(this.activity, WebviewActivity.class, extra);
            } else
                ToastUtils.showToast(this.activity.getApplicationContext(), "获取token失败：" + info.getName());
        }
    }

    @Override
    public void onPrcess(int requestCode, int rate) {
    }

    @Override
    public void onProcessStart(int requestCode) {
    }

    @Override
    public void onFinished(int requestCode) {
    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // Uses the application context, which is there even when activity is null (the only case
        // requestToken throws); errors are shown only as a toast, with no retry.
        ToastUtils.showShort("获取网络信息失败：" + errMsg);
    }
}
