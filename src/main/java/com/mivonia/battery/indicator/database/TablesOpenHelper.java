/*
 * Creates the version-1 "battery_tables" file with table_v1 and statistic_v3 on first open.
 * onUpgrade is empty, so no version-driven migration runs.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TablesOpenHelper extends SQLiteOpenHelper {
    TablesOpenHelper(Context context) {
        super(context, "battery_tables", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Both CREATE statements share one try block. If the first fails, the second is skipped
        // and only a stack trace is printed, so TableDatabase.openWritable must create whatever is
        // missing.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS table_v1 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,HH INTEGER,MM INTEGER,SS INTEGER,DayOfWeek INTEGER,Key INTEGER,Direction TEXT,Time LONG,TimeDiference LONG,Speed TEXT,Level INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS statistic_v3 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,Time LONG,DayOfWeek INTEGER,Key INTEGER,Level INTEGER,MaxHours INTEGER,Speed TEXT);");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
