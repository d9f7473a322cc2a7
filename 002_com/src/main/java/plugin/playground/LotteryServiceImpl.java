/*
 * Answers lottery-service calls for the plugin. Web pages and login go out as intents to the host
 * app, and game info is built from PeriodManager's current period data. Most other calls return
 * fixed values or do nothing.
 */
package plugin.playground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryType;
import com.netease.caipiao.publicservice.ActionDoneListener;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AccountInfo;

class LotteryServiceImpl implements LotteryService {
    Context context;
    AccountInfo accountInfo = new AccountInfo();
    /**
     * One GameInfo is shared by every getGameInfo call, so an object returned earlier is
     * overwritten by the next successful call.
     */
    GameInfo gameInfo = new GameInfo();
    SharedPreferences preferences;

    LotteryServiceImpl(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("num", Context.MODE_PRIVATE);
    }

    /**
     * Only the url goes into the intent. A failed startActivity, for example when no activity
     * handles the action, is swallowed silently.
     */
    @Override
    public void startWebView(Activity activity, String url, Bundle params) {
        Intent intent = new Intent();
        intent.setAction("com.netease.caipiao.WEB_ACTION");
        intent.putExtra("url", url);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public String getCoinNum() {
        return "0";
    }

    @Override
    public GameInfo getGameInfo(String code) {
        // Returns null when the game is unknown or has no current period. The status is copied
        // from PeriodManager's table and may be null for codes it does not track.
        LotteryGame lotteryCode = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(code);
        GameInfo info = null;
        if (lotteryCode != null && lotteryCode.getCurPeriod() != null)
        {
            info = gameInfo;
            info.setPeriodName(lotteryCode.getCurPeriodName());
            info.setSecsRemaining(lotteryCode.getCurPeriod().getSecsRemaining());
            info.setNextPeriodTime(lotteryCode.getCurPeriod().getNextPeriodTime());
            info.setStatus(PeriodManager.getInstance().getGameStatus(code));
        }
        return info;
    }

    public void setSource(String source) {
    }

    @Override
    public void refreshAccount(ActionDoneListener callback) {
    }

    @Override
    public void autoLogin() {
        // The login screen is reached through a URI view intent. FLAG_ACTIVITY_NEW_TASK is
        // required because the start comes from the application context, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("ntescaipiao://login"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PluginBootstrap.appContext.startActivity(intent);
    }

    public void updateNickName(String nickName, ActionDoneListener callback) {
    }

    @Override
    public boolean isUseHttpDns() {
        return false;
    }

    /**
     * The uri argument is not used, so this behaves exactly like autoLogin().
     */
    @Override
    public void autoLogin(Uri url) {
        autoLogin();
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public void showCS50Window() {
    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }

    @Override
    public String[] getMoreBonusRules(String gameEn) {
        return null;
    }

    @Override
    public String getGameStrByGameEn(String gameEn) {
        // Name lookup is delegated to LotteryType with the application context.
        return LotteryType.getGameStrByGameEn(PluginBootstrap.appContext, gameEn);
    }

    @Override
    public void logoutForPlugin() {
    }
}
