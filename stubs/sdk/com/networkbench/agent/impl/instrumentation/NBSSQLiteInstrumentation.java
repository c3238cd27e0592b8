// Stand-in for Tingyun's SQLite wrapper
// (com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation), which no registry
// serves. execSQL runs the statement.
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

    private NBSSQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
