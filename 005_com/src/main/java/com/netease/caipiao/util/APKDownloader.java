/*
 * Downloads an APK into the app's external files directory, shows its progress in a custom
 * notification with a cancel button, and offers the system installer when it finishes.
 * startDownload must run first: it builds the notification, its RemoteViews and the
 * NotificationManager that updateProgress and handleResult later touch, registers this object for
 * the cancel button's broadcast, and passes the URL to a DownloadTask. The task reports back
 * through updateProgress and handleResult. When no external storage is mounted, or on a failure
 * other than code -2, the URL is opened with an ACTION_VIEW intent instead. The
 * receiverUnregistered flag keeps the receiver from being unregistered twice.
 */
package com.netease.caipiao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.MainActivity;
import com.netease.caipiao.config.ChannelInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

public class APKDownloader extends BroadcastReceiver {
	private Notification notification;
	private NotificationManager notificationManager;
	private PendingIntent cancelIntent;
	private RemoteViews remoteViews;
	/**
	 * Static, so onReceive compares against the action built in startDownload; while it is still
	 * empty, no cancel action has been set up.
	 */
	private static String actionDownloadBtn = "";
	/**
	 * Starts true so unregisterReceiverSafely does nothing before startDownload registers;
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean receiverUnregistered = true;
	private int notificationId;
	/**
	 * Percent last drawn; updateProgress uses it to skip small steps.
	 */
	private  int lastProgress;

	/**
	 * Set by onReceive so a late updateProgress does not repost a cancelled notification.
	 */
	boolean cancelled = false;
	/**
	 * Only set if storage was mounted when the object was built.
	 */
	File apkFile =null;
	private  DownloadTask downloadTask=null;
	Handler handler = new DownloadHandler(this);
	private String url;
	private Context context;
	
	public APKDownloader(Context context ,String url){
		this.context=context;
		this.url = url;	
		if (isSdCardMounted())
			apkFile = new File(context.getExternalFilesDir(null)+File.separator+ "nteslottery_temp.apk");
			
	}
	
	/**
	 * Unregisters at most once per registration; even when unregistering throws, the flag is set
	 * so later calls do not retry.
	 */
	private void unregisterReceiverSafely() {
		try {
			if (context != null) {
				if (!receiverUnregistered) {
					context.unregisterReceiver(this);
					receiverUnregistered = true;
				}
			}
		} catch (Exception ex) {
			receiverUnregistered = true;
		}
	}
	
	/**
	 * Exceptions, such as no activity able to handle the URL, are printed and dropped.
	 */
	private  void openDownloadPage() {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	
	public  final void startDownload(){
		//未插入SD卡
		if(!isSdCardMounted()){
			openDownloadPage();
			return;
		}
		
		ToastUtil.show(context,"开始下载...");
		//创建下载任务
		downloadTask=new DownloadTask(this);
		
		//开启下拉消息
		long when=Calendar.getInstance().getTimeInMillis();
		notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		//特定渠道使用不同的logo
		int drawable=R.drawable.icon;
		if (ChannelInfo.usesAlternateIcon()) {
			drawable=R.drawable.icon_lede;
		}
		Intent intent = new Intent(context, MainActivity.class);
		// With flags 0, getActivity returns any existing matching PendingIntent, so it is
		// cancelled and then made again to get a fresh one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		contentIntent.cancel();
		contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_bar);    
		notification= new Notification(drawable ,"版本更新",when);  
		//初始进度条
		remoteViews.setProgressBar(R.id.progressBar1, 100, 0, false);
		//取消下载
		remoteViews.setTextViewText(R.id.btn_cancel, "取消");
		remoteViews.setImageViewResource(R.id.img_logo, drawable);   
		// Built from the package name so the action is specific to this app.
		actionDownloadBtn=context.getPackageName()+".DOWNLOAD_BTN_CLICKED";
		Intent cancelIntent0= new Intent();   
		cancelIntent0.setAction(actionDownloadBtn);
		cancelIntent = PendingIntent.getBroadcast(context, 0, cancelIntent0, 0);   
		remoteViews.setOnClickPendingIntent(R.id.btn_cancel, cancelIntent);  
		notification.contentIntent=contentIntent;
		notification.contentView = remoteViews;
		// Fixed id, so every later notify replaces this notification and cancel removes it.
		notificationId=16010;
		notificationManager.notify(notificationId,notification);  
		//注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionDownloadBtn);
		if (context != null) {
			// Registered only after the notification with its cancel button has been posted.
			context.registerReceiver(this, filter);
			receiverUnregistered = false;
		}
		//开始下载
		downloadTask.download(url);
		cancelled=false;
	}

