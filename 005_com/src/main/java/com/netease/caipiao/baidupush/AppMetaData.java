/*
 * Reads one string value from the manifest meta-data of the running package. It returns null when
 * the context or the key is null, when the package lookup fails, when there is no meta-data
 * bundle, or when the key is absent.
 */
package com.netease.caipiao.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaData {

    public static String TAG = "BaiduPush";

    public static String readMetaData(Context context, String metaName) {
        if (context == null || metaName == null) {
            return null;
        }

        String value = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai != null ? ai.metaData : null;
            if (bundle != null) {
                value = bundle.getString(metaName);
            }

        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

}
