/*
 * Posts a daily buy reminder listing the lottery games that draw today and that the user has
 * enabled, and cancels its own alarm once no game is enabled. Each enabled flag is read from the
 * default preferences under AppPreferences.alarmBuyKeys by index. The weekday decides which of
 * indices 0, 1, 3 and 4 are considered, while indices 2, 5 and 6 are checked every day.
 * getAlarmIntent builds the PendingIntent that cancelAlarm passes to AlarmManager.
 */
package com.netease.caipiao.common.context;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.NotificationHelper;

import java.util.Calendar;

public class AlarmService extends BroadcastReceiver {
	private static final String TAG = AlarmService.class.getSimpleName(); 
	@Override
	public void onReceive(Context context, Intent intent) {
		// This check runs first, so an alarm that keeps firing after every game was switched off
		// cancels itself instead of posting an empty reminder.
		if (hasAnyGameEnabled(context)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// 获取星期几
			int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
			String games = context.getString(R.string.today);
			int gameCount = 0;
			// Names are appended after the localized today prefix, with a separator only when
			// gameCount shows a name is already there; e.g. on Friday with indices 4 and 2
			// enabled, the text is today + qxc name + separator + x3d name.
			switch (dayofWeek) {
			case Calendar.SUNDAY:
			case Calendar.TUESDAY:
				if (AlarmService.isGameEnabled(context, 0)) {
					games += LotteryType.getGameStrByGameEn(context, "ssq");
					gameCount++;
				}
				if (AlarmService.isGameEnabled(context, 4)) {
					if (gameCount > 0)
						games += "、";
					games += LotteryType.getGameStrByGameEn(context, "qxc");
					gameCount++;
				}
				break;
			case Calendar.MONDAY:
			case Calendar.WEDNESDAY:
				if (AlarmService.isGameEnabled(context, 1)) {
					games += LotteryType.getGameStrByGameEn(context, "dlt");
					gameCount++;
				}
				if (AlarmService.isGameEnabled(context, 3)) {
					if (gameCount > 0)
						games += "、";
					games += LotteryType.getGameStrByGameEn(context, "qlc");
					gameCount++;
				}
				break;
			case Calendar.THURSDAY:
				if (AlarmService.isGameEnabled(context, 0)) {
					games += LotteryType.getGameStrByGameEn(context, "ssq");
					gameCount++;
				}
				break;
			case Calendar.FRIDAY:
				if (AlarmService.isGameEnabled(context, 4)) {
					games += LotteryType.getGameStrByGameEn(context, "qxc");
					gameCount++;
				}
				if (AlarmService.isGameEnabled(context, 3)) {
					if (gameCount > 0)
						games += "、";
					games += LotteryType.getGameStrByGameEn(context, "qlc");
					gameCount++;
				}
				break;
			case Calendar.SATURDAY:
				if (AlarmService.isGameEnabled(context, 1)) {
					games += LotteryType.getGameStrByGameEn(context, "dlt");
					gameCount++;
				}
				break;
			}
			// X3D
			if (isGameEnabled(context, 2)) {
				if (gameCount > 0)
					games += "、";
				games += LotteryType.getGameStrByGameEn(context, "x3d");
				gameCount++;
			}
			
			//PLs
			if(isGameEnabled(context, 5)){
				if(gameCount > 0) games += "、";
				games += LotteryType.getGameStrByGameEn(context, "pl3");
				gameCount++;
			}
			
			if(isGameEnabled(context, 6)){
				if(gameCount > 0) games += "、";
				games += LotteryType.getGameStrByGameEn(context, "pl5");
				gameCount++;
			}
			// 有一些彩种可买则推送提示
			if (gameCount > 0) {
				games += context.getString(R.string.drawing)
						+ "，"
						+ context.getString(R.string.don_not_miss);
				Intent notifyIntent = null;
				// While the app is in the foreground, null is passed instead of a MainActivity
				// intent tagged startBy=alarm.
				if(!Lottery.isInForeground()){
					notifyIntent = new Intent(context, MainActivity.class);
					notifyIntent.putExtra("startBy", "alarm");
				}
				NotificationHelper.showActivityNotification(context,3, R.drawable.icon, games,
						context.getString(R.string.alarm_buy), notifyIntent, false);
				
				if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setting_alarm_buy_sound",true))
					NotificationHelper.playDefaultRingtone(context);
			}
		} else {
			cancelAlarm(context);
		}
	}
	
	public static PendingIntent getAlarmIntent(Context context) {
		 // Request code 0, no flags and an explicit intent to this class mean every call yields a
		 // PendingIntent equal to any other built the same way, which is what lets
		 // AlarmManager.cancel match it.
		 return PendingIntent.getBroadcast(context, 0,
		                new Intent(context, AlarmService.class), 0);
	}
	
	public static void cancelAlarm(Context context){
        try {
            AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(getAlarmIntent(context));
        } catch(Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
	}
	
	public static boolean isGameEnabled(Context context, int index) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppPreferences.alarmBuyKeys[index], false);
	}
	
	public static boolean hasAnyGameEnabled(Context context) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		boolean enabled = false;
		// The loop stops at the first enabled key; with an empty key array it is skipped and false
		// is returned.
		for (String key : AppPreferences.alarmBuyKeys) {
			enabled = preference.getBoolean(key, false);
			if (enabled)
				break;
		}
		return enabled;
	}
}
