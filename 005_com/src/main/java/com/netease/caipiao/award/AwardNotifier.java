/*
 * Shows winning notices to the signed-in user from two sources. A successful MyAwardsResponse
 * opens AwardPopup for its first award. A type 1 push message opens LuckyBuyAwardShareActivity
 * from its JSON. Pushes matching lastInfo by productId and period are dropped, as are pushes
 * arriving on the splash screen, in the background, or while a notice is showing. Bit 1 of flags
 * marks the share page as showing: showAwardShare sets it, and until removeFlag(1) clears it,
 * isAwardShowing stops both paths. Accepted pushes are also kept in records, newest first.
 */
package com.netease.caipiao.award;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.LuckyBuyAwardShareActivity;
import com.netease.caipiao.common.activities.SplashActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.MyAwardsResponse;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.MyAward;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.widget.AwardPopup;
import com.netease.caipiao.publicservice.nettypush.NettyPushMessage;

import java.util.ArrayList;
import java.util.List;

public class AwardNotifier implements RequestCallback {

    private AwardNotifier() {
    }

    /**
     * Built eagerly, so getInstance always returns this one object.
     */
    private static AwardNotifier instance = new AwardNotifier();

    public static AwardNotifier getInstance() {
        return instance;
    }

    /**
     * Bit set in which bit 1 means the award share page is showing.
     */
    private int flags = 0;
    /**
     * Key of the last push that passed the account check, compared with each new push to drop
     * repeats.
     */
    private AwardKey lastInfo = null;

    private List<AwardRecord> records = new ArrayList<>();

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (!AppState.getInstance().getUserSession().isLoggedIn()) {
            return;
        }
        // Reset first, so every early return below leaves the refresh flag false. It is set true
        // again only when a popup is shown.
        AppState.getInstance().setNeedRefresh(false);
        if (response == null || !response.isSuccessful() || !(response instanceof MyAwardsResponse))
            return;

        MyAwardsResponse awardsResponse = (MyAwardsResponse) response;

