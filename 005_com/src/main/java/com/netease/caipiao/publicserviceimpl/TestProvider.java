package com.netease.caipiao.publicserviceimpl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The host's provider (authority com.netease.caipiao) that the plug-ins query:
 * content://com.netease.caipiao/appInfo gives the app's user agent, channel, product, version,
 * version code and api level; content://com.netease.caipiao/session the logged-in user's session.
 * Read only.
 */
public class TestProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getLastPathSegment();
        if ("appInfo".equals(path)) {
            return new ConfigCursor(this);
        } else if ("session".equals(path)) {
            return new SessionCursor(this);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