	/**
	 * 负责更新进度条，完成时负责安装程序。
	 * 下载过程中将定期出现调用
	 * @param percent	0～100
	 * @param units 	已下载多少单位
	 * */
	public final void updateProgress(int percent,int units,int size){
		// Throttles redraws: with lastProgress 20, percent 28 gives a step of 8 and is skipped,
		// while 31 gives 11 and is drawn. The first update (lastProgress still 0) and 100% always
		// pass.
		if(lastProgress!=0 && percent-lastProgress<=10 && percent<100){//下载间隔若小于10%，不进行操作
			return;
		}
		//更新进度条
		remoteViews.setProgressBar(R.id.progressBar1, 100, percent, false);
		
		// Completion state: the cancel button is hidden, the receiver is dropped, and tapping the
		// notification opens the installer and then clears the notification.
		if(percent>=100){//下载完成，安装包
			remoteViews.setViewVisibility(R.id.btn_cancel, View.GONE);	
			unregisterReceiverSafely();
			remoteViews.setTextViewText(R.id.tv_title, "下载完成,点击安装");
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent install_intent=new Intent();
			install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);            
			install_intent.setAction(android.content.Intent.ACTION_VIEW);  
			install_intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			install_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Same cancel-and-recreate step as in startDownload, so the tap uses the install
			// intent.
			PendingIntent _contentIntent = PendingIntent.getActivity(context, 0, install_intent, 0);
			_contentIntent.cancel();
			PendingIntent contentIntentx = PendingIntent.getActivity(context, 0, install_intent, 0);
			notification.contentIntent=contentIntentx;
		}
		else{
			// Values are shown as kilobytes, with size/1024 as MB: units 512 and size 2048 give
			// "512K/2.0M", units 1536 gives "1.5M/2.0M", and units 0 or less shows "1K".
			DecimalFormat df=new DecimalFormat("##0.0");  
			String strSize=df.format(size/1024f);
			String strUnits="";
			if(units<=0)strUnits="1K/"+strSize+"M";
			else if(units<1024)strUnits=units+"K/"+strSize+"M";
			else if(units>=1024)strUnits=df.format(units/1024f)+"M/"+strSize+"M";
			remoteViews.setTextViewText(R.id.tv_title, "版本更新    "+strUnits);
		}
		if(!cancelled)
			notificationManager.notify(notificationId, notification);  
		lastProgress=percent;
	}
	
	/**
	 * Codes: 301/302 are ignored, -5 is no storage space, 100 is done, and anything else counts as
	 * failure.
	 */
	public final void  handleResult(DownloadResult result){
		if(result.code==302||result.code==301){//重定向，不处理
		}
		else if(result.code==-5){//空间不足
			ToastUtil.show(context, "SD卡剩余空间不足,下载失败");
			unregisterReceiverSafely();
			if(notificationManager != null)
				notificationManager.cancel(notificationId);
		}	
		else if(result.code==100){//安装文件

			Intent local_intent=new Intent();
			local_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);            
			local_intent.setAction(android.content.Intent.ACTION_VIEW);    
			local_intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");       
			// Launches the installer directly; updateProgress(100, 1, 1) then puts the
			// notification into its done, tap-to-install state, and the unit and size arguments
			// are not read on that path.
			context.startActivity(local_intent);//跳到系统界面  
			updateProgress(100,  1, 1);
		}
		else{//失败
			unregisterReceiverSafely();
			if(notificationManager != null)
				notificationManager.cancel(notificationId);
			if(result.code!=-2){//用户取消时不打开下载页
				openDownloadPage(); 
			}			
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the cancel action is handled. cancelled is set before the notification is removed,
		// so any later progress call does not bring it back.
		if(actionDownloadBtn.equals(intent.getAction())){
			if(downloadTask!=null){				
				downloadTask.cancel(true);
				cancelled=true;
				this.notificationManager.cancel(this.notificationId);
			}
			unregisterReceiverSafely();

		}

	}
}
