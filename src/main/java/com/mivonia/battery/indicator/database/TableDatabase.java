/*
 * Gives access to the battery_tables database and its two tables, table_v1 and statistic_v3.
 * openReadable or openWritable sets the shared database field. openWritable also creates either
 * table if it is missing. addColumns relies on that field and adds Time and Level to statistic_v3
 * when they are absent.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class TableDatabase {
    private final Context context;
    public TablesOpenHelper helper;
    public SQLiteDatabase database;

    public TableDatabase(Context context) {
        this.context = context;
        this.helper = new TablesOpenHelper(this.context);
    }

    public final TableDatabase openReadable() {
        this.database = this.helper.getReadableDatabase();
        return this;
    }

    public final TableDatabase openWritable() {
        this.database = this.helper.getWritableDatabase();
        // Runs on every writable open, so a file missing either table gets it back. On a file that
        // already has both tables, these statements change nothing.
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS table_v1 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,HH INTEGER,MM INTEGER,SS INTEGER,DayOfWeek INTEGER,Key INTEGER,Direction TEXT,Time LONG,TimeDiference LONG,Speed TEXT,Level INTEGER);");
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS statistic_v3 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,Time LONG,DayOfWeek INTEGER,Key INTEGER,Level INTEGER,MaxHours INTEGER,Speed TEXT);");
        return this;
    }

    public final void addColumns() {
        try {
            // Existing rows get 0 for Time here and -1 for Level below. Where a column already
            // exists SQLite throws and the catch drops the error, so repeated calls are harmless.
            this.database.execSQL("ALTER TABLE statistic_v3 ADD COLUMN Time \tLONG \tNOT NULL DEFAULT  \'0\';");
        } catch (SQLException e) {
            ;
        }

        try {
            this.database.execSQL("ALTER TABLE statistic_v3 ADD COLUMN Level \tINTEGER NOT NULL DEFAULT \'-1\';");
        } catch (SQLException e) {
            ;
        }

    }
}
