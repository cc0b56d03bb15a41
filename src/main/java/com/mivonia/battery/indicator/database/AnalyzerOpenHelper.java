/*
 * Creates the version-1 "analyzer" database file and its three tables the first time the file is
 * opened. onUpgrade is empty, so no version-driven migration runs.
 */
package com.mivonia.battery.indicator.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AnalyzerOpenHelper extends SQLiteOpenHelper {
    AnalyzerOpenHelper(Context context) {
        super(context, "analyzer", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // All three statements share one try block. If one fails, the statements after it are
        // skipped and only a stack trace is printed, so AnalyzerDatabase.openWritable must create
        // whatever is missing.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS app_v1 (id INTEGER primary key autoincrement,Key INTEGER,App TEXT,Power FLOAT,Uid INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS appbef_v1 (id INTEGER primary key autoincrement,Key INTEGER,Power FLOAT,Uid INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS power_v1 (id INTEGER primary key autoincrement,Key INTEGER,AllPower FLOAT,AppPower FLOAT,IdlePower FLOAT,PhonePower FLOAT,ScreenPower FLOAT,BluetoothPower FLOAT,RadioPower FLOAT,WifiPower FLOAT);");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
