/*
 * Builds the draw-day reminder notification for lottery games. A broadcast sent through
 * getAlarmIntent lands in onReceive. If all the flags under AlarmPrefKeys.KEYS are off, onReceive
 * cancels that alarm. Otherwise it picks games by weekday and by their flags, joins the game names
 * into one notice, and posts notification id 3 with an optional sound. AwakeService reuses
 * getAlarmIntent so it can cancel the same alarm.
 */
package com.netease.caipiao.context;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.MainActivity;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.util.BroadcastActions;

import java.util.Calendar;

public class AlarmService extends BroadcastReceiver {
    
    private static final String TAG = AlarmService.class.getSimpleName();
    
    /**
     * Request code 0 and flags 0 yield an intent equal to any other built here, which is what lets
     * cancel match the one the alarm was set with.
     */
    public static PendingIntent getAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context,
                AlarmService.class), 0);
    }
    
    /**
     * key is an index into AlarmPrefKeys.KEYS; a flag that was never saved counts as off.
     */
    private static boolean isAlarmEnabled(Context context, int key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AlarmPrefKeys.KEYS[key], false);
    }

    /**
     * Any exception from the service lookup or from cancel is logged and not rethrown.
     */
    public static void cancelAlarm(Context context) {
        try {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                    .cancel(getAlarmIntent(context));
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns at the first flag that is true; with an empty KEYS array the result is false.
     */
    public static boolean isAnyAlarmEnabled(Context context) {
        boolean anyAlarmEnabled = false;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        for (int i = 0; i < AlarmPrefKeys.KEYS.length; i++)  {
            anyAlarmEnabled = pref.getBoolean(AlarmPrefKeys.KEYS[i], false);
            if (anyAlarmEnabled) {
                break;
            }
        }
        return anyAlarmEnabled;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A fired alarm with no reminder enabled removes itself, so it stops firing until
        // something schedules it again.
        if (!isAnyAlarmEnabled(context)) {
            cancelAlarm(context);
            return;
        }
        
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        
        // Each enabled game name is appended after the "today" text, and "、" goes before every
        // name after the first, tracked by noticeCount.
        String notice = context.getString(R.string.today);
        int noticeCount = 0;
        // Weekday games: Sunday and Tuesday use flags 0 (ssq) and 4 (qxc), Monday and Wednesday 1
        // (dlt) and 3 (qlc), Thursday 0, Friday 4 and 3, Saturday 1. For example, on a Tuesday
        // with flags 0, 4 and 5 on, the text becomes today + ssq + "、" + qxc + "、" + pl3.
        switch (now.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.SUNDAY:
        case Calendar.TUESDAY:
            if (isAlarmEnabled(context, 0)) {
              ++noticeCount;
              notice += LotteryType.getGameStrByGameEn(context, "ssq");
            }
            if (isAlarmEnabled(context, 4)) {
                if (noticeCount != 0) {
                    notice += "、";
                }
                ++noticeCount;
                notice += LotteryType.getGameStrByGameEn(context, "qxc");
            }
            break;
        case Calendar.MONDAY:
        case Calendar.WEDNESDAY:
            if (isAlarmEnabled(context, 1)) {
              ++noticeCount;
              notice += LotteryType.getGameStrByGameEn(context, "dlt");
            }
            if (isAlarmEnabled(context, 3)) {
                if (noticeCount != 0) {
                    notice += "、";
                }
                ++noticeCount;
                notice += LotteryType.getGameStrByGameEn(context, "qlc");
            }
            break;
        case Calendar.THURSDAY:
            if (isAlarmEnabled(context, 0)) {
                ++noticeCount;
                notice += LotteryType.getGameStrByGameEn(context, "ssq");
            }
          break;
        case Calendar.FRIDAY:
            if (isAlarmEnabled(context, 4)) {
                ++noticeCount;
                notice += LotteryType.getGameStrByGameEn(context, "qxc");
            }
            if (isAlarmEnabled(context, 3)) {
                if (noticeCount != 0) {
                    notice += "、";
                }
                ++noticeCount;
                notice += LotteryType.getGameStrByGameEn(context, "qlc");
            }
          break;
        case Calendar.SATURDAY:
            if (isAlarmEnabled(context, 1)) {
                ++noticeCount;
                notice += LotteryType.getGameStrByGameEn(context, "dlt");
            }
            break;
        }
        
        // Flags 2, 5 and 6 (x3d, pl3, pl5) are checked on every day, after the weekday games.
        if (isAlarmEnabled(context, 2)) {
            if (noticeCount != 0) {
                notice += "、";
            }
            ++noticeCount;
            notice += LotteryType.getGameStrByGameEn(context, "x3d");
        }
        if (isAlarmEnabled(context, 5)) {
            if (noticeCount != 0) {
                notice += "、";
            }
            ++noticeCount;
            notice += LotteryType.getGameStrByGameEn(context, "pl3");
        }
        if (isAlarmEnabled(context, 6)) {
            if (noticeCount != 0) {
                notice += "、";
            }
            ++noticeCount;
            notice += LotteryType.getGameStrByGameEn(context, "pl5");
        }
        
        // If no game matched, noticeCount is 0 and no notification or sound is produced.
        if (noticeCount != 0) {
            notice +=  context.getString(R.string.drawing) + "，" + context.getString(R.string.don_not_miss);
            Intent buyIntent = null;
            // When the app is already on top, buyIntent stays null and the notification gets no
            // activity intent.
            if (!Lottery.isForeground(context)) {
              buyIntent = new Intent(context, MainActivity.class);
              buyIntent.putExtra("startBy", "alarm");
            }
            BroadcastActions.showNotification(context, 3, R.drawable.icon, notice, context.getString(R.string.alarm_buy), buyIntent);
            
            // The reminder sound defaults to on.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setting_alarm_buy_sound", true)) {
                BroadcastActions.playSound(context);
            }
        }
    }

}
