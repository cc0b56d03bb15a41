/*
 * Opens the battery_estimate database through EstimateOpenHelper and reads one column of
 * estimate_v1 per query. openReadable or openWritable must run before queryEstimates, because the
 * query uses the database field they set.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EstimateTable {

    private final Context context;
    public EstimateOpenHelper helper;
    public SQLiteDatabase database;

    public EstimateTable(Context context) {
        this.context = context;
        this.helper = new EstimateOpenHelper(this.context);
    }

    /**
     * Rows come back newest insert first: with ids 1, 2 and 3 the cursor yields 3, 2, 1. The
     * selection takes no bound arguments.
     */
    public final Cursor queryEstimates(String column, String selection) {
        return this.database.query("estimate_v1", new String[]{column}, selection, null, null, null, "id DESC");
    }

    public final EstimateTable openReadable() {
        this.database = this.helper.getReadableDatabase();
        return this;
    }

    public final EstimateTable openWritable() {
        this.database = this.helper.getWritableDatabase();
        this.database
                .execSQL("CREATE TABLE IF NOT EXISTS estimate_v1 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,HH INTEGER,MM INTEGER,SS INTEGER,Time LONG,DayOfWeek INTEGER,Charging INTEGER,Key INTEGER,Level INTEGER);");
        return this;
    }
}
