/*
 * Exercises the app's static DAO helper classes against the greenDAO session that
 * DatabaseUtils.setupDatabaseSupportUpgrade opens. Most tests call open() first and then reach the
 * data only through the helpers, whose queries filter by user id, book ids and time fields. The
 * last test builds an older-version database by hand under another name. Opening it through the
 * same setup call then shows which tables keep their rows across the upgrade and which come back
 * empty.
 */
package com.ralsato.smartbook.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsato.smartbook.DB.greendao.DaoMaster;
import com.ralsato.smartbook.bean.BookNoteNameInfo;
import com.ralsato.smartbook.bean.BookPageInfo;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.OffLineDotInfo;
import com.ralsato.smartbook.bean.PdfFileInfo;
import com.ralsato.smartbook.bean.RecordBean;
import com.ralsato.smartbook.bean.SearchHistoryInfo;
import com.ralsato.smartbook.bean.SpecialAreaInfo;
import com.ralsato.smartbook.pregnant_bean.BookStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.LazyList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DB helpers as the app uses them, on the database the application start sets up. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    /**
     * The database name every test except the upgrade test opens.
     */
    private static final String DB_NAME = "commonlibrary.db";

    /**
     * The helpers and tables() read the session through DatabaseUtils.getDaoInstance(), so each
     * test runs this before using them.
     */
    private static void open() {
        DatabaseUtils.setupDatabaseSupportUpgrade(RuntimeEnvironment.getApplication(), DB_NAME);
    }

    private static List<String> tables() {
        List<String> names = new ArrayList<>();
        // sqlite_master also lists SQLite's and Android's own tables, such as android_metadata, so
        // this list can hold more names than there are DAOs.
        try (Cursor c = DatabaseUtils.getDaoInstance().getDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    private static void assertAllTables() {
        List<String> names = tables();
        // Pins the number of registered DAOs at 17, so adding or removing an entity changes this
        // expectation.
        assertEquals(17, DatabaseUtils.getDaoInstance().getAllDaos().size());
        for (AbstractDao<?, ?> dao : DatabaseUtils.getDaoInstance().getAllDaos()) {
            // The table name is the failure message, so a failing run names the missing table.
            assertTrue(dao.getTablename(), names.contains(dao.getTablename()));
        }
    }

    /**
     * Fills only what the queries below match on: the book id, myBookId, raw id and uid. The
     * remaining text fields are fixed.
     */
    private static BookStatus status(Long bookId, String myBookId, String rawId, String uid) {
        return new BookStatus(null, bookId, myBookId, rawId, "t", false, "book", "A4", uid,
                "1", "1", "0", "0", "0");
    }

    @Test
    public void freshDatabaseHasEveryTable() {
        open();
        assertAllTables();
        try (Cursor c = DatabaseUtils.getDaoInstance().getDatabase().rawQuery("PRAGMA user_version", null)) {
            c.moveToFirst();
            assertEquals(DaoMaster.SCHEMA_VERSION, c.getInt(0));
        }
    }

    @Test
    public void bookShelfStatusBooksAndNoteNames() {
        open();
        BookStatusOP.insert(status(5L, "m5", "r5", "u1"));
        BookStatusOP.insert(status(6L, "m6", "r6", "u1"));
        // The lookup takes uid, book id and myBookId. Asking for u2 at the same book returns null,
        // so uid is part of the match.
        BookStatus found = BookStatusOP.queryByMyBookId("u1", "5", "m5");
        found.setLastEditTime("later");
        // update writes the changed lastEditTime back. The assertion below reads it again through
        // a different lookup, by book id and raw id.
        BookStatusOP.update(found);
        assertEquals(2, BookStatusOP.queryAll().size());
        assertEquals("later", BookStatusOP.queryByBookRawIdWithBookId("5", "r5").getLastEditTime());
        assertNull(BookStatusOP.queryByMyBookId("u2", "5", "m5"));
        // delete and queryById work by book id, not by row key. The rows received keys of their
        // own at insert, yet removing 6 leaves exactly one row.
        BookStatusOP.delete(6L);
        assertNull(BookStatusOP.queryById("6"));
        assertEquals(1, BookStatusOP.queryAll().size());

        MyBookBean book = new MyBookBean();
        book.setBookid("9");
        book.setName("数学");
        MyBookBean.OutlineinfoBean chapter = new MyBookBean.OutlineinfoBean();
        chapter.setName("第一章;3");
        book.setOutlineinfo(Arrays.asList(chapter));
        // Inserting the book also stores its outline, because BookOutlineDao finds it afterwards
        // by book id 9 and its JSON contains the chapter name.
        BookDao.insertBookInfos(Arrays.asList(book));
        assertEquals("数学", BookDao.queryBookInfoById("9").getName());
        assertTrue(BookOutlineDao.queryBookOutlineInfoByBookId("9").getOutlineJson().contains("第一章;3"));

        BookNoteNameOP.insert(new BookNoteNameInfo(null, "u1", "a", 1, "m5", "5", "", "", "", ""));
        BookNoteNameOP.insert(new BookNoteNameInfo(null, "u1", "b", 2, "m5", "5", "", "", "", ""));
        BookNoteNameOP.insert(new BookNoteNameInfo(null, "u2", "c", 1, "m5", "5", "", "", "", ""));
        // Removes only u1's two rows for m5. u2's row "c" survives, which leaves a count of 1.
        BookNoteNameOP.deleteAllByUserIdAndMyBookId("u1", "m5");
        // This lookup passes no uid; it matches on myBookId and the int field, and only "c" is
        // left with 1.
        assertEquals("c", BookNoteNameOP.queryBookNoteName("m5", 1).getNotename());
        assertEquals(1, BookNoteNameOP.queryAll().size());
    }

    @Test
    public void bookPageResolvesItsSpecialAreas() {
        open();
        BookPageDao.insertBookPageInfo(new BookPageInfo(7L, "3", "1", "http://x/7.png"));
        BookPageDao.insertBookPageInfo(new BookPageInfo(8L, "3", "2", "http://x/8.png"));
        for (long section = 1; section <= 3; section++) {
            SpecialAreaInfo area = new SpecialAreaInfo();
            area.setSectionid(section);
            // Sections 1 and 2 point at page 7 and section 3 at page 8, which gives the sizes 2
            // and 1 asserted below.
            area.setSpecialAreaId(section < 3 ? 7L : 8L);
            area.setActiontype("8");
            SpecialAreaIDao.insertSpecialAreaInfo(area);
        }
        BookPageInfo page = BookPageDao.queryBookPageInfoByPageId("7");
        // The page's special areas are resolved from areas whose specialAreaId equals the page id,
        // so page 7 sees the two inserted for it.
        assertEquals(2, page.getSpecialAreaInfos().size());
        assertEquals("8", page.getSpecialAreaInfos().get(0).getActiontype());
        assertEquals(2, BookPageDao.queryAllByBookId(3).size());
        assertEquals(1, SpecialAreaIDao.querySpecialAreaInfoByPageId("8").size());
    }

    @Test
    public void offlineDotsByBookAndPage() {
        open();
        // The third dot differs in two int fields and carries type "01". The two lookups below
        // select by different fields: the same arguments (3, 2) find nothing through one and find
        // the third dot through the other.
        List<OffLineDotInfo> dots = Arrays.asList(
                new OffLineDotInfo(null, 1, 0, 0, 3, 1, 100L, 10, 20, 5, 6, 300, 0, 1.5f, 2.5f, null),
                new OffLineDotInfo(null, 2, 0, 0, 3, 1, 101L, 11, 21, 5, 6, 300, 0, 1.5f, 2.5f, null),
                new OffLineDotInfo(null, 3, 0, 0, 12, 2, 102L, 12, 22, 5, 6, 300, 0, 1.5f, 2.5f, "01"));
        OffLineDotDao.setSQLiteData(dots);
        List<OffLineDotInfo> page = OffLineDotDao.queryOffLineDotInfoById(3, 1);
        assertEquals(2, page.size());
        // 2.5f is the last float given to the constructor, and it is compared exactly with a delta
        // of 0.
        assertEquals(2.5f, page.get(0).getAb_y(), 0f);
        assertEquals(0, OffLineDotDao.queryOffLineDotInfoById(3, 2).size());
        assertEquals("01", OffLineDotDao.queryYingheOffLineDotInfoById(3, 2).get(0).getType());
        // Deletes the two rows found for (3, 1), so only the third dot remains.
        OffLineDotDao.deleteDotFromSQLite(page);
        assertEquals(1, OffLineDotDao.queryAll().size());
    }

    @Test
    public void recordsAndMicroClassesOfOneUserNewestFirst() {
        open();
        for (String time : new String[]{"2020-01-02", "2020-01-03", "2020-01-01"}) {
            // "m" + time.charAt(9) takes the day digit. The three dates therefore get myBookIds
            // m2, m3 and m1.
            RecordDao.insertRecord(new RecordBean(null, "u1", "rec", "/a.mp3", time, 3, "m" + time.charAt(9),
                    1, "A4", "/a.txt", "1", "1", "0", "0", "0", false, false, false));
        }
        RecordDao.insertRecord(new RecordBean(null, "u2", "rec", "/b.mp3", "2020-01-09", 3, "m1",
                1, "A4", "/b.txt", "1", "1", "0", "0", "0", false, false, false));
        // With one argument the query filters by uid alone and puts the newest createTime first.
        // "2020-01-03" leads although it was inserted second, and u2's record is left out.
        List<RecordBean> records = RecordDao.queryRecordByMyBookId("u1");
        assertEquals(3, records.size());
        assertEquals("2020-01-03", records.get(0).getCreateTime());
        // The two-argument form also narrows by myBookId. m2 matches only the 2020-01-02 record.
        assertEquals(1, RecordDao.queryRecordByMyBookId("u1", "m2").size());
        RecordDao.deleteRecordInfo(records.get(0).getRecordId());
        assertEquals(2, RecordDao.queryRecordByMyBookId("u1").size());

        for (long issue = 1; issue <= 3; issue++) {
            MicroClassInfo info = new MicroClassInfo();
            // Issues 1 and 2 belong to u1 and issue 3 to u2.
            info.setUid(issue == 3 ? "u2" : "u1");
            info.setVideoFileName("/v" + issue + ".mp4");
            info.setIssueTime(issue);
            MicroClassDao.insertMicroClass(info);
        }
        LazyList<MicroClassInfo> mine = MicroClassDao.queryAllLazyByUid("u1");
        assertEquals(2, mine.size());
        // The newest issue time comes first, so 2 comes before 1. A status that was never set
        // reads as MicroClassInfo.LOCAL.
        assertEquals(2L, mine.get(0).getIssueTime());
        assertEquals(MicroClassInfo.LOCAL, mine.get(0).getUploadNewStatus());
        // A greenDAO LazyList keeps its cursor open until it is closed. isClosed below confirms
        // that closeLazeList closed it.
        MicroClassDao.closeLazeList(mine);
        assertTrue(mine.isClosed());
        // Returns true only when a row with that video file name existed. For an unknown name it
        // returns false and changes nothing.
        assertTrue(MicroClassDao.updateMicroClassInfoByTag("/v1.mp4", 4L));
        assertFalse(MicroClassDao.updateMicroClassInfoByTag("/none.mp4", 4L));
        assertEquals(4L, MicroClassDao.queryMicroClassInfoByTag("/v1.mp4").getUploadNewStatus());
    }

    @Test
    public void pdfFilesOfOneUserAndBookNewestFirst() {
        open();
        // The last Long orders the results: b has 30 and a has 10, so b comes first. File c
        // belongs to m2 and is absent from the two-argument query.
        PdfFileDao.insertData(new PdfFileInfo(null, "u1", "a.pdf", "/a.pdf", "1KB", "3", "m1", "1-2", "2", 10L));
        PdfFileDao.insertData(new PdfFileInfo(null, "u1", "b.pdf", "/b.pdf", "1KB", "3", "m1", "3", "1", 30L));
        PdfFileDao.insertData(new PdfFileInfo(null, "u1", "c.pdf", "/c.pdf", "1KB", "4", "m2", "1", "1", 20L));
        LazyList<PdfFileInfo> files = PdfFileDao.queryAllLazyByUid("u1", "m1");
        assertEquals(Arrays.asList("b.pdf", "a.pdf"),
                Arrays.asList(files.get(0).getPdfFileName(), files.get(1).getPdfFileName()));
        LazyList<PdfFileInfo> all = PdfFileDao.queryAllLazyByUid("u1");
        assertEquals(3, all.size());
        PdfFileDao.closeLazeList(all);
        // The newest m1 file is deleted while that list is still open, and the list is closed
        // afterwards. The two other rows remain.
        PdfFileDao.deleteData(files.get(0).getPdfId());
        PdfFileDao.closeLazeList(files);
        assertEquals(2, PdfFileDao.queryAll().size());
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeywordAndNewestFirst() {
        open();
        for (int i = 1; i <= 3; i++) {
            // Adds k1 to k3 for u1 with rising numeric fields. u2 then gets its own k1 row.
            SearchHistoryOP.addOrUpdate(new SearchHistoryInfo(null, "k" + i, i, i, "u1", 1));
        }
        SearchHistoryOP.addOrUpdate(new SearchHistoryInfo(null, "k1", 1, 1, "u2", 1));
        SearchHistoryInfo again = SearchHistoryOP.queryWithKeyword("u1", 1, "k1");
        again.setUpdateTime(9);
        // The row read back carries its id, so addOrUpdate updates it instead of adding one. That
        // keeps the count at 4: three rows for u1 and one for u2.
        SearchHistoryOP.addOrUpdate(again);
        assertEquals(4, SearchHistoryOP.queryCount());
        // Ordered by update time, newest first. k1, now at 9, leads k3 at 3.
        List<SearchHistoryInfo> latest = SearchHistoryOP.queryAllWithTimestamp("u1", 1, 2);
        assertEquals(Arrays.asList("k1", "k3"),
                Arrays.asList(latest.get(0).getKeyWord(), latest.get(1).getKeyWord()));
        // Clears u1's three rows for type 1 and leaves u2's row.
        SearchHistoryOP.deleteAllByUserId("u1", 1);
        assertEquals(1, SearchHistoryOP.queryAll().size());
        SearchHistoryOP.deleteAll();
        assertEquals(0, SearchHistoryOP.queryCount());
    }

    @Test
    public void upgradeKeepsRowsOfMigratedTablesAndRecreatesTheRest() {
        // Builds a database one schema version behind, with trimmed columns and one row in each of
        // four tables. onUpgrade stays empty because this helper only creates it.
        SQLiteOpenHelper old = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null,
                DaoMaster.SCHEMA_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE \"BOOK_STATUS\" (\"_id\" INTEGER PRIMARY KEY, \"BOOK_ID\" INTEGER, \"UID\" TEXT)");
                db.execSQL("INSERT INTO \"BOOK_STATUS\" VALUES (4, 5, 'u1')");
                db.execSQL("CREATE TABLE \"MICRO_CLASS_INFO\" (\"_id\" INTEGER PRIMARY KEY, \"UID\" TEXT, \"VIDEO_FILE_NAME\" TEXT)");
                db.execSQL("INSERT INTO \"MICRO_CLASS_INFO\" VALUES (1, 'u1', '/v.mp4')");
                db.execSQL("CREATE TABLE \"PDF_FILE_INFO\" (\"_id\" INTEGER PRIMARY KEY, \"uid\" TEXT)");
                db.execSQL("INSERT INTO \"PDF_FILE_INFO\" VALUES (1, 'u1')");
                db.execSQL("CREATE TABLE \"FAVOURITE_INFO_BEAN\" (\"_id\" INTEGER PRIMARY KEY, \"FAVOURITE_URL\" TEXT)");
                db.execSQL("INSERT INTO \"FAVOURITE_INFO_BEAN\" VALUES (3, 'https://a/1.html')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening runs onCreate and stamps the lower user_version. Closing releases the file so
        // the app's setup can reopen and upgrade it.
        old.getWritableDatabase();
        old.close();

        DatabaseUtils.setupDatabaseSupportUpgrade(RuntimeEnvironment.getApplication(), "upgrade.db");
        assertAllTables();
        // Looked up by book id 5. The migrated row keeps its original key 4 and its uid.
        BookStatus status = BookStatusOP.queryById("5");
        assertEquals(Long.valueOf(4), status.getId());
        assertEquals("u1", status.getUid());
        MicroClassInfo video = MicroClassDao.queryMicroClassInfoByTag("/v.mp4");
        assertEquals("u1", video.getUid());
        // UPLOAD_NEW_STATUS did not exist in the old table, so the kept row reads 0 there.
        assertEquals(0L, video.getUploadNewStatus());
        // The favourites row keeps its key 3 across the upgrade.
        assertEquals(Long.valueOf(3), FavouritePregnantDao.queryByURL("https://a/1.html").getFavouriteId());
        // PDF_FILE_INFO had a row but comes back empty, so that table is recreated rather than
        // migrated. The record table did not exist before and is created empty.
        assertEquals(0, PdfFileDao.queryAll().size());
        assertEquals(0, RecordDao.queryAll().size());
    }
}
