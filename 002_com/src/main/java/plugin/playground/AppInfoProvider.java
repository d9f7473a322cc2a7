/*
 * Supplies app metadata from the first row of a content-provider query that the constructor runs
 * once. When no row is available, it falls back to fixed defaults. The getters read columns 0 to 4
 * of that one shared cursor.
 */
package plugin.playground;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.netease.tech.baseservice.AppInfoService;

class AppInfoProvider implements AppInfoService
{
    Context context;
    Cursor cursor;

    /**
     * If the query returns null, moveToFirst throws and the catch logs it, so cursor stays null
     * and every getter returns its default. An empty result is closed and nulled, with the same
     * effect.
     */
    AppInfoProvider(Context context) {
        this.context = context;
        try {
            final String contentUri = "content://com.netease.caipiao/appInfo";
            cursor = context.getContentResolver().query(Uri.parse(contentUri), null, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getChannel() {
        // Column order used by the getters: 0 user agent, 1 channel, 2 product, 3 version, 4
        // version code.
        return cursor == null ? "netease" : cursor.getString(1);
    }

    public String getProduct() {
        return cursor == null ? "caipiao_client" : cursor.getString(2);
    }

    @Override
    public String getUserAgent() {
        return cursor == null ? null : cursor.getString(0);
    }

    @Override
    public String getVersion() {
        return cursor == null ? "4.0" : cursor.getString(3);
    }

    public String getVersionCode() {
        return cursor == null ? null : cursor.getString(4);
    }

    public boolean isTest() {
        return false;
    }

    @Override
    public int getAPILevel() {
        return 15;
    }
}
