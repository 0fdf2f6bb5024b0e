/*
 * Maps BookInfo objects to the BOOK_INFO table for greenDAO, keyed by a String book id in the
 * BOOKID column instead of a row id. The entity has twenty-four columns: mostly nullable text,
 * plus a boolean stored as a 0/1 integer and two int columns, all three NOT NULL. bindValues
 * writes an entity into a prepared statement, readEntity and readKey read one back from a cursor,
 * and createTable and dropTable manage the table. Properties, the CREATE statement, the bind
 * indexes and the cursor offsets share one column order and must be changed together.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.BookInfo;

/** 
 * DAO for table "BOOK_INFO".
*/
public class BookInfoDao extends AbstractDao<BookInfo, String> {

    public static final String TABLENAME = "BOOK_INFO";

    /**
     * Properties of entity BookInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Bookid is the primary key (fourth argument true) and is text, which is why the DAO's key
         * type is String rather than Long.
         */
        public final static Property Bookid = new Property(0, String.class, "bookid", true, "BOOKID");
        public final static Property Rawbookid = new Property(1, String.class, "rawbookid", false, "RAWBOOKID");
        public final static Property Rawbooksize = new Property(2, String.class, "rawbooksize", false, "RAWBOOKSIZE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property Issuretime = new Property(5, String.class, "issuretime", false, "ISSURETIME");
        public final static Property Star = new Property(6, String.class, "star", false, "STAR");
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property ConverURl = new Property(9, String.class, "converURl", false, "CONVER_URL");
        public final static Property Pages = new Property(10, String.class, "pages", false, "PAGES");
        public final static Property Codesizewidth = new Property(11, String.class, "codesizewidth", false, "CODESIZEWIDTH");
        public final static Property Codesizeheight = new Property(12, String.class, "codesizeheight", false, "CODESIZEHEIGHT");
        /**
         * Column names are the property names in upper case with underscores before capitals; for
         * example, offsetSizeX becomes OFFSET_SIZE_X. Raw SQL must use these column names, not the
         * field names.
         */
        public final static Property OffsetSizeX = new Property(13, String.class, "offsetSizeX", false, "OFFSET_SIZE_X");
        public final static Property OffsetSizeY = new Property(14, String.class, "offsetSizeY", false, "OFFSET_SIZE_Y");
        /**
         * HasBaseLayer is a primitive boolean; SQLite has no boolean type, so it is stored in an
         * INTEGER column holding 1 or 0.
         */
        public final static Property HasBaseLayer = new Property(15, boolean.class, "hasBaseLayer", false, "HAS_BASE_LAYER");
        public final static Property GoodModel = new Property(16, String.class, "goodModel", false, "GOOD_MODEL");
        public final static Property Codebaseaddress = new Property(17, String.class, "codebaseaddress", false, "CODEBASEADDRESS");
        public final static Property Bookrawtype = new Property(18, String.class, "bookrawtype", false, "BOOKRAWTYPE");
        public final static Property Bookpackagefilename = new Property(19, String.class, "bookpackagefilename", false, "BOOKPACKAGEFILENAME");
        /**
         * Positions here run from 0 to 23 while statement binds run from 1 to 24. So
         * NeedCheckRawBoodId at position 20 is bound at index 21 and read at offset + 20.
         */
        public final static Property NeedCheckRawBoodId = new Property(20, int.class, "needCheckRawBoodId", false, "NEED_CHECK_RAW_BOOD_ID");
        public final static Property PageOffset = new Property(21, int.class, "pageOffset", false, "PAGE_OFFSET");
        public final static Property BookBaseLayer1 = new Property(22, String.class, "bookBaseLayer1", false, "BOOK_BASE_LAYER1");
        public final static Property BookBaseLayer2 = new Property(23, String.class, "bookBaseLayer2", false, "BOOK_BASE_LAYER2");
    }


