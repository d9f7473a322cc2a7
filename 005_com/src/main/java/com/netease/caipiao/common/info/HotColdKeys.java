/*
 * Holds three derived cache key names and a map of int matrices. Its static builders rewrite an
 * underscore-separated key by adding a suffix to the first segment and keeping only the first two
 * segments.
 */
package com.netease.caipiao.common.info;

import android.text.TextUtils;

import java.util.HashMap;

public class HotColdKeys {
	public String hotColdKey;
	public String maxKey;
	public String lastKey;
    public HashMap<String, int[][]> dataCache = new HashMap<String, int[][]>();

	public static String buildHotColdKey(String key) {
        // Each builder returns "" for an empty key or one without an underscore. For example,
        // "foo_5_x" becomes "fooHotCold_5".
        if (TextUtils.isEmpty(key)) return "";
		String[] split = key.split("_");
		if (split == null || split.length < 2) return "";
		key = split[0] + "HotCold" + "_" +split[1];
		// Keys starting with missNumber get the suffix again at the end, so "missNumber_5" becomes
		// "missNumberHotCold_5HotCold".
		if(key.startsWith("missNumber")) key = key + "HotCold";
		return key;
	}

	public static String buildMaxKey(String key) {
        if (TextUtils.isEmpty(key)) return "";
		String[] split = key.split("_");
		if (split == null || split.length < 2) return "";
		key = split[0] + "Max" + "_" +split[1];
		if(key.startsWith("missNumber")) key = key + "Max";
		return key;
	}

	public static String buildLastKey(String key) {
        if (TextUtils.isEmpty(key)) return "";
		String[] split = key.split("_");
		if (split == null || split.length < 2) return "";
		key = split[0] + "Last" + "_" +split[1];
		if(key.startsWith("missNumber")) key = key + "Last";
		return key;
	}
}
