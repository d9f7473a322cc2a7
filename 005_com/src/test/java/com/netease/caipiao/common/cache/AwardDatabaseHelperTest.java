package com.netease.caipiao.common.cache;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwardDatabaseHelperTest {

    private static ContentValues draw(String period, String number) {
        ContentValues values = new ContentValues();
        values.put("award_id", "ssq" + period);
        values.put("game_en", "ssq");
        values.put("period_name", period);
        values.put("award_no", number);
        values.put("award_time", "2015-01-01 21:30");
        return values;
    }

    private static int count(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT * FROM award_info", null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void keepsOneRowPerDrawAndUpgradeStartsEmpty() {
        AwardDatabaseHelper helper = AwardDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("award_info", null, null);

        assertTrue(db.insert("award_info", null, draw("2015001", "01 02 03 04 05 06:07")) != -1);
        assertTrue(db.insert("award_info", null, draw("2015002", "02 03 04 05 06 07:08")) != -1);
        // The same game and period again is refused by the primary key.
        assertEquals(-1, db.insert("award_info", null, draw("2015001", "09 10 11 12 13 14:15")));
        assertEquals(2, count(db));

        Cursor c = db.rawQuery("SELECT award_no FROM award_info WHERE award_id = ?", new String[] { "ssq2015001" });
        assertTrue(c.moveToFirst());
        assertEquals("01 02 03 04 05 06:07", c.getString(0));
        c.close();

        helper.onUpgrade(db, 3, 4);
        assertEquals(0, count(db));
    }
}
