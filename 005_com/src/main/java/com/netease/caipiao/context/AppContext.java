/*
 * Process-wide holder for shared app state: device info, user session, lottery info, bet settings,
 * collections, notices, config, event watcher, Android context and award store. The single
 * instance is built when the class loads, and AppConfig.loadConfig runs at that point. The setters
 * handle null differently: some substitute a fresh default, some ignore it, setLotteryInfo clears
 * the current object, and the plain string and context setters store null as given.
 */
package com.netease.caipiao.context;

import android.content.Context;

import com.netease.caipiao.db.AwardInfoStore;
import com.netease.caipiao.event.EventWatcher;
import com.netease.caipiao.types.LotteryInfo;
import com.netease.caipiao.types.MyCollections;
import com.netease.caipiao.types.Notice;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.bet.BetSetting;

import java.util.ArrayList;

public class AppContext {
	/**
	 * Eager creation means the config file is read the first time any code touches AppContext.
	 */
	private static AppContext instance = new AppContext();
	private DeviceInfo deviceInfo;
	private UserSession session;
	private LotteryInfo lotteryInfo;
	private BetSetting betSetting;
	private MyCollections myCollections;
	private AppConfig appConfig;
	private EventWatcher eventWatcher;
	private String version;
	private String downLoadUrl;
	private ArrayList<Notice> notices;
	/**
	 * Null until setContext is called. Code that reaches getContext first, such as
	 * AppConfig.getVersion, depends on that call having happened.
	 */
	private Context context;
	private AwardInfoStore awardInfoStore;

	private AppContext() {
		deviceInfo = new DeviceInfo();
		session = new UserSession();
		lotteryInfo = new LotteryInfo();
		notices = new ArrayList<Notice>();
		betSetting = new BetSetting();
		eventWatcher = new EventWatcher();
		myCollections = new MyCollections();
		appConfig = new AppConfig();
		appConfig.loadConfig();
	}

	public BetSetting getBetSetting() {
		return betSetting;
	}

	public EventWatcher getEventWatcher() {
		return eventWatcher;
	}

	public void setBetSetting(BetSetting betSetting) {
		// Null is replaced with a new BetSetting, so getBetSetting never returns null.
		this.betSetting = betSetting == null ? new BetSetting() : betSetting;
	}

	public ArrayList<Notice> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<Notice> notices) {
		// As with bet settings, null becomes an empty list so callers can iterate without a null
		// check.
		this.notices = notices == null ? new ArrayList<Notice>() : notices;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public MyCollections getMyCollections() {
		return myCollections;
	}

	public void setMyCollections(MyCollections myCollections) {
		// Null is ignored and the previous collections stay in place; the device and session
		// setters below follow the same rule.
		if (myCollections != null) {
			this.myCollections = myCollections;
		}
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public LotteryInfo getLotteryInfo() {
		return lotteryInfo;
	}

	public void setLotteryInfo(LotteryInfo lotteryInfo) {
		if (lotteryInfo != null) {
			this.lotteryInfo = lotteryInfo;
		} else {
			// Null clears the existing object in place, so any code holding that reference sees it
			// emptied.
			this.lotteryInfo.clear();
		}
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		if (deviceInfo != null) {
			this.deviceInfo = deviceInfo;
		}
	}

	public UserSession getSession() {
		return session;
	}

	public void setSession(UserSession session) {
		if (session != null) {
			this.session = session;
		}
	}

	public static AppContext getInstance() {
		return instance;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public AwardInfoStore getAwardInfoStore() {
		// Fetched from the AwardInfoStore singleton on first use, not in the constructor.
		if (awardInfoStore == null) {
			awardInfoStore = AwardInfoStore.getInstance();
		}
		return awardInfoStore;
	}

}
