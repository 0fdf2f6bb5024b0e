/*
 * Maps RecordBean objects to the 18-column RECORD_BEAN SQLite table for greenDAO's AbstractDao,
 * which drives inserts, updates, loads and refreshes through these overrides. Every field follows
 * one order: property ordinal N is column N in createTable, bind index N+1 and cursor column
 * offset+N, so any schema change has to touch the properties, createTable, both bindValues and
 * both readEntity methods. String fields may be NULL. The two int fields and three boolean fields
 * are NOT NULL, and the booleans are stored as INTEGER 1 or 0. The Long recordId key in "_id" is
 * filled from SQLite's row id after insert.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsato.smartbook.bean.RecordBean;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
* DAO for table "RECORD_BEAN".
*/
public class RecordBeanDao extends AbstractDao<RecordBean, Long> {

/**
 * Must match the name that createTable and dropTable write literally in their SQL.
 */
public static final String TABLENAME = "RECORD_BEAN";

/**
     * Properties of entity RecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
public static class Properties {
/**
 * RecordId is the only primary-key property; its column is "_id", and the Long type lets it be
 * null before the first insert.
 */
public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
/**
 * Name, Path and CreateTime are stored under different column names ("recordName", "recordPath",
 * "recordTime"), so query conditions must use these constants rather than field names. CreateTime
 * is a String here, not a number.
 */
public final static Property Name = new Property(2, String.class, "name", false, "recordName");
public final static Property Path = new Property(3, String.class, "path", false, "recordPath");
public final static Property CreateTime = new Property(4, String.class, "createTime", false, "recordTime");
/**
 * Both the field name and the column for this property are "BookId", with a capital B. It is an
 * int, so the column is NOT NULL.
 */
public final static Property BookId = new Property(5, int.class, "BookId", false, "BookId");
public final static Property MyBookId = new Property(6, String.class, "myBookId", false, "MY_BOOK_ID");
public final static Property PageId = new Property(7, int.class, "pageId", false, "pageId");
public final static Property BookSize = new Property(8, String.class, "bookSize", false, "BOOK_SIZE");
public final static Property PenTrackName = new Property(9, String.class, "penTrackName", false, "penTrackName");
public final static Property Codesizewidth = new Property(10, String.class, "codesizewidth", false, "CODE_SIZE_WIDTH");
public final static Property Codesizeheight = new Property(11, String.class, "codesizeheight", false, "CODE_SIZE_HEIGHT");
/**
 * The offset columns are named "CODE_OFFNET_SIZE_X" and "CODE_OFFNET_SIZE_Y", and any query or
 * migration must use those exact spellings.
 */
public final static Property OffsetSizeX = new Property(12, String.class, "offsetSizeX", false, "CODE_OFFNET_SIZE_X");
public final static Property OffsetSizeY = new Property(13, String.class, "offsetSizeY", false, "CODE_OFFNET_SIZE_Y");
public final static Property Codebaseaddress = new Property(14, String.class, "codebaseaddress", false, "CODE_BASE_ADDRESS");
/**
 * These three booleans map to INTEGER NOT NULL columns holding 1 for true and 0 for false.
 */
public final static Property HasBaseLayer = new Property(15, boolean.class, "hasBaseLayer", false, "hasBaseLayer");
public final static Property IsChecked = new Property(16, boolean.class, "isChecked", false, "IS_CHECKED");
public final static Property IsShow = new Property(17, boolean.class, "isShow", false, "IS_SHOW");
};


public RecordBeanDao(DaoConfig config) {
super(config);
}
    
/**
 * This constructor also passes the DaoSession to AbstractDao, which stores it for session-level
 * features.
 */
public RecordBeanDao(DaoConfig config, DaoSession daoSession) {
super(config, daoSession);
}

