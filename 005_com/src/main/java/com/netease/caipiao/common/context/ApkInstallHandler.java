package com.netease.caipiao.common.context;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ApkInstallHandler extends Handler {
    final EventBroadcastReceiver receiver;

    ApkInstallHandler(EventBroadcastReceiver receiver, Looper looper) {
        super(looper);
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message opens the package installer on receiver.logFile; ApkExtractTask sends one
        // after a full copy.
        super.handleMessage(msg);

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The installer reads the file from another process, so ApkExtractTask makes it
        // world-readable.
        intent.setDataAndType(Uri.fromFile(receiver.logFile), "application/vnd.android.package-archive");
        try {
            receiver.lottery.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
