/*
 * Maps SpecialAreaInfo objects to rows of the SPECIAL_AREA_INFO table for greenDAO. createTable
 * and dropTable manage the schema. Both bindValues overloads copy the fifteen fields into
 * statement parameters 1 to 15, and readKey and the readEntity pair read them back from cursor
 * columns starting at an offset. After an insert, updateKeyAfterInsert writes the new row id into
 * sectionid, and _queryBookPageInfo_SpecialAreaInfos lists rows by SPECIAL_AREA_ID through one
 * cached query. The createTable column order, the Properties ordinals, the bind indexes minus one
 * and the cursor offsets must stay in step.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.ralsato.smartbook.bean.SpecialAreaInfo;

/** 
 * DAO for table "SPECIAL_AREA_INFO".
*/
public class SpecialAreaInfoDao extends AbstractDao<SpecialAreaInfo, Long> {

    /**
     * Table name as greenDAO sees it; the SQL in createTable and dropTable spells the same name
     * out again, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "SPECIAL_AREA_INFO";

    /**
     * Properties of entity SpecialAreaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and the sectionid property is stored in the _id column,
         * not in a column named after it. Each ordinal is the cursor column read at offset plus
         * ordinal and one less than the bind index, e.g. Bookid is ordinal 3, read at offset + 3
         * and bound at index 4.
         */
        public final static Property Sectionid = new Property(0, Long.class, "sectionid", true, "_id");
        /**
         * The only non-key Long column; _queryBookPageInfo_SpecialAreaInfos filters on it to
         * gather the rows of one BookPageInfo relation.
         */
        public final static Property SpecialAreaId = new Property(1, Long.class, "specialAreaId", false, "SPECIAL_AREA_ID");
        public final static Property Rawsectionid = new Property(2, String.class, "rawsectionid", false, "RAWSECTIONID");
        public final static Property Bookid = new Property(3, String.class, "bookid", false, "BOOKID");
        public final static Property Pageindex = new Property(4, String.class, "pageindex", false, "PAGEINDEX");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Questionid = new Property(6, String.class, "questionid", false, "QUESTIONID");
        public final static Property Paperid = new Property(7, String.class, "paperid", false, "PAPERID");
        public final static Property Rawelementid = new Property(8, String.class, "rawelementid", false, "RAWELEMENTID");
        /**
         * The four raw coordinates are TEXT columns read back as String, so any arithmetic on them
         * needs the caller to parse the values first.
         */
        public final static Property Rawstartx = new Property(9, String.class, "rawstartx", false, "RAWSTARTX");
        public final static Property Rawstarty = new Property(10, String.class, "rawstarty", false, "RAWSTARTY");
        public final static Property Rawendx = new Property(11, String.class, "rawendx", false, "RAWENDX");
        public final static Property Rawendy = new Property(12, String.class, "rawendy", false, "RAWENDY");
        public final static Property Actiontype = new Property(13, String.class, "actiontype", false, "ACTIONTYPE");
        public final static Property Sectiontype = new Property(14, String.class, "sectiontype", false, "SECTIONTYPE");
    }

    /**
     * Relation query built on the first call to _queryBookPageInfo_SpecialAreaInfos and reused
     * afterwards; it stays null until then and is only assigned while the lock on this DAO is
     * held.
     */
    private Query<SpecialAreaInfo> bookPageInfo_SpecialAreaInfosQuery;


    /**
     * Config-only constructor: no DaoSession reaches the base class.
     */
    public SpecialAreaInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config.
     */
    public SpecialAreaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so when NULL is bound for it SQLite picks a
        // new id that is never reused after deletes; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIAL_AREA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sectionid
                "\"SPECIAL_AREA_ID\" INTEGER," + // 1: specialAreaId
                "\"RAWSECTIONID\" TEXT," + // 2: rawsectionid
                "\"BOOKID\" TEXT," + // 3: bookid
                "\"PAGEINDEX\" TEXT," + // 4: pageindex
                "\"URL\" TEXT," + // 5: url
                "\"QUESTIONID\" TEXT," + // 6: questionid
                "\"PAPERID\" TEXT," + // 7: paperid
                "\"RAWELEMENTID\" TEXT," + // 8: rawelementid
                "\"RAWSTARTX\" TEXT," + // 9: rawstartx
                "\"RAWSTARTY\" TEXT," + // 10: rawstarty
                "\"RAWENDX\" TEXT," + // 11: rawendx
                "\"RAWENDY\" TEXT," + // 12: rawendy
                "\"ACTIONTYPE\" TEXT," + // 13: actiontype
                "\"SECTIONTYPE\" TEXT);"); // 14: sectiontype
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIAL_AREA_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's DatabaseStatement wrapper; the SQLiteStatement overload below must
     * bind the same values at the same indexes. A field is bound only when it is non-null, which
     * relies on clearBindings to leave the skipped parameters as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SpecialAreaInfo entity) {
        // Resets values left by the previous entity; without it a null field would keep the last
        // row's value, because null fields are skipped rather than bound.
        stmt.clearBindings();
 
        Long sectionid = entity.getSectionid();
        if (sectionid != null) {
            // Indexes are 1-based, so ordinal n goes to index n + 1. A null sectionid leaves _id
            // NULL, which lets SQLite assign the key on insert.
            stmt.bindLong(1, sectionid);
        }
 
        Long specialAreaId = entity.getSpecialAreaId();
        if (specialAreaId != null) {
            stmt.bindLong(2, specialAreaId);
        }
 
        String rawsectionid = entity.getRawsectionid();
        if (rawsectionid != null) {
            stmt.bindString(3, rawsectionid);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(4, bookid);
        }
 
        String pageindex = entity.getPageindex();
        if (pageindex != null) {
            stmt.bindString(5, pageindex);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindString(7, questionid);
        }
 
        String paperid = entity.getPaperid();
        if (paperid != null) {
            stmt.bindString(8, paperid);
        }
 
        String rawelementid = entity.getRawelementid();
        if (rawelementid != null) {
            stmt.bindString(9, rawelementid);
        }
 
        String rawstartx = entity.getRawstartx();
        if (rawstartx != null) {
            stmt.bindString(10, rawstartx);
        }
 
        String rawstarty = entity.getRawstarty();
        if (rawstarty != null) {
            stmt.bindString(11, rawstarty);
        }
 
        String rawendx = entity.getRawendx();
        if (rawendx != null) {
            stmt.bindString(12, rawendx);
        }
 
        String rawendy = entity.getRawendy();
        if (rawendy != null) {
            stmt.bindString(13, rawendy);
        }
 
        String actiontype = entity.getActiontype();
        if (actiontype != null) {
            stmt.bindString(14, actiontype);
        }
 
        String sectiontype = entity.getSectiontype();
        if (sectiontype != null) {
            // Index 15 is the last parameter, matching ordinal 14, the final column in
            // createTable.
            stmt.bindString(15, sectiontype);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; a column added to the other overload has to be
     * added here as well.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SpecialAreaInfo entity) {
        stmt.clearBindings();
 
        Long sectionid = entity.getSectionid();
        if (sectionid != null) {
            stmt.bindLong(1, sectionid);
        }
 
        Long specialAreaId = entity.getSpecialAreaId();
        if (specialAreaId != null) {
            stmt.bindLong(2, specialAreaId);
        }
 
        String rawsectionid = entity.getRawsectionid();
        if (rawsectionid != null) {
            stmt.bindString(3, rawsectionid);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(4, bookid);
        }
 
        String pageindex = entity.getPageindex();
        if (pageindex != null) {
            stmt.bindString(5, pageindex);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindString(7, questionid);
        }
 
        String paperid = entity.getPaperid();
        if (paperid != null) {
            stmt.bindString(8, paperid);
        }
 
        String rawelementid = entity.getRawelementid();
        if (rawelementid != null) {
            stmt.bindString(9, rawelementid);
        }
 
        String rawstartx = entity.getRawstartx();
        if (rawstartx != null) {
            stmt.bindString(10, rawstartx);
        }
 
        String rawstarty = entity.getRawstarty();
        if (rawstarty != null) {
            stmt.bindString(11, rawstarty);
        }
 
        String rawendx = entity.getRawendx();
        if (rawendx != null) {
            stmt.bindString(12, rawendx);
        }
 
        String rawendy = entity.getRawendy();
        if (rawendy != null) {
            stmt.bindString(13, rawendy);
        }
 
        String actiontype = entity.getActiontype();
        if (actiontype != null) {
            stmt.bindString(14, actiontype);
        }
 
        String sectiontype = entity.getSectiontype();
        if (sectiontype != null) {
            stmt.bindString(15, sectiontype);
        }
    }

    /**
     * Reads only the key column at offset, where this entity's columns begin in the row, and
     * returns null when _id is NULL there.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from fifteen consecutive columns starting at offset, e.g. with offset 0
     * BOOKID comes from column 3. isNull is checked before getLong or getString, so a NULL column
     * becomes null rather than 0 or a default string.
     */
    @Override
    public SpecialAreaInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and taken by position; since most are Strings,
        // swapping two would compile and silently exchange fields.
        SpecialAreaInfo entity = new SpecialAreaInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sectionid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // specialAreaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rawsectionid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageindex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // questionid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // paperid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rawelementid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rawstartx
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rawstarty
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rawendx
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rawendy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // actiontype
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // sectiontype
        );
        return entity;
    }
     
    /**
     * Fills an existing entity instead of creating one and writes every field, so a field whose
     * column is NULL is set back to null rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, SpecialAreaInfo entity, int offset) {
        entity.setSectionid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpecialAreaId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRawsectionid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageindex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestionid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPaperid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRawelementid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRawstartx(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRawstarty(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRawendx(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRawendy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActiontype(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSectiontype(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * Gets the row id SQLite assigned to the inserted row and stores it as the key, e.g. rowId 42
     * sets sectionid to 42 and returns 42.
     */
    @Override
    public final Long updateKeyAfterInsert(SpecialAreaInfo entity, long rowId) {
        entity.setSectionid(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null instead of an exception.
     */
    @Override
    public Long getKey(SpecialAreaInfo entity) {
        if(entity != null) {
            return entity.getSectionid();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null here; a null sectionid means it has no row id yet.
     */
    @Override
    public boolean hasKey(SpecialAreaInfo entity) {
        return entity.getSectionid() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "specialAreaInfos" to-many relationship of BookPageInfo. */
    public List<SpecialAreaInfo> _queryBookPageInfo_SpecialAreaInfos(Long specialAreaId) {
        // The lock lets one thread build and store the shared query; later calls find it set and
        // skip the build.
        synchronized (this) {
            if (bookPageInfo_SpecialAreaInfosQuery == null) {
                QueryBuilder<SpecialAreaInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 as a placeholder; each call sets the real
                // value below.
                queryBuilder.where(Properties.SpecialAreaId.eq(null));
                bookPageInfo_SpecialAreaInfosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the cached query, so setting the
        // parameter here does not clash with other threads running it.
        Query<SpecialAreaInfo> query = bookPageInfo_SpecialAreaInfosQuery.forCurrentThread();
        // Parameter 0 is the SPECIAL_AREA_ID placeholder from the where clause.
        query.setParameter(0, specialAreaId);
        // Runs the query and loads every matching row; no match gives an empty list.
        return query.list();
    }

}
