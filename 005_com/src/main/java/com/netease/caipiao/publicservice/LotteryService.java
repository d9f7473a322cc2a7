/*
 * Host-app facade covering account state, the source tag, game names and per-game GameInfo.
 * refreshAccount and updateNickName report back through an ActionDoneListener Bundle holding
 * result and resultDesc.
 */
package com.netease.caipiao.publicservice;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public interface LotteryService {

    boolean isUseHttpDns();

    @Deprecated
    void startWebView(Activity activity, String url, Bundle bundle);

    @Deprecated
    void autoLogin();

    @Deprecated
    void autoLogin(Uri url);

    void setSource(String src);

    String getSource();

    String getCoinNum();

    void refreshAccount(ActionDoneListener listener);

    void updateNickName(String nickName, ActionDoneListener listener);

    void showCS50Window();

    public Bundle getExtraInfo();

    public String[] getMoreBonusRules(String gameEn);

    /**
     * 由各种游戏的英文名，得到各自的中文名字。
     * 
     * @param gameEn 英文
     * 
     * @return 中文
     */
    public String getGameStrByGameEn(String gameEn);

    /**
     * Returns the GameInfo for the given gameEn, whose status starts at STATUS_LOADING in a fresh
     * instance.
     */
    public GameInfo getGameInfo(String gameEn);

    void logoutForPlugin();
}
