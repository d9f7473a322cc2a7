/*
 * Opens the lottery SQLite database at schema version 4 and creates its single award_info table,
 * whose columns are all VARCHAR with award_id as the primary key. The column-name constants here
 * are shared with AwardInfoStore for its queries and inserts.
 */
package com.netease.caipiao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.caipiao.common.context.AppState;

public class DbHelper extends SQLiteOpenHelper {

    static public String dbName = "lottery";

    public static String awardInfoTable = "award_info";

    public static final String TIME = "time";
    public static final String BODY = "body";
    public static final String AWARD_ID = "award_id";
    public static final String GAME_EN = "game_en";
    public static final String PERIOD_NAME = "period_name";
    public static final String AWARD_TOTAL_SALE = "award_total_sale";
    public static final String AWARD_TOTAL_POOL = "award_total_pool";
    public static final String AWARD_NO = "award_no";
    public static final String AWARD_TIME = "award_time";

    public DbHelper(Context context) {
        // Raising this version number makes onUpgrade drop the table, which clears every stored
        // result.
        super(context, dbName, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match the constants above, since AwardInfoStore reads and writes
        // columns by those names.
        db.execSQL("CREATE TABLE "
                + awardInfoTable
                + " (award_id VARCHAR PRIMARY KEY,game_en VARCHAR,period_name VARCHAR,award_total_sale VARCHAR,award_total_pool VARCHAR,award_no VARCHAR,award_time VARCHAR );");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {

    }

    /**
     * Upgrades do not migrate any data. The award table is dropped and created again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + awardInfoTable);
        onCreate(db);
    }
}
