package com.netease.caipiao.common.types;

import android.os.Environment;

import java.io.File;

/**
 * Paths of the screenshots and share icon the app writes on external storage, and the base of
 * the request-encryption key.
 */
public class Constants {
    public static final String SCREENSHOT_FILE = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "screenshot.jpg";
    public static final String SCREENSHOT_FILE_LUCKYBUY = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "luckybuy_screenshot.jpg";
    public static final String SHARE_DEFAULT_ICON_FILE = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "share_default_icon.png";
    /**
     * The maker's key base is not in the sources. This placeholder has its length (24 bytes, as
     * CipherUtil.obfuscateWithKey needs), so requests encrypted with it fail as with a wrong key.
     */
    public static final String ECODE_STR = "000000000000000000000000";
}
