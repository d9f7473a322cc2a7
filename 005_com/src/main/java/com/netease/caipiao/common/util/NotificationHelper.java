/*
 * Holds the app's broadcast action names and helpers for posting notifications. The action fields
 * are public statics that stay null until initActions builds each one from a package-style prefix;
 * the managers in this package then use them for their broadcasts. The notification methods either
 * use the standard title-and-text layout or build custom RemoteViews. In the custom layout,
 * content that holds one of two marker strings is parsed into separate ball views for red and blue
 * groups. playDefaultRingtone plays the notification sound on its own.
 */
package com.netease.caipiao.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.netease.caipiao.R;

public class NotificationHelper {

    /**
     * Each action stays null until initActions runs, so an Intent or filter built from one earlier
     * gets a null action.
     */
    public static String takeLuckCouponSuccessAction = null;
    public static String changePasswordAction = null;
    public static String needAddNicknameAction = null;
    public static String getNewFeedbackAction = null;
    public static String refreshHallAction = null;
    public static String refreshGroupBuyAction = null;
    public static String refreshAwardListAction = null;
    public static String refreshOrderListAction = null;
    public static String discoverAction = null;
    public static String dynamicGamesAction = null;
    public static String hallAllInfoAction = null;
    public static String hallAdInfoAction = null;

    public static String notNewUserAction = null;
    public static String validateNewPhoneAction = null;
    public static String matchesChangedAction = null;
    public static String liveScoreChangedAction = null;
    public static String weiboShareResultAction = null;
    public static String weixinShareResultAction = null;
    public static String yixinShareResultAction = null;
    public static String luckySquareChangedAction = null;
    public static String activityStateChangedAction = null;
    public static String activityEntryClickedAction = null;
    public static String jiajiangPromptShowAction = null;
    public static String couponOutOfDateAction = null;
    public static String groupbuySwitchGameEnAction = null;
    public static String installAppAction = null;
    public static String setAwardPushAction = null;
    public static String worldcupLuckSwitchAction = null;
    public static String paySuccessGuideAction = null;
    public static String hasNewActivityAction = null;
    public static String qqWapLoginAction = null;
    public static String wxClientLoginAction = null;
    public static String groupbuySearchRefreshAction = null;
    public static String arenaFootballRefreshAction = null;
    public static String arenaBasketballRefreshAction = null;

    public static String accountRefreshSuccessAction = null;
    public static String accountRefreshFailedAction = null;
    public static String actionHygPrizeAction = null;

    public static String chargeCs50PopupShowAction = null;
    public static String chargeCs50PopupClickAction = null;
    public static String checkDnsAction = null;

