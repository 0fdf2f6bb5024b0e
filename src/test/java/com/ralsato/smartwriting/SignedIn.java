package com.ralsato.smartwriting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.sharesdk.onekeyshare.SharePanel;
import standin.backend.BackendServer;
import unnamed.ApiUrls2;
import unnamed.SmsParamBuilder;
import unnamed.UserInfoProvider;

/** Test helper: a fresh backend stand-in and a new account on it, saved as the login screen saves it. */
public final class SignedIn {

    public final BackendServer server;
    public final Application app;
    public final UserInfo user;

    public SignedIn(String phone) {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        freshFileProvider();
        user = register(server, phone, "测试用户");
        UserInfoProvider.saveUserInfo(app, user);
    }

    /** A new account on the backend (password "ab12"), made with the SMS code the backend sent. */
    public static UserInfo register(BackendServer server, String phone, String realname) {
        String[] sms = SmsParamBuilder.buildSmsParams(phone, "3", "1").split("#####");
        postNow(ApiUrls2.getCodeExUrl, Map.of("A", sms[0], "B", sms[1]));
        String answer = postNow(ApiUrls2.phoneRegisterExUrl, Map.of("phone", phone, "realname", realname,
                "password", "ab12", "code", server.lastSmsCode(phone)));
        return new Gson().fromJson(answer, RespUserInfo.class).getData();
    }

    /** Posts the form synchronously through OkGo and returns the answer's body. */
    public static String postNow(String url, Map<String, String> fields) {
        PostRequest<String> request = OkGo.post(url);
        fields.forEach(request::params);
        try (okhttp3.Response response = request.execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps the first app's folders in a static map; each test's app has new ones. */
    public static void freshFileProvider() {
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object post(String url, Map<String, Object> params) {
        return post(url, params, RespUserInfo.class);
    }

    /** Posts through the app's HttpUtils and waits for the bean (or the error text). */
    public Object post(String url, Map<String, Object> params, Class<?> bean) {
        Object[] answer = new Object[1];
        try {
            HttpUtils.doPostJson(app, 1, url, null, new HashMap<>(params), null, new IHttpListen() {
                @Override public void onClassSucess(int code, Object bean) { answer[0] = bean; }
                @Override public void onError(int code, String message) { answer[0] = message; }
                @Override public void onProcessStart(int code) { }
                @Override public void onFinished(int code) { }
                @Override public void onPrcess(int code, int process) { }
                @Override public void onSucess(int code, String response) { }
            }, bean);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (network answers come back on it). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A finger tap on the list row at this adapter position (goes through the list's touch listeners). */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps the row at this position of the share panel that the screen opens. */
    public static void tapSharePanel(Activity screen, int row) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ListActivity panel = Robolectric.buildActivity(SharePanel.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        panel.getListView().performItemClick(null, row, row);
    }

    public void stop() {
        // Lets Butter Knife's click debouncer re-arm (it waits for the main looper) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
