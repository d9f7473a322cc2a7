package com.netease.caipiao.common.context;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.util.StringUtils;

import org.elteria.apkplug.framework.PropertyInstance;

/**
 * 属性实现
 * 
 */
class HostPropertyProvider implements PropertyInstance {
    final Lottery app;

    HostPropertyProvider(Lottery app) {
        this.app = app;
    }

    @Override
    public String[] AutoInstall() {
        return new String[0];
    }

    @Override
    public String[] AutoStart() {
        return new String[0];
    }

    @Override
    public boolean Debug() {
        return false;
    }

    @Override
    public String getProperty(String key) {
        if ("hostVersionCode".equals(key)) {
            // Dots are stripped and the rest parsed, e.g. "3.2.1" gives 321.
            int hostVersion = StringUtils.parseInt(AppInfo.getRawVersionName().replace(".", ""), -1);
            if (hostVersion > 0) {
                return String.valueOf(hostVersion);
            }
        }
        // Other keys, and versions that don't parse to a positive number, return null.
        return null;
    }

    @Override
    public void setProperty(String key, String value) {

    }
}