    /**
     * Builds every action as the prefix plus a fixed suffix; with prefix "app", exitAction becomes
     * "app.intent.action.EXIT". Calling it again overwrites all the fields with the new prefix.
     */
    public static void initActions(String prefix) {
        exitAction = prefix + ".intent.action.EXIT";
        loggedInAction = prefix + ".intent.action.LOGGED_IN";
        loggedCancelAction = prefix + ".intent.action.LOGGED_CANCEL";
        loggedOutAction = prefix + ".intent.action.LOGGED_OUT";
        getUserInfoAction = prefix + ".intent.action.GET_USERINFO";
        externalLaunchAction = prefix + ".intent.action.EXTERNAL_LAUNCH";
        jumpToPageAction = prefix + ".intent.action.JUMP_TO_PAGE";
        showJczqScoreSettingAction = prefix + ".intent.action.SHOW_JCZQ_SCORE_SETTING";
        refreshListAction = prefix + ".intent.action.REFRESH_LIST";
        refreshAccountAction = prefix + ".intent.action.REFRESH_ACCOUNT";
        // These two suffixes leave out the .action segment, so with prefix "app" the first becomes
        // "app.intent.COUPON_EXCHANGE_SUCCESS".
        couponExchangeSuccessAction = prefix + ".intent.COUPON_EXCHANGE_SUCCESS";
        couponActivityBuySuccessAction = prefix + ".intent.COUPON_ACTIVITY_BUY_SUCCESS";
        closeSpotAction = prefix + ".intent.action.CLOSE_SPOT";
        paySuccessAction = prefix + ".intent.action.PAY_SUCCESS";
        closePayUnitedAction = prefix + ".intent.action.CLOSE_PAYUNITED";
        missBetAction = prefix + ".intent.action.MISS_BET";
        orderStatusChangedAction = prefix + ".intent.action.ORDER_STATUS_CHANGED";
        createNicknameOkAction = prefix + ".intent.action.CTREATE_NICKNAME_OK";
        refreshGroupListAction = prefix + ".intent.action.REFRESH_GROUP_LIST";
        newUserAction = prefix + ".intent.action.NEW_USER";
        bondPhoneAction = prefix + ".intent.action.BOND_PHONE";
        orderDeleteSuccessAction = prefix + ".intent.action.ORDER_DELETE_SUCCESS";
        rechargeAlipaySuccessAction = prefix + ".intent.action.RECHARGE_ALIPAY_SUCCESS";
        thirdLoginSuccessAction = prefix + ".intent.action.THIRD_LOGIN_SUCCESS";
        takeLuckCouponSuccessAction = prefix + ".intent.action.TAKE_LUCKCOUPON_SUCCESS";
        changePasswordAction = prefix + ".intent.action.CHANGE_PASSWORD";
        getNewFeedbackAction = prefix + ".intent.action.GET_NEW_FEEDBACK";
        refreshHallAction = prefix + ".intent.action.REFRESH_HALL";
        refreshGroupBuyAction = prefix + ".intent.action.REFRESH_GROUP_BUY";
        refreshAwardListAction = prefix + ".intent.action.REFRESH_AWARD_LIST";
        refreshOrderListAction = prefix + ".intent.action.REFRESH_ORDER_LIST";
        discoverAction = prefix + ".intent.action.DISCOVER";
        dynamicGamesAction = prefix + ".intent.action.DYNAMIC_GAMES";
        hallAllInfoAction = prefix + ".intent.action.HALL_ALL_INFO";
        hallAdInfoAction = prefix + ".intent.action.HALL_AD_INFO";

        notNewUserAction = prefix + ".intent.action.NOT_NEW_USER";
        validateNewPhoneAction = prefix + ".intent.action.VALIDATE_NEW_PHONE";
        matchesChangedAction = prefix + ".intent.action.MATCHES_CHANGED";
        liveScoreChangedAction = prefix + ".intent.action.LIVE_SCORE_CHANGED";
        weiboShareResultAction = prefix + ".intent.action.WEIBO_SHARE_RESULT";
        weixinShareResultAction = prefix + ".intent.action.WEIXIN_SHARE_RESULT";
        yixinShareResultAction = prefix + ".intent.action.YIXIN_SHARE_RESULT";
        luckySquareChangedAction = prefix + ".intent.action.LUCKYSQUARE_CHANGED";
        activityStateChangedAction = prefix + ".intent.action.ACTIVITY_STATE_CHANGED";
        activityEntryClickedAction = prefix + ".intent.action.ACTIVITY_ENTRY_CLICKED";
        jiajiangPromptShowAction = prefix + ".intent.action.JIAJIANG_PROMPT_SHOW";
        couponOutOfDateAction = prefix + ".intent.action.COUPON_OUT_OF_DATE";
        groupbuySwitchGameEnAction = prefix + ".intent.action.GROUPBUY_SWITCH_GAMEEN";
        installAppAction = prefix + ".intent.action.INSTALL_APP";
        setAwardPushAction = prefix + ".intent.action.SET_AWARD_PUSH";
        worldcupLuckSwitchAction = prefix + ".intent.action.WORLDCUP_LUCK_SWITCH";
        closeBettingAction = prefix + ".intent.action.CLOSE_BETTING";
        closeBalanceAction = prefix + ".intent.action.CLOSE_BALANCE";
        paySuccessGuideAction = prefix + ".intent.action.PAY_SUCCESS_GUIDE";
        hasNewActivityAction = prefix + ".intent.action.HAS_NEW_ACTIVITY";
        qqWapLoginAction = prefix + ".intent.action.QQ_WAP_LOGIN";
        wxClientLoginAction = prefix + ".intent.action.WX_CLIENT_LOGIN";
        groupbuySearchRefreshAction = prefix + ".intent.action.GROUPBUY_SEARCH_REFRESH";
        needAddNicknameAction = prefix + ".intent.action.NEED_ADD_NICKNAME";

        arenaFootballRefreshAction = prefix + ".intent.action.ARENA_FOOTBALL_REFRESH";
        arenaBasketballRefreshAction = prefix + ".intent.action.ARENA_BASKETBALL_REFRESH";

        accountRefreshSuccessAction = prefix + ".intent.action.ACCOUNT_REFRESH_SUCCESS";
        accountRefreshFailedAction = prefix + ".intent.action.ACCOUNT_REFRESH_FAILED";
        actionHygPrizeAction = prefix + ".intent.action.ACTION_HYG_PRIZE";
        chargeCs50PopupShowAction = prefix + ".intent.action.CHARGE_CS50POPUP_SHOW";
        chargeCs50PopupClickAction = prefix + ".intent.action.CHARGE_CS50POPUP_CLICK";
        checkDnsAction = prefix + ".intent.action.CHECK_DNS";
    }

