/*
 * Opens battery_graphs for writing, makes sure graph_v1 exists, and can add the DayOfWeek and
 * Charging columns to a table that lacks them. addColumns reads the database field, so
 * openWritable must run first.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class GraphTable {
    private final Context context;
    public GraphOpenHelper helper;
    public SQLiteDatabase database;

    public GraphTable(Context context) {
        this.context = context;
        this.helper = new GraphOpenHelper(this.context);
    }

    public final GraphTable openWritable() {
        this.database = this.helper.getWritableDatabase();
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS graph_v1 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,HH INTEGER,MM INTEGER,DayOfWeek INTEGER,Charging INTEGER,Key INTEGER,Level INTEGER);");
        return this;
    }

    public final void addColumns() {
        try {
            // In a table made by the current CREATE the column already exists, so SQLite rejects
            // the ALTER and the empty catch ignores it. In a table without the column, existing
            // rows get -1.
            this.database.execSQL("ALTER TABLE graph_v1 ADD COLUMN DayOfWeek INTEGER NOT NULL DEFAULT \'-1\';");
        } catch (SQLException e) {
            ;
        }

        try {
            this.database.execSQL("ALTER TABLE graph_v1 ADD COLUMN Charging INTEGER NOT NULL DEFAULT \'-1\';");
        } catch (SQLException e) {
            ;
        }

    }
}
