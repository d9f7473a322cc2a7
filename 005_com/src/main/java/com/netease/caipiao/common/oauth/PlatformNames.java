/*
 * Maps a platform id to a short lowercase name: ids 0, 1, 2 and 4 have names, and any other id
 * gives an empty string.
 */
package com.netease.caipiao.common.oauth;

public class PlatformNames {
	public static String getPlatformName(int platform) {
		String name = "";
		switch(platform) {
		case 1:
			name = "sina";
			break;
		case 0:
			name = "netease";
			break;
		case 2:
			name = "renren";
			break;
		case 4:
			name = "sohu";
			break;
		}
		return name;
	}
}
