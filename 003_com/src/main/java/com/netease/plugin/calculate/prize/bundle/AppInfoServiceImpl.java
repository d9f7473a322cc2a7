package com.netease.plugin.calculate.prize.bundle;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.netease.tech.baseservice.AppInfoService;

class AppInfoServiceImpl implements AppInfoService {

    Context context;
    Cursor cursor;

    /**
     * Reads the first row of the host app-info provider once. If the query fails or has no rows,
     * cursor stays null and each getter returns its default. Columns used: 0 user agent, 1
     * channel, 2 product, 3 version, 4 version code.
     */
    AppInfoServiceImpl(Context context) {
        this.context = context;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://com.netease.caipiao/appInfo"), null, null, null, null);
            // 没有数据时置空，各方法返回默认值
            if (!cursor.moveToFirst()) {
                cursor.close();
                cursor = null;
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
        if (cursor == null)
            return "netease";
        return cursor.getString(1);
    }

    public String getProduct() {
        if (cursor == null)
            return "caipiao_client";
        return cursor.getString(2);
    }

    @Override
    public String getUserAgent() {
        if (cursor == null)
            return null;
        return cursor.getString(0);
    }

    @Override
    public String getVersion() {
        if (cursor == null)
            return "4.0";
        return cursor.getString(3);
    }

    public String getVersionCode() {
        if (cursor == null)
            return null;
        return cursor.getString(4);
    }

    public boolean isTest() {
        return false;

    }
}
