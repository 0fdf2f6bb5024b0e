/*
 * Drives saved videos through UploadTaskService and OkUpload against a BackendServer started fresh
 * for each test, with a newly registered account saved as the signed-in user. Videos come from
 * savedVideo (local files plus a MicroClassDao row) or are recorded with RecordAdaptor. They are
 * then queued on the service directly, through UploadServiceConnector, or from the MyVideoList,
 * UploadFileListActivity and SaveRecordActivity screens. Each test waits with SignedIn.await on
 * the stored upload status or on screen state, then checks the broadcasts the application received
 * and, where the video reached the server, the server's own lists. Static state that outlives a
 * test, the connector instance and OkUpload's task map, is cleared in setUp.
 */
package com.ralsato.smartwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.activity.MyVideoList;
import com.ralsato.smartwriting.activity.SaveRecordActivity;
import com.ralsato.smartwriting.activity.UploadFileListActivity;
import com.ralsato.smartwriting.fragment.MyVideoRemoteTabFragment;
import com.ralsato.smartwriting.service.UploadTaskService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.robotpen.record.module.RecordAdaptor;

import standin.backend.BackendServer;
import standin.media.AviMedia;
import standin.media.OwnServices;
import unnamed.ApiUrls;
import unnamed.ApiUrls2;
import unnamed.MyVideoPagerAdapter;
import unnamed.UploadServiceConnector;
import unnamed.UserInfoProvider;

