/*
 * SQLite helper for the "lottery" database at schema version 4, holding one table, award_info,
 * whose columns are all VARCHAR and whose key is award_id. One instance is created lazily and then
 * shared. onCreate builds the table. On any version change, onUpgrade drops the table and rebuilds
 * it empty, so every cached row is lost.
 */
package com.netease.caipiao.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AwardDatabaseHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 4;
	private static AwardDatabaseHelper instance = null;

	private AwardDatabaseHelper(Context context) {
		super(context, "lottery", null, DB_VERSION);
	}
	
	public static AwardDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AwardDatabaseHelper(context);
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// award_id is built by callers as gameEn + "_" + periodName, so each game and period pair
		// has one row.
		String sql = "CREATE TABLE award_info (award_id VARCHAR PRIMARY KEY,"
				+ "game_en VARCHAR," + "period_name VARCHAR,"
				+ "award_total_sale VARCHAR," + "award_total_pool VARCHAR,"
				+ "award_no VARCHAR,"
				+ "award_time VARCHAR );";
		db.execSQL(sql);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("drop table if exists award_info");
			onCreate(db);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
