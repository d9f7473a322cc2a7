/*
 * Shared constants: an empty byte array, and a log file path at the external storage root that is
 * fixed when the class loads.
 */
package plugin.sportlive;

import android.os.Environment;

public class LogConfig {
	public static final byte[] EMPTY_BYTES = {};
	public static final String LOG_FILE_PATH = Environment
			.getExternalStorageDirectory().toString() + "/lottery.log";
}
