/*
 * Creates the version-1 "battery_estimate" file with the single estimate_v1 table. Each row stores
 * date and time parts, a Time value, day of week, charging state, Key and Level.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EstimateOpenHelper extends SQLiteOpenHelper {
    EstimateOpenHelper(Context context) {
        super(context, "battery_estimate", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            // SQLite gives the declared type LONG numeric affinity, so Time values keep their
            // integer form. Any failure here is swallowed silently.
            database.execSQL("CREATE TABLE IF NOT EXISTS estimate_v1 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,HH INTEGER,MM INTEGER,SS INTEGER,Time LONG,DayOfWeek INTEGER,Charging INTEGER,Key INTEGER,Level INTEGER);");
        } catch (SQLException e) {
            ;
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