    /**
     * The fields below are also assigned by initActions, wherever they sit in the class.
     */
    public static String exitAction = null;
    public static String loggedInAction = null;
    public static String loggedCancelAction = null;
    public static String loggedOutAction = null;
    public static String getUserInfoAction = null;
    public static String externalLaunchAction = null;
    public static String jumpToPageAction = null;
    public static String showJczqScoreSettingAction = null;

    public static String refreshListAction = null;
    public static String refreshAccountAction = null;
    public static String couponExchangeSuccessAction = null;
    public static String couponActivityBuySuccessAction = null;
    public static String closeSpotAction = null;
    public static String paySuccessAction = null;
    public static String closePayUnitedAction = null;
    public static String missBetAction = null;
    public static String closeBettingAction = null;
    public static String closeBalanceAction = null;
    public static String orderStatusChangedAction = null;
    public static String createNicknameOkAction = null;
    public static String refreshGroupListAction = null;
    public static String newUserAction = null;
    public static String bondPhoneAction = null;
    public static String orderDeleteSuccessAction = null;
    public static String rechargeAlipaySuccessAction = null;
    public static String thirdLoginSuccessAction = null;

    /**
     * Plays the system default notification sound once on the notification stream. Nothing happens
     * when no default is set or no Ringtone can be made, and any exception is swallowed so callers
     * never see a failure.
     */
    public static void playDefaultRingtone(Context context) {
        try {
            Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (defaultRingtone != null) {
                // play returns without waiting for the sound to end.
                Ringtone r = RingtoneManager.getRingtone(context, defaultRingtone);
                if (r != null) {
                    r.setStreamType(AudioManager.STREAM_NOTIFICATION);
                    r.play();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts a standard notification under id, replacing any earlier one with the same id. A null
     * title, text or intent is replaced by an empty value, and tapping the notification opens the
     * intent's activity and dismisses it.
     */
    public static void showNotification(Context context, int id, int icon, String tickerText, String title, Intent intent) {
        if (title == null) {
            title = "";
        }
        if (tickerText == null) {
            tickerText = "";
        }
        if (intent == null) {
            intent = new Intent();
        }
        // The notification id is the request code, and FLAG_UPDATE_CURRENT makes an equal Intent
        // under the same id carry the latest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(contentIntent)
            .setAutoCancel(true);

        Notification notification = builder.getNotification();
        // tickerText is used here as the content text below the title, not as a ticker, and this
        // call sets the content intent a second time.
        notification.setLatestEventInfo(context, title, tickerText, contentIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
            id,
            notification);
    }

    /**
     * Chooses a broadcast or activity PendingIntent, then posts through postNotification with a
     * custom RemoteViews layout. Because the request code and the flags are both 0, an equal
     * intent (same action, data, component and categories, extras aside) gets the existing
     * PendingIntent back with its old extras.
     */
    public static void showNotificationWithPendingType(boolean isBroadCast, Context context, int id, int icon, String tickerText,
                                                       String title, Intent intent, boolean transmissionDrawable) {
        if (intent == null) {
            intent = new Intent();
        }
        PendingIntent contentIntent = isBroadCast ? PendingIntent.getBroadcast(context, 0, intent,
            0) : PendingIntent
            .getActivity(context, 0, intent, 0);
        postNotification(context, icon, tickerText, contentIntent, id, transmissionDrawable);

    }

    /**
     * Works like the activity branch of showNotificationWithPendingType and always opens an
     * activity.
     */
    public static void showActivityNotification(Context context, int id, int icon, String tickerText, String title, Intent intent, boolean transmissionDrawable) {
        if (intent == null) {
            intent = new Intent();
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
            0);
        postNotification(context, icon, tickerText, contentIntent, id, transmissionDrawable);
    }

    /**
     * Builds a notification with ticker text and auto-cancel, replaces its content view with
     * buildRemoteViews, and posts it under id. Any exception is swallowed, including the
     * IllegalArgumentException that buildRemoteViews raises for content without a marker, so in
     * that case no notification appears at all.
     */
    private static void postNotification(Context context, int icon, String tickerText,
                                         PendingIntent contentIntent, int id, boolean transmissionDrawable) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setTicker(tickerText).setContentIntent(contentIntent)
                .setAutoCancel(true);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = builder.getNotification();
            // Setting contentView after building overrides whatever layout the builder produced.
            notification.contentView = buildRemoteViews(context, tickerText, icon, transmissionDrawable);
            nm.notify(id, notification);
        } catch (Exception e) {
        }
    }

    /**
     * When transmissionDrawable is false, content is plain title text in
     * notification_container_normal. When it is true, content is split at the first digit after a
     * marker: the text before goes to the title, and the rest becomes ball views, with a |
     * separating the red group from the blue group. The icon is set in both cases.
     */
    private static RemoteViews buildRemoteViews(Context context, String content, int icon, boolean transmissionDrawable) {
        RemoteViews views;
        if (transmissionDrawable) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_container);
            if (content != null) {

                // If content contains the first marker, that marker is searched and every ball
                // uses the test-number layout; otherwise the second marker is searched.
                boolean isTestNumber = content.contains("\u8bd5\u673a\u53f7");
                String findRule = isTestNumber ? "\u8bd5\u673a\u53f7" : "\u5f00\u5956\u53f7";
                int start = findBallStartIndex(content, findRule);
                // pre keeps the marker and any separator text between it and the first digit, such
                // as spaces or punctuation.
                String pre = content.substring(0, start);
                views.setTextViewText(R.id.title, pre); //pre有可能是毒蛇号码的标记如 开奖号是   或   试机号是

                // Clears the container so that only the balls parsed from this content are shown.
                views.removeAllViews(R.id.ball_container);
                String balls = content.substring(start, content.length());
                int x = balls.indexOf("|");
                // Example: balls "01,05,12|07" has | at index 8, which gives three red views for
                // 01, 05 and 12 and one blue view for 07. Without a |, every number is red.
                if (x == -1) {
                    addBallViews(context, views, balls.split(","), isTestNumber, true);
                } else {
                    String redBalls = balls.substring(0, x);
                    String blueBalls = balls.substring(x + 1, balls.length());
                    addBallViews(context, views, redBalls.split(","), isTestNumber, true);
                    addBallViews(context, views, blueBalls.split(","), isTestNumber, false);
                }
            }
        } else {
            // Content is shown unparsed here, so no marker is needed and parsing cannot throw.
            views = new RemoteViews(context.getPackageName(), R.layout.notification_container_normal);
            if (content != null) {
                views.setTextViewText(R.id.title, content);

            }
        }

        // Applied in both branches, even when content is null.
        views.setImageViewResource(R.id.icon, icon);
        return views;
    }

