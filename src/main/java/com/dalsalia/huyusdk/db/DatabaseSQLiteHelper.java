/*
 * Opens the SQLite file "xianlaisdk.db" at version 1 as one shared instance, built lazily on the
 * first getDatabaseSQLiteHelper() call. It creates no tables itself, since AbsSQLiteDao creates
 * them. Version upgrades are passed to a listener the caller registers.
 */
package com.dalsalia.huyusdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.dalsalia.huyusdk.utils.AndroidUtils;

public class DatabaseSQLiteHelper extends OrmLiteSqliteOpenHelper {

    private static final String NAME = "xianlaisdk.db";

    private static final int VERSION = 1;

    /**
     * The holder class builds the instance on first access, so
     * AndroidUtils.getApplicationContext() must already return a context by then.
     */
    public static DatabaseSQLiteHelper getDatabaseSQLiteHelper(){
        return InstanceHolder.sInstance;
    }

    private DatabaseOnUpgradeListener mUpdateListener;

    private DatabaseSQLiteHelper() {
        super(AndroidUtils.getApplicationContext(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Forwards only a real version increase, and does nothing when no listener has been set.
        if(newVersion>oldVersion&&mUpdateListener!=null){
            mUpdateListener.onUpgrade(database,connectionSource,oldVersion,newVersion);
        }
    }

    public void setDatabaseOnUpgradeListener(DatabaseOnUpgradeListener l){
        mUpdateListener = l;
    }

    public interface DatabaseOnUpgradeListener{
        void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);
    }

    private static final class InstanceHolder {
        private static final DatabaseSQLiteHelper sInstance = new DatabaseSQLiteHelper();
    }

}
