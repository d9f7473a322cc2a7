/*
 * Registers the device for push and turns a batch of pushed notices into Android notifications.
 * pushNotices first toasts live-tagged notices while the app is in the foreground, then keeps at
 * most the last five, cancels the previous batch's ids, and shows each remaining notice that
 * passes per-tag filters: preference switches, award records already notified and pay orders
 * already handled. Notification ids come from a counter in default shared preferences, starting at
 * 1000 and saved after the loop. Where a tap leads depends on whether the app is in the
 * foreground.
 */
package com.netease.caipiao.common.context;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.award.AwardManager;
import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.award.AwardRecord;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.request.PushBindRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.types.LiveMessage;
import com.netease.caipiao.common.types.Notice;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.pushcenter.host.PushCenter;

import java.util.ArrayList;
import java.util.List;

public class PushNotifier {

    private static final String TAG = PushNotifier.class.getSimpleName();

    public static void initPush(Context context) {
        // Same as registerPush with no caller callback.
        registerPush(context, null);
    }

    public static void registerPush(Context context, RequestCallback bindCallback) {
        // Reads the two notice preferences, system on and award off by default, into a bind
        // request, and attaches a PushBindCallback that records success before calling
        // bindCallback, which may be null.
        String appToken = PushCenter.getInstance().getOrCreateAppToken(context, context.getPackageName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean systemNotice = prefs.getBoolean("setting_push_system_notice", true);
        boolean awardNotice = prefs.getBoolean("setting_push_award_notice", false);
        PushBindRequest request = new PushBindRequest();
        request.bindPush(appToken, systemNotice, awardNotice);
        request.setListener(new PushBindCallback(prefs, bindCallback));
    }

    private static boolean isPushSwitchOn(SharedPreferences prefs) {
        return prefs.getBoolean("push_switch", true);
    }

    private static boolean isLivePushEnabled(SharedPreferences prefs) {
        // Ignores its preferences and returns true, so the live checks that call it always pass.
        return true;
    }

    private static boolean isCircleEventEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("circle_event", true);
    }

    public static void pushNotices(Context context, ArrayList<Notice> notices) {
        // Returns early on null or empty input, and below when the master push switch is off,
        // which defaults to on.
        if (notices == null || notices.size() == 0) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!isPushSwitchOn(prefs)) {
            return;
        }

        // The counter is stored across batches, and values below 1000 are raised to 1000. Example:
        // with nothing stored it reads 1000, a batch of three notices shows ids 1001 to 1003, and
        // 1003 is saved.
        int notificationId = prefs.getInt("push_notification_id", 1000);
        if (notificationId < 1000) {
            notificationId = 1000;
        }

        // show live message if any
        ArrayList<LiveMessage> liveMessages = new ArrayList<LiveMessage>();
        // Live notices are gathered from the whole batch, not just the last five, and toasted only
        // while the app is in the foreground and AppState still holds a live context.
        for (Notice notice : notices) {
            if (isCpliveTag(notice.getMsgTag())) {
                LiveMessage liveMessage = new LiveMessage();
                liveMessage.setMessage(notice.getMessage());
                liveMessage.setUrl(notice.getUri());

                liveMessages.add(liveMessage);
            }
        }
        if (Lottery.isInForeground() && liveMessages.size() > 0) {
            if (isLivePushEnabled(prefs)) {
                Context appContext = AppState.getInstance().getContext();
                if (appContext != null) {
                    ToastUtils.showLiveMessages(appContext, liveMessages);
                }
            }
        }

