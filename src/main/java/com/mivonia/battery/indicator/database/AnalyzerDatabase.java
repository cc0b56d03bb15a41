/*
 * Gives the rest of the app access to the "analyzer" database, whose three tables hold per-app
 * power rows and a per-component power breakdown, each row tagged by Key. openReadable or
 * openWritable must run first, because they set the shared database field that every query, delete
 * and ALTER method reads. Until one of them runs, those methods fail with a NullPointerException.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class AnalyzerDatabase {
    private final Context context;
    public AnalyzerOpenHelper helper;
    public SQLiteDatabase database;

    public AnalyzerDatabase(Context context) {
        this.context = context;
        this.helper = new AnalyzerOpenHelper(this.context);
    }

    /**
     * The selection is passed with no bound arguments and no grouping, so a null selection returns
     * every row of app_v1.
     */
    public final Cursor queryApps(String[] columns, String selection, String orderBy) {
        return this.database.query("app_v1", columns, selection, null, null, null, orderBy);
    }

    public final AnalyzerDatabase openReadable() {
        this.database = this.helper.getReadableDatabase();
        return this;
    }

    /**
     * Runs one raw where clause against all three tables in turn, so it may name only columns they
     * share, such as Key. A null clause empties all three tables.
     */
    public final void deleteByKey(String whereClause) {
        this.database.delete("app_v1", whereClause, null);
        this.database.delete("appbef_v1", whereClause, null);
        this.database.delete("power_v1", whereClause, null);
    }

    public final Cursor queryPower(String[] columns, String selection, String orderBy) {
        return this.database.query("power_v1", columns, selection, null, null, null, orderBy);
    }

    public final AnalyzerDatabase openWritable() {
        this.database = this.helper.getWritableDatabase();
        // Runs on every writable open, so a table missing from an existing file is created again.
        // On a new file onCreate has already made the tables, and these statements change nothing.
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS app_v1 (id INTEGER primary key autoincrement,Key INTEGER,App TEXT,Power FLOAT,Uid INTEGER);");
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS appbef_v1 (id INTEGER primary key autoincrement,Key INTEGER,Power FLOAT,Uid INTEGER);");
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS power_v1 (id INTEGER primary key autoincrement,Key INTEGER,AllPower FLOAT,AppPower FLOAT,IdlePower FLOAT,PhonePower FLOAT,ScreenPower FLOAT,BluetoothPower FLOAT,RadioPower FLOAT,WifiPower FLOAT);");
        return this;
    }

    public final void addKeyColumns() {
        try {
            // Key is already in the CREATE statements, so on those tables SQLite rejects the ALTER
            // and the empty catch ignores it. Separate try blocks let the second ALTER run either
            // way.
            this.database.execSQL("ALTER TABLE app_v1 \tADD COLUMN Key INTEGER NOT NULL DEFAULT \'-1\';");
        } catch (SQLException e) {
            ;
        }

        try {
            this.database.execSQL("ALTER TABLE power_v1 ADD COLUMN Key INTEGER NOT NULL DEFAULT \'-1\';");
        } catch (SQLException e) {
            ;
        }

    }
}
