/*
 * Reads app details from one row of a content provider, which is queried once in the constructor.
 * Each getter returns one column of that row by position, or null when the row or that column is
 * missing.
 */
package plugin.sportlive;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.netease.tech.baseservice.AppInfoService;

public class AppInfoProvider implements AppInfoService {
	private Cursor cursor;

	public AppInfoProvider(Context context) {
		String URL = "content://com.netease.caipiao/appInfo";
		try {
			// If the query throws, or returns null so that moveToFirst throws, the exception is
			// swallowed and cursor stays null, so every getter returns null.
			cursor = context.getContentResolver().query(Uri.parse(URL), null, null, null, null);
			if (!cursor.moveToFirst()) {
				cursor = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public String getChannel() {
		return cursor == null || cursor.getColumnCount() <= 1 ? null : cursor.getString(1);
	}

	@Override
	public String getProduct() {
		return cursor == null || cursor.getColumnCount() <= 2 ? null : cursor.getString(2);
	}

	@Override
	public String getUserAgent() {
		return cursor == null || cursor.getColumnCount() <= 0 ? null : cursor.getString(0);
	}

	@Override
	public String getVersion() {
		return cursor == null || cursor.getColumnCount() <= 3 ? null : cursor.getString(3);
	}
	
	public String getVersionCode() {
		return cursor == null || cursor.getColumnCount() <= 4 ? null : cursor.getString(4);
	}

	@Override
	public int getAPILevel() {
		// A fixed value that does not depend on the provider row or the device.
		return 17;
	}
	
	@Override
	public boolean isTest(){
		return true;
	}

}
