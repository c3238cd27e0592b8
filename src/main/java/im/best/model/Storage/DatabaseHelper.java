/*
 * Opens one SQLite database per user, named "best_" plus the uid, and brings older files up to
 * VERSION by adding columns. onCreate does nothing, and onUpgrade only issues ALTER TABLE
 * statements on the dialog and contact tables, each allowed to fail on its own.
 */
package im.best.model.Storage;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import im.best.app.BestApplication;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 4;

    @SuppressLint("NewApi")
    public DatabaseHelper(String uid) {
        super(BestApplication.getInstance(),
                "best_" + uid, null,
                VERSION);

        // Write-ahead logging needs API 11. Calling getWritableDatabase here opens the file,
        // creating or upgrading it if needed, at construction rather than on first query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWritableDatabase().enableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The checks are separate ifs, not else-ifs, so they add up: a version 1 file runs all
            // three blocks in order, while a version 3 file runs only the version 4 block.
            if (oldVersion < 2) {
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN pictures TEXT");
            }
            
            if (oldVersion < 3) {
                execOptionalSQL(db, "ALTER TABLE dialog ADD COLUMN lastStatus INTEGER");
            }

            if (oldVersion < 4) {
                execOptionalSQL(db, "ALTER TABLE dialog ADD COLUMN emName TEXT");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN emName TEXT");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN emEnabled INTEGER");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN lastContent TEXT");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN unreadCount INTEGER");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN lastTime INTEGER");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN lastActive INTEGER");
                execOptionalSQL(db, "ALTER TABLE contact ADD COLUMN lastStatus INTEGER");
            }
        } catch (Exception e) {
        }
    }

    private void execSQL(SQLiteDatabase db, String[] queries) {
        for (String query : queries) {
            NBSSQLiteInstrumentation.execSQL(db, query);
        }
    }

    /**
     * Any failure is swallowed, for example a duplicate column name when the ALTER already ran, so
     * one failed statement does not stop the later ones.
     */
    private void execOptionalSQL(SQLiteDatabase db, String query) {
        try {
            NBSSQLiteInstrumentation.execSQL(db, query);
        } catch (Exception e) {
        }
    }
}
