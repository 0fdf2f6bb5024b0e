/*
 * Drives UpdateUtil against a local BackendServer. checkCustoms fetches a version description into
 * a VersionModel and reports through CheckUpdateTask.Callback whether it is newer than the
 * installed app. update downloads the APK and reports start, percent progress, then finish or
 * error through IUpdateListener before handing the file to the installer. setUp starts the server
 * and initialises HttpUtils; await polls a condition while idling the main looper.
 */
package com.ralsato.commonlibrary.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.commonlibrary.update.net.CheckUpdateTask;
import com.ralsato.commonlibrary.update.newupdate.UpdateUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import unnamed.ApiConfig;
import unnamed.ApiUrls2;

/** The app update against the backend stand-in: check, the newer-version rule, download, MD5 check, install hand-off. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        SignedIn.freshFileProvider();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        ApplicationUtils.init(app);
        HttpUtils.init(app, ApiUrls2.backend(1, null), ApiUrls2.backend(2, null), ApiUrls2.backend(3, null), ApiUrls2.backend(4, null), false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkParsesTheServersVersionAndComparesItWithTheInstalledOne() {
        Check check = check(new UpdateUtil(), ApiConfig.UPDATE_CHECK_URL, null);
        assertNull(check.error);
        assertTrue(check.hasUpdate);
        // The server's versionCode 2 counts as newer here, while a model with code 1, checked
        // below, does not.
        assertEquals(2, check.model.getVersionCode());
        assertEquals("修复已知问题###提升书写流畅度", check.model.getContent());
        assertTrue(check.model.getApkUrl().endsWith(".apk"));

        VersionModel same = new VersionModel();
        same.versionCode = 1;
        assertFalse(CheckUpdateTask.isNewer(app, same));

        // A missing endpoint reaches callError with the HTTP 404 in its message and never calls
        // callBack, so model stays null.
        Check missing = check(new UpdateUtil(), ApiUrls2.hostUrl + "api.php/1_3/Order/noSuch/", null);
        assertNull(missing.model);
        assertTrue(missing.error, missing.error.contains("404"));
    }

    @Test
    public void downloadReportsProgressThenHandsTheApkToTheInstaller() {
        UpdateUtil updateUtil = new UpdateUtil();
        VersionModel model = check(updateUtil, ApiUrls2.appUpdateUrl, null).model;
        Events events = new Events();
        // doBackground is called right after update starts, and isBackground is checked once the
        // download has finished.
        updateUtil.update(app, model, android.R.drawable.stat_sys_download, events);
        updateUtil.doBackground();
        await(() -> events.list.contains("finish") || events.list.contains("error"));

        assertEquals("start", events.list.get(0));
        assertEquals("finish", events.list.get(events.list.size() - 1));
        assertTrue(events.list.contains("100%"));
        assertTrue(updateUtil.isBackground());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent carries the APK MIME type and a content URI, as produced through
        // FileProvider, rather than a file path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Once the install has been handed off, no notification remains.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void apkWhoseMd5DiffersIsDroppedAndNotInstalled() {
        UpdateUtil updateUtil = new UpdateUtil();
        // A fixed expected MD5 is passed to the check. The downloaded APK does not match it, so
        // update must report error, never finish, and start no activity.
        VersionModel model = check(updateUtil, ApiUrls2.appUpdateUrl, "00000000000000000000000000000000").model;
        Events events = new Events();
        updateUtil.update(app, model, android.R.drawable.stat_sys_download, events);
        await(() -> events.list.contains("finish") || events.list.contains("error"));

        assertTrue(events.list.contains("error"));
        assertFalse(events.list.contains("finish"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Check check(UpdateUtil updateUtil, String url, String md5) {
        Check check = new Check();
        // Waits until callBack or callError has set done.
        updateUtil.checkCustoms(app, url, null, md5, android.R.drawable.stat_sys_download, check);
        await(() -> check.done);
        return check;
    }

    private static void await(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms, roughly 10 seconds; idling the main looper lets callbacks
        // posted there run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown as AssertionError because await declares no checked exceptions, and the
                // test then fails instead of hanging.
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", condition.getAsBoolean());
    }

    private static class Check implements CheckUpdateTask.Callback {
        /**
         * volatile because the callbacks may set it from another thread while await reads it.
         */
        volatile boolean done;
        VersionModel model;
        boolean hasUpdate;
        String error;

        @Override
        public void callBack(VersionModel model, boolean hasUpdate) {
            this.model = model;
            this.hasUpdate = hasUpdate;
            done = true;
        }

        @Override
        public void callError(String error) {
            this.error = error;
            done = true;
        }
    }

    private static class Events implements IUpdateListener {
        final List<String> list = new ArrayList<>();

        @Override
        public void startDownLoad() {
            list.add("start");
        }

        @Override
        public void downLoadProcess(int progress, long current, long total) {
            // Progress is stored as text such as "100%" so the download test can find the
            // completion step in the event list.
            list.add(progress + "%");
        }

        @Override
        public void finishDownLoad() {
            list.add("finish");
        }

        @Override
        public void onError(String error) {
            assertNotNull(error);
            list.add("error");
        }
    }
}
