/*
 * Gives the plugin a minimal LotteryService built on the given Context. Only startWebView does
 * work, by sending an intent; the other methods do nothing or return null, false or an empty
 * GameInfo.
 */
package plugin.sportlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.caipiao.publicservice.ActionDoneListener;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AccountInfo;

public class LotteryServiceImpl implements LotteryService {

	private AccountInfo accountInfo;
	private Context context ;
	
	public LotteryServiceImpl(Context context ){
		accountInfo = new AccountInfo();
		this.context = context ;
	}
	
	/**
	 * Launches whichever activity answers the action string, with the url in the "url" extra. The
	 * bundle is not used, and a failed launch, such as when no activity matches, is swallowed.
	 */
	public void startWebView( Activity activity,String url, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction("com.netease.caipiao.WEB_ACTION");
		intent.putExtra("url", url);
		try {
			activity.startActivity( intent);
		} catch (Exception e) {
		}
	}
	public void setSource(String source) {

	}
	@Override
	public void autoLogin() {
		
	}
	public void autoLogin(Uri uri) {
		
	}
	@Override
	public GameInfo getGameInfo(String gameEn) {
		// Returns a new, unfilled GameInfo on each call, whatever gameEn is.
		GameInfo gameInfo = new GameInfo();
		return gameInfo;
	}
	@Override
	public String getGameStrByGameEn(String gameEn) {
		return null;
	}
	public String getCoinNum() {
		return null;
	}
	public void refreshAccount(ActionDoneListener successListener) {
	}
	public void updateNickName(String nickName, ActionDoneListener successListener) {
	}
	public String[] getMoreBonusRules(String gameEn) {
		return null;
	}
	public String getSource() {
		return null;
	}
	@Override
	public Bundle getExtraInfo() {
		return null;
	}
	public void logoutForPlugin() {
	}
	/**
	 * Reports HTTP DNS as off.
	 */
	public boolean isUseHttpDns() {
		return false;
	}
	public void showCS50Window() {
	}
}
