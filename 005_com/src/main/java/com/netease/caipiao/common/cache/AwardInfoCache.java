/*
 * Keeps the drawn results per game in memory and mirrors them to the award_info table. The
 * constructor loads every row into periodsByGame. addAwards and insertPeriods add new periods to
 * memory at once and save them on a background thread through SaveAwardsTask. updatePeriods
 * changes matching periods in memory and writes all of them through UpdateAwardsTask. Each game's
 * list is kept ordered by period name, largest first, so element 0 is the latest draw.
 * saveToDatabase trims each list, and its rows, to 200.
 */
package com.netease.caipiao.common.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AwardInfoCache {
	private static final String tag = AwardInfoCache.class.getName();
	/**
	 * Maps a game code to its periods, sorted by period name in descending order; readers get the
	 * live Vector, not a copy.
	 */
	private Hashtable<String, Vector<PeriodInfo>> periodsByGame = new Hashtable<String, Vector<PeriodInfo>>();
	private AwardDatabaseHelper dbHelper;

	private static AwardInfoCache instance;

	/**
	 * Opened once in the constructor and used by the background tasks; the methods that write to
	 * it are synchronized on this cache.
	 */
	SQLiteDatabase database;

	/**
	 * Needs AppState's app context before the first call, and reads the whole table before
	 * returning.
	 */
	protected AwardInfoCache() {
		dbHelper = AwardDatabaseHelper.getInstance(AppState.getInstance()
				.getAppContext());
		database = dbHelper.getWritableDatabase();
		loadFromDatabase();
	}

	public Vector<PeriodInfo> getPeriodsByGame(String gameEn) {
		return periodsByGame.get(gameEn);
	}

	/**
	 * Returns null when the game is unknown or has no periods; otherwise the head, which holds the
	 * largest period name.
	 */
	public PeriodInfo getLatestPeriod(String gameEn) {
		Vector<PeriodInfo> result = periodsByGame.get(gameEn);
		if (result != null && result.size() > 0) {
			return result.elementAt(0);
		} else {
			return null;
		}
	}

	public synchronized static AwardInfoCache getInstance() {
		if (instance == null) {
			instance = new AwardInfoCache();
		}
		return instance;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		try {
			if (database != null) {
				database.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Flattens every award's periods into one list and stamps each period with its award's game
	 * code, since the database key and the per-game lists depend on it. It then drops malformed
	 * periods and inserts the rest.
	 */
	public void addAwards(ArrayList<AwardInfo> awards) {

		if (awards != null) {
			ArrayList<PeriodInfo> result = new ArrayList<PeriodInfo>();
			for (int i = 0; i < awards.size(); ++i) {
				AwardInfo award = awards.get(i);
				for (int j = 0; j < award.getPeriods().size(); ++j) {
					PeriodInfo period = (PeriodInfo) award.getPeriods().get(j);
					period.setGameEn(award.getGameEn());
					result.add(period);
				}
			}
			if (result.size() > 0) {
				removeInvalidPeriods(result);
				insertPeriods(result);
			}
		}
	}

	/**
	 * Rows come back in ascending period_name order and each is pushed to the front of its game's
	 * list, so lists end up largest first.
	 */
	private void loadFromDatabase() {
		Cursor c = null;
		try {
			c = database.rawQuery("SELECT * FROM award_info "
					+ "ORDER BY period_name", null);
		
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				do {
					PeriodInfo period = new PeriodInfo();
					String gameEn = c.getString(c.getColumnIndex("game_en"));
					period.setGameEn(gameEn);
					period.setPeroidName(c.getString(c
							.getColumnIndex("period_name")));
					String awardStr = c.getString(c.getColumnIndex("award_no"));
					// For x3d the column holds "awardNo|extra". For example, "123|45" gives award
					// number "123" and extra "45". A saved null extra leaves "123|", and split
					// drops the trailing empty part, so extra stays unset.
					if ("x3d".equals(gameEn)&&!StringUtils.isEmpty(awardStr)) {
						String[] splitStr = awardStr.split("\\|");
						period.setAwardNo(splitStr[0]);
						if(splitStr.length > 1 && !"null".equals(splitStr[1])){
							period.setExtra(splitStr[1]);
						}
					} else {
						period.setAwardNo(awardStr);
					}
					period.setAwardTime(c.getString(c
							.getColumnIndex("award_time")));
					Vector<PeriodInfo> periods = periodsByGame.get(period
							.getGameEn());
					if (periods == null) {
						periods = new Vector<PeriodInfo>(100, 100);
						periodsByGame.put(period.getGameEn(), periods);
					}
					periods.insertElementAt(period, 0);

				} while (c.moveToNext());
			}
		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(tag, e.getMessage(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * A football_sfc period whose award number has fewer than 14 space-separated parts is removed
	 * from the given list in place, and the same list is returned.
	 */
	private List<PeriodInfo> removeInvalidPeriods(List<PeriodInfo> list) {
		Iterator<PeriodInfo> it = list.iterator();
		while (it.hasNext()) {
			PeriodInfo period = it.next();
			if ("football_sfc".equals(period.getGameEn())) {
				if (period.getAwardNo().split(" ").length < 14) {
					it.remove();
				}
			}
		}
		return list;
	}

	public void insertPeriods(ArrayList<PeriodInfo> periods) {
		if (null == periods || 0 == periods.size()) {
			return;
		}
		// Each period goes in at its place by name, largest first, so the head stays the latest.
		PeriodNameComparator comparator = new PeriodNameComparator(this);
		// The input is sorted ascending, and needSavePeriods keeps that order, so the background
		// saves run from the smallest name to the largest.
		Collections.sort(periods, comparator);
		ArrayList<PeriodInfo> needSavePeriods = new ArrayList<PeriodInfo>();

		for (int i = 0; i < periods.size(); ++i) {
			PeriodInfo period = periods.get(i);
			String gameEn = period.getGameEn();
			Vector<PeriodInfo> temp = periodsByGame.get(gameEn);
			if (temp == null) {
				temp = new Vector<PeriodInfo>(100, 100);
				periodsByGame.put(gameEn, temp);
			}
			// A period is placed by name order and skipped when its game's list already holds it,
			// ignoring case.
			int pos = 0;
			while (pos < temp.size() && comparator.compare(temp.get(pos), period) > 0) {
				pos++;
			}
			if (pos == temp.size() || !temp.get(pos).getPeroidName().equalsIgnoreCase(period.getPeroidName())) {
				// 第一次 or 尚未存在
				temp.add(pos, period);
				needSavePeriods.add(period);
			}
		}

		// Memory is updated at once while the writes happen later on a new thread, and a thread is
		// started even when nothing is new.
		new Thread(new SaveAwardsTask(AwardInfoCache.this, needSavePeriods))
				.start();
	}

	/**
	 * Only periods already held in memory are changed there, but every period that passes the
	 * filter is handed to the background update.
	 */
	public void updatePeriods(ArrayList<PeriodInfo> periods) {
		if ((AppState.getInstance().getAppConfig().isDebug())) {
			System.out
					.println("**********************************update awardInfo");
		}
		if (null != periods && 0 != periods.size() ) {
			removeInvalidPeriods(periods);

			for(int i = 0; i < periods.size(); i++) {
				PeriodInfo period = periods.get(i);
				String gameEn = period.getGameEn();
				Vector<PeriodInfo> nowPeriods = periodsByGame.get(gameEn);
				if (null != nowPeriods && nowPeriods.size() > 0) {
					for(int j = 0; j < nowPeriods.size(); j++) {
						// Names are matched exactly, including case, and only the first match in a
						// game's list is updated.
						if (!TextUtils.isEmpty(nowPeriods.get(j).getPeroidName()) && nowPeriods.get(j).getPeroidName().equals(period.getPeroidName())) {
							nowPeriods.get(j).setAwardNo(period.getAwardNo());
							nowPeriods.get(j).setAwardTime(period.getAwardTime());
							nowPeriods.get(j).setExtra(period.getExtra());
							break;
						}
					}
				}
			}
			
			// Periods with no stored row are still sent; their update changes zero rows.
			new Thread(new UpdateAwardsTask(AwardInfoCache.this, periods))
					.start();
		}
		
	}

	/**
	 * Inserts one row keyed, for example, "x3d_101" for game x3d and period "101". It then trims
	 * that game's in-memory list back to 200 entries.
	 */
	public synchronized void saveToDatabase(PeriodInfo period) {
		
		ContentValues values = new ContentValues();
		values.put("award_id", period.getGameEn() + "_"
				+ period.getPeroidName());
		values.put("game_en", period.getGameEn());
		values.put("period_name", period.getPeroidName());
		if ("x3d".equals(period.getGameEn())) {
			values.put(
					"award_no",
					period.getAwardNo()
							+ "|"
							+ (period.getExtra() == null ? "" : period
									.getExtra()));
		} else {
			values.put("award_no", period.getAwardNo());
		}
		values.put("award_time", period.getAwardTime());
		try {
			Vector<PeriodInfo> periods = periodsByGame.get(period.getGameEn());
			database.insert("award_info", "award_id", values);
			// The excess entries sit at the tail and hold the smallest names. With 203 entries,
			// indexes 202, 201 and 200 are deleted from the table and from the list.
			if (periods.size() > 200) {
				for (int i = periods.size() - 1; i >=200; i-- ) {
					PeriodInfo p = periods.elementAt(i);
					deleteFromDatabase(p.getGameEn() + "_" +p.getPeroidName());
					periods.removeElementAt(i);
				}
			}
		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
	}

	/**
	 * Returns the number of rows changed, or -1 when the update throws.
	 */
	public synchronized int updateInDatabase(PeriodInfo period) {
		
		int retVal = -1;
		ContentValues values = new ContentValues();
		values.put("award_id", period.getGameEn() + "_"
				+ period.getPeroidName());
		values.put("game_en", period.getGameEn());
		values.put("period_name", period.getPeroidName());
		if ("x3d".equals(period.getGameEn())) {
			values.put(
					"award_no",
					period.getAwardNo()
							+ "|"
							+ (period.getExtra() == null ? "" : period
									.getExtra()));
		} else {
			values.put("award_no", period.getAwardNo());
		}
		values.put("award_time", period.getAwardTime());
		try {
			String whereClause = "award_id=?";
			retVal = database.update("award_info", values, whereClause,
					new String[] { period.getGameEn() + "_"
							+ period.getPeroidName() });
		} catch (Exception e) {
			AppLogger.logDebugWithThrowable(tag, e.getMessage(), e);
		}
		
		if ((AppState.getInstance().getAppConfig().isDebug())) {
			System.out
					.println("**********************************update awardInfo result:"
							+ retVal);
		}

		return retVal;
	}

	/**
	 * Deletes the row with the given award_id; a failure is logged at debug level and otherwise
	 * ignored.
	 */
	public synchronized void deleteFromDatabase(String id) {
		try {
			String whereClause = "award_id=?";
			database.delete("award_info", whereClause, new String[] { id });
		} catch (Exception e) {
			AppLogger.logDebugWithThrowable(tag, e.getMessage(), e);
		}
	}
}