        ((Lottery) AppState.getInstance().getAppContext()).saveLastAccess();
        // Only the first award in the list is shown, and only when a current context exists.
        if (awardsResponse.getAwards().size() > 0 && (Activity) AppState.getInstance().getContext() != null) {
            String game = ((MyAward) awardsResponse.getAwards().get(0)).getGameEn();
            String gameStr = LotteryType.getGameStrByGameEn(AppState.getInstance().getAppContext(), game);
            if (!isAwardShowing()) {
                AppState.getInstance().setNeedRefresh(true);
                AwardPopup.show(((MyAward) awardsResponse.getAwards().get(0)).getGameEn(), gameStr, ((MyAward) awardsResponse.getAwards().get(0)).getBonus());
            }
        }
    }

    public void onEvent(NettyPushMessage event) {
        if (event == null) {
            return;
        }
        if (event.getMsgType() != 1) {
            return;
        }
        // Builds the tracking label from the current page class name plus ",user" when a user id
        // exists, e.g. "Foo,u1".
        String pageName = "";
        if (AppState.getInstance().getContext() != null) {
            pageName = AppState.getInstance().getContext().getClass().getSimpleName() + "";
        }
        if (!TextUtils.isEmpty(AppState.getInstance().getUserSession().getUser())) {
            pageName += "," + AppState.getInstance().getUserSession().getUser();
        }
        // The receive event is logged before the login check, so pushes are counted even for
        // signed-out users.
        AppState.getInstance().getDataHelper().addEvent("socket_receive", AppState.getInstance().getAppContext().getString(R.string.event_award_animation), pageName);
        if (!AppState.getInstance().getUserSession().isLoggedIn()) { //没有登录的、不显示中奖信息。
            return;
        }
        if (TextUtils.isEmpty(event.getContent())) {
            return;
        }
        PushAwardInfo pushAwardInfo = JsonMapper.getInstance().fromJson(event.getContent(), PushAwardInfo.class);
        if (pushAwardInfo == null) {
            return;
        }
        if (pushAwardInfo.getAccountId() == null) {
            return;
        }
        if (!pushAwardInfo.getAccountId().equals(AppState.getInstance().getUserSession().getUser())) {
            return;
        }

        AwardKey currentKey = new AwardKey(pushAwardInfo.getAwardInfoPeriod(), pushAwardInfo.getAwardInfoCount(), pushAwardInfo.getPeriod(), pushAwardInfo.getProductId(), pushAwardInfo.getAwardName());
        // lastInfo is updated before the splash, foreground and showing checks. A push dropped by
        // those checks still counts as a repeat if the same key comes again.
        if (lastInfo != null && lastInfo.equals(currentKey)) {
            return; //这次跟上次一样的，不显示。
        } else {
            ((Lottery) AppState.getInstance().getAppContext()).saveLastAccess();
            lastInfo = currentKey;
        }

        if (AppState.getInstance().getContext() instanceof SplashActivity) {
            return; //启动页不弹框。
        }
        if (!(Lottery.isInForeground())) {
            return; //后台不弹框。
        }
        if (isAwardShowing()) {
            return; //正在展示中不展示。
        }

        AppState.getInstance().setNeedRefresh(true);

        // Record key is productId and value is period.
        addRecord(pushAwardInfo.getProductId(), pushAwardInfo.getPeriod());
        showAwardShare(pushAwardInfo.getAwardInfoPeriod(), pushAwardInfo.getAwardInfoCount(), pushAwardInfo.getAwardName());
    }

    /**
     * 打开分享页。
     *
     * @param awardName       奖品名称
     */
    public void showAwardShare(String awardInfoPeriod, String awardInfoCount, String awardName) {
        // Nothing opens without awardInfoPeriod and awardName; awardInfoCount may be empty.
        if (TextUtils.isEmpty(awardInfoPeriod)) {
            return;
        }
        if (TextUtils.isEmpty(awardName)) {
            return;
        }
        // Award lists are asked to refresh before the share page starts.
        sendRefreshBroadcast();
        Intent intent = new Intent();
        intent.setClass(AppState.getInstance().getAppContext(), LuckyBuyAwardShareActivity.class);
        intent.putExtra("awardInfoPeriod", awardInfoPeriod);
        intent.putExtra("awardInfoCount", awardInfoCount);
        intent.putExtra("awardName", awardName);
        // NEW_TASK is required because the page is started from the application context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the page as showing before starting it, so a push arriving meanwhile is dropped by
        // isAwardShowing.
        addFlag(1);
        AppState.getInstance().getAppContext().startActivity(intent);
    }

    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.refreshAwardListAction);
        // Limited to this app's package, so only its own receivers get the broadcast.
        intent.setPackage(AppState.getInstance().getAppContext().getPackageName());
        AppState.getInstance().getAppContext().sendBroadcast(intent);
    }

    public void addRecord(String productId, String period) {
        AwardRecord record = new AwardRecord(productId, period);
        // Cleared once the list holds more than 100 entries, so it peaks at 101. At size 101 the
        // next add empties the list and leaves 1 entry.
        if (records.size() > 100) {
            records.clear();
        }
        // Inserting at index 0 keeps the newest record first.
        records.add(0, record);
    }

    public void clearRecords() {
        records.clear();
    }

    public List<AwardRecord> getRecords() {
        return records;
    }


    public int getFlags() {
        return flags;
    }

    public void addFlag(int flag) {
        // OR sets the bit, e.g. 0 | 1 = 1. removeFlag ANDs with the inverse, e.g. 1 & ~1 = 0.
        this.flags = this.flags | flag;
    }

    public void removeFlag(int flag) {
        this.flags = this.flags & ~flag;
    }

    public boolean isAwardShowing() {
        return ((getFlags() & 1) != 0);
    }

}
