package com.netease.plugin.calculate.prize.bundle;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.netease.tech.baseservice.AppInfoService;

class AppInfoServiceImpl implements AppInfoService {

    Context context;
    String[] row;

    /**
     * Reads the first row of the host app-info provider once and closes the cursor. If the query
     * fails or has no rows, row stays null and each getter returns its default. Columns used: 0
     * user agent, 1 channel, 2 product, 3 version, 4 version code.
     */
    AppInfoServiceImpl(Context context) {
        this.context = context;
        try {
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.netease.caipiao/appInfo"), null, null, null, null);
            // 没有数据时置空，各方法返回默认值
            try {
                if (cursor.moveToFirst()) {
                    row = new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4)};
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getAPILevel() {
        return 15;
    }

    @Override
    public String getChannel() {
        if (row == null)
            return "netease";
        return row[1];
    }

    public String getProduct() {
        if (row == null)
            return "caipiao_client";
        return row[2];
    }

    @Override
    public String getUserAgent() {
        if (row == null)
            return null;
        return row[0];
    }

    @Override
    public String getVersion() {
        if (row == null)
            return "4.0";
        return row[3];
    }

    public String getVersionCode() {
        if (row == null)
            return null;
        return row[4];
    }

    public boolean isTest() {
        return false;

    }
}
