/*
 * Downloads an APK from a URL into a per-instance file under the app's external files directory,
 * shows progress in a custom notification with a cancel button, and hands the finished file to the
 * package installer. startDownload drives the flow: it broadcasts this instance's hashCode so any
 * other running downloader cancels itself, builds the notification, registers this object as a
 * receiver for the cancel action and starts a DownloadTask. Progress and the final status arrive
 * through onDownloadProgress and onRequestComplete. The static downloadAction string, set when the
 * notification is built, is the action both the start broadcast and the cancel button use. In
 * silent mode toasts and the notification are suppressed and a dialog asks before installing;
 * without mounted external storage the URL is opened in a browser instead.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.VersionHelper;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Acts as its own BroadcastReceiver, registered at runtime only while a download runs, so cancel
 * broadcasts reach the instance that owns the task and the notification.
 */
public class APKDownloader extends BroadcastReceiver {

    /**
     * Last percentage pushed to the notification; onDownloadProgress compares against it to
     * throttle updates, and in silent mode it never changes.
     */
    private int lastProgress;
    Context context;//android context
    NotificationManager notificationManager;
    int notificationId;

    Notification notification;
    RemoteViews remoteViews;
    PendingIntent cancelIntent;
    /**
     * Shared by all instances and empty until showNotification sets it to the package name plus
     * ".DOWNLOAD_BTN_CLICKED"; the receiver filter and onReceive both match against it.
     */
    private static String downloadAction = "";
    /**
     * True while this object is not registered as a receiver: registerCancelReceiver sets it false
     * and unregisterCancelReceiver sets it back, so a second unregister does nothing.
     */
    boolean registered = true;
    VersionHelper versionHelper;
    CheckBox autoUpdateCheckBox;
    private String hintText;
    @Override
    public void onReceive(Context context, Intent intent) {
        // ID is the hashCode of the downloader that sent the start broadcast; 0 means the extra is
        // absent, as on the cancel button's intent.
        int id = intent.getIntExtra("ID", 0);
        boolean force = intent.getBooleanExtra("FORCE", false);
        // The cancel button's intent carries FORCE, so it cancels with no ID or action check.
        if(force){
            cancelDownload();
        } else if(downloadAction.equals(intent.getAction()) && (id != 0) && (id != hashCode())) {
            if(AppState.getInstance().getAppConfig().isDebug()) {
                Log.d("APKDownloader", "APKDownloader download cancel onReceice");
            }
            cancelDownload();
        }
    }

    /**
     * Set by cancelDownload and cleared after a new start; while true, updateProgressNotification
     * stops posting the notification.
     */
    boolean cancelled = false;
    private String downloadUrl;
    /**
     * Stays null when external storage was not mounted at construction; the name embeds hashCode
     * so instances write to different files.
     */
    File tempFile = null;
    private boolean silentUpdate = false;

    DownloadTask downloadTask = null;
    Handler handler = new ApkDownloadHandler(this);
    /**
     * 构造
     *
     * @param context
     * @param downloadUrl
     */
    public APKDownloader(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        if (this.isSdCardMounted()) {
            // Example: hashCode 123 gives "<external files dir>/123nteslottery_temp.apk".
            tempFile = new File(context.getExternalFilesDir(null) + File.separator + this.hashCode() + "nteslottery_temp.apk");
        }
    }