/** Creates the underlying database table. */
public static void createTable(Database db, boolean ifNotExists) {
// With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so repeated calls on an
// existing database do not fail.
String constraint = ifNotExists? "IF NOT EXISTS ": "";
db.execSQL("CREATE TABLE " + constraint + "\"RECORD_BEAN\" (" + //
"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
"\"userId\" TEXT," + // 1: userId
"\"recordName\" TEXT," + // 2: name
"\"recordPath\" TEXT," + // 3: path
"\"recordTime\" TEXT," + // 4: createTime
"\"BookId\" INTEGER NOT NULL ," + // 5: bookId
"\"MY_BOOK_ID\" TEXT," + // 6: myBookId
"\"pageId\" INTEGER NOT NULL ," + // 7: pageId
"\"BOOK_SIZE\" TEXT," + // 8: bookSize
"\"penTrackName\" TEXT," + // 9: penTrackName
"\"CODE_SIZE_WIDTH\" TEXT," + // 10: codesizewidth
"\"CODE_SIZE_HEIGHT\" TEXT," + // 11: codesizeheight
"\"CODE_OFFNET_SIZE_X\" TEXT," + // 12: offsetSizeX
"\"CODE_OFFNET_SIZE_Y\" TEXT," + // 13: offsetSizeY
"\"CODE_BASE_ADDRESS\" TEXT," + // 14: codebaseaddress
"\"hasBaseLayer\" INTEGER NOT NULL ," + // 15: hasBaseLayer
"\"IS_CHECKED\" INTEGER NOT NULL ," + // 16: isChecked
"\"IS_SHOW\" INTEGER NOT NULL );"); // 17: isShow
}

/** Drops the underlying database table. */
public static void dropTable(Database db, boolean ifExists) {
// With ifExists true, dropping a table that is absent is not an error.
String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_BEAN\"";
db.execSQL(sql);
}

/** @inheritdoc */
@Override
public final void bindValues(DatabaseStatement stmt, RecordBean entity) {
// Strings are bound only when non-null, so the statement is cleared first; each skipped index is
// then NULL and not a value from the previous entity bound to this statement.
stmt.clearBindings();
 
Long recordId = entity.getRecordId();
// A null recordId leaves the key unbound, so SQLite assigns the next AUTOINCREMENT id on insert.
if (recordId != null) {
stmt.bindLong(1, recordId);
}
 
String userId = entity.getUserId();
if (userId != null) {
stmt.bindString(2, userId);
}
 
String name = entity.getName();
if (name != null) {
stmt.bindString(3, name);
}
 
String path = entity.getPath();
if (path != null) {
stmt.bindString(4, path);
}
 
String createTime = entity.getCreateTime();
if (createTime != null) {
stmt.bindString(5, createTime);
}
// bookId and pageId are primitive ints and are always bound, matching their NOT NULL columns.
stmt.bindLong(6, entity.getBookId());
 
String myBookId = entity.getMyBookId();
if (myBookId != null) {
stmt.bindString(7, myBookId);
}
stmt.bindLong(8, entity.getPageId());
 
String bookSize = entity.getBookSize();
if (bookSize != null) {
stmt.bindString(9, bookSize);
}
 
String penTrackName = entity.getPenTrackName();
if (penTrackName != null) {
stmt.bindString(10, penTrackName);
}
 
String codesizewidth = entity.getCodesizewidth();
if (codesizewidth != null) {
stmt.bindString(11, codesizewidth);
}
 
String codesizeheight = entity.getCodesizeheight();
if (codesizeheight != null) {
stmt.bindString(12, codesizeheight);
}
 
String offsetSizeX = entity.getOffsetSizeX();
if (offsetSizeX != null) {
stmt.bindString(13, offsetSizeX);
}
 
String offsetSizeY = entity.getOffsetSizeY();
if (offsetSizeY != null) {
stmt.bindString(14, offsetSizeY);
}
 
String codebaseaddress = entity.getCodebaseaddress();
if (codebaseaddress != null) {
stmt.bindString(15, codebaseaddress);
}
// Booleans become 1L or 0L; for example, hasBaseLayer true, isChecked false and isShow true bind
// 1, 0 and 1 at indexes 16, 17 and 18.
stmt.bindLong(16, entity.getHasBaseLayer() ? 1L: 0L);
stmt.bindLong(17, entity.getIsChecked() ? 1L: 0L);
stmt.bindLong(18, entity.getIsShow() ? 1L: 0L);
}

