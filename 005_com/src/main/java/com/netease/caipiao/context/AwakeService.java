/*
 * Posts a re-engagement notification, id 5, when its broadcast arrives. It picks a one-week or
 * two-week message from the number of whole days since the saved last-use time, and the two-week
 * case also cancels AlarmService's reminder alarm.
 */
package com.netease.caipiao.context;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.MainActivity;
import com.netease.caipiao.util.BroadcastActions;

public class AwakeService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Milliseconds are reduced to a whole-day count since the epoch, and the stored time gets
        // the same reduction below.
        long now = System.currentTimeMillis()/1000/3600/24;
        String noticeMsg = null;
        // The default turns today's day count back into milliseconds, so a missing last-use time
        // gives a difference of 0 and the one-week text. As an example, a last use 10 days ago
        // gives 10, which is not below 8, so the two-week branch runs.
        if (now - pref.getLong("AwakeService.last_use_time", now*1000*3600*24)/1000/3600/24 < 8) {
            // A non-empty stored notice_7day text takes precedence over the built-in string;
            // notice_14day below works the same way.
            noticeMsg = pref.getString("notice_7day", "");
            if (TextUtils.isEmpty(noticeMsg)) {
                noticeMsg = context.getString(R.string.awake_notice_one_week);
            }
        } else {
            noticeMsg = pref.getString("notice_14day", "");
            if (TextUtils.isEmpty(noticeMsg)) {
                noticeMsg = context.getString(R.string.awake_notice_two_week);
            }
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            manager.cancel(AlarmService.getAlarmIntent(context));
        }
        
        Intent i = null;
        // Only when the app is not on top does the notification get an intent that opens
        // MainActivity tagged as started by "awake".
        if (!Lottery.isForeground(context)) {
            i = new Intent(context, MainActivity.class);
            i.putExtra("startBy", "awake");
        }
        BroadcastActions.showNotification(context, 5, R.drawable.icon, noticeMsg,
            context.getString(R.string.awake_notice), i);
    }

}