    /**
     * 构造
     * @param context
     * @param downloadUrl
     * @param isUpdateUnderWifi true：静默更新   false：普通更新
     */
    public APKDownloader(Context context, String downloadUrl, boolean isUpdateUnderWifi) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        if (this.isSdCardMounted()) {
            tempFile = new File(context.getExternalFilesDir(null) + File.separator + this.hashCode() + "nteslottery_temp.apk");
        }
        this.silentUpdate = isUpdateUnderWifi;
    }

    /**
     * 注册取消下载功能
     */
    private void registerCancelReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(downloadAction);
        if(context != null){
            // Must run after showNotification, because the filter uses downloadAction, which is
            // empty until that method sets it.
            context.registerReceiver(this, filter);
            registered = false;
        }
    }

    /**
     * 注销取消下载功能
     */
    private void unregisterCancelReceiver(){
        // unregisterReceiver throws if the receiver is not registered; the catch still resets the
        // flag so later calls do not try again.
        try {
            if(context != null && !registered){
                context.unregisterReceiver(this);
                registered = true;
            }
        } catch (Exception e) {
            registered = true;
        }
    }

    public void setHintText(String text){
        this.hintText = text;
    }
    /**
     * 取消下载
     */
    public void cancelDownload() {
        // The task and the notification are touched only when a download was started; receiver
        // cleanup and temp file deletion run either way, so a second call just repeats the
        // cleanup.
        if(downloadTask != null){
            downloadTask.cancel(true);
            cancelled = true;
            if(notificationManager != null){
                notificationManager.cancel(notificationId);
            }
        }
        unregisterCancelReceiver();
        if (tempFile != null && tempFile.exists()){
            tempFile.delete();
        }
    }

    /**
     * 发送下载广播
     */
    public void sendDownloadBroadcast() {
        // Same string that showNotification stores in downloadAction; setPackage keeps the
        // broadcast inside this app.
        String action = context.getPackageName()+".DOWNLOAD_BTN_CLICKED";
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("ID", this.hashCode());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        if(AppState.getInstance().getAppConfig().isDebug()) {
            Log.d("APKDownloader", "APKDownloader"+this.hashCode()+" download");
        }
        // The download is written to tempFile, which exists only with mounted storage; otherwise
        // the browser handles the URL.
        if (this.isSdCardMounted()) {
            if(AppState.getInstance().getAppConfig().isDebug()) {
                Log.d("APKDownloader", "APKDownloader"+this.hashCode()+" download hasSD");
            }
            if(!silentUpdate){
                ToastUtils.showToast(context, "开始下载...");
            }
            // Runs TempApkCleaner, given this downloader, on its own thread alongside the
            // download.
            this.startDownloadThread();
            // Sent before this instance registers its own receiver and carrying its hashCode, so
            // other downloaders cancel while this one is unaffected.
            sendDownloadBroadcast();
            downloadTask = new DownloadTask(this);
            // Creates notificationManager, remoteViews and notification, which later progress
            // updates use, and sets the downloadAction that registerCancelReceiver needs.
            showNotification();
            // Unregistering first keeps a repeated startDownload from registering the same
            // receiver twice.
            unregisterCancelReceiver();
            registerCancelReceiver();
            downloadTask.start(downloadUrl);
            // Clears a cancelled flag left by an earlier cancelDownload so progress notifications
            // are posted again.
            cancelled = false;
        } else {
            this.openInBrowser();
        }
    }

    private void startDownloadThread() {
        TempApkCleaner cleaner = new TempApkCleaner(this);
        Thread cleanerThread = new Thread(cleaner);
        cleanerThread.start();
    }

    /**
     * 在浏览器中打开
     */
    private void openInBrowser() {
        Uri uri = Uri.parse(downloadUrl);
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // With no activity able to open the URL this throws; the exception is printed and
            // nothing is downloaded.
            context.startActivity(downloadIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 每次下载的回调，若需要设置进度显示可以在这里设置
     */
    public void onDownloadProgress(int progress, int currentK, int totalK) {

        if(AppState.getInstance().getAppConfig().isDebug()) {
            Log.d("APKDownloader", "APKDownloader isUpdateUnderWifi = "+this.silentUpdate+" lastProgress="+this.lastProgress+ " progress="+progress+" curk="+currentK+"totalk="+totalK);
        }
        if(!silentUpdate){
            // Updates on the first kilobyte, on a gain of more than 4 points, or at completion;
            // with lastProgress 10, progress 14 is skipped, while 15 updates and becomes the new
            // lastProgress.
            if ((this.lastProgress == 0 && currentK == 1) || progress - this.lastProgress > 4 || progress >= 100) {
                updateProgressNotification(progress, currentK, totalK);
                this.lastProgress = progress;
            }
        } // 如果是静默更新 就不要再更新状态栏
    }

    /**
     * 下载完成的回调
     */
    public void onRequestComplete(DownloadResult result) {
        if(AppState.getInstance().getAppConfig().isDebug()) {
            Log.d("APKDownloader", "APKDownloader" + this.hashCode() + " onRequestComplete retCode = " + result.statusCode);
        }
        // Redirect codes leave the receiver registered and the notification in place.
        if(result.statusCode == 302 || result.statusCode == 301){
            // 重定向时不做处理
        } else if(result.statusCode == -5){
            ToastUtils.showToast(context, "SD卡剩余空间不足,下载失败");
            unregisterCancelReceiver();
            if(notificationManager != null){
                notificationManager.cancel(notificationId);
            }
        } else if(result.statusCode == 100){
            // 创建Intent并打开文件
            AppState.getInstance().setAutoRefresh(true);
            // On status 100 the file is complete: silent mode asks through a dialog, otherwise the
            // installer is launched on tempFile at once.
            if(silentUpdate){//设置为静默更新时，显示对话框提醒用户更新
                showUpdateDialog();
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(tempFile), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
            // Moves the notification to its finished state, with the cancel button hidden and a
            // tap opening the installer; in silent mode this does nothing.
            this.onDownloadProgress(100, 1, 1);
            unregisterCancelReceiver();
        } else {
            if(notificationManager != null){
                notificationManager.cancel(notificationId);
            }
            unregisterCancelReceiver();
            // Any other status except -2 falls back to the browser, and only outside silent mode.
            if(result.statusCode != -2){
                if(!silentUpdate) this.openInBrowser();
            }
        }
    }

    /**
     * SDCard是否存在
     *
     * @return boolean
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 显示下载进度到Notification上
     *
     * @param numbers
     */
    private void updateProgressNotification(int numbers, int currentKbytes, int totalKBytes) {

        if(AppState.getInstance().getAppConfig().isDebug()) {
            Log.d("APKDownloader", "APKDownloader" + this.hashCode() + " onProgressUpdate  process = " + numbers + " current size=" + currentKbytes + " total size=" + totalKBytes);
        }

        // The bar's maximum is fixed at 100, so numbers is read as a percentage.
        remoteViews.setProgressBar(R.id.progressBar1, 100, numbers, false);

        if (numbers >= 100) {
            /**
             * 下载完成
             */
            remoteViews.setViewVisibility(R.id.btn_cancel, View.GONE);

            // 注销取消下载广播
            unregisterCancelReceiver();

            remoteViews.setTextViewText(R.id.tv_title, "下载完成,点击安装");
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 创建Intent并打开文件
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(tempFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // getActivity with request code 0 and flags 0 returns an existing PendingIntent for an
            // equal intent; cancelling it first makes the next call create a fresh one for this
            // file.
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent, 0);
            pendingIntent2.cancel();
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent, 0);
            notification.contentIntent = pendingIntent1;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            // Sizes are shown in megabytes with one decimal: totalKBytes 2048 gives "2.0".
            String totalSize = decimalFormat.format(totalKBytes / 1024f);

            String current = "";
            // With a 2048K total: 0K shows "1K/2.0M", 512K shows "512K/2.0M" and 1536K shows
            // "1.5M/2.0M".
            if(currentKbytes < 1){
                current = "1"+"K/"+totalSize+"M";
            } else if(currentKbytes < 1024){
                current = currentKbytes+"K/"+totalSize+"M";
            } else if(currentKbytes >= 1024){
                current = decimalFormat.format(currentKbytes / 1024f)+"M/"+totalSize+"M";
            }

            remoteViews.setTextViewText(R.id.tv_title, "版本更新"+"    "+current);

        }
        if (!cancelled && notificationManager != null) {
            // Replaces the flags set above: at 100 only auto-cancel remains so the user can
            // dismiss it; before that it is also ongoing.
            notification.flags = numbers >= 100 ? Notification.FLAG_AUTO_CANCEL : Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 显示下载状态
     */
    private void showNotification(){
        if(AppState.getInstance().getAppConfig().isDebug()) {
            Log.d("APKDownloader", "APKDownloader"+ this.hashCode() +" download notification send");
        }
        long when = Calendar.getInstance().getTimeInMillis();
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        // Same cancel-then-recreate step as on completion, so the content intent is a newly
        // created PendingIntent.
        pendingIntent.cancel();
        pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_bar);
        notification = new Notification(R.drawable.icon, "版本更新", when);
        remoteViews.setProgressBar(R.id.progressBar1, 100, 0, false);
        remoteViews.setTextViewText(R.id.btn_cancel, "取消");
        remoteViews.setImageViewResource(R.id.img_logo, R.drawable.icon);

        // Publishes the shared action before registerCancelReceiver and onReceive read it.
        downloadAction = context.getPackageName()+".DOWNLOAD_BTN_CLICKED";
        Intent cancelBtnIntent = new Intent();
        cancelBtnIntent.setAction(downloadAction);
        cancelBtnIntent.putExtra("FORCE", true);
        // The cancel button broadcasts FORCE with no ID, which onReceive treats as an
        // unconditional cancel.
        cancelIntent = PendingIntent.getBroadcast(context, 0, cancelBtnIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_cancel, cancelIntent);

        notification.contentIntent = pendingIntent;
        notification.contentView = remoteViews;
        // Ties the id to this instance: hashCode 100 gives 16110, and cancelDownload and later
        // updates reuse it.
        notificationId = 10 + this.hashCode() + 16000;
        // The notification objects are built even in silent mode so later code finds them; only
        // posting is skipped.
        if (notificationManager != null && !silentUpdate) { // 静默更新干掉状态栏展示
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 显示下载WIFI网络环境下的自动升级对话框
     */
    private void showUpdateDialog() {
        if(this.context != null){
            // Requires context to be an Activity whose Application is Lottery; any other context
            // throws ClassCastException here.
            versionHelper = ((Lottery) ((Activity) context).getApplication()).getSettings().getVersionHelper();
            View view = View.inflate(context, R.layout.update_dialog, null);


            TextView infoText = (TextView) view.findViewById(R.id.textView1);
            if(!StringUtils.isEmpty(hintText)){
                infoText.setText(hintText);
            }
            // From here hintText names this local view, not the field read just above.
            TextView hintText = (TextView) view.findViewById(R.id.auto_update_hint_txt);
            autoUpdateCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);
            hintText.setVisibility(View.VISIBLE);

            CustomAlertDialog alert = new AlertBuilder(context).
                    setView(view).
                    setTitle(R.string.wifi_auto_update).
                    setIcon(R.drawable.alert_dialog_icon).create();
            // The positive button carries the cancel label and has an empty listener; installing
            // is on the negative button.
            alert.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alert.setNegativeButton("安装", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The auto-update setting is written only when the box is checked, and then
                    // always as true.
                    if(autoUpdateCheckBox != null && autoUpdateCheckBox.isChecked()) {
                        if (APKDownloader.this.context != null && versionHelper != null) {
                            ((Lottery) ((Activity)APKDownloader.this.context).getApplication()).getSettings().getVersionHelper().setAutoUpdateUnderWiFi(autoUpdateCheckBox.isChecked());
                        }
                    }


                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(tempFile), "application/vnd.android.package-archive");
                    context.startActivity(intent);
            }});
            alert.show();
        }
    }

}
