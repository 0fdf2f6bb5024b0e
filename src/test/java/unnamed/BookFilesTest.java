package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.BookPageInfoJson;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.SceneType;
import com.ralsato.smartbook.bean.net.ReqAddBook;
import com.ralsato.smartbook.bean.net.ReqBookListSupplement;
import com.ralsato.smartbook.bean.net.ReqSyncDownloadBookPage;
import com.ralsato.smartbook.bean.net.ReqSyncPutBookPage;
import com.ralsato.smartbook.bean.net.RespMyBookList;
import com.ralsato.smartbook.bean.net.RespSyncDownloadBookPage;
import com.ralsato.smartbook.bean.net.ReqBookPageDetailSupplement;
import com.ralsato.smartbook.bean.net.RespBookPageInfo;
import com.ralsato.smartbook.bean.UserInfo;

import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

/** A book's files: the book file and the synced page layers where the reader reads them. */
@RunWith(RobolectricTestRunner.class)
public class BookFilesTest {

    private BackendServer server;
    private Application app;
    /**
     * Holds results keyed by the request's what code: response objects from the listener, and the
     * code itself from the handler.
     */
    private final Map<Integer, Object> answers = new HashMap<>();

    @Before
    public void setUp() {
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
    public void bookFileAndSyncedLayersLandWhereTheReaderReadsThem() throws Exception {
        UserInfo user = SignedIn.register(server, "13900000009", "读者");
        String uid = user.getId();
        ReqAddBook add = new ReqAddBook();
        add.uid = uid;
        add.token = user.getToken();
        add.bookId = "2";
        add.booknameForUser = "";
        add.activeTime = "1700000000";
        // Each request gets its own what code, and await on that code blocks until its answer
        // arrives.
        BookApi.postAddBook(app, 5001, add, listener);
        await(5001);
        ReqBookListSupplement list = new ReqBookListSupplement();
        list.uid = uid;
        list.token = user.getToken();
        list.pageNO = "1";
        list.pageSize = "10";
        BookApi.postBookListSupplement(app, 5033, list, listener);
        // This assumes the first listed book is the one just added with bookId 2.
        MyBookBean book = ((RespMyBookList) await(5033)).getData().getBookInfos().get(0);
        String mybookid = book.getMybookid();
        // a printed book shows its own pages, so it is downloaded; its size code gives the PDF page
        assertTrue(BookUtils.needsDownload(book));
        assertEquals(SceneType.A4, PaperSizes.getSceneType(book.getSizeInt()));
        assertEquals("横与竖;1", new OutlineParser().parse(new Gson().toJson(book.getOutlineinfo())).get(1).getName());

        ReqBookPageDetailSupplement detail = new ReqBookPageDetailSupplement();
        detail.bookid = book.getBookid();
        detail.pagestart = "1";
        detail.pageend = "50";
        detail.uid = uid;
        detail.token = user.getToken();
        BookApi.queryBookPageDetail(app, 5014, detail, listener);
        List<BookPageInfoJson> pages = ((RespBookPageInfo) await(5014)).getData().getPageinfos();
        // the details count pages from 1; their images are the book file's entries, counted from 0
        assertEquals(3, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            assertEquals(String.valueOf(i + 1), pages.get(i).getPageindex());
            assertTrue(pages.get(i).getPageurl().endsWith("/" + i + ".png"));
        }

        // The full download reports completion with message 211002. Afterwards the backgrounds
        // exist only for pages 0 to 2, matching the three page images.
        new BookDownloadTask(app, handler, uid, book.getBookid(), mybookid, book.getFiles()).startDownload();
        await(211002);
        for (int page = 0; page < 3; page++) {
            assertTrue(new File(BookPaths.getBackgroundPath(app, uid, mybookid, 2, page)).isFile());
        }
        assertFalse(new File(BookPaths.getBackgroundPath(app, uid, mybookid, 2, 3)).exists());

        // a note layer uploaded for page 1 comes back in the update and replaces the local one,
        // which is kept as ".del"
        String note = BookPaths.getNotePath(app, uid, mybookid, 2, 1);
        // The local note layer starts as the single byte 9, so that its replacement by the
        // uploaded bytes 1, 2 and 3 can be told apart.
        Files.write(new File(note).toPath(), new byte[]{9});
        File upload = new File(app.getCacheDir(), "note.png");
        Files.write(upload.toPath(), new byte[]{1, 2, 3});
        ReqSyncPutBookPage put = new ReqSyncPutBookPage();
        put.setBookid(book.getBookid());
        put.setPageindex("1");
        put.setUid(uid);
        put.setToken(user.getToken());
        put.setMybookid(mybookid);
        put.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
        put.setNote_pic(upload);
        BookApi.uploadPage(app, put, 5015, listener);
        assertEquals("200", ((RespBase) await(5015)).getStatus());
        ReqSyncDownloadBookPage sync = new ReqSyncDownloadBookPage();
        sync.uid = uid;
        sync.token = user.getToken();
        sync.bookid = book.getBookid();
        sync.mybookid = mybookid;
        // A timestamp of "0" asks for all changes, including the layer just uploaded.
        sync.timestamp = "0";
        BookApi.postSyncDownloadBookPage(app, sync, 5020, listener);
        String zip = ((RespSyncDownloadBookPage) await(5020)).getData().getZipurl();
        // The update download reports completion with message 201001. After it, the note holds the
        // uploaded bytes and the old layer survives as ".del".
        new BookDownloadTask(app, handler, uid, book.getBookid(), mybookid, zip).startUpdateDownload();
        await(201001);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(note).toPath()));
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(new File(note + ".del").toPath()));
        assertTrue(note.endsWith("/pennote_" + uid + "_2_" + mybookid + "/1.png"));
        // The update places the layer at the note path, not the picture path.
        assertFalse(new File(BookPaths.getPicturePath(app, uid, mybookid, 2, 1)).exists());
    }

    private Object await(int what) throws InterruptedException {
        // The loop tries up to 1000 times, idling the main looper so that posted callbacks run and
        // sleeping 10 ms between tries, which gives roughly ten seconds. If nothing arrives, the
        // assertion fails naming the what.
        for (int i = 0; i < 1000 && !answers.containsKey(what); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer to " + what, answers.containsKey(what));
        return answers.get(what);
    }

    private final IHttpListen listener = new IHttpListen() {
        @Override public void onClassSucess(int what, Object response) { answers.put(what, response); }
        // Errors are stored as a string. A caller that casts the result to a response type then
        // fails with a ClassCastException carrying no message detail, so the "200" status check is
        // the clearer signal.
        @Override public void onError(int what, String message) { answers.put(what, "error " + message); }
        @Override public void onProcessStart(int what) { }
        @Override public void onFinished(int what) { }
        @Override public void onPrcess(int what, int process) { }
        @Override public void onSucess(int what, String response) { }
    };

    /**
     * Handler messages store their own what, which is enough for await to see that the task
     * finished.
     */
    private final WeakHandler handler = new WeakHandler(msg -> {
        answers.put(msg.what, msg.what);
        return true;
    });
}
