/*
 * Builds the encrypted report query string and holds shared helpers for AES-plus-Base64 storage in
 * system settings, MD5 and hex. buildReportData puts the device id, the APPKEY meta-data, app info
 * and build fields into JSON. It encrypts that with DataEncryptor and returns data, appcode and
 * uuid parameters, or null when no AppInfoService is found or any step fails.
 */
package plugin.uninstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.netease.ntesuninstalltics.AppInfoManager;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.uninstallobserver.DeviceIdProvider;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class UninstallUtil {
	public static final String className = UninstallUtil.class.getName();
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
	 * Passed to DataEncryptor as its three key arrays.
	 */
	private static byte[][] keys = new byte[][] {
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 } };
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	public static String buildReportData(Context context) {
		AppInfoService appinfo = AppInfoManager.getInstance()
				.getAppInfoService();
		if (appinfo != null) {
			String imei = null;
			DeviceIdProvider did = new DeviceIdProvider();
			StringBuffer buf = new StringBuffer();
			imei = did.getImei(context);
			JSONObject json = new JSONObject();
			String retString = null;
			try {
				String appcode = getAppKey(context);
				json.put("imei", imei);
				json.put("appcode", appcode);
				json.put("channel", appinfo.getChannel());
				json.put("sysver", android.os.Build.VERSION.RELEASE);
				json.put("oem", android.os.Build.MANUFACTURER + " "
						+ android.os.Build.MODEL);
				json.put("ver", appinfo.getVersion());
				DataEncryptor encryptor = new DataEncryptor();
				byte[] data = encryptor.encrypt(keys[0], keys[1], keys[2],
						json.toString().getBytes("utf-8"));
				// uuid is the lowercase MD5 hex of the device id, 32 characters; the Base64 text
				// is appended as is.
				buf.append("data=").append(Base64Codec.encode(data))
						.append("&").append("appcode=").append(appcode)
						.append("&").append("uuid=").append(md5Hex(imei));
				retString = buf.toString();
			} catch (Exception e) {
				// no report data on failure
			}
			return retString;
		} else {
			return null;
		}
	}

	public static String readSetting(Context context, String key, boolean ciphered) {

		String ret = Settings.System.getString(context.getContentResolver(),
				key);
		if (ciphered) {
			// Stored values are Base64 of AES output keyed by the MD5 of the setting name, as
			// writeSetting produces them; decode or decrypt errors yield null.
			if (!TextUtils.isEmpty(ret)) {
				try {

					byte[] encrypted = Base64Codec.decode(ret);
					byte[] k = md5Bytes(key);
					byte[] decrypted = AesCipher.decrypt(k, encrypted);
					// Uses the platform default charset, matching the getBytes() call in
					// writeSetting.
					return new String(decrypted);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

			} else {
				return null;
			}
		} else {
			return ret;
		}
	}

	public static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Upper nibble first, so byte 0x3C becomes 3 then C, in uppercase hex.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static boolean writeSetting(Context context, String key,
			String value, boolean encrypted) {

		String result = null;

		try {

			// Empty or null values are stored as given, without encryption.
			if (encrypted && !TextUtils.isEmpty(value)) {

				byte[] k = md5Bytes(key);

				byte[] encrypted_value = AesCipher.encrypt(k, value.getBytes());

				result = Base64Codec.encode(encrypted_value);

			} else {
				result = value;
			}

			// Writing Settings.System needs the WRITE_SETTINGS permission; a SecurityException is
			// caught and reported as false.
			Settings.System.putString(context.getContentResolver(), key, result);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the 16-byte MD5 of the default-charset bytes, used as a 128-bit AES key; any
	 * failure, including a null str, gives null.
	 */
	public static byte[] md5Bytes(String str) {
		byte[] ret = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update((str).getBytes());
			ret = digest.digest();
		} catch (Exception ignore) {
		}
		return ret;
	}

	private static String getAppKey(Context context) {
		String msg = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Missing meta-data or a missing APPKEY throws NullPointerException here, which leads
			// to the "unkown" default below.
			msg = appInfo.metaData.get("APPKEY").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(msg)) {
			msg = "unkown";
		}
		return msg;
	}

	/**
	 * Returns 32 lowercase hex characters of the UTF-8 MD5; on failure the input is returned
	 * unchanged, null included.
	 */
	public static String md5Hex(String str) {

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update((str).getBytes("UTF-8"));
			str = toHex(digest.digest());
			str = str.toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return str;
	}
}
