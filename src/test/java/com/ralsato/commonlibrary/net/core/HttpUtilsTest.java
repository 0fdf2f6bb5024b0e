/*
 * Runs HttpUtils requests against a local BackendServer that is started before each test and
 * stopped after it, with HttpUtils set up through pin. The post helper calls doPostJson with an
 * Answer listener, then await polls until a callback arrives, idling the main looper so that
 * callbacks posted there can run. Done records whether every callback ran on the main thread. The
 * tests cover parsing into bean classes, errors for non-JSON bodies and HTTP failures, refusal of
 * a mismatched host or certificate subject, nested JSON fields, multipart upload and file
 * download.
 */
package com.ralsato.commonlibrary.net.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.UserHeadInfoBean;
import com.ralsato.smartbook.bean.net.RespFavouriteQuery;
import com.ralsato.smartbook.bean.net.RespUserInfo;
import com.ralsato.smartbook.bean.net.ReqFavouriteUpload;
import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.backend.BackendServer;
import unnamed.ApiUrls;
import unnamed.ApiUrls2;
import unnamed.SmsParamBuilder;

/** HttpUtils against the stand-in backend: answers, error paths, pinning, multipart and download. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        ApplicationUtils.init(app);
        // The value passed as the subject here is what the other tests' localhost requests are
        // accepted with; the refusal test swaps it for a different subject.
        pin(ApiUrls2.backend(3, null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As FApplication does at start, from the setting, with the given certificate subject. */
    private void pin(String subject) {
        // The refusal test calls this again mid-test and expects the new subject to take effect
        // for the next request.
        HttpUtils.init(app, ApiUrls2.backend(1, null), ApiUrls2.backend(2, null), subject, ApiUrls2.backend(4, null), false);
    }

    @Test
    public void answerBecomesBeanOnMainLooper_badJsonAndHttpErrorGoToOnError() throws Exception {
        Answer login = post(ApiUrls.loginExUrl, Map.of("username", "13900000000", "password", "x"), null, RespUserInfo.class);
        assertEquals("103", ((RespUserInfo) login.bean).getStatus());
        assertEquals("账号不存在", ((RespUserInfo) login.bean).getMsg());
        assertTrue(login.onMain);

        // A PNG body is not JSON, so parsing fails and onError receives the err_platform_data text
        // instead of onClassSucess getting a bean.
        Answer picture = post(ApiUrls2.hostUrl + "files/book/1/0.png", new HashMap<>(), null, RespBase.class);
        assertNull(picture.bean);
        assertEquals(app.getString(R.string.err_platform_data), picture.error);

        Answer missing = post(ApiUrls2.hostUrl + "api.php/1_3/no/such", new HashMap<>(), null, RespBase.class);
        assertNull(missing.bean);
        assertTrue(missing.error, missing.error.contains("404"));

        // With a null context, doPostJson throws CommonException synchronously instead of
        // reporting through the listener.
        assertThrows(CommonException.class, () -> HttpUtils.doPostJson(null, 1, ApiUrls.loginExUrl, null, null, null, new Answer(), RespBase.class));
    }

    @Test
    public void serverWhoseNameOrCertificateDoesNotMatchIsRefused() throws Exception {
        // The same server is addressed by IP instead of localhost, so the host name no longer
        // matches and the call must end in onError.
        Answer byAddress = post(ApiUrls.loginExUrl.replace("//localhost:", "//127.0.0.1:"), Map.of("username", "1"), null, RespUserInfo.class);
        assertNull(byAddress.bean);
        assertNotNull(byAddress.error);

        pin("CN=server.example");
        Answer otherCertificate = post(ApiUrls.loginExUrl, Map.of("username", "1"), null, RespUserInfo.class);
        assertNull(otherCertificate.bean);
        assertNotNull(otherCertificate.error);
    }

    @Test
    public void nestedObjectsFilesAndDownloadsReachTheServer() throws Exception {
        String phone = "13900000001";
        // buildSmsParams returns two values joined by #####, which are sent as fields A and B.
        String[] sms = SmsParamBuilder.buildSmsParams(phone, "3", "1").split("#####");
        assertEquals("200", ((RespBase) post(ApiUrls2.getCodeExUrl, Map.of("A", sms[0], "B", sms[1]), null, RespBase.class).bean).getStatus());
        // lastSmsCode reads the code the server generated for this phone, which lets registration
        // complete without a real SMS.
        Map<String, Object> register = new HashMap<>(Map.of("phone", phone, "realname", "测试", "password", "ab12", "code", server.lastSmsCode(phone)));
        RespUserInfo user = (RespUserInfo) post(ApiUrls2.phoneRegisterExUrl, register, null, RespUserInfo.class).bean;
        Map<String, Object> account = Map.of("uid", user.getData().getId(), "token", user.getData().getToken());

        FavouriteInfoBean favourite = new FavouriteInfoBean();
        favourite.favouriteURL = "https://example.org/a";
        favourite.favouriteName = "收藏一";
        ReqFavouriteUpload upload = new ReqFavouriteUpload();
        upload.setUid(user.getData().getId());
        upload.setToken(user.getData().getToken());
        ReqFavouriteUpload.FavouriteInfoBeans beans = new ReqFavouriteUpload.FavouriteInfoBeans();
        beans.setFavouriteInfoBeans(Arrays.asList(favourite));
        upload.setData(beans);
        // toMapParam turns the nested FavouriteInfoBeans into a field that the query below must
        // read back under the same names.
        assertEquals("200", ((RespBase) post(ApiUrls.favouriteUploadUrl, ReqFavouriteUpload.toMapParam(upload), null, RespBase.class).bean).getStatus());
        RespFavouriteQuery query = (RespFavouriteQuery) post(ApiUrls.favouriteQueryUrl, account, null, RespFavouriteQuery.class).bean;
        assertEquals("收藏一", query.getData().getFavouriteInfoBeans().get(0).favouriteName);

        File picture = new File(app.getCacheDir(), "head.png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);
        Map<String, Object> id = Map.of("id", user.getData().getId(), "token", user.getData().getToken());
        // Passing a file map makes this a multipart upload. The path in its response is then
        // downloaded and compared byte for byte with the five written bytes.
        UserHeadInfoBean head = (UserHeadInfoBean) post(ApiUrls2.uploadUrl, id, Map.of("pic", picture), UserHeadInfoBean.class).bean;
        assertEquals(200, head.getStatus());

        File folder = new File(app.getCacheDir(), "down");
        Download download = new Download();
        HttpUtils.doDownloadFile(app, 4, head.getData().getPath(), null, null, download, folder.getPath(), "avatar.png");
        await(download);
        assertEquals("avatar.png", download.name);
        assertEquals(100, download.percent);
        assertArrayEquals(bytes, Files.readAllBytes(new File(folder, "avatar.png").toPath()));
    }

    private Answer post(String url, Map<String, Object> params, Map<String, File> files, Class<?> cls) throws Exception {
        Answer answer = new Answer();
        HttpUtils.doPostJson(app, 1, url, null, new HashMap<>(params), files, answer, cls);
        await(answer);
        return answer;
    }

    private static void await(Done done) throws InterruptedException {
        // Polls at most 1000 times with 10 ms sleeps, roughly 10 seconds, idling the main looper
        // each round so posted callbacks get delivered.
        for (int i = 0; i < 1000 && !done.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.done);
    }

    private static class Done {
        volatile boolean done;
        /**
         * Starts true and is ANDed on every callback, so a single callback off the main thread
         * leaves it false.
         */
        boolean onMain = true;

        void done() {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    private static class Answer extends Done implements IHttpListen {
        Object bean;
        String error;

        @Override public void onClassSucess(int requestCode, Object response) { bean = response; done(); }
        @Override public void onError(int requestCode, String message) { error = message; done(); }
        @Override public void onProcessStart(int requestCode) { }
        @Override public void onFinished(int requestCode) { }
        @Override public void onPrcess(int requestCode, int process) { }
        @Override public void onSucess(int requestCode, String response) { }
    }

    private static class Download extends Done implements IHttpFileListener {
        String name;
        int percent;

        /**
         * Completion is signalled by onFinished or onError, not here, so await waits for the last
         * callback before the name is checked.
         */
        @Override public void onSucess(int requestCode, String dirName, String filename) { name = filename; }
        @Override public void onError(int requestCode, String message) { name = "error " + message; done(); }
        @Override public void onPrcess(int requestCode, int process) { percent = process; }
        @Override public void onProcessStart(int requestCode) { }
        @Override public void onFinished(int requestCode) { done(); }
    }
}
