package com.netease.caipiao.common.context;

import com.netease.caipiao.common.request.ReadingLogRequest;

/**
 * 线程任务，服务器端安装日志上报
 * 
 */
class InstallReportTask implements Runnable {
    final EventBroadcastReceiver receiver;
    final boolean installed;

    InstallReportTask(EventBroadcastReceiver receiver, boolean installed) {
        this.receiver = receiver;
        this.installed = installed;
    }

    @Override
    public void run() {
        ReadingLogRequest request = new ReadingLogRequest();
        // Sends "install" or "notinstall" according to the flag given at construction.
        request.loadReadingLog(installed ? "install" : "notinstall");
    }
}
