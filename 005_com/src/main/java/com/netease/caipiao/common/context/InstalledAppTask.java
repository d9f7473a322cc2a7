/*
 * Background job that computes an int for the given package name through
 * StringUtils.getConfigValue and persists it in the app settings under "appAndroidInfo".
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.common.util.StringUtils;

class InstalledAppTask implements Runnable {

    final AppConfig config;
    final String packageName;

    InstalledAppTask(AppConfig config, String packageName)
    {
        this.config=config;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        int value = StringUtils.getConfigValue(AppState.getInstance().getAppContext(), packageName);
        Lottery app = (Lottery)AppState.getInstance().getAppContext();
        app.getSettings().putInt("appAndroidInfo",value);
    }

}
