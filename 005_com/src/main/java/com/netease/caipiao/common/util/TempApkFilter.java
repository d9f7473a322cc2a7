/*
 * Accepts any file name that contains nteslottery_temp.apk anywhere, so names with a prefix or a
 * suffix match as well.
 */
package com.netease.caipiao.common.util;

import java.io.File;
import java.io.FilenameFilter;

class TempApkFilter implements FilenameFilter {
    final TempApkCleaner cleaner;

    TempApkFilter(TempApkCleaner cleaner) {
    	this.cleaner = cleaner;
	}

    @Override
	public boolean accept(File dir, String filename) {
		return filename.contains("nteslottery_temp.apk");
	}
}
