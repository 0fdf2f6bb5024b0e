/*
 * Maps PdfFileInfo objects to rows of the PDF_FILE_INFO SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads or refreshes entities. One column
 * order is used everywhere: property ordinal N is column N in createTable, statement bind index
 * N+1 and cursor column offset+N, so adding or moving a field means changing all of them together.
 * The Long pdfId key lives in "_id"; when it is null on insert, SQLite picks the row id and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsato.smartbook.bean.PdfFileInfo;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
* DAO for table "PDF_FILE_INFO".
*/
public class PdfFileInfoDao extends AbstractDao<PdfFileInfo, Long> {

/**
 * Must stay equal to the table name that createTable and dropTable spell out literally in their
 * SQL.
 */
public static final String TABLENAME = "PDF_FILE_INFO";

/**
     * Properties of entity PdfFileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
public static class Properties {
/**
 * Arguments are ordinal, Java type, field name, primary-key flag and column name. Only PdfId is
 * the key. Column names can differ from field names: pdfFileName is stored in "fileName" and
 * myBookId in "MY_BOOK_ID", so queries should use these constants.
 */
public final static Property PdfId = new Property(0, Long.class, "pdfId", true, "_id");
public final static Property Uid = new Property(1, String.class, "uid", false, "uid");
public final static Property PdfFileName = new Property(2, String.class, "pdfFileName", false, "fileName");
public final static Property FileFullPath = new Property(3, String.class, "fileFullPath", false, "fileFullPath");
public final static Property FileSize = new Property(4, String.class, "fileSize", false, "fileSize");
public final static Property BookId = new Property(5, String.class, "bookId", false, "bookId");
public final static Property MyBookId = new Property(6, String.class, "myBookId", false, "MY_BOOK_ID");
public final static Property FilePages = new Property(7, String.class, "filePages", false, "filePages");
public final static Property Pages = new Property(8, String.class, "pages", false, "pages");
/**
 * createTime is the only primitive field, so its column is NOT NULL and it is bound and read with
 * no null check.
 */
public final static Property CreateTime = new Property(9, long.class, "createTime", false, "createTime");
};


public PdfFileInfoDao(DaoConfig config) {
super(config);
}
    
public PdfFileInfoDao(DaoConfig config, DaoSession daoSession) {
super(config, daoSession);
}

/** Creates the underlying database table. */
public static void createTable(Database db, boolean ifNotExists) {
// With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it on a database that
// already has the table does nothing instead of failing.
String constraint = ifNotExists? "IF NOT EXISTS ": "";
db.execSQL("CREATE TABLE " + constraint + "\"PDF_FILE_INFO\" (" + //
"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pdfId
"\"uid\" TEXT," + // 1: uid
"\"fileName\" TEXT," + // 2: pdfFileName
"\"fileFullPath\" TEXT," + // 3: fileFullPath
"\"fileSize\" TEXT," + // 4: fileSize
"\"bookId\" TEXT," + // 5: bookId
"\"MY_BOOK_ID\" TEXT," + // 6: myBookId
"\"filePages\" TEXT," + // 7: filePages
"\"pages\" TEXT," + // 8: pages
"\"createTime\" INTEGER NOT NULL );"); // 9: createTime
}

/** Drops the underlying database table. */
public static void dropTable(Database db, boolean ifExists) {
// With ifExists true a missing table is tolerated instead of raising an SQL error.
String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PDF_FILE_INFO\"";
db.execSQL(sql);
}

/** @inheritdoc */
@Override
public final void bindValues(DatabaseStatement stmt, PdfFileInfo entity) {
// Nullable fields are bound only when non-null, so clearing first makes every skipped index NULL
// rather than a value left from an earlier use of the same statement.
stmt.clearBindings();
 
Long pdfId = entity.getPdfId();
// A null pdfId leaves parameter 1 NULL, which for an INTEGER PRIMARY KEY AUTOINCREMENT column lets
// SQLite assign a new id on insert.
if (pdfId != null) {
stmt.bindLong(1, pdfId);
}
 
String uid = entity.getUid();
if (uid != null) {
stmt.bindString(2, uid);
}
 
String pdfFileName = entity.getPdfFileName();
if (pdfFileName != null) {
stmt.bindString(3, pdfFileName);
}
 
String fileFullPath = entity.getFileFullPath();
if (fileFullPath != null) {
stmt.bindString(4, fileFullPath);
}
 
String fileSize = entity.getFileSize();
if (fileSize != null) {
stmt.bindString(5, fileSize);
}
 
String bookId = entity.getBookId();
if (bookId != null) {
stmt.bindString(6, bookId);
}
 
String myBookId = entity.getMyBookId();
if (myBookId != null) {
stmt.bindString(7, myBookId);
}
 
String filePages = entity.getFilePages();
if (filePages != null) {
stmt.bindString(8, filePages);
}
 
String pages = entity.getPages();
if (pages != null) {
stmt.bindString(9, pages);
}
// Bind indexes are 1-based, so createTime at ordinal 9 goes to index 10.
stmt.bindLong(10, entity.getCreateTime());
}

