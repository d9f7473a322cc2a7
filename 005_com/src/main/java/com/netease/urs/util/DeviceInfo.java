/*
 * Collects device identity and network facts from an Android Context into one shared instance. The
 * identity is the telephony device id, else the Wi-Fi MAC, else, when both fail a validity check,
 * a random id kept in the app's files directory. init must run first: it also records the Wi-Fi
 * state, builds a proxy configuration from the mobile network's extra info or the preferred APN
 * row, and stores the screen's long and short sides. refreshNetworkState later re-reads only the
 * Wi-Fi state through a weakly held Context, and needsProxy combines that state with the APN
 * config.
 */
package com.netease.urs.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.netease.urs.http.ProxyAddress;
import com.netease.urs.http.ServerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

public class DeviceInfo {
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static DeviceInfo instance = null;
	private String deviceId, wifiMac;
	private String dataDir = "";
	private String randomId = "";
	private ServerConfig apnConfig = new ServerConfig();
	
	private int longSide;
	private int shortSide;
	/**
	 * 0 while Wi-Fi is connected or connecting, 1 otherwise; it stays 0 until init sets it, so
	 * isNetworkConnected reports true before init.
	 */
	private int networkState;
	
	public int getShortSide() {
		return shortSide;
	}

	public int getLongSide() {
		return longSide;
	}

