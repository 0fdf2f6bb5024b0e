/*
 * Robolectric tests that drive the book reader for a freshly registered user. The book is
 * activated and downloaded from a backend server started for each test, and a fake EWRITE pen
 * writes live or stored dots. setUp downloads book 2 and waits for the finishing message. It then
 * resets static pen state and stores settings that let the reader reconnect on its own to MAC.
 * Tests open the reader with open, then feed dots, clicks and dialog answers, waiting with idle or
 * SignedIn.await. Uploads are checked by listing the entries of the server's sync zip.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.ralsato.audio.MusicService;
import com.lzy.okgo.OkGo;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.crop_image.BasicActivity;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.smartbook.DB.BookPageDao;
import com.ralsato.smartbook.DB.OffLineDotDao;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.SmartPenActivityNew;
import com.ralsato.smartbook.activity.PlayVideoActivity;
import com.ralsato.smartbook.activity.WebviewActivity;
import com.ralsato.smartbook.bean.ElementCmdCode;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespMyBookList;
import com.ralsato.smartbook.bean.net.RespSyncDownloadBookPage;
import com.ralsato.smartbook.bluetooth_pen.DrawView;
import com.ralsato.smartbook.bluetooth_pen.PictureDrawView;
import com.ralsato.smartwriting.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.backend.BackendServer;
import standin.media.OwnServices;
import standin.pen.FakeEwritePen;
import standin.pen.FakePen;
import unnamed.ApiUrls;
import unnamed.ApiUrls2;
import unnamed.BleConnectionManager;
import unnamed.BookDownloadTask;
import unnamed.BookPaths;
import unnamed.CustomAlertDialog;
import unnamed.PenSettingStore;
import unnamed.PenType;
import unnamed.UserInfoProvider;

/**
 * The book reader as the bookshelf opens it: a downloaded printed book (3 pages, raw id 102) from
 * the backend stand-in, written on with a fake EWRITE pen that the reader reconnects to.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: BookPaths keeps the folders of the first app it serves in static fields,
// which the other screens' tests read for their own app
@Config(instrumentedPackages = "com.ralsato.smartwriting.activity.reader")
public class PregnantBookReadActivityTest {
    /**
     * Bluetooth address of the fake pen. setUp stores it as the remembered pen, and the guide test
     * expects it to be stored again after the connect.
     */
    static final String MAC = "AA:BB:CC:DD:EE:06";
    /**
     * Shared across the tests of the class, so each setUp registers a new phone number: the
     * counter is padded to four digits after a fixed prefix, giving 0000 for the first test and
     * 0001 for the next.
     */
    private static int phones;
    private BackendServer server;
    private Application app;
    private UserInfo user;
    private MyBookBean book;
    private FakeEwritePen pen;
    private PregnantBookReadActivity reader;

    @BeforeClass
    public static void setBackendSetting() {
        // Starts and at once stops the server once, before any test and before the per-test start
        // in setUp.
        BackendServer.start().stop();
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        user = SignedIn.register(server, "1370000" + String.format("%04d", phones++), "读者");
        UserInfoProvider.saveUserInfo(app, user);
        // Activates book 2 for the user. The book list fetched next then holds it, and its first
        // entry becomes the book under test.
        SignedIn.postNow(ApiUrls.activeBookUrl, Map.of("uid", user.getId(), "token", user.getToken(), "bookId", "2",
                "booknameForUser", "", "activeTime", "1700000000"));
        String list = SignedIn.postNow(ApiUrls.myBookListsUrl, Map.of("uid", user.getId(), "token", user.getToken(), "pageNO", "1", "pageSize", "10"));
        book = new Gson().fromJson(list, RespMyBookList.class).getData().getBookInfos().get(0);
        Set<Integer> done = new HashSet<>();
        // Download messages are collected by their what code, and setUp waits until code 211002
        // has arrived before any test opens the book.
        new BookDownloadTask(app, new WeakHandler(msg -> done.add(msg.what)), user.getId(), book.getBookid(),
                book.getMybookid(), book.getFiles()).startDownload();
        SignedIn.await(() -> done.contains(211002));

        // the pen chosen in the settings and remembered from an earlier connect; no guide dialog
        FakePen.phoneReady(app);
        // the user has allowed what the reader asks before it connects a pen
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static state that survives between tests is reset here: the BLE manager instance, the
        // pens held by SmartPenActivityNew and the reader's dismissed-dialog flag. Each test
        // therefore connects from scratch.
        BleConnectionManager.instance = null;
        SmartPenActivityNew.penInfo.clear();
        PregnantBookReadActivity.penDialogDismissed = false;
        // The fake pen's service and the music service are made bindable before any reader starts,
        // so the reader can bind them.
        FakeEwritePen.installService(app);
        OwnServices.bindable(app, MusicService.class);
        // With pen type EWRITE 4, FIRST_CONNECT_PEN false, MAC as the remembered address and
        // firstClick set to "1", connectPen only has to make the pen advertise.
        PenSettingStore.setPenType(app, PenType.PEN_TYPE_EWRITE_4.getCode());
        SharedPreferencesUtils.setParam(app, "FIRST_CONNECT_PEN", false);
        SharedPreferencesUtils.setParam(app, "blueToothPenAddress", MAC);
        SharedPreferencesUtils.setParam(app, "firstClick", "1");
        pen = new FakeEwritePen(MAC, "11:22:33:44:55:66");
    }

    @After
    public void tearDown() {
        // The pen is powered off before the server stops, after every test.
        pen.powerOff();
        server.stop();
    }

    @Test
    public void opensTheChosenPageAndTurnsPagesWithinTheBook() throws Exception {
        // pageId is 0-based: page 1 is shown as 2 of 3.
        open(1);
        // page details of all pages are fetched and kept; the page is shown 1-based
        assertEquals(3, reader.bookPages.size());
        assertEquals(3, BookPageDao.queryAllByBookId(book.getBookId()).size());
        assertEquals("2", reader.mBottomToolBar.mCurrentPage.getText().toString());
        assertEquals("3", reader.mBottomToolBar.mAllPage.getText().toString());

        // Two right turns from index 1: the first reaches page 3, and the second leaves the index
        // at 2, the last page.
        click(reader.mBottomToolBar.mRightPage);
        assertEquals("3", reader.mBottomToolBar.mCurrentPage.getText().toString());
        click(reader.mBottomToolBar.mRightPage);
        assertEquals(2, reader.m_nPageIndex);
        // Typed page 4 is beyond the three pages: a toast refuses it and the index stays 2. Typing
        // 1 jumps to index 0, and a left turn from there keeps index 0.
        reader.mBottomToolBar.mPageNumber.setText("4");
        click(reader.mBottomToolBar.mSubmit);
        assertEquals(app.getString(R.string.err_input_page), ShadowToast.getTextOfLatestToast());
        assertEquals(2, reader.m_nPageIndex);
        reader.mBottomToolBar.mPageNumber.setText("1");
        click(reader.mBottomToolBar.mSubmit);
        assertEquals("1", reader.mBottomToolBar.mCurrentPage.getText().toString());
        click(reader.mBottomToolBar.mLeftPage);
        assertEquals(0, reader.m_nPageIndex);
    }

    @Test
    public void liveDotsAreDrawnWhereTheyLieOnPaperAndAPageOfMoreThanTenIsSavedAndUploadedOnTurning() throws Exception {
        open(0);
        connectPen();
        // Three dots of one stroke on page 0, starting at pen coordinates 1524, 3048.
        stroke(0, 3);
        SignedIn.await(() -> strokes() == 1);
        // a stroke starts where the pen touched the paper (37.5, 75 of 210 x 297), on the page's scale
        ShadowCanvas canvas = shadowOf(reader.mNoteDrawView.canvas);
        // The first circle's centre over the canvas width (m_ImageWidth × 1.524) must give the
        // paper fraction 37.5 / 210 ≈ 0.179. Likewise y gives 75 / 297 ≈ 0.253, each within 0.001.
        assertEquals(37.5 / 210, canvas.getDrawnCircle(0).centerX / (reader.m_ImageWidth * 1.524), 0.001);
        assertEquals(75.0 / 297, canvas.getDrawnCircle(0).centerY / (reader.m_ImageHeight * 1.524), 0.001);
        // Only three dots were drawn, so turning the page saves no note file for page index 0.
        click(reader.mBottomToolBar.mRightPage);
        assertFalse(new File(BookPaths.getNotePath(app, user.getId(), book.getMybookid(), 2, 0)).exists());

        // Twelve dots on page 1 leave more than ten pending, so the next turn writes that page's
        // note image. The sync value then leaves "0" once the upload is done, and the server holds
        // only 1_note.png.
        stroke(1, 12);
        SignedIn.await(() -> reader.pendingDots.size() > 10);
        click(reader.mBottomToolBar.mRightPage);
        assertTrue(new File(BookPaths.getNotePath(app, user.getId(), book.getMybookid(), 2, 1)).length() > 0);
        SignedIn.await(() -> !"0".equals(PregnantApplication.getSyncValue(book.getBookid(), book.getMybookid())));
        assertEquals(Set.of("1_note.png"), serverLayers());

        // a stroke begun on another page of the book takes the reader there
        pen.writeDot('A', 50, 102, 0, 1600, 3048);
        // The reader is at index 2 when a stroke starts with page field 0, so it turns back to
        // index 0.
        SignedIn.await(() -> reader.m_nPageIndex == 0);
        assertEquals("1", reader.mBottomToolBar.mCurrentPage.getText().toString());
    }

    @Test
    public void printedCodesSetColourWidthAndEraserOnceEach() throws Exception {
        open(0);
        connectPen();
        // Dots with book 0 act as printed codes, not writing: page 203 turns the pen red with a
        // toast, 202 back to black, 207 sets size 1 and 206 the eraser.
        pen.writeDot('A', 50, 0, 203, 0, 0);
        SignedIn.await(() -> reader.mNoteDrawView.getPenColor() != Color.BLACK);
        // Red above 200 and green below 100 accepts any strong red rather than one exact colour.
        assertTrue(Color.red(reader.mNoteDrawView.getPenColor()) > 200 && Color.green(reader.mNoteDrawView.getPenColor()) < 100);
        assertEquals(app.getString(R.string.note_tag_color_red), ShadowToast.getTextOfLatestToast());
        pen.writeDot('A', 50, 0, 202, 0, 0);
        SignedIn.await(() -> reader.mNoteDrawView.getPenColor() == Color.BLACK);
        // the same code again at once is the pen resting on it: it acts once
        int toasts = ShadowToast.shownToastCount();
        // A 'B' dot repeats code 202 without a new touch. Half a second later the toast count is
        // unchanged, so the code acted only once.
        pen.writeDot('B', 50, 0, 202, 0, 0);
        idle(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        pen.writeDot('A', 50, 0, 207, 0, 0);
        SignedIn.await(() -> reader.mNoteDrawView.getPenSize() == 1f);
        pen.writeDot('A', 50, 0, 206, 0, 0);
        SignedIn.await(() -> reader.mDrawMode == DrawView.PenMode.ERASER);
    }

    @Test
    public void dotsOnThePagesPrintedAreasZoomPlayTheirSongAndOpenTheLinkedPageAndVideo() throws Exception {
        // the phone can play the second song of the reader's list
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(ElementCmdCode.MUSIC_LIST[1]), null),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(0);
        connectPen();
        // page 1's top row: zoom in (111) at x 300-800 ... web page (130) at 4300-4800, video (3000) at 4800-5300
        touchPaper(550, 400);
        SignedIn.await(() -> reader.mBook.currentScale > 1f);
        // the songs' row below it: 150 at x 300-550, 151 at 550-800
        touchPaper(675, 900);
        SignedIn.await(() -> reader.musicService.isPlaying());
        assertEquals(1, reader.musicService.currentIndex);

        // x 4550 lies within 4300-4800 and starts the web page screen. Its url is fetched to check
        // that the page served is the one for code 130 of this book.
        touchPaper(4550, 400);
        String page = OkGo.get(started(WebviewActivity.class).getStringExtra("url")).execute().body().string();
        assertTrue(page, page.contains("练字本 A4") && page.contains("网页 130"));
        // x 5050 lies within 4800-5300 and starts the video screen. The file at videoID must begin
        // with the four bytes RIFF.
        touchPaper(5050, 400);
        String video = started(PlayVideoActivity.class).getStringExtra("videoID");
        assertEquals("RIFF", new String(OkGo.get(video).execute().body().bytes(), 0, 4));
    }

    @Test
    public void offlineDotsOfTheShownPageAreDrawnAndOthersReplayedWhenTheirPageOpens() throws Exception {
        // Five dots are stored in the pen before the reader opens: a two-dot stroke on page 0 and
        // a three-dot stroke on page 2.
        pen.storeDot('A', 40, 102, 0, 1524, 1524);
        pen.storeDot('C', 40, 102, 0, 1800, 1524);
        pen.storeDot('A', 40, 102, 2, 1524, 2000);
        pen.storeDot('B', 40, 102, 2, 1700, 2000);
        pen.storeDot('C', 40, 102, 2, 1800, 2000);
        open(0);
        connectPen();
        // After connecting, the reader asks about the stored dots in a CustomAlertDialog, and
        // confirming reads them out of the pen.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // The pen's memory ends up empty. Page 0's stroke is drawn at once, while page 2's three
        // dots wait in OffLineDotDao under 102 and page 2.
        SignedIn.await(() -> pen.memory.isEmpty() && OffLineDotDao.queryOffLineDotInfoById(102, 2).size() == 3);
        assertEquals(1, strokes());

        // Typing page 3 opens index 2. Its saved dots are replayed and removed, and the second
        // stroke is counted once mOfflineDotsRunning is false.
        reader.mBottomToolBar.mPageNumber.setText("3");
        click(reader.mBottomToolBar.mSubmit);
        SignedIn.await(() -> OffLineDotDao.queryOffLineDotInfoById(102, 2).isEmpty() && !reader.mOfflineDotsRunning);
        assertEquals(2, strokes());
    }

    @Test
    public void firstPenConnectGoesThroughTheGuideAndThePenListBackToTheReader() throws Exception {
        // A first connect with no remembered address, so the pen button leads through the guide
        // screens instead of reconnecting.
        SharedPreferencesUtils.setParam(app, "FIRST_CONNECT_PEN", true);
        SharedPreferencesUtils.removeString(app, "blueToothPenAddress");
        ActivityController<PregnantBookReadActivity> controller = open(0);
        click(reader.mTopToolBar.mBluetoothPen);
        PenConnPrepareActivity prepare = next(reader, PenConnPrepareActivity.class);
        click(prepare.mtvConnRight);
        PenConnStep1Activity step1 = next(prepare, PenConnStep1Activity.class);
        click(step1.findViewById(R.id.tv_next_coon_first));
        PenConnStep2Activity step2 = next(step1, PenConnStep2Activity.class);
        click(step2.findViewById(R.id.tv_next_coon_second));
        PenConnStep3Activity step3 = next(step2, PenConnStep3Activity.class);
        click(step3.findViewById(R.id.tv_pen_have_conn));
        // The pen advertises before the list screen starts, so its scan finds exactly the one
        // device.
        pen.advertise();
        PregnantBluetoothLESelectedActivity list = next(step3, PregnantBluetoothLESelectedActivity.class);
        SignedIn.await(() -> list.devices.size() == 1);
        // The only item is clicked and the dialog confirmed. The 20 ms idles let each step's
        // posted work run.
        list.mBluetoothList.performItemClick(null, 0, 0);
        idle(20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(20);
        // the reader is single in its task, so the pen list's intent comes back to it
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(PregnantBookReadActivity.class.getName(), back.getComponent().getClassName());
        // The intent is handed to the existing reader through newIntent, as for an activity single
        // in its task, rather than building a new one.
        controller.newIntent(back);
        // once connected, the pen is remembered for the reconnects that follow
        SignedIn.await(() -> MAC.equals(SharedPreferencesUtils.getParam(app, "blueToothPenAddress", "")));
        // The reader's pen manager is open only after the connect completes.
        assertTrue(reader.penManager.isOpen());
    }

    @Test
    public void aPictureFinishedOnThePageIsSavedUploadedAndStaysAfterTurningAndTheDeleteMarkRemovesOne() throws Exception {
        // visible attaches the window, so the views get sizes for the drawing and the screen
        // touches below.
        open(0).visible();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PictureDrawView pictures = reader.mPicDrawView;
        insertPicture();
        // the display draws the screen, which places the picture's corner marks
        View screen = reader.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Tapping the centre of the delete mark asks for deletion. Confirming clears the user
        // bitmap and the current record.
        tapPicture(pictures.deleteMarkRect.centerX(), pictures.deleteMarkRect.centerY(), R.string.note_pic_delete_confirm);
        assertFalse(pictures.hasUserBitmap);
        assertNull(pictures.currentRecord);

        insertPicture();
        // A tap at 20, 20 of the picture layer asks to finish the insert. Confirming saves page
        // 0's picture file and uploads it as 0_picture.png.
        tapPicture(20, 20, R.string.note_pic_insert_finish_confirm);
        assertNull(pictures.currentRecord);
        assertTrue(new File(BookPaths.getPicturePath(app, user.getId(), book.getMybookid(), book.getBookId(), 0)).length() > 0);
        SignedIn.await(() -> !"0".equals(PregnantApplication.getSyncValue(book.getBookid(), book.getMybookid())));
        assertEquals(Set.of("0_picture.png"), serverLayers());

        // The picture belongs to page 0: after turning right no base picture is shown, and turning
        // back shows it again.
        click(reader.mBottomToolBar.mRightPage);
        assertNull(pictures.basePicture);
        click(reader.mBottomToolBar.mLeftPage);
        assertNotNull(pictures.basePicture);
    }

    /**
     * Builds and sets up the screen that from started last, after checking that it is the expected
     * class.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks and then lets 20 ms of main-looper work run.
     */
    private static void click(android.view.View view) throws InterruptedException {
        view.performClick();
        idle(20);
    }

    /**
     * Opens the reader on the 0-based page and waits until the details of all three pages have
     * arrived. The controller is returned for the tests that call visible or newIntent.
     */
    private ActivityController<PregnantBookReadActivity> open(int page) throws InterruptedException {
        Intent intent = new Intent(app, PregnantBookReadActivity.class).putExtra("bookInfo", book).putExtra("pageId", page);
        ActivityController<PregnantBookReadActivity> controller = Robolectric.buildActivity(PregnantBookReadActivity.class, intent).setup();
        reader = controller.get();
        SignedIn.await(() -> reader.bookPages.size() == 3);
        return controller;
    }

    /** 图片 › 从相册选择: the gallery hands back a picture and the crop screen's 完成 returns it to the reader. */
    private void insertPicture() throws Exception {
        click(reader.mTopToolBar.findViewById(R.id.pic_selected));
        reader.popupWindow.getContentView().findViewById(R.id.tv_gallery).performClick();
        // The gallery request is answered with a 200 x 150 PNG written to the cache, and the
        // reader answers with a crop request.
        ShadowActivity.IntentForResult pick = shadowOf(reader).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(reader).getNextStartedActivityForResult();
        // The crop screen is built from that request, and its done result is fed back to the
        // reader.
        BasicActivity cropScreen = Robolectric.buildActivity(BasicActivity.class, crop.intent).setup().visible().get();
        cropScreen.findViewById(R.id.buttonDone).performClick();
        shadowOf(reader).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        idle(20);
        assertNotNull(reader.mPicDrawView.currentRecord);
    }

    /** A finger at this point of the picture layer, on the screen; the question it asks is answered 确定. */
    private void tapPicture(float x, float y, int question) throws InterruptedException {
        int[] at = new int[2];
        // The view's screen position turns the view-local x, y into screen coordinates, because
        // the touch goes to the decor view.
        reader.mPicDrawView.getLocationOnScreen(at);
        View screen = reader.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // A down and an up 50 ms later at the same point make a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        idle(20);
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(question), dialog.messageView.getText().toString());
        click(dialog.positiveButton);
    }

    /** The reader reconnects to the remembered pen by scanning for it. */
    private void connectPen() throws InterruptedException {
        // The reader scans for the remembered address, so advertising alone is enough for the pen
        // manager to open.
        pen.advertise();
        SignedIn.await(() -> reader.penManager.isOpen());
    }

    /** One stroke of the given number of dots across the middle of a page. */
    private void stroke(int page, int dots) {
        for (int i = 0; i < dots; i++) {
            // The first dot is 'A', the last 'C', the rest 'B'. x steps by 40 from 1524 at y 3048,
            // so 3 dots cover 1524, 1564 and 1604. With one dot only, 'A' is sent.
            pen.writeDot(i == 0 ? 'A' : i == dots - 1 ? 'C' : 'B', 50, 102, page, 1524 + 40 * i, 3048);
        }
    }

    /** The pen put down and lifted at one point of the shown page. */
    private void touchPaper(int x, int y) {
        pen.writeDot('A', 50, 102, 0, x, y);
        pen.writeDot('C', 50, 102, 0, x, y);
    }

    /** The next screen of this kind that the reader started. */
    private Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent intent = null;
        // Polls every 20 ms for up to 10 seconds and skips intents for other screens. A null
        // intent never reaches getComponent because the check short-circuits. On timeout it fails
        // with "no" plus the screen's simple name.
        for (long end = System.currentTimeMillis() + 10000; intent == null || !screen.getName().equals(intent.getComponent().getClassName()); ) {
            assertTrue("no " + screen.getSimpleName(), System.currentTimeMillis() < end);
            idle(20);
            intent = shadowOf(reader).getNextStartedActivity();
        }
        return intent;
    }

    /** Strokes begun on the note layer: each starts with a dot. */
    private int strokes() {
        // Counts circle paints on the note layer's canvas, one per stroke's first dot.
        return shadowOf(reader.mNoteDrawView.canvas).getCirclePaintHistoryCount();
    }

    private Set<String> serverLayers() throws Exception {
        // The sync download answer carries a zip URL, and the names of that zip's entries are the
        // page layers the server holds, such as 1_note.png.
        String answer = SignedIn.postNow(ApiUrls.appSyncDownloadBookPageUrl, Map.of("uid", user.getId(), "token", user.getToken(),
                "bookid", book.getBookid(), "mybookid", book.getMybookid(), "timestamp", "0"));
        String zip = new Gson().fromJson(answer, RespSyncDownloadBookPage.class).getData().getZipurl();
        Set<String> names = new HashSet<>();
        try (ZipInputStream in = new ZipInputStream(OkGo.get(zip).execute().body().byteStream())) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    private static void idle(long ms) throws InterruptedException {
        // Advances the main looper's clock in 10 ms steps and also sleeps 10 ms for each, so
        // background threads get real time too. idle(20) is two steps, and idle(25) rounds up to
        // three.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
