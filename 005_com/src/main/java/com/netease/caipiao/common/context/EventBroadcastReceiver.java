/*
 * Reacts to the app's login, logout, connectivity, install, coupon, payment, account-refresh,
 * plugin-bundle and DNS-check broadcasts. It updates the shared AppState session and settings, the
 * push topic subscriptions and the account data. register attaches it to the application object
 * with a filter for exactly the actions onReceive handles, and unregister detaches it. Login and
 * logout are broadcast again under generic actions after local handling, and a coupon granted at
 * login sends a refresh broadcast that comes back here into fetchCoupons.
 */
package com.netease.caipiao.common.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.netease.caipiao.event.LoginEvent;
import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.common.activities.CouponDialogActivity;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.AmountWithRedEnvRequest;
import com.netease.caipiao.common.request.AwardInfoRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.types.CircleInfo;
import com.netease.caipiao.common.types.DuobaoInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.util.JiajiangPromptManager;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.urs.account.AccountManager;
import com.netease.urs.callback.CompletionCallback;

import java.io.File;

public class EventBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Holds the application object, taken from AppState only when the app context is a Lottery;
	 * registration, settings, activity starts and the handler's looper all go through it.
	 */
	Lottery lottery;
	File logFile = null;
	int pendingRetries = 0;
	Handler handler = null;
	
	public EventBroadcastReceiver() {
		Context context = AppState.getInstance().getAppContext();
		if (context != null && context instanceof Lottery) {
			lottery = (Lottery) AppState.getInstance().getAppContext();
		}
		handler = new ApkInstallHandler(this, lottery.getMainLooper());
	}
	
    private RequestCallback awardListener = AwardNotifier.getInstance();

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		// Restricting the intent to this package keeps the login and logout re-broadcasts below
		// inside the app, since they reuse this intent with a new action.
		intent.setPackage(context.getPackageName());
 
		if (NotificationHelper.loggedInAction.equals(action)) {
			handleLogin(context,intent);
			
			intent.setAction("com.netease.tech.intent.action.LOGGED_IN");
	        context.sendBroadcast(intent);
	        
	        // 事件收集
	        EventRecordService recordServcie = (EventRecordService) ServiceLocator.getService(EventRecordService.class.getName());
	        if(recordServcie!=null){
	        	UserSession session = AppState.getInstance().getUserSession();
	        	if(session!=null){	        		
	        		recordServcie.addEvent(new LoginEvent().withUserName(session.getUser()));
	        	}
	        }  
		} else if (NotificationHelper.loggedOutAction.equals(action)) {
			// Logout resets the cached session to state 0 with no user or id and empty circle and
			// duobao info, and saves it. It then clears the account, re-initialises push and the
			// default bet setting, and drops push topics before announcing LOGGED_OUT.
			UserSession session = AppState.getInstance().getUserSession();
			if (session != null) {
				session.setState(0);
				session.setUser(null);
				session.setId(null);
				session.setCircleInfo(new CircleInfo());
				session.setDuobaoInfo(new DuobaoInfo());
				lottery.getSettings().setUserSession(session);
			}
			AccountManager.getInstance().logout((CompletionCallback) null);
			AccountManager.getInstance().clearAccount();
			PushNotifier.initPush(context);
			
			BetSetting.getInstance().initDefaultG2C();
			
			//注销topic
			AppLogger.logDebug("nettypush", "--->unsubscribe after log out");
			PushTopicManager.getInstance().unsubscribeMultiTopics();
			
			intent.setAction("com.netease.tech.intent.action.LOGGED_OUT");
	        context.sendBroadcast(intent);			
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// 网络状态变化，则更新网络资源
			AppState.getInstance().getSettingsCache().checkNetwork(lottery);
			AppState.getInstance().getSettingsCache().refresh();
		} else if (NotificationHelper.installAppAction.equals(action)) {
			// 处理安装事件
			handlePrisInstall(intent);
		}
		else if(NotificationHelper.couponOutOfDateAction.equals(action)){
	        AppState.getInstance().setCombineLoaded(true);
		}
		else if (NotificationHelper.paySuccessAction.equals(action)) {
			// 充值成功，资料不全时弹出资料收集窗口
			UserSession session = AppState.getInstance().getUserSession();

			// The prompt is skipped only when info has been fetched and is absent or complete;
			// when isHavingInfo is false, the prompt still goes ahead.
			if (session.isHavingInfo()) {// 资料已完整或未取到资料时不弹窗
				if (session.getUserInfo() == null || session.getUserInfo().isUserInfoComplete()) {
					return;
				}
			}

			// Prompts are counted per account; e.g. with a limit of 2, counts 0 and 1 open the
			// edit page and increase the count, and from 2 on nothing happens.
			int infosCout = lottery.getSettings().getInt(
					"userinfo_count_" + session.getAccount(), 0);
			if (infosCout < AppState.getInstance().getNetworkCache().getUserInfoPromptLimit()) { // 弹框窗口
				AppState.getInstance().getUiBus()
						.openUri("ntescaipiao://editUserInfo", null);
				lottery.getSettings().putInt2(
						"userinfo_count_" + session.getAccount(),
						infosCout + 1);
			} 
		}
		else if(NotificationHelper.refreshAccountAction.equals(action)){
			
	        // 获得总可用金额信息 
			pendingRetries = 3;
			// The retry count was just reset to 3 on this refresh broadcast; the callback gets
			// this receiver, so it can reach that field.
			fetchCoupons();
		}
		else if("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED".equals(action)){
			
			// Only a successful update of the web container bundle re-registers the two JS bridge
			// plugins; other bundles are ignored.
			if("com.netease.plugin.webcontainer".equals(intent.getStringExtra("Bundle-PackageName"))){
				boolean isUpdateSuccess = intent.getBooleanExtra("update", false);
				if(isUpdateSuccess){
					com.netease.caipiao.common.jsbridge.ActivityJsPlugin.register();
					com.netease.caipiao.common.jsbridge.ShareJsPlugin.register();
				}
			}
		}
		else if(NotificationHelper.checkDnsAction.equals(action)){
			PreferenceManager.getDefaultSharedPreferences(AppState.getInstance().getAppContext()).edit().putBoolean("dns_feedback", true).commit();
			AppState.getInstance().getSettingsCache().refresh();
		}
	}
	
	public void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(NotificationHelper.loggedInAction);
		filter.addAction(NotificationHelper.loggedOutAction);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(NotificationHelper.installAppAction);
		filter.addAction(NotificationHelper.couponOutOfDateAction);
		
		filter.addAction(NotificationHelper.paySuccessAction);
		filter.addAction(NotificationHelper.refreshAccountAction);

		filter.addAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
		
		filter.addAction(NotificationHelper.checkDnsAction);
		// Registered on the application object, so it stays active until unregister is called;
		// unregistering a receiver that is not registered makes the framework throw
		// IllegalArgumentException.
		lottery.registerReceiver(this, filter);
	}
	
	public void unregister(){
		lottery.unregisterReceiver(this);
	}
	
	private void handleLogin(Context context,Intent intent) {
		// There are three cases: extra true runs the success path, extra present and false
		// unsubscribes topics, and a missing extra matches neither branch; the steps after the if
		// run in all three.
		if (intent.getExtras().getBoolean("isLoginSuccess")) {
			
			// 登录成功后注册topic
			AppLogger.logDebug("nettypush", "--->subscribe after login");
			PushTopicManager.getInstance().subscribeMultiTopics2();
			

			// The session arrives as JSON in the extras, is marked state 1, then saved and
			// installed in AppState before handleCoupon and showDispatchError read it back from
			// AppState.
			String json = intent.getExtras().getString("userSession");
			UserSession userSession = JsonMapper.getInstance()
					.fromJson(json, UserSession.class);
			userSession.setState(1);
			lottery.getSettings().setUserSession(userSession);
			AppState.getInstance().setUserSession(userSession);
			
			// 无优惠券时 不弹窗更新金额
			handleCoupon();			
			
			// 显示推广错误信息
			showDispatchError();

			onLoginSuccess();
		} else if (!intent.getExtras().getBoolean("isLoginSuccess", true)) {
			
			// 登录失败要注销掉topic
			AppLogger.logDebug("nettypush", "--->unsubscribe after login failed");
			PushTopicManager.getInstance().unsubscribeMultiTopics();
			
		}
		
		// A prompt is requested only if the cache was valid, and the flag is cleared on every
		// login broadcast either way.
		if (AppState.getInstance().isCacheValid())
			JiajiangPromptManager.getInstance().requestPrompt();
		AppState.getInstance().setCacheValid(false);
		
		ServiceLocator.setServiceState("com.netease.plugin.circle", false);
	}
	
	private void handleCoupon() {
		String dispatchCoupon = AppState.getInstance().getUserSession()
				.getDispatchCoupon();

		if (!StringUtils.isEmpty(dispatchCoupon)) {

			// split takes a regex, hence the escaped pipe; e.g. "a|20" gives amount 20, which
			// opens the coupon dialog, adds 20 to the refresh count, broadcasts a refresh and
			// plays the ringtone, while amount 0 or no pipe does nothing.
			String[] couponStatus = dispatchCoupon.split("\\|");
			if (couponStatus.length > 1) {
				int amount = Integer.parseInt(couponStatus[1]);
				if (amount > 0) {
					Intent i = new Intent(lottery, CouponDialogActivity.class)
							.putExtra("amount", amount).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK);
					lottery.startActivity(i);
					AppState.getInstance().addRefreshCount(amount);
				} else {
					return;
				}
				// 发送广播更新可用余额信息
				Intent refreshIntent = new Intent();
				refreshIntent
						.setAction(NotificationHelper.refreshAccountAction);
				refreshIntent.setPackage(lottery.getPackageName());
				lottery.sendBroadcast(refreshIntent);
				
				// 更新时播放铃声
		        NotificationHelper.playDefaultRingtone(lottery);
			}
		}
	}
	
	final void fetchCoupons(){
		UserSession session = AppState.getInstance().getUserSession();
		if(session!=null){
			// Stores coupon plus waiting coupons as the old count before the request is sent.
			session.setOldCouponNum(session.getCoupon()+session.getWaitingCouponNum());
		}
		AmountWithRedEnvRequest req = new AmountWithRedEnvRequest();
		req.setShowErrorToast(false);
		req.setLoginExpiredEnabled(false);
		req.setListener(new AccountRefreshCallback(this));
		req.loadAmountWithRedEnv();
	}
	
	private void showDispatchError() {
		String error = AppState.getInstance().getUserSession()
				.getDispatchError();
		if (!StringUtils.isEmpty(error)) {
			com.common.push.util.MessageUtils.showMessage(lottery, error);
			AppState.getInstance().getUserSession().setDispatchError("");
		}
	}

	private void handlePrisInstall(Intent intent){
		boolean installOK = intent.getBooleanExtra("install", false);
		if("com.netease.pris".equals(AppState.getInstance().getAppConfig().getChannel())){
			// Installs are reported only on the pris channel, after 30 seconds on the main-looper
			// handler; extraction runs on its own thread whenever the install succeeded, on any
			// channel.
			handler.postDelayed(new InstallReportTask(this, installOK), 30000);
		}
		if(installOK){
			new Thread(new ApkExtractTask(this)).start();
		}
		
	}
	
	private void onLoginSuccess() {
		checkAwardPoints();
	}

	public void checkAwardPoints() {
		if (!lottery.getSettings().getBoolean("award_point",true))
			return;

		long currentTime = System.currentTimeMillis();
		String key = "myarad_timeflag"
				+ AppState.getInstance().getUserSession().getUser();
		long lastCheckPointsTime = lottery.getSettings().getLong(
				key, 0);
		// A zero timestamp means no earlier check is stored for this user, so nothing is
		// requested; otherwise a request needs more than 60 s, e.g. stored 1,000 ms and now 62,000
		// ms gives 61,000 > 60,000. This method never writes the timestamp.
		if (lastCheckPointsTime != 0) {
			if (currentTime - lastCheckPointsTime > 60 * 1000) {
				AwardInfoRequest request = new AwardInfoRequest(
						String.valueOf(lastCheckPointsTime));
				request.setShowErrorToast(false);
				request.setListener(awardListener);
				request.loadAwardInfo(lottery.getSettings().getString(
						"award_type"));
			}
		}
	}
	
	final boolean isExternalStorageMounted(){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return false;
		}
		return true;
	}
}