	public static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}
	
	/**
	 * Returns the id stored in the file, and creates the file with a fresh id on first use. Reads
	 * at most 33 bytes, which fits the 33-character id from generateRandomId, and trims
	 * whitespace. I/O errors are printed or swallowed, so the result can be empty.
	 */
	private String loadRandomId() {
		File f = new File(dataDir + "imei");
		String ret = "";
		if (!f.exists()) {
			try {
				f.createNewFile();
				ret = generateRandomId();
				FileOutputStream fos = new FileOutputStream(f);
				fos.write(ret.getBytes("utf-8"));
				fos.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			try {
				FileInputStream fis = new FileInputStream(f);
				byte[] buf = new byte[33];
				int len = fis.read(buf);
				if (len > 0) {
					ret = new String(buf, 0, len, "utf-8").trim();
				}
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
		}
		return ret;
	}

	/**
	 * Draws 32 random characters from 0-9 and a-z, hashes them together with the current time
	 * through HashUtil.md5, and prefixes "r". That normally gives 33 characters: "r" plus 32
	 * lower-case hex digits.
	 */
	public String generateRandomId() {
		StringBuffer sba = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyz");
		StringBuffer sb = new StringBuffer();
		Random r = new Random();
		int range = sba.length();
		for (int i = 0; i < 32; ++i) {
			sb.append(sba.charAt(r.nextInt(range)));
		}
		
		String ret = HashUtil.md5(String.valueOf(System.currentTimeMillis()) + sb.toString());
		return "r" + ret.toLowerCase();
	}
	
	/**
	 * Rejects null, anything shorter than 10 characters, and values made only of '0' and ':'
	 * characters, such as the all-zero MAC "00:00:00:00:00:00".
	 */
	private boolean isValidId(String id) {
		if (id == null || id.length() < 10)
			return false;
		else {
			for (int i = 0; i < id.length(); ++i) {
				if (id.charAt(i) != '0' && id.charAt(i) != ':') {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Falls back to the empty string when the Wi-Fi service or its connection info is missing, or
	 * when the call throws.
	 */
	private String readWifiMac(Context mContext) {
		WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			try {
				WifiInfo wi = wm.getConnectionInfo();
				if (wi != null) {
					return wi.getMacAddress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	public String getWifiMac() {
		return wifiMac;
	}	
	
	/**
	 * Held weakly so the singleton does not keep the Context alive; refreshNetworkState does
	 * nothing once it is cleared.
	 */
	WeakReference<Context> contextRef = null;
	
	public void init(Context mContext) {
		contextRef = new WeakReference<Context>(mContext);
		dataDir = mContext.getFilesDir().getPath();
		
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			deviceId = tm.getDeviceId();
		}
		wifiMac = readWifiMac(mContext);
		// An invalid device id is blanked. The MAC is blanked and the random id loaded only when
		// the MAC is invalid too. With a valid device id, the MAC is kept as read and no random id
		// is loaded.
		if (!isValidId(deviceId)) {
			deviceId = "";
			if (!isValidId(wifiMac)) {
				wifiMac = "";
				randomId = loadRandomId();
			}
		}
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfowifi = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// A missing Wi-Fi NetworkInfo throws here; the exception is swallowed and networkState
		// keeps its earlier value.
		try {
			if (networkInfowifi.getState() == NetworkInfo.State.CONNECTED
					|| networkInfowifi.getState() == NetworkInfo.State.CONNECTING) {
				networkState = 0;
			}
			else {
				networkState = 1;
			}
		} catch (Exception e) {

		}

		NetworkInfo networkInfoMobile = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfoMobile != null) {
			String extra = networkInfoMobile.getExtraInfo();
			if (extra != null) {
				extra = extra.toLowerCase();
			} else {
				extra = "";
			}

			String proxyHost = null;
			int port;

			// WAP APN names select a fixed gateway on port 80. The lower-cased extra info becomes
			// both name and token, so needsProxy later finds "wap" in the token.
			if (extra.contains("cmwap") || extra.contains("3gwap")
					|| extra.contains("uniwap")) {

				apnConfig.setName(extra);
				apnConfig.setToken(extra);
				proxyHost = "10.0.0.172"; // carrier WAP gateway
				port = 80;
				apnConfig.setProxy(new ProxyAddress(proxyHost, port));
			} else if (extra.contains("ctwap")) {

				apnConfig.setName(extra);
				apnConfig.setToken(extra);
				proxyHost = "10.0.0.200"; // carrier WAP gateway
				port = 80;
				apnConfig.setProxy(new ProxyAddress(proxyHost, port));
			} else {

				// read the preferred APN settings from the telephony provider
				apnConfig = new ServerConfig();
				Cursor c = null;
				try {
					Uri currentURI = Uri
							.parse("content://telephony/carriers/preferapn");
					// Only the first row matching current=1 is read, and the proxy and port
					// columns go to ProxyAddress as strings. Any exception is printed, and the
					// fields set before it stay as they are.
					c = mContext.getContentResolver().query(currentURI, null,
							"current=1", null, null);
					if (c != null && c.moveToFirst()) {
						int index = c.getColumnIndex("name");
						String tmp = c.getString(index);
						apnConfig.setName(tmp);

						index = c.getColumnIndex("apn");
						tmp = c.getString(index);
						apnConfig.setToken(tmp);

						index = c.getColumnIndex("proxy");
						tmp = c.getString(index);
						apnConfig.setProxy(new ProxyAddress(tmp, c
								.getString(c.getColumnIndex("port"))));

						c.moveToNext();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				finally {
					if (c != null)
						try {
							c.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics(); 
		// Taking the max and min makes the values independent of orientation: 1080x1920 and
		// 1920x1080 both give long 1920 and short 1080.
		longSide = Math.max(dm.widthPixels, dm.heightPixels);
		shortSide = Math.min(dm.widthPixels, dm.heightPixels);
	}	
	
	/**
	 * Runs the same Wi-Fi test as init. It returns early, leaving the state unchanged, if the
	 * Context is gone or there is no Wi-Fi info.
	 */
	public void refreshNetworkState() {
		if (contextRef == null || contextRef.get() == null) return;
		
		ConnectivityManager connectivity = (ConnectivityManager) contextRef.get()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfowifi = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfowifi == null) return;

		if (networkInfowifi.getState() == NetworkInfo.State.CONNECTED
				|| networkInfowifi.getState() == NetworkInfo.State.CONNECTING) {
			networkState = 0;
		}
		else {
			networkState = 1;
		}
	}

	public ServerConfig getApnConfig() {
		return apnConfig;
	}
	
	public boolean isNetworkConnected() {
		return 0 == networkState; 
	}
	
	/**
	 * True only off Wi-Fi, and only when the APN has no token but has a proxy with a host, or when
	 * its token contains "wap". Example: token "cmwap" off Wi-Fi gives true; on Wi-Fi the result
	 * is always false.
	 */
	public boolean needsProxy() {
		if (!isNetworkConnected()) {
			if (HashUtil.isEmpty(apnConfig.getToken())) {
				if (apnConfig.getProxy() != null && !HashUtil.isEmpty(apnConfig.getProxy().getHost())) {
					return true;
				}
			}
			else if (apnConfig.getToken().contains("wap")) {
				return true;
			}
		}
		return false;
	}
}
