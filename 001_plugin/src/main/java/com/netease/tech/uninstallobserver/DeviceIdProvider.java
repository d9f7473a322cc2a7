/*
 * Produces a per-device identifier, trying the telephony device id first, then the Wi-Fi MAC
 * address, then a random id. getImei keeps the result in the field and in an encrypted system
 * setting under imeiKey. It only probes the hardware when both are empty, so the id stays the same
 * across calls and restarts.
 */
package com.netease.tech.uninstallobserver;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

import plugin.uninstall.UninstallUtil;

public class DeviceIdProvider {
	private final String imeiKey = "NTES_LD_IMEI";
	private String imei;

	private String generateRandomId() {
		StringBuffer oid = new StringBuffer();
		StringBuffer roid = new StringBuffer();
		Random rand = new Random();
		oid.append("0123456789abcdefghijklmnopqrstuvwxyz");
		int range = oid.length();
		// Draws 32 characters from the 36-symbol alphabet; hashing them with the current time
		// gives 32 hex digits, so the id has 33 characters and starts with r.
		for (int i = 0; i < 32; i++) {
			roid.append(oid.charAt(rand.nextInt(range)));
		}
		return "r" + UninstallUtil.md5Hex(System.currentTimeMillis() + roid.toString()).toLowerCase();
	}

	private boolean isValidImei(String imei) {
		if (imei == null || imei.length() < 10) {
			return false;
		} else {
			for (int i = 0; i < imei.length(); i++) {
				// A string of at least ten characters is valid once one character is neither 0 nor
				// a colon, so 00:00:00:00:00:00 is rejected.
				if (imei.charAt(i) != '0' && imei.charAt(i) != ':') {
					return true;
				}
			}
			return false;
		}
	}

	private String readDeviceId(Context context) {
		String imeistr = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			imei = tm.getDeviceId();
			imeistr = imei;
		}

		if (!isValidImei(imeistr)) {
			imei = "";
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String wifista = "";
			if (wm != null) {
				try {
					WifiInfo wi = wm.getConnectionInfo();
					wifista = wi != null ? wi.getMacAddress() : null;
					// Newer Android versions report this placeholder instead of the real MAC, so
					// it is dropped and the random id is used instead.
					if ("02:00:00:00:00:00".equals(wifista)) {
						wifista = null;
					}
				} catch (Exception e) {
					// no MAC address; falls back to a random id
				}
			}
			imei = wifista;
			imeistr = wifista;
		}

		if (!isValidImei(imeistr)) {
			imei = generateRandomId();
			imeistr = imei;
		}

		return imeistr;
	}

	public String getImei(Context context) {
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		} else {
			imei = UninstallUtil.readSetting(context, imeiKey, true);
			if (TextUtils.isEmpty(imei)) {
				imei = readDeviceId(context);
				UninstallUtil.writeSetting(context, imeiKey, imei, true);
			}

			return imei;
		}

	}

}
