/*
 * AppInfoService implementation that reads the API level and user agent from the first row of a
 * content provider once, at construction. It returns fixed strings for channel, product, version
 * and version code.
 */
package plugin.uninstall;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.netease.tech.baseservice.AppInfoService;

class AppInfoImpl implements AppInfoService {
	Context context;
	Cursor cursor;
	int apiLevel;
	String userAgent;

	AppInfoImpl(Context context) {
		this.context = context;
		try {

			cursor = context
					.getContentResolver()
					.query(Uri.parse("content://com.netease.caipiao/appInfo"),
							null, null, null, null);
			// If the query fails or yields no cursor, the outer catch swallows the exception,
			// leaving apiLevel at 0 and userAgent null.
			try {
				if (cursor.moveToFirst()) {
					apiLevel = cursor.getInt(5);
					userAgent = cursor.getString(0);
				}
			} finally {
				cursor.close();
				cursor = null;
			}

		} catch (Exception ex) {
			// provider unavailable: no app info
		}
	}

	public int getAPILevel() {
		return apiLevel;
	}

	@Override
	public String getChannel() {
		return "examplevendor";
	}

	public String getProduct() {
		return "test_ssq_asssitant";
	}

	public String getUserAgent() {
		return userAgent;
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	public String getVersionCode() {
		return "4030";
	}

	public boolean isTest() {
		return false;
	}
}
