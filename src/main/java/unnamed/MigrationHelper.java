/*
 * Static helper for a greenDAO schema upgrade, given the DAO classes whose rows should survive and
 * a listener that drops and recreates every table. All DAOs are saved first, then one drop and
 * create runs, then each saved table is copied back using the temp table's column names. The
 * listener therefore runs only after every table is saved.
 */
package unnamed;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps rows: each given DAO's table is copied to a temporary table, all
 * tables are dropped and created again through the listener, and the columns the old and new
 * tables share are copied back. A new column of a primitive type gets 0; other new columns NULL.
 */
public final class MigrationHelper {

    public interface TableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, TableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A DAO whose table does not exist yet has nothing to keep and is only created by the
            // listener.
            if (tableExists(db, config.tablename)) {
                // Clears a temp table left from an earlier run so CREATE does not fail on the
                // name.
                db.execSQL("DROP TABLE IF EXISTS " + quote(tempName(config)));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(tempName(config))
                        + " AS SELECT * FROM " + quote(config.tablename));
                saved.add(config);
            }
        }
        listener.onDropAllTables(db, true);
        // ifNotExists false works here because every table was just dropped.
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : saved) {
            List<String> oldColumns = columns(db, tempName(config));
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            // Old columns _id and NAME with new properties _id (Long), NAME, COUNT (int) and NOTE
            // (String) give into (_id, NAME, COUNT) and from (_id, NAME, 0). NOTE is left out, and
            // old columns with no property are not copied.
            for (Property property : config.properties) {
                if (oldColumns.contains(property.columnName)) {
                    from.add(quote(property.columnName));
                } else if (property.type.isPrimitive()) {
                    from.add("0");
                } else {
                    continue;
                }
                into.add(quote(property.columnName));
            }
            db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + String.join(",", into)
                    + ") SELECT " + String.join(",", from) + " FROM " + quote(tempName(config)));
            db.execSQL("DROP TABLE " + quote(tempName(config)));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
