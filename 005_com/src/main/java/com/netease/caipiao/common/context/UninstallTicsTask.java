/*
 * Runnable that AppConfig posts to the main handler; when run, it asks ServiceLocator to run the
 * plug-in service named in run, passing false.
 */
package com.netease.caipiao.common.context;

import com.netease.tech.plugin.core.ServiceLocator;

class UninstallTicsTask implements Runnable {

    final AppConfig owner;

    UninstallTicsTask(AppConfig owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        ServiceLocator.runService("com.netease.plugin.ntesuninstalltics",false);
    }

}
