/*
 * Creates the version-1 "battery_graphs" file holding the graph_v1 table. Its rows store date
 * parts, day of week, charging state, Key and Level.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GraphOpenHelper extends SQLiteOpenHelper {
    GraphOpenHelper(Context context) {
        super(context, "battery_graphs", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            // A failing CREATE is swallowed silently. The file then has no graph_v1 until
            // GraphTable.openWritable creates it.
            database.execSQL("CREATE TABLE IF NOT EXISTS graph_v1 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,HH INTEGER,MM INTEGER,DayOfWeek INTEGER,Charging INTEGER,Key INTEGER,Level INTEGER);");
        } catch (SQLException e) {
            ;
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
