package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpFileListener;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.BookPageInfoJson;
import com.ralsato.smartbook.bean.net.ReqBookPageDetailSupplement;
import com.ralsato.smartbook.bean.net.RespBookPageInfo;
import com.ralsato.smartbook.bean.net.RespUserInfo;
import com.ralsato.smartbook.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

/** A book's files: the server's pages and book file as the reader finds them on disk. */
@RunWith(RobolectricTestRunner.class)
public class BookFilesTest {

    private BackendServer server;
    private Application app;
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
    public void pagesOfTheBookFileSitWhereTheReaderLooksForThem() throws Exception {
        UserInfo user = register("13900000009");
        ReqBookPageDetailSupplement req = new ReqBookPageDetailSupplement();
        req.bookid = "2";
        req.pagestart = "1";
        req.pageend = "50";
        req.uid = user.getId();
        req.token = user.getToken();
        BookApi.queryBookPageDetail(app, 5014, req, listener);
        List<BookPageInfoJson> pages = ((RespBookPageInfo) await(5014)).getData().getPageinfos();
        // the details count pages from 1; their images are the book file's entries, counted from 0
        assertEquals(3, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            assertEquals(String.valueOf(i + 1), pages.get(i).getPageindex());
            assertTrue(pages.get(i).getPageurl().endsWith("/" + i + ".png"));
        }

        String dir = BookPaths.getDownloadBookDirByName(app, user.getId(), "7", 2);
        BookApi.downloadFile(app, 8001, dir, "book.zip", ApiUrls2.hostUrl + "files/book/2.zip", fileListener);
        await(8001);
        ZipExtractor.unzip(dir + "/book.zip", dir);
        for (int page = 0; page < 3; page++) {
            assertTrue(new File(BookPaths.getBackgroundPath(app, user.getId(), "7", 2, page)).isFile());
        }
        assertTrue(!new File(BookPaths.getBackgroundPath(app, user.getId(), "7", 2, 3)).exists());
        // note and picture layers of a page live apart from the book's pages and from other copies
        String note = BookPaths.getNotePath(app, user.getId(), "7", 2, 1);
        assertTrue(note.endsWith("/pennote_" + user.getId() + "_2_7/1.png"));
        assertTrue(BookPaths.getPicturePath(app, user.getId(), "7", 2, 1).endsWith("/picture_" + user.getId() + "_2_7/1.png"));
    }

    private UserInfo register(String phone) throws Exception {
        String[] sms = SmsParamBuilder.buildSmsParams(phone, "3", "1").split("#####");
        HttpUtils.doPostJson(app, 1, ApiUrls2.getCodeExUrl, null, new HashMap<>(Map.of("A", sms[0], "B", sms[1])), null, listener, RespUserInfo.class);
        await(1);
        Map<String, Object> register = new HashMap<>(Map.of("phone", phone, "realname", "读者", "password", "ab12", "code", server.lastSmsCode(phone)));
        HttpUtils.doPostJson(app, 2, ApiUrls2.phoneRegisterExUrl, null, register, null, listener, RespUserInfo.class);
        return ((RespUserInfo) await(2)).getData();
    }

    private Object await(int what) throws InterruptedException {
        for (int i = 0; i < 1000 && !answers.containsKey(what); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer to " + what, answers.containsKey(what));
        return answers.get(what);
    }

    private final IHttpListen listener = new IHttpListen() {
        @Override public void onClassSucess(int what, Object response) { answers.put(what, response); }
        @Override public void onError(int what, String message) { answers.put(what, "error " + message); }
        @Override public void onProcessStart(int what) { }
        @Override public void onFinished(int what) { }
        @Override public void onPrcess(int what, int process) { }
        @Override public void onSucess(int what, String response) { }
    };

    private final IHttpFileListener fileListener = new IHttpFileListener() {
        @Override public void onSucess(int what, String dir, String name) { }
        @Override public void onError(int what, String message) { answers.put(what, "error " + message); }
        @Override public void onPrcess(int what, int process) { }
        @Override public void onProcessStart(int what) { }
        @Override public void onFinished(int what) { answers.putIfAbsent(what, "done"); }
    };
}