/** @inheritdoc */
@Override
public final void bindValues(SQLiteStatement stmt, PdfFileInfo entity) {
// Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must bind the same
// indexes, or rows written through each path will differ.
stmt.clearBindings();
 
Long pdfId = entity.getPdfId();
if (pdfId != null) {
stmt.bindLong(1, pdfId);
}
 
String uid = entity.getUid();
if (uid != null) {
stmt.bindString(2, uid);
}
 
String pdfFileName = entity.getPdfFileName();
if (pdfFileName != null) {
stmt.bindString(3, pdfFileName);
}
 
String fileFullPath = entity.getFileFullPath();
if (fileFullPath != null) {
stmt.bindString(4, fileFullPath);
}
 
String fileSize = entity.getFileSize();
if (fileSize != null) {
stmt.bindString(5, fileSize);
}
 
String bookId = entity.getBookId();
if (bookId != null) {
stmt.bindString(6, bookId);
}
 
String myBookId = entity.getMyBookId();
if (myBookId != null) {
stmt.bindString(7, myBookId);
}
 
String filePages = entity.getFilePages();
if (filePages != null) {
stmt.bindString(8, filePages);
}
 
String pages = entity.getPages();
if (pages != null) {
stmt.bindString(9, pages);
}
stmt.bindLong(10, entity.getCreateTime());
}

/** @inheritdoc */
@Override
public Long readKey(Cursor cursor, int offset) {
// offset is where this entity's columns start in the cursor row, so the key at ordinal 0 is read
// at offset + 0.
return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
}    

/** @inheritdoc */
@Override
public PdfFileInfo readEntity(Cursor cursor, int offset) {
// isNull is checked first so that a NULL column becomes a Java null; createTime is read directly
// because its column cannot be NULL.
PdfFileInfo entity = new PdfFileInfo( //
cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pdfId
cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pdfFileName
cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileFullPath
cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileSize
cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookId
cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // myBookId
cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filePages
cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pages
cursor.getLong(offset + 9) // createTime
);
return entity;
}
     
/** @inheritdoc */
@Override
public void readEntity(Cursor cursor, PdfFileInfo entity, int offset) {
// Refills an existing instance with the same column mapping as the constructing readEntity; both
// must be changed together.
entity.setPdfId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
entity.setPdfFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
entity.setFileFullPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
entity.setBookId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
entity.setMyBookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
entity.setFilePages(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
entity.setPages(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
entity.setCreateTime(cursor.getLong(offset + 9));
 }
    
/** @inheritdoc */
@Override
public final Long updateKeyAfterInsert(PdfFileInfo entity, long rowId) {
// SQLite's row id equals the INTEGER PRIMARY KEY value, so if the insert gets row id 7, pdfId
// becomes 7 and 7 is returned as the key.
entity.setPdfId(rowId);
return rowId;
}
    
/** @inheritdoc */
@Override
public Long getKey(PdfFileInfo entity) {
// A null entity gives a null key instead of an exception.
if(entity != null) {
return entity.getPdfId();
} else {
return null;
}
}

/** @inheritdoc */
@Override
public boolean hasKey(PdfFileInfo entity) {
// The entity must be non-null here; a null pdfId means it has no key yet.
return entity.getPdfId() != null;
}

/** @inheritdoc */
@Override    
public final boolean isEntityUpdateable() {
// Returning true lets greenDAO update existing rows and refresh entities in place through the
// three-argument readEntity.
return true;
}
    
}