        // Clean previous
        int endIndex = notices.size();
        List<Notice> noticeList = new ArrayList<Notice>();
        // subList returns a view on notices, so the caller's list must not change structurally
        // while this method runs.
        if (endIndex > 5) {
            // only the last five notices are shown
            noticeList = notices.subList(endIndex - 5, endIndex);
        } else {
            noticeList = notices;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With a stored id N and five notices this cancels N-4 to N, the five ids the previous
        // batch ended on, before new ones are shown from N+1.
        for (int i = 0, size = noticeList.size(); i < size; i++) {
            notificationManager.cancel(notificationId - 4 + i);
        }

        // show notifications
        for (int i = 0; i < noticeList.size(); i++) {
            // The id advances before any filter, so a skipped notice still uses up an id.
            notificationId++;

            Notice notice = noticeList.get(i);
            if (isCpliveTag(notice.getMsgTag()) && !isLivePushEnabled(prefs)) {
                continue;
            }
            if (isCircleTag(notice.getMsgTag()) && !isCircleEventEnabled(prefs)) {
                continue;
            }

            // A win-tagged notice is skipped when it lacks a period or product id or an award
            // record already matches it; isPayOrderNew likewise skips auto-join notices whose pay
            // order is blank or already handled.
            if (!isAwardNotNotified(notice)) {
                continue;
            }

            if (!isPayOrderNew(notice)) {
                continue;
            }

            if (isAutoJoinTag(notice.getMsgTag())) {
                if (AwardManager.getInstance().isHandled(notice.getPayOrderId()))
                    return;
            }

            String message = notice.getMessage();
            String title = notice.getTitle();
            boolean inForeground = Lottery.isInForeground();

            Intent intent = null;
            // In the foreground a tap goes to PushServiceReceiver, otherwise straight to
            // MainActivity.
            if (inForeground) {
                intent = new Intent(context, PushServiceReceiver.class);
            } else {
                intent = new Intent(context, MainActivity.class);
            }

            // Win notices also send a broadcast restricted to this app's package before the
            // notification is built.
            if (isLotteryWinTag(notice.getMsgTag())) {
                Intent hygPrizeIntent = new Intent();
                hygPrizeIntent.setAction(NotificationHelper.actionHygPrizeAction);
                hygPrizeIntent.setPackage(context.getPackageName());
                context.sendBroadcast(hygPrizeIntent);
            }

            // A foreground live notice is left without a data URI; every other notice carries its
            // own URI or, when that is empty, a fixed default message URI.
            if (!(inForeground && isCpliveTag(notice.getMsgTag()))) {
                if (!TextUtils.isEmpty(notice.getUri())) {
                    intent.setData(Uri.parse(notice.getUri()));
                } else {
                    intent.setData(Uri.parse("ntescaipiao://message"));
                }
            }
            // The last argument is true for type 2 notices and for notices whose URL starts with
            // the award-detail prefix; a null URL counts as false.
            NotificationHelper.showNotificationWithPendingType(inForeground, context, notificationId, R.drawable.icon, message, title,
                    intent, (notice.getType() == 2) | (notice.getUrl() != null ? notice.getUrl().startsWith("ntescaipiao://awardDetail") : false));
        }

        // Saved after the loop so the next batch continues from, and cancels back from, the last
        // id used.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("push_notification_id", notificationId);
        editor.commit();
    }

    private static boolean isAutoJoinTag(String msgTag) {
        return "\u81ea\u52a8\u53c2\u4e0e\u63a8\u9001\u6d88\u606f".equals(msgTag);
    }

    private static boolean isPayOrderNew(Notice notice) {
        if (isAutoJoinTag(notice.getMsgTag())) {
            if (TextUtils.isEmpty(notice.getPayOrderId())) {
                return false;
            }
            // Compared by string equality against every pay order id the award manager lists as
            // handled.
            for (String payOrderId : AwardManager.getInstance().getHandledPayOrderIds()) {
                if (payOrderId.equals(notice.getPayOrderId())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isAwardNotNotified(Notice notice) {
        if (isLotteryWinTag(notice.getMsgTag())) {
            if (!TextUtils.isEmpty(notice.getPeriod()) && !TextUtils.isEmpty(notice.getProductId())) {
                // A record matches when its key equals the product id and its value equals the
                // period.
                for (AwardRecord record : AwardNotifier.getInstance().getRecords()) {
                    if (notice.getPeriod().equals(record.getValue()) && notice.getProductId().equals(record.getKey())) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private static boolean isCpliveTag(String msgTag) {
        return "cplive".equals(msgTag);
    }

    private static boolean isLotteryWinTag(String msgTag) {
        return "\u6b22\u4e50\u8d2d\u4e2d\u5956".equals(msgTag);
    }

    private static boolean isCircleTag(String msgTag) {
        return "circle".equals(msgTag);
    }
}
