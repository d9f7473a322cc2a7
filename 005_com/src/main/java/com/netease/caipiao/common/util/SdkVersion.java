/*
 * Holds one static check that compares Build.VERSION.SDK_INT against a fixed API level.
 */
package com.netease.caipiao.common.util;

import android.os.Build;

public final class SdkVersion {
	
	/**
	 * 检查运行设备的版本是否为Honeycomb(SDK 11)或更高
	 */
	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= 11;
	}
	
}