/** @inheritdoc */
@Override
public final void bindValues(SQLiteStatement stmt, RecordBean entity) {
// Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep the two in
// step.
stmt.clearBindings();
 
Long recordId = entity.getRecordId();
if (recordId != null) {
stmt.bindLong(1, recordId);
}
 
String userId = entity.getUserId();
if (userId != null) {
stmt.bindString(2, userId);
}
 
String name = entity.getName();
if (name != null) {
stmt.bindString(3, name);
}
 
String path = entity.getPath();
if (path != null) {
stmt.bindString(4, path);
}
 
String createTime = entity.getCreateTime();
if (createTime != null) {
stmt.bindString(5, createTime);
}
stmt.bindLong(6, entity.getBookId());
 
String myBookId = entity.getMyBookId();
if (myBookId != null) {
stmt.bindString(7, myBookId);
}
stmt.bindLong(8, entity.getPageId());
 
String bookSize = entity.getBookSize();
if (bookSize != null) {
stmt.bindString(9, bookSize);
}
 
String penTrackName = entity.getPenTrackName();
if (penTrackName != null) {
stmt.bindString(10, penTrackName);
}
 
String codesizewidth = entity.getCodesizewidth();
if (codesizewidth != null) {
stmt.bindString(11, codesizewidth);
}
 
String codesizeheight = entity.getCodesizeheight();
if (codesizeheight != null) {
stmt.bindString(12, codesizeheight);
}
 
String offsetSizeX = entity.getOffsetSizeX();
if (offsetSizeX != null) {
stmt.bindString(13, offsetSizeX);
}
 
String offsetSizeY = entity.getOffsetSizeY();
if (offsetSizeY != null) {
stmt.bindString(14, offsetSizeY);
}
 
String codebaseaddress = entity.getCodebaseaddress();
if (codebaseaddress != null) {
stmt.bindString(15, codebaseaddress);
}
stmt.bindLong(16, entity.getHasBaseLayer() ? 1L: 0L);
stmt.bindLong(17, entity.getIsChecked() ? 1L: 0L);
stmt.bindLong(18, entity.getIsShow() ? 1L: 0L);
}

/** @inheritdoc */
@Override
public Long readKey(Cursor cursor, int offset) {
// The key is the first column of this entity, found at the given offset in the cursor row.
return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
}    

/** @inheritdoc */
@Override
public RecordBean readEntity(Cursor cursor, int offset) {
// Builds the entity through its all-field constructor, whose argument order must match the column
// order. Each nullable string is guarded with isNull so that NULL becomes a Java null.
RecordBean entity = new RecordBean( //
cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
cursor.getInt(offset + 5), // bookId
cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // myBookId
cursor.getInt(offset + 7), // pageId
cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bookSize
cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // penTrackName
cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // codesizewidth
cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // codesizeheight
cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offsetSizeX
cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // offsetSizeY
cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // codebaseaddress
cursor.getShort(offset + 15) != 0, // hasBaseLayer
cursor.getShort(offset + 16) != 0, // isChecked
cursor.getShort(offset + 17) != 0 // isShow
);
return entity;
}
     
/** @inheritdoc */
@Override
public void readEntity(Cursor cursor, RecordBean entity, int offset) {
// Overwrites every field of an existing instance using the same mapping as the constructing
// readEntity; a change to one needs the same change in the other.
entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
entity.setBookId(cursor.getInt(offset + 5));
entity.setMyBookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
entity.setPageId(cursor.getInt(offset + 7));
entity.setBookSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
entity.setPenTrackName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
entity.setCodesizewidth(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
entity.setCodesizeheight(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
entity.setOffsetSizeX(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
entity.setOffsetSizeY(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
entity.setCodebaseaddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
// Booleans are decoded the same way as on construction: non-zero means true.
entity.setHasBaseLayer(cursor.getShort(offset + 15) != 0);
entity.setIsChecked(cursor.getShort(offset + 16) != 0);
entity.setIsShow(cursor.getShort(offset + 17) != 0);
 }
    
/** @inheritdoc */
@Override
public final Long updateKeyAfterInsert(RecordBean entity, long rowId) {
// The row id SQLite returns equals the INTEGER PRIMARY KEY, so if an insert yields row id 12,
// recordId becomes 12 and 12 is returned as the key.
entity.setRecordId(rowId);
return rowId;
}
    
/** @inheritdoc */
@Override
public Long getKey(RecordBean entity) {
// Passing a null entity gives a null key instead of throwing.
if(entity != null) {
return entity.getRecordId();
} else {
return null;
}
}

/** @inheritdoc */
@Override
public boolean hasKey(RecordBean entity) {
// Expects a non-null entity. A null recordId marks an entity that has not been inserted yet.
return entity.getRecordId() != null;
}

/** @inheritdoc */
@Override    
public final boolean isEntityUpdateable() {
// true allows greenDAO to update stored rows and refresh entities in place through the
// three-argument readEntity.
return true;
}
    
}