    /**
     * Returns the index of the first character after the marker that isNumeric accepts. Example: a
     * marker at indices 2 to 4, followed by a space at 5 and '8' at 6, makes the loop test 5, then
     * 6, and return 6. A missing marker throws IllegalArgumentException.
     */
    private static int findBallStartIndex(final String content, final String findRule) {
        int start = content.indexOf(findRule);
        if (start == -1) {
            start = content.indexOf(findRule);
            if (start == -1) {
                throw new IllegalArgumentException();
            }
        }

        int i = start + findRule.length();

        // throws when no digit follows the marker
        while (true) {
            String s = content.substring(i, i + 1);
            if (isNumeric(s)) {
                break;
            }
            i++;
        }
        start = i;
        return start;
    }

    /**
     * Called with one-character strings, for which it is true exactly when Integer.parseInt
     * accepts the character as a digit. A lone "+" or "-" raises NumberFormatException, so it
     * returns false.
     */
    private static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Adds one ball view per entry, trimmed, to ball_container in array order. Test numbers use
     * one layout for both groups; otherwise isRedBall picks the red or the blue layout.
     */
    private static void addBallViews(Context context, RemoteViews views, String[] balls, boolean isTestNumber, boolean isRedBall) {
        int layoutId;
        if (isTestNumber) {
            layoutId = R.layout.notification_test_number;
        } else {
            layoutId = isRedBall ? R.layout.notification_red_ball : R.layout.notification_blue_ball;
        }
        // split drops trailing empty entries, so "01,05," gives two balls, but an inner empty
        // entry survives: "01,,05" yields an empty middle ball.
        for (String ball : balls) {
            RemoteViews ballView = new RemoteViews(context.getPackageName(), layoutId);
            ballView.setTextViewText(R.id.ball_number, ball.trim());
            views.addView(R.id.ball_container, ballView);
        }
    }

}
