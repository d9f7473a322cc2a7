/*
 * Keeps lottery draw results per game in SQLite and in a cache of vectors keyed by game code, with
 * the newest period at index 0. The single instance opens a writable database and loads every
 * stored row into the cache when it is first built. AsyncAddItem updates the cache on the caller's
 * thread and writes the rows on a new thread through AddItem. AddItem also trims each game to 200
 * cached periods and deletes the trimmed rows.
 */
package com.netease.caipiao.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.types.PeriodInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class AwardInfoStore {

    private DbHelper dbHelper = null;
    SQLiteDatabase db = null;
    private Hashtable<String, Vector<PeriodInfo>> cache;
    private static AwardInfoStore instance;
    private static final String TAG = AwardInfoStore.class.getName();

    protected AwardInfoStore() {
        cache = new Hashtable<String, Vector<PeriodInfo>>();
        dbHelper = new DbHelper(AppState.getInstance().getContext());
        db = dbHelper.getWritableDatabase();
        LoadItems();
    }

    /**
     * Returns the cached vector itself, or null for a game with no loaded or added periods.
     */
    public Vector<PeriodInfo> GetAwardInfo(String gameEn) {
        return cache.get(gameEn);
    }


    /**
     * Builds the single instance lazily; synchronized so two first callers cannot each construct
     * one and load the database twice.
     */
    public synchronized static AwardInfoStore getInstance() {
        if (instance == null)
            instance = new AwardInfoStore();
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            if (db != null)
                db.close();
        } catch (Exception e) {
        }
    }

    synchronized private void LoadItems() {
        Cursor cur = null;
        try {
            // Rows come back in ascending period_name order and each one is put at index 0 below,
            // so every game's vector ends up descending: periods 001, 002, 003 become [003, 002,
            // 001].
            cur = db.rawQuery(
                    "SELECT * FROM " + DbHelper.awardInfoTable
                            + " ORDER BY period_name", null);

            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {

                    PeriodInfo pi = new PeriodInfo();
                    pi.setGameEn(cur.getString(cur
                            .getColumnIndex(DbHelper.GAME_EN)));
                    pi.setPeroidName(cur.getString(cur
                            .getColumnIndex(DbHelper.PERIOD_NAME)));
                    pi.setAwardNo(cur.getString(cur
                            .getColumnIndex(DbHelper.AWARD_NO)));
                    pi.setAwardTime(cur.getString(cur
                            .getColumnIndex(DbHelper.AWARD_TIME)));

                    Vector<PeriodInfo> temp = cache.get(pi.getGameEn());
                    if (temp == null) {
                        temp = new Vector<PeriodInfo>(100, 100);
                        cache.put(pi.getGameEn(), temp);
                    }

                    // newest period first
                    temp.insertElementAt(pi, 0);

                } while (cur.moveToNext());

            }

        } catch (Exception e) {
            // A read failure is only logged, so the cache may hold just the rows read before it.
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        } finally {
            if (cur != null)
                cur.close();
        }
    }

    public void AsyncAddItem(final ArrayList<PeriodInfo> items) {
        if (items == null || items.size() == 0)
            return;
        // Sorting ascending by period name, ignoring case, means each front insertion below leaves
        // the largest period at index 0, the same order LoadItems builds.
        Collections.sort(items, new Comparator<PeriodInfo>() {

            @Override
            public int compare(PeriodInfo object1, PeriodInfo object2) {
                return object1.getPeroidName().compareToIgnoreCase(
                        object2.getPeroidName());
            }
        });

        for (int i = 0; i < items.size(); i++)
        {
            String gameEn = items.get(i).getGameEn();
            Vector<PeriodInfo> temp = cache.get(gameEn);
            if (temp == null)
            {
                temp = new Vector<PeriodInfo>(100, 100);
                cache.put(gameEn, temp);
            }

            temp.add(0, items.get(i));
        }

        // Rows are written off the caller's thread in reverse, largest period first, while the
        // cache already shows the items before any write finishes.
        Thread dbRunner = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = items.size() - 1; i >= 0; i--) {
                    AddItem(items.get(i));
                }
            }
        });
        dbRunner.start();
    }


    synchronized public void AddItem(PeriodInfo item) {

        ContentValues values = new ContentValues();
        // The key is game code, underscore, period name, so game g and period 001 give g_001; the
        // trimming below rebuilds the same form for DeleteItem.
        values.put(DbHelper.AWARD_ID, item.getGameEn() + "_" + item.getPeroidName());
        values.put(DbHelper.GAME_EN, item.getGameEn());
        values.put(DbHelper.PERIOD_NAME, item.getPeroidName());
        values.put(DbHelper.AWARD_NO, item.getAwardNo());
        values.put(DbHelper.AWARD_TIME, item.getAwardTime());

        try {

            Vector<PeriodInfo> temp = cache.get(item.getGameEn());
            // A row whose award_id already exists is not overwritten, because a plain insert
            // reports the key conflict instead of replacing the row.
            db.insert(DbHelper.awardInfoTable,
                    DbHelper.AWARD_ID, values);

            // keep at most 200 periods per game
            if (temp.size() > 200)
            {
                // Walks from the end down to index 200, so a vector of 203 loses its last three,
                // oldest entries and keeps 200; each is deleted from the table before it leaves
                // the cache.
                for (int i = temp.size() - 1; i >= 200; i--) {
                    PeriodInfo info = temp.elementAt(i);
                    DeleteItem(info.getGameEn() + "_" + info.getPeroidName());
                    temp.removeElementAt(i);
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    synchronized public void DeleteItem(String id) {
        try {
            db.delete(DbHelper.awardInfoTable,
                    DbHelper.AWARD_ID + "=?", new String[] { id });
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
    }

}