    public BookInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, turning a repeat call into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not an alias of the SQLite row id, so SQLite does not generate
        // book ids, and NOT NULL stops a row being stored without one.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO\" (" + //
                "\"BOOKID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"RAWBOOKID\" TEXT," + // 1: rawbookid
                "\"RAWBOOKSIZE\" TEXT," + // 2: rawbooksize
                "\"NAME\" TEXT," + // 3: name
                "\"AUTHOR\" TEXT," + // 4: author
                "\"ISSURETIME\" TEXT," + // 5: issuretime
                "\"STAR\" TEXT," + // 6: star
                "\"PRICE\" TEXT," + // 7: price
                "\"REMARK\" TEXT," + // 8: remark
                "\"CONVER_URL\" TEXT," + // 9: converURl
                "\"PAGES\" TEXT," + // 10: pages
                "\"CODESIZEWIDTH\" TEXT," + // 11: codesizewidth
                "\"CODESIZEHEIGHT\" TEXT," + // 12: codesizeheight
                "\"OFFSET_SIZE_X\" TEXT," + // 13: offsetSizeX
                "\"OFFSET_SIZE_Y\" TEXT," + // 14: offsetSizeY
                "\"HAS_BASE_LAYER\" INTEGER NOT NULL ," + // 15: hasBaseLayer
                "\"GOOD_MODEL\" TEXT," + // 16: goodModel
                "\"CODEBASEADDRESS\" TEXT," + // 17: codebaseaddress
                "\"BOOKRAWTYPE\" TEXT," + // 18: bookrawtype
                "\"BOOKPACKAGEFILENAME\" TEXT," + // 19: bookpackagefilename
                "\"NEED_CHECK_RAW_BOOD_ID\" INTEGER NOT NULL ," + // 20: needCheckRawBoodId
                "\"PAGE_OFFSET\" INTEGER NOT NULL ," + // 21: pageOffset
                "\"BOOK_BASE_LAYER1\" TEXT," + // 22: bookBaseLayer1
                "\"BOOK_BASE_LAYER2\" TEXT);"); // 23: bookBaseLayer2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookInfo entity) {
        // Null text fields below are left unbound, so bindings are cleared first. Otherwise a
        // reused statement would write the previous entity's values into those slots.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            // A null book id is left unbound, which writes NULL into the NOT NULL key column, so
            // inserting such an entity fails with a constraint error.
            stmt.bindString(1, bookid);
        }
 
        String rawbookid = entity.getRawbookid();
        if (rawbookid != null) {
            stmt.bindString(2, rawbookid);
        }
 
        String rawbooksize = entity.getRawbooksize();
        if (rawbooksize != null) {
            stmt.bindString(3, rawbooksize);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String issuretime = entity.getIssuretime();
        if (issuretime != null) {
            stmt.bindString(6, issuretime);
        }
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(7, star);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String converURl = entity.getConverURl();
        if (converURl != null) {
            stmt.bindString(10, converURl);
        }
 
        String pages = entity.getPages();
        if (pages != null) {
            stmt.bindString(11, pages);
        }
 
        String codesizewidth = entity.getCodesizewidth();
        if (codesizewidth != null) {
            stmt.bindString(12, codesizewidth);
        }
 
        String codesizeheight = entity.getCodesizeheight();
        if (codesizeheight != null) {
            stmt.bindString(13, codesizeheight);
        }
 
        String offsetSizeX = entity.getOffsetSizeX();
        if (offsetSizeX != null) {
            stmt.bindString(14, offsetSizeX);
        }
 
        String offsetSizeY = entity.getOffsetSizeY();
        if (offsetSizeY != null) {
            stmt.bindString(15, offsetSizeY);
        }
        // True is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(16, entity.getHasBaseLayer() ? 1L: 0L);
 
        String goodModel = entity.getGoodModel();
        if (goodModel != null) {
            stmt.bindString(17, goodModel);
        }
 
        String codebaseaddress = entity.getCodebaseaddress();
        if (codebaseaddress != null) {
            stmt.bindString(18, codebaseaddress);
        }
 
        String bookrawtype = entity.getBookrawtype();
        if (bookrawtype != null) {
            stmt.bindString(19, bookrawtype);
        }
 
        String bookpackagefilename = entity.getBookpackagefilename();
        if (bookpackagefilename != null) {
            stmt.bindString(20, bookpackagefilename);
        }
        // The two primitive int fields are always bound because they cannot be null, and their
        // columns are declared NOT NULL.
        stmt.bindLong(21, entity.getNeedCheckRawBoodId());
        stmt.bindLong(22, entity.getPageOffset());
 
        String bookBaseLayer1 = entity.getBookBaseLayer1();
        if (bookBaseLayer1 != null) {
            stmt.bindString(23, bookBaseLayer1);
        }
 
        String bookBaseLayer2 = entity.getBookBaseLayer2();
        if (bookBaseLayer2 != null) {
            // Index 24 is the last column. A new column would be bound at 25 and also needs a
            // matching entry in Properties, the CREATE statement and both readEntity methods, at
            // position 24.
            stmt.bindString(24, bookBaseLayer2);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookInfo entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; a change to
        // one must be made to the other.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        String rawbookid = entity.getRawbookid();
        if (rawbookid != null) {
            stmt.bindString(2, rawbookid);
        }
 
        String rawbooksize = entity.getRawbooksize();
        if (rawbooksize != null) {
            stmt.bindString(3, rawbooksize);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String issuretime = entity.getIssuretime();
        if (issuretime != null) {
            stmt.bindString(6, issuretime);
        }
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(7, star);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String converURl = entity.getConverURl();
        if (converURl != null) {
            stmt.bindString(10, converURl);
        }
 
        String pages = entity.getPages();
        if (pages != null) {
            stmt.bindString(11, pages);
        }
 
        String codesizewidth = entity.getCodesizewidth();
        if (codesizewidth != null) {
            stmt.bindString(12, codesizewidth);
        }
 
        String codesizeheight = entity.getCodesizeheight();
        if (codesizeheight != null) {
            stmt.bindString(13, codesizeheight);
        }
 
        String offsetSizeX = entity.getOffsetSizeX();
        if (offsetSizeX != null) {
            stmt.bindString(14, offsetSizeX);
        }
 
        String offsetSizeY = entity.getOffsetSizeY();
        if (offsetSizeY != null) {
            stmt.bindString(15, offsetSizeY);
        }
        // Same 1/0 encoding as the other overload, so rows written through either statement type
        // read back alike.
        stmt.bindLong(16, entity.getHasBaseLayer() ? 1L: 0L);
 
        String goodModel = entity.getGoodModel();
        if (goodModel != null) {
            stmt.bindString(17, goodModel);
        }
 
        String codebaseaddress = entity.getCodebaseaddress();
        if (codebaseaddress != null) {
            stmt.bindString(18, codebaseaddress);
        }
 
        String bookrawtype = entity.getBookrawtype();
        if (bookrawtype != null) {
            stmt.bindString(19, bookrawtype);
        }
 
        String bookpackagefilename = entity.getBookpackagefilename();
        if (bookpackagefilename != null) {
            stmt.bindString(20, bookpackagefilename);
        }
        stmt.bindLong(21, entity.getNeedCheckRawBoodId());
        stmt.bindLong(22, entity.getPageOffset());
 
        String bookBaseLayer1 = entity.getBookBaseLayer1();
        if (bookBaseLayer1 != null) {
            stmt.bindString(23, bookBaseLayer1);
        }
 
        String bookBaseLayer2 = entity.getBookBaseLayer2();
        if (bookBaseLayer2 != null) {
            stmt.bindString(24, bookBaseLayer2);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the BOOKID text column at the start of the entity's columns; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookInfo readEntity(Cursor cursor, int offset) {
        // Builds a BookInfo from columns offset through offset + 23 and maps SQL NULL to null for
        // text columns. The boolean and the two int columns are read directly because they are NOT
        // NULL; for example, a stored 1 at offset + 15 becomes hasBaseLayer true.
        BookInfo entity = new BookInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rawbookid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rawbooksize
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // issuretime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // star
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // price
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // converURl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pages
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // codesizewidth
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // codesizeheight
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // offsetSizeX
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // offsetSizeY
            cursor.getShort(offset + 15) != 0, // hasBaseLayer
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // goodModel
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // codebaseaddress
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bookrawtype
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bookpackagefilename
            cursor.getInt(offset + 20), // needCheckRawBoodId
            cursor.getInt(offset + 21), // pageOffset
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // bookBaseLayer1
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // bookBaseLayer2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookInfo entity, int offset) {
        // Overwrites every field of an existing entity, key included, using the same positions as
        // the constructing readEntity.
        entity.setBookid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRawbookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRawbooksize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIssuretime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConverURl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPages(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCodesizewidth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCodesizeheight(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOffsetSizeX(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOffsetSizeY(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any non-zero stored value reads as true, matching the 1 or 0 that bindValues writes.
        entity.setHasBaseLayer(cursor.getShort(offset + 15) != 0);
        entity.setGoodModel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCodebaseaddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBookrawtype(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBookpackagefilename(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // The int columns are read with getInt and no isNull test, as their NOT NULL constraint
        // rules out NULL.
        entity.setNeedCheckRawBoodId(cursor.getInt(offset + 20));
        entity.setPageOffset(cursor.getInt(offset + 21));
        entity.setBookBaseLayer1(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBookBaseLayer2(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    public final String updateKeyAfterInsert(BookInfo entity, long rowId) {
        // The row id is ignored because the key is the text book id that the entity already
        // carries; the method just returns it and leaves the entity unchanged.
        return entity.getBookid();
    }
    
    @Override
    public String getKey(BookInfo entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookInfo entity) {
        // Reads the book id without checking entity, so it needs a non-null entity; an entity
        // whose book id is null counts as having no key.
        return entity.getBookid() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