/** Uploading saved videos: the bound UploadTaskService and the upload queue screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    /**
     * Counter giving each test its own phone: 0 makes "13900000000", 1 makes "13900000001".
     */
    private static int phones;
    private BackendServer server;
    private Application app;
    /**
     * Service instance made bindable in setUp; some tests queue on it directly before any binding.
     */
    private UploadTaskService service;

    /** The application, made before each test, reads the backend setting that this sets. */
    @BeforeClass
    public static void setBackendSetting() {
        // Only the side effect of starting matters here; the server is stopped at once because
        // setUp starts a new one per test.
        BackendServer.start().stop();
    }

    /**
     * Stops the server started in setUp so the next test's server starts on its own.
     */
    @After
    public void stopBackend() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // Registers through the server's SMS-code flow and saves the account as the login screen
        // saves it, so uid and token come from this server.
        UserInfoProvider.saveUserInfo(app, SignedIn.register(server, "1390000" + String.format("%04d", phones++), "老师"));
        // Returns the service instance that binding in this application hands out.
        service = OwnServices.bindable(app, UploadTaskService.class);
        // Drops the connector kept in a static field by an earlier test, so this test's binding
        // runs against this test's application.
        UploadServiceConnector.instance = null;
        // OkUpload keeps tasks in a process-wide map across tests; each is removed, walking a copy
        // so the removals cannot disturb the loop.
        for (UploadTask<?> earlier : new ArrayList<>(OkUpload.getInstance().getTaskMap().values())) {
            earlier.remove();
        }
    }

    @Test
    public void savedVideoIsUploadedOnceTheServiceIsBoundAndMarkedFinished() throws Exception {
        // The row is stored with status 0 and the task is queued while nothing is bound yet.
        MicroClassInfo info = savedVideo("第一课", 0L);
        UploadTask task = service.addUploadTask(info, null);
        assertEquals(1, service.getUploadTaskNum());

        // Binding is what lets the queued task go ahead: the wait below only ends once the stored
        // status becomes 5.
        UploadServiceConnector.getInstance().bindService2();
        SignedIn.await(() -> MicroClassDao.queryMicroClassInfoByTag(info.getVideoFileName()).getUploadNewStatus() == 5);

        assertTrue(UploadServiceConnector.getInstance().isBound());
        assertEquals(5L, MicroClassDao.queryMicroClassInfoByTag(info.getVideoFileName()).getUploadNewStatus());
        // The finished broadcast carries the video path as its tag, and the count broadcast
        // reports "0" left in the queue.
        Intent finished = lastBroadcast("ACTION_UPLAOD_FINISHED");
        assertEquals(info.getVideoFileName(), finished.getStringExtra("UPLAOD_TAG"));
        assertEquals("0", lastBroadcast("ACTION_UPLAOD_COUNT").getStringExtra("UPLAOD_COUNT"));
        assertEquals(0, service.getUploadTaskNum());

        UserInfo user = UserInfoProvider.getUserInfo(app);
        // Asks the server directly for the user's video list with the same uid and token the
        // upload used.
        String list = SignedIn.postNow(ApiUrls.myVideoListUrl, Map.of("uid", user.getId(), "token", user.getToken(),
                "channelid", "1", "pageNo", "1", "pageSize", "16"));
        assertTrue(list, list.contains("\"title\":\"第一课\""));
    }

    @Test
    public void refusedUploadIsMarkedFailedWithTheServersMessage() throws Exception {
        UserInfo user = UserInfoProvider.getUserInfo(app);
        // A token the server does not know makes it refuse the upload; the user is saved again so
        // the service reads this token.
        user.token = "expired";
        UserInfoProvider.saveUserInfo(app, user);
        MicroClassInfo info = savedVideo("第二课", 0L);

        UploadServiceConnector.getInstance().bindService2();
        // Lets the bind finish on the main looper before getService is called.
        shadowOf(Looper.getMainLooper()).idle();
        UploadTask task = UploadServiceConnector.getInstance().getService().addUploadTask(info, null);
        task.start();
        // Waits for status 4, the value a refused upload leaves on the stored row.
        SignedIn.await(() -> MicroClassDao.queryMicroClassInfoByTag(info.getVideoFileName()).getUploadNewStatus() == 4);

        assertEquals(4L, MicroClassDao.queryMicroClassInfoByTag(info.getVideoFileName()).getUploadNewStatus());
        Intent error = lastBroadcast("ACTION_UPLAOD_ERROR");
        assertEquals(info.getVideoFileName(), error.getStringExtra("UPLAOD_TAG"));
        assertTrue(error.getStringExtra("UPLAOD_ERROR"), error.getStringExtra("UPLAOD_ERROR").length() > 0);
        // Removes the task so its failed entry does not stay in OkUpload's map.
        task.remove();
    }

    @Test
    public void failedUploadRetriedFromTheQueueScreenFinishesAndLeavesTheList() throws Exception {
        MicroClassInfo info = savedVideo("第三课", 0L);
        UploadTask task = service.addUploadTask(info, null);
        File video = new File(info.getVideoFileName());
        // The bytes are kept so the file can be put back; deleting it makes the first attempt end
        // in Progress.ERROR.
        byte[] content = Files.readAllBytes(video.toPath());
        video.delete();
        task.start();
        SignedIn.await(() -> task.progress.status == Progress.ERROR);

        UploadFileListActivity screen = Robolectric.buildActivity(UploadFileListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A RecyclerView creates rows only on a layout pass, so it is measured and laid out to 720
        // by 1280 before getChildAt(0) returns the failed task's row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertEquals(screen.getString(R.string.upload_state_error), ((TextView) row.findViewById(R.id.uploadState)).getText().toString());
        TextView action = row.findViewById(R.id.tv_success_button);
        assertEquals(screen.getString(R.string.upload_reset), action.getText().toString());

        // With the file restored, the reset button starts the task again; the empty layout shows
        // once the finished task has left the list.
        Files.write(video.toPath(), content);
        action.performClick();
        SignedIn.await(() -> screen.findViewById(R.id.mll_empty_layout).getVisibility() == View.VISIBLE);

        assertEquals(5L, MicroClassDao.queryMicroClassInfoByTag(info.getVideoFileName()).getUploadNewStatus());
    }

    @Test
    public void localVideoUploadedFromMyVideosAppearsInTheCloudTab() throws Exception {
        // Stored with status -1; the header asserted below counts this video as one not yet
        // uploaded.
        MicroClassInfo info = savedVideo("第四课", -1L);
        MyVideoList screen = Robolectric.buildActivity(MyVideoList.class).setup().get();
        // MyVideoList binds the upload service itself; the wait ends when the connector reports it
        // bound.
        SignedIn.await(() -> UploadServiceConnector.getInstance().isBound());
        MyVideoRemoteTabFragment cloud = (MyVideoRemoteTabFragment) ((MyVideoPagerAdapter) screen.pager.getAdapter()).getRemoteFragment();
        // The cloud tab shows its empty layout while the server lists no video for this user.
        SignedIn.await(() -> cloud.mllEmpty.getVisibility() == View.VISIBLE);
        assertEquals("您共有1个微视频，有1个未上传。", ((TextView) screen.findViewById(R.id.my_microclass_info)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.microclass_list);
        View row = list.getChildAt(0);
        // Long press and then a tap pick the row, before the upload button and the dialog's
        // positive button are pressed.
        row.performLongClick();
        row.performClick();
        screen.findViewById(R.id.record_upload).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The cloud tab reloads from the server; its one entry has the title and an https address
        // for the uploaded content.
        SignedIn.await(() -> cloud.microClassList.size() == 1);
        assertEquals("第四课", cloud.microClassList.get(0).getTitle());
        assertTrue(cloud.microClassList.get(0).getCourseContent().startsWith("https://"));
        assertEquals(5L, MicroClassDao.queryMicroClassInfoByTag(info.getVideoFileName()).getUploadNewStatus());
        assertEquals("您共有1个微视频，有0个未上传。", ((TextView) screen.findViewById(R.id.my_microclass_info)).getText().toString());
    }

    @Test
    public void recordedVideoSavedToTheCloudGetsItsCoverAndIsUploaded() throws Exception {
        // A unique name in the app's files folder; the screen's cover is expected beside it with
        // .png in place of .mp4.
        String path = new File(app.getFilesDir(), System.nanoTime() + ".mp4").getPath();
        RecordAdaptor muxer = new RecordAdaptor();
        muxer.setVideoFormat(23, 4, 2, 4, 2);
        muxer.start(path);
        // Fifty rounds, each appending one video buffer and one zeroed audio buffer, are written
        // before end() closes the file.
        for (int frame = 0; frame < 50; frame++) {
            muxer.appendBGR24(new byte[]{0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1});
            muxer.appendAudio(new byte[3836]);
        }
        muxer.end();
        AviMedia.register(path);

        // The save screen is opened on the recorded file, with the book ids given as extras.
        Intent intent = new Intent(app, SaveRecordActivity.class).putExtra("MY_VIDEO_FILE_NAME", path)
                .putExtra("bookId", "7").putExtra("MY_BOOK_ID", "70");
        SaveRecordActivity screen = Robolectric.buildActivity(SaveRecordActivity.class, intent).setup().get();
        // The wait ends once the cover view has a drawable; the cover file sits beside the video,
        // e.g. 123.mp4 gives 123.png.
        SignedIn.await(() -> screen.ivCover1.getDrawable() != null);
        assertTrue(new File(path.replace(".mp4", ".png")).exists());

        // With no title the save is refused with a toast and the screen stays open.
        screen.tvSaveCloud.performClick();
        assertEquals(app.getString(R.string.video_filename_is_null), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.etVideoFilename.setText("第五课");
        screen.etVideoDesc.setText("说明");
        // Runs work the text changes posted to the main looper before the second save.
        shadowOf(Looper.getMainLooper()).idle();
        screen.tvSaveCloud.performClick();
        assertEquals(app.getString(R.string.video_added_to_upload), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The row is found by the video path; the wait reaches the same status 5 the other
        // finished uploads reach.
        SignedIn.await(() -> MicroClassDao.queryMicroClassInfoByTag(path).getUploadNewStatus() == 5);
        MicroClassInfo saved = MicroClassDao.queryMicroClassInfoByTag(path);
        assertEquals("第五课", saved.getTitle());
        // Duration 2 comes from the recording made above; the test never sets it.
        assertEquals(2, saved.getDuration());
        assertEquals(path.replace(".mp4", ".png"), saved.getLocalCoverFileName());
    }

    /**
     * Writes a 20000-byte zeroed video and a 100-byte cover sharing its base name in the app's
     * files folder. It then inserts a MicroClassDao row owned by the signed-in user with the given
     * upload status and an issue time in seconds. Tests later look the row up by the video's
     * absolute path, passed as the tag.
     */
    private MicroClassInfo savedVideo(String title, long status) throws Exception {
        File video = new File(app.getFilesDir(), System.nanoTime() + ".mp4");
        Files.write(video.toPath(), new byte[20000]);
        File cover = new File(video.getPath().replace(".mp4", ".png"));
        Files.write(cover.toPath(), new byte[100]);
        MicroClassInfo info = new MicroClassInfo();
        info.setVideoFileName(video.getAbsolutePath());
        info.setLocalCoverFileName(cover.getAbsolutePath());
        info.setTitle(title);
        info.setRemark("说明");
        info.setDuration(3);
        info.setIssueTime(System.currentTimeMillis() / 1000);
        info.setUid(UserInfoProvider.getUserInfo(app).getId());
        info.setUploadNewStatus(status);
        MicroClassDao.insertMicroClass(info);
        return info;
    }

    /**
     * Scans the application's sent broadcasts from newest to oldest, so an action sent several
     * times, such as the count, yields its latest intent; a missing action fails the test.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no " + action);
    }
}
