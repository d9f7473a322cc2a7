/*
 * Counts a device as Xiaomi when the manufacturer is "xiaomi" in any case, the model starts with
 * "HM " or "MI ", or the model equals one of four exact strings.
 */
package com.netease.pushcenter.xiaomi;

import android.os.Build;

public class XiaomiDeviceChecker {

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                || Build.MODEL.startsWith("HM ") || Build.MODEL.startsWith("MI ")
                || Build.MODEL.equals("2014011") || Build.MODEL.equals("2014501")
                || Build.MODEL.equals("2013022") || Build.MODEL.equals("2013023");
    }
}
