/*
 * Shared intent action names and notification ids, plus helpers that build image-pick and
 * camera-capture intents, play the default notification sound, and post a status-bar notification
 * that opens a given intent when tapped.
 */
package com.netease.caipiao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

public class IntentUtils {

	public final static String INTENT_ACTION_LOGGED_OUT="com.netease.caipiao.intent.action.LOGGED_OUT";

	
	public final static String INTENT_ACTION_LOGGED_IN="com.netease.caipiao.intent.action.LOGGED_IN";
	
	public final static String INTENT_ACTION_REFRESH_ACCOUNT="com.netease.caipiao.intent.action.REFRESH_ACCOUNT";
	
	public final static String INTENT_ACTION_REFRESH_HALL="com.netease.caipiao.intent.action.REFRESH_HALL";
	
	public final static String INTENT_ACTION_START_PROGRESS_BAR="com.netease.caipiao.intent.action.START_PROGRESS_BAR";
	
	public final static String INTENT_ACTION_END_PROGRESS_BAR="com.netease.caipiao.intent.action.END_PROGRESS_BAR";
	
	public final static String INTENT_ACTION_VIEW_NOTICE="com.netease.caipiao.intent.action.VIEW_NOTICE";
	
	public final static String INTENT_ACTION_CHECK_VERSION="com.netease.caipiao.intent.action.CHECK_VERSION";

	public final static String INTENT_ACTION_EXIT="com.netease.caipiao.intent.action.EXIT";
	
	/**
	 * Used as the notify id, so a new notification with the same id replaces the one already
	 * shown.
	 */
	public final static int NOTIFICATION_ID_SYSTEM_NOTICE = 1;
	
	public final static int NOTIFICATION_ID_AWARD_NOTICE = 2;

	public final static int NOTIFICATION_ID_BUYING_ALARM = 3;
	
	public final static int NOTIFICATION_ID_PUSH_MESSAGE = 4;
	
	/**
	 * Asks any app that handles ACTION_GET_CONTENT for an image. The crop extras request a square
	 * 60 by 60 crop returned inline as data.
	 */
	public static Intent getPickPhotoIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 60);
		intent.putExtra("outputY", 60);
		intent.putExtra("return-data", true);
		return intent;
	}
	
	public static Intent getCameraCaptureIntent() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}
	
	public static void playNotificationSound(Context context) {
		try {
			// If there is no default notification sound or no ringtone for it, nothing plays; any
			// failure is swallowed.
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (notification != null) {
				Ringtone rt = RingtoneManager.getRingtone(context, notification);
				if (rt != null) {
					// Plays on the notification stream, so the notification volume applies.
					rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
					rt.play();
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static void generateNotification(Context context, int notificatonID, int icon, String msg, String title, Intent intent){
	   // Null texts become empty strings, so the notification never gets a null title or body.
	   if (title == null) title = "";
	   if (msg == null) msg = "";
	   
	   // Prepare intent which is triggered if the
	   // notification is selected
	   
	   long when = System.currentTimeMillis();
	   Notification notification = new Notification(icon, title, when);
	   PendingIntent pending = null;
	   if (intent != null) {
		   // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT refreshes
		   // the extras, so each id keeps one PendingIntent that carries the latest intent's
		   // extras.
		   pending = PendingIntent.getActivity(context, notificatonID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	   } else {
		   // Without an intent, an empty one under request code 0 still gives the notification a
		   // content action.
		   intent = new Intent();
		   pending = PendingIntent.getActivity(context, 0, intent, 0);
	   }
	      
	   // Build notification
	   // Actual notification to appear in notification bar
	   // Issue the notification
       notification.flags |= Notification.FLAG_AUTO_CANCEL;
	   // FLAG_AUTO_CANCEL, set just above, removes the notification once the user taps it.
	   notification.setLatestEventInfo(context,title, msg, pending);
	   NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	   nm.notify(notificatonID, notification);
	}

}
