/*
 * Maps FavouriteInfoBean objects to rows of an eight-column table keyed by an integer id that the
 * database assigns, for greenDAO's AbstractDao to call. createTable and dropTable manage the
 * table. The bindValues pair writes an entity into an insert or update statement. readKey and the
 * readEntity pair turn a cursor row back into an entity, and updateKeyAfterInsert stores the id
 * SQLite assigned. Property ordinals, column order in the CREATE statement, statement parameter
 * numbers (ordinal plus one) and cursor offsets all follow one order with the id first, so
 * changing one means changing all.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "FAVOURITE_INFO_BEAN".
*/
public class FavouriteInfoBeanDao extends AbstractDao<FavouriteInfoBean, Long> {

    public static final String TABLENAME = "FAVOURITE_INFO_BEAN";

    /**
     * Properties of entity FavouriteInfoBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, which maps to column _id. Column names
         * differ from the Java names, for example imageFirstURL is stored in IMAGEFIRST_URL, so
         * raw SQL must use the column names given here.
         */
        public final static Property FavouriteId = new Property(0, Long.class, "favouriteId", true, "_id");
        public final static Property FavouriteURL = new Property(1, String.class, "favouriteURL", false, "FAVOURITE_URL");
        public final static Property FavouriteName = new Property(2, String.class, "favouriteName", false, "FAVOURITE_NAME");
        public final static Property FavouriteTime = new Property(3, String.class, "favouriteTime", false, "FAVOURITE_TIME");
        public final static Property FavouriteDesc = new Property(4, String.class, "favouriteDesc", false, "FAVOURITE_DESC");
        public final static Property ImageFirstURL = new Property(5, String.class, "imageFirstURL", false, "IMAGEFIRST_URL");
        public final static Property ImageSecondURL = new Property(6, String.class, "imageSecondURL", false, "IMAGESECOND_URL");
        public final static Property ImageThirdURL = new Property(7, String.class, "imageThirdURL", false, "IMAGETHIRD_URL");
    }


    /**
     * Constructor without a session; DaoSession uses the two-argument form.
     */
    public FavouriteInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FavouriteInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement leaves an existing table and its rows untouched.
        // When it is false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means a row inserted with a NULL id gets a new rowid larger than
        // any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVOURITE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: favouriteId
                "\"FAVOURITE_URL\" TEXT," + // 1: favouriteURL
                "\"FAVOURITE_NAME\" TEXT," + // 2: favouriteName
                "\"FAVOURITE_TIME\" TEXT," + // 3: favouriteTime
                "\"FAVOURITE_DESC\" TEXT," + // 4: favouriteDesc
                "\"IMAGEFIRST_URL\" TEXT," + // 5: imageFirstURL
                "\"IMAGESECOND_URL\" TEXT," + // 6: imageSecondURL
                "\"IMAGETHIRD_URL\" TEXT);"); // 7: imageThirdURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false the statement fails if the table is absent. Dropping the table
        // removes every stored favourite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVOURITE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, FavouriteInfoBean entity) {
        // Bindings are cleared first because each null field below is skipped rather than bound,
        // and without the reset a reused statement would keep the previous entity's value in that
        // slot. An unbound parameter is NULL in SQLite, so a null favouriteId on insert lets the
        // database assign the id.
        stmt.clearBindings();
 
        Long favouriteId = entity.getFavouriteId();
        if (favouriteId != null) {
            stmt.bindLong(1, favouriteId.longValue());
        }
 
        String favouriteURL = entity.getFavouriteURL();
        if (favouriteURL != null) {
            stmt.bindString(2, favouriteURL);
        }
 
        String favouriteName = entity.getFavouriteName();
        if (favouriteName != null) {
            stmt.bindString(3, favouriteName);
        }
 
        String favouriteTime = entity.getFavouriteTime();
        if (favouriteTime != null) {
            stmt.bindString(4, favouriteTime);
        }
 
        String favouriteDesc = entity.getFavouriteDesc();
        if (favouriteDesc != null) {
            stmt.bindString(5, favouriteDesc);
        }
 
        String imageFirstURL = entity.getImageFirstURL();
        if (imageFirstURL != null) {
            stmt.bindString(6, imageFirstURL);
        }
 
        String imageSecondURL = entity.getImageSecondURL();
        if (imageSecondURL != null) {
            stmt.bindString(7, imageSecondURL);
        }
 
        String imageThirdURL = entity.getImageThirdURL();
        if (imageThirdURL != null) {
            stmt.bindString(8, imageThirdURL);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, FavouriteInfoBean entity) {
        // Performs the same bindings as the DatabaseStatement overload, but for the platform
        // SQLiteStatement type; the Long is auto-unboxed here instead of through longValue(). The
        // two overloads must stay in step.
        stmt.clearBindings();
 
        Long favouriteId = entity.getFavouriteId();
        if (favouriteId != null) {
            stmt.bindLong(1, favouriteId);
        }
 
        String favouriteURL = entity.getFavouriteURL();
        if (favouriteURL != null) {
            stmt.bindString(2, favouriteURL);
        }
 
        String favouriteName = entity.getFavouriteName();
        if (favouriteName != null) {
            stmt.bindString(3, favouriteName);
        }
 
        String favouriteTime = entity.getFavouriteTime();
        if (favouriteTime != null) {
            stmt.bindString(4, favouriteTime);
        }
 
        String favouriteDesc = entity.getFavouriteDesc();
        if (favouriteDesc != null) {
            stmt.bindString(5, favouriteDesc);
        }
 
        String imageFirstURL = entity.getImageFirstURL();
        if (imageFirstURL != null) {
            stmt.bindString(6, imageFirstURL);
        }
 
        String imageSecondURL = entity.getImageSecondURL();
        if (imageSecondURL != null) {
            stmt.bindString(7, imageSecondURL);
        }
 
        String imageThirdURL = entity.getImageThirdURL();
        if (imageThirdURL != null) {
            stmt.bindString(8, imageThirdURL);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, and a NULL there yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavouriteInfoBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: with offset 3, the id
        // comes from column 3 and imageThirdURL from column 10. Each NULL column becomes null, not
        // 0 or an empty string.
        FavouriteInfoBean entity = new FavouriteInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // favouriteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // favouriteURL
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // favouriteName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // favouriteTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // favouriteDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageFirstURL
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageSecondURL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // imageThirdURL
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavouriteInfoBean entity, int offset) {
        // Fills an existing object in place using the same column order, overwriting every field,
        // including with null.
        entity.setFavouriteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavouriteURL(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFavouriteName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFavouriteTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFavouriteDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageFirstURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageSecondURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageThirdURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FavouriteInfoBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it back means the entity now carries
        // its key, so later updates or deletes by key reach the same row.
        entity.setFavouriteId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FavouriteInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getFavouriteId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FavouriteInfoBean entity) {
        // Unlike getKey, this reads from the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getFavouriteId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
