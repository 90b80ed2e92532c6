/*
 * Schema upgrade entry point with the same parameters as DatabaseOnUpgradeListener.onUpgrade. It
 * forwards every call to upgrade3.
 */
package com.dalsalia.huyusdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

public class DatabaseVersionUpdate {

    public static void upgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        upgrade3(database,connectionSource,oldVersion,newVersion);
    }

    private static void upgrade3(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
