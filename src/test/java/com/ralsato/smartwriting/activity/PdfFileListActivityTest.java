/*
 * Robolectric tests for the PDF list screen and the PDF viewer, each run in a signed-in session
 * that setUp creates and tearDown stops. setUp also makes the FileProvider read its roots against
 * the data folder that holds BookPaths's temp folder. The pdf helper writes a minimal PDF and a
 * matching PdfFileDao row, so the list test can seed rows for different users and books. The list
 * test then drives open, share and delete through clicks. The viewer test first exports a real
 * two-page PDF and waits for the reader to count its pages.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralsato.smartbook.DB.PdfFileDao;
import com.ralsato.smartbook.bean.PdfFileInfo;
import com.ralsato.smartbook.bean.SceneType;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import unnamed.BookImageHelper;
import unnamed.BookPaths;
import unnamed.PdfExporter;
import unnamed.PenInfo;
import java.nio.file.Files;

/** My PDFs: a book's files, opening one in the viewer, sharing a copy, deleting in edit mode; the viewer's pages. */
@RunWith(RobolectricTestRunner.class)
public class PdfFileListActivityTest {

    private SignedIn session;

    @Before
    public void setUp() throws Exception {
        session = new SignedIn("13900000106");
        // FileProvider keeps the roots it read in a static map, and BookPaths fixed its temp folder
        // under the data folder of the first test that loaded it: the provider's roots are read
        // again here, from res/xml/file_paths.xml, against that same data folder.
        SignedIn.freshFileProvider();
        // Two getParentFile calls climb from the temp folder to the data folder it sits under, so
        // the wrapper below reports that folder's files directory rather than the current app's
        // own.
        File dataDir = new File(BookPaths.TEMP_DIR_PATH).getParentFile().getParentFile();
        Context sameData = new ContextWrapper(session.app) {
            @Override
            public File getFilesDir() {
                return new File(dataDir, "files");
            }
        };
        // The returned URI is thrown away: the call is made only so the provider reads and caches
        // its roots through the wrapper's files directory.
        FileProvider.getUriForFile(sameData, session.app.getPackageName() + ".fileprovider", new File(BookPaths.TEMP_DIR_PATH, "any"));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Writes a tiny file with a PDF header and end marker into files/pdf and records it for uid
     * and bookId. The stored my-book id is "m" plus bookId, so book "1" is listed under "m1".
     */
    private File pdf(String uid, String bookId, String name) throws Exception {
        File file = new File(session.app.getFilesDir(), "pdf/" + name + ".pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        PdfFileDao.insertData(new PdfFileInfo(null, uid, name, file.getPath(), "0.01M", bookId, "m" + bookId, "2", "1,2",
                System.currentTimeMillis() / 1000));
        return file;
    }

    @Test
    public void aBooksPdfsAreListedOpenedSharedAndDeleted() throws Exception {
        String uid = session.user.getId();
        File mine = pdf(uid, "1", "笔记一");
        pdf(uid, "2", "另一本书");
        // Three rows: the user's for book 1, the user's for book 2, and another user's for book 1.
        // Only the first matches both the user and m1.
        pdf("other", "1", "别人的");

        Intent intent = new Intent(session.app, PdfFileListActivity.class).putExtra("MY_BOOK_ID", "m1");
        PdfFileListActivity activity = Robolectric.buildActivity(PdfFileListActivity.class, intent).setup().visible().get();
        assertEquals(1, activity.fileList.size());
        assertEquals("笔记一", activity.fileList.get(0).getPdfFileName());

        // Outside edit mode a row click opens the viewer and passes the file's full path.
        activity.mRecycleView.getLayoutManager().findViewByPosition(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(mine.getPath(), view.getStringExtra("pdfFullPath"));

        // Sharing wraps an ACTION_SEND in a chooser. Its stream URI points at a copy named after
        // the file in a share folder, not at the original path.
        activity.mRecycleView.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/share/笔记一.pdf"));

        // The title bar's right view turns on edit mode, where a row click selects the row instead
        // of opening it. The delete then waits for the dialog's confirmation.
        activity.mTitleBar.getRightView().performClick();
        activity.mRecycleView.getLayoutManager().findViewByPosition(0).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the deletion's posted work finish before the file and the
        // list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.exists());
        // The list keeps to the user's book after a delete.
        assertEquals(0, activity.fileList.size());
        // The two rows left are the user's other book and the other user's file, so only the
        // selected row was removed.
        assertEquals(2, PdfFileDao.queryAll().size());
    }

    @Test
    public void theViewerShowsTheExportedPagesAndTheirNumber() throws Exception {
        File file = pdf(session.user.getId(), "1", "笔记二");
        PenInfo page = new PenInfo();
        // Two pages with the default background for 1, exported as A5 over the file written above,
        // so the viewer has exactly two pages to count.
        page.setType(BookImageHelper.getDefaultBackgroundRes(1));
        new PdfExporter(session.app).exportPdf(file.getPath(), "智能书写", Arrays.asList(page, page), SceneType.A5);
        Intent intent = new Intent(session.app, PdfViewActivity.class)
                .putExtra("pdfFullPath", file.getPath()).putExtra("pdfFileName", "笔记二");
        PdfViewActivity activity = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().visible().get();
        // The title is checked only after the reader reports both pages loaded.
        SignedIn.await(() -> activity.mPdfReader.getPageCount() == 2);
        // The title is the file name with .pdf, then the 1-based current page over the page count.
        assertEquals("笔记二.pdf 1 / 2", activity.getTitle().toString());

        // jumpTo takes a 0-based index: jumping to 1 sets currentPage to 1, and the title then
        // reads page 2 of 2.
        activity.mPdfReader.jumpTo(1);
        assertEquals(1, activity.currentPage.intValue());
        assertEquals("笔记二.pdf 2 / 2", activity.getTitle().toString());
    }
}
