/*
 * Starts a native watcher from the uninstalled_observer library and passes it the app's data
 * directory, lib directory, SDK level and a URL. observe first uses ps to check whether a process
 * named after the package is running apart from this one. It calls the native start only when no
 * such process is found. A failed library load is printed and swallowed, so start then throws an
 * Error, which observe also catches.
 */
package com.netease.tech.uninstallobserver;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UninstallObserver {

	private static Context appContext;

	static {
		try {
			System.loadLibrary("uninstalled_observer");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static boolean isProcessRunning(String proc) {

		String cmd = "ps | grep " + proc;

		String[] cmds = { "sh", "-c", cmd };

		boolean ret = false;
		try {

			final Process process = Runtime.getRuntime().exec(cmds);

			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));

			String line = null;
			String[] temp;
			try {
			while (null != (line = reader.readLine())) {

				// ps columns are split on spaces with empty pieces removed, so temp[1] is the PID
				// column; any matching line with a PID other than this process counts as running.
				temp = splitNonEmpty(line, " ");

				if (null != temp && temp.length > 1) {

					if (!String.valueOf(android.os.Process.myPid()).equals(
							temp[1])) {
						ret = true;
						break;
					}
				}

			}
			} finally {
				process.destroy();
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// a failed check counts as running
			ret = true;
		}

		return ret;
	}

	private static String[] splitNonEmpty(String msg, String regex) {

		if (null == msg) {
			return null;
		}

		String[] temp = msg.split(regex);
		ArrayList<String> list = new ArrayList<String>(temp.length);

		for (String str : temp) {

			if (!TextUtils.isEmpty(str)) {
				list.add(str);
			}
		}

		return list.toArray(new String[list.size()]);

	}

	public boolean observe(Context context, String url) {
		boolean result = false;
		// The field is static, so each observe call replaces the context held for every instance.
		this.appContext = context.getApplicationContext();
		String filePath = context.getFilesDir().getParentFile()
				.getAbsolutePath();
		String libPath = context.getFilesDir().getParentFile()
				.getAbsolutePath() + "/lib";
		if (!isProcessRunning(context.getPackageName())) {
			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			try {
				start(filePath, libPath, sdkVersion, url);
				result = true;
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	native void start(String filePath, String libPath, int sdkVersion,
			String url);
}
