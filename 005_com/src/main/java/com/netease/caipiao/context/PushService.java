/*
 * Polls for push notices and keeps a local copy of them. scheduleAlarm sets a 30-minute repeating
 * broadcast back to this receiver. Each onReceive loads notices when push_service_binded is false,
 * then syncs messages. showNotices merges new notices in front of the stored list, keeps at most
 * 100, and posts notification id 4. loadLocalMessages reads the list back sorted, and syncMessages
 * starts a MessageSyncTask from the first stored id. The static pendingMessages and isSyncing are
 * shared by these methods.
 */
package com.netease.caipiao.context;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.MainActivity;
import com.netease.caipiao.activities.NoticeActivity;
import com.netease.caipiao.b.LotteryRequestListener;
import com.netease.caipiao.b.MessageSyncTask;
import com.netease.caipiao.b.NoticeRequest;
import com.netease.caipiao.f.ChannelInfo;
import com.netease.caipiao.l.JsonParser;
import com.netease.caipiao.types.Notice;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushService extends BroadcastReceiver {

    private static final String TAG = PushService.class.getSimpleName();
    /**
     * A raw list of Notice objects that loadLocalMessages replaces whenever showNotices or
     * syncMessages runs.
     */
    public static List pendingMessages = new ArrayList();
    /**
     * Set true just before a sync task starts, so later syncMessages calls return at once while it
     * stays true.
     */
    static boolean isSyncing = false;

    public static void scheduleAlarm(Context context) {
        // 1800000 ms is 30 minutes.
        scheduleAlarmWithInterval(context, 1800000L);
    }

    public static void scheduleAlarmWithInterval(Context context, long time) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Cancelling with an equal PendingIntent first replaces any earlier schedule instead
            // of adding a second; the first broadcast comes one interval from now.
            am.cancel(getAlarmPendingIntent(context));
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, time, getAlarmPendingIntent(context));
        } catch (Exception e) {
        }
    }

    /**
     * System notices default on and award notices default off; both flags go into the query, and
     * the callback receives the preferences and the caller's listener.
     */
    public static void loadNotices(Context context, LotteryRequestListener listener) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isUseSystemNotice = preferences.getBoolean("setting_push_system_notice", true);
        boolean isUseAnnouncementNotice = preferences.getBoolean("setting_push_award_notice", false);

        NoticeRequest request = new NoticeRequest();
        request.query("", isUseSystemNotice, isUseAnnouncementNotice);
        request.setCallback(new NoticeLoadCallback(preferences, listener));
    }

    public static void showNotices(Context context, ArrayList notices) {
        // Nothing is stored or shown for a null or empty list, or when push_switch is off;
        // push_switch defaults to on.
        if (notices == null || notices.size() == 0)
            return;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEnablePush =  preferences.getBoolean("push_switch", true);
        if (!isEnablePush)
            return;
        
        // New notices go in front of the stored ones before the cut to 100. For example, 98 stored
        // plus 5 new gives 103, and subList keeps the first 100, dropping the last 3 stored
        // entries.
        pendingMessages = loadLocalMessages(context);
        pendingMessages.addAll(0, notices);

        SharedPreferences.Editor editor = preferences.edit();
        if (pendingMessages.size() > 100) {
            pendingMessages = pendingMessages.subList(0, 100);
        }
        if (StringUtil.isEmpty("")) {
            editor.putString("lottery_poll_messages", JsonParser.getInstance().toJson(pendingMessages));
        } else {
            editor.putString("lottery_push_messages", JsonParser.getInstance().toJson(pendingMessages));
        }
        editor.commit();

        String content = null;
        String title = null;
        // A single notice uses its own title. Several get you_have + count + pieces_of_messages,
        // for example "…3…" for three. The content always comes from the first notice.
        Notice notice = (Notice) notices.get(0);
        if (notices.size() > 1) {
            title = context.getString(R.string.you_have) + notices.size() + context.getString(R.string.pieces_of_messages);
            content = notice.getMessage();
        } else {
            title = notice.getTitle();
            content = notice.getMessage();
        }
        boolean foreground = Lottery.isForeground(context);
        Intent noticeIntent = null;
        try {
            if (!StringUtil.isEmpty(notice.getUri())) {
                Uri uri = Uri.parse(notice.getUri());
            }
        } catch (Exception e) {
        }
        if (!foreground) {
            noticeIntent = new Intent(context, MainActivity.class);
            noticeIntent.setData(Uri.parse("ntescaipiao://message"));
        } else {
            noticeIntent = new Intent(context, NoticeActivity.class);
            noticeIntent.putExtra("view_push_messages", true);
        }
        // The icon depends on ChannelInfo.isLede().
        BroadcastActions.showNotification(context, 4, (ChannelInfo.isLede() ? R.drawable.icon_lede : R.drawable.icon), content, title, noticeIntent);
    }

    /**
     * Always returns a mutable list. Stored messages are sorted with NoticeComparator, and a
     * missing or unparsed value gives an empty ArrayList, so callers can call addAll directly.
     */
    public static ArrayList loadLocalMessages(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        String value = null;
        if (StringUtil.isEmpty("")) {
            value = preferences.getString("lottery_poll_messages", null);
        } else {
            value = preferences.getString("lottery_push_messages", null);
        }
        ArrayList messages = null;
        if (value != null) {
            messages = (ArrayList) JsonParser.getInstance().fromJson(value, ArrayList.class, Notice.class);
        }

        if (messages != null) {
            Collections.sort(messages, new NoticeComparator());
        } else {
            messages = new ArrayList();
        }

        return messages;
    }

    public static void syncMessages(final Context context) {
        if (!StringUtil.isEmpty("")) {
            isSyncing = false;
            return;
        }
        // Returns at once if a sync is already running.
        if (isSyncing)
            return;
        pendingMessages = loadLocalMessages(context);
        MessageSyncTask task = new MessageSyncTask();
        isSyncing = true;
        task.setCallback(new SyncCallback(context));
        // The task starts from the first stored message's id, or from null when nothing is stored.
        if (pendingMessages.size() > 0) {
            task.start(((Notice) pendingMessages.get(0)).getId());
        } else {
            task.start(null);
        }
    }

    public static void restartPush(Context context) {
        loadNotices(context, null);
    }

    /**
     * Built the same way every time, so the cancel in scheduleAlarmWithInterval matches the alarm
     * set earlier.
     */
    private static PendingIntent getAlarmPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context,
                PushService.class), 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
       AppLogger.debug (TAG, "PushService:onReceive");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag defaults to false, so notices are polled unless it was saved as true;
        // syncMessages runs either way.
        if (!pref.getBoolean("push_service_binded", false)) {
            //Using poll method
           loadNotices(context, null);
        }
        syncMessages(context);
    }

}
