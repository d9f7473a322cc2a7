/*
 * Reminds users who have not opened the app for a while. scheduleAwake records the current use
 * time and sets a weekly repeating alarm starting seven days out. Each firing posts a reminder
 * whose text depends on how many days have passed since that recorded use. After eight or more
 * days, the reminder also cancels the AlarmService buy alarm.
 */
package com.netease.caipiao.common.context;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.util.NotificationHelper;

import java.util.Calendar;

public class AwakeService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Both times become whole days since the epoch by integer division, so the gap counts UTC
		// day boundaries; with no stored time the default is now and the gap is 0.
		long nowTime = System.currentTimeMillis() / 1000 / 3600 / 24;
		long lastUseTime = preferences.getLong("AwakeService.last_use_time", System.currentTimeMillis()) / 1000 / 3600 / 24;
		String message = "";

		// Gaps of 0 to 7 days give the one-week text and 8 or more give the two-week text; a
		// non-empty text stored in preferences takes the place of the bundled string.
		if ((nowTime - lastUseTime) < 8) {
			// 如果距上次使用不足8天，发送一周提醒
			message = preferences.getString("notice_7day", "");
			if (TextUtils.isEmpty(message)) {
				message = context.getString(R.string.awake_notice_one_week);
			}
		} else {
			// 否则发送两周提醒，并取消购彩提醒
			message = preferences.getString("notice_14day", "");
			if (TextUtils.isEmpty(message)) {
				message = context.getString(R.string.awake_notice_two_week);
			}
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// This PendingIntent is built the same way as AlarmService.getAlarmIntent, so the
			// cancel matches that alarm.
			am.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmService.class), 0));
		}

		Intent notifyIntent = null;
		if (!Lottery.isInForeground()) {
			notifyIntent = new Intent(context, MainActivity.class);
			notifyIntent.putExtra("startBy", "awake");
		}
		NotificationHelper.showNotification(context, 5, R.drawable.icon, message, context.getString(R.string.awake_notice), notifyIntent);
	}

	/**
	 * 定时触发唤醒通知，时间为现在起一周后，之后每周重复
	 */
	public static void scheduleAwake(Context context) {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent(context, AwakeService.class), 0);
			// Cancelling first makes each call restart the seven-day countdown instead of adding a
			// second alarm.
			am.cancel(sender);
			long time = System.currentTimeMillis() + 7 * 24 * 3600 * 1000; // 7天后
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			am.setRepeating(AlarmManager.RTC_WAKEUP, time, 7 * 24 * 3600 * 1000, sender); // 7天后
			// 储存本次使用时间
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("AwakeService.last_use_time", System.currentTimeMillis());
			editor.commit();
		} catch (Exception e) {

		}

	}
}
