package com.netease.caipiao.common.context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 线程任务，从assets中提取安装包
 * 
 */
class ApkExtractTask implements Runnable {
    final EventBroadcastReceiver receiver;

    ApkExtractTask(EventBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        InputStream in = null;
        // The path is stored on the receiver because ApkInstallHandler reads it from there.
        receiver.logFile = new File(receiver.lottery.getFilesDir(), "ntes_mix_temp.apk");
        try {
            in = receiver.lottery.getAssets().open("temp.png");
            if (in != null) {
                if (receiver.logFile.exists()) {
                    receiver.logFile.delete();
                }
                receiver.logFile.createNewFile();
                // World-readable so the package installer, running in another process, can open
                // it.
                receiver.logFile.setReadable(true, false);
                fos = new FileOutputStream(receiver.logFile);
                byte[] buffer = new byte[1024];
                int len = -1;
                // read returns -1 at end of stream; the asset is copied in 1 KB chunks.
                while ((len = in.read(buffer)) > 0) {
                    if (len > 0) {
                        fos.write(buffer, 0, len);
                    }
                }
                // Sent only after the whole copy; an IOException skips it, so no install prompt
                // appears.
                receiver.handler.sendEmptyMessage(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
