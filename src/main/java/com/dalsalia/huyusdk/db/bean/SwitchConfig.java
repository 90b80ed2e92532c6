/*
 * Holds a nested class that ORMLite maps to the table named by its TABLE_NAME constant.
 */
package com.dalsalia.huyusdk.db.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 *
 * 开关变量存储.
 */
public class SwitchConfig {

    @DatabaseTable(tableName = MIDConfig.TABLE_NAME)
    public static class MIDConfig {
        public static final String TABLE_NAME = "mid";

    }
}
