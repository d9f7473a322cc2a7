/*
 * Hosts the app's five-tab main screen and serves as its startup and shutdown hub. onCreate first
 * registers a broadcast receiver and analytics. It then builds the hall, group, history, tools and
 * mine tabs over a TabHost, with a mask that slides under the selected tab, schedules a wake-up
 * alarm, records the network type, and finally routes the launching intent through handleIntent.
 * It also starts a version check, whose answer arrives in onLotteryRequestCompleted and may queue
 * an update dialog. Dialogs are built by numeric id in onCreateDialog, and onDestroy undoes the
 * registrations and persists session and version state.
 */
package com.netease.caipiao.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.anim.AnimationFactory;
import com.netease.caipiao.config.ChannelInfo;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AwakeService;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.context.PushService;
import com.netease.caipiao.cs50.LotteryActivityManager;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.LotteryConfigRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.VersionCheckRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.VersionResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.Version;
import com.netease.caipiao.types.VersionHelper;
import com.netease.caipiao.util.ActivityStack;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.CacheManager;
import com.netease.caipiao.util.SchemeUtils;
import com.netease.caipiao.util.Utils;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.CustomDialog;
import com.netease.caipiao.wxapi.WxApi;
import com.netease.common.device.DeviceIdentity;
import com.netease.mobileagent.MobileAgent;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tools.log.LogConfig;
import com.netease.tools.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends CustomTabActivity implements
		View.OnClickListener, LotteryRequestListener {

	/**
	 * Remind-me state for update prompts. It is loaded or created in onLotteryRequestCompleted and
	 * saved back in onDestroy only when non-null.
	 */
	VersionHelper versionHelper;

	/**
	 * Per-tab event labels from a resource array. switchTab indexes them by the TabHost's current
	 * tab position, so their order must match the order tabs are added in onCreate.
	 */
	private CharSequence[] tabEventTags;
	private EventStatistics eventTracker;

	/**
	 * Badge views inside the tools and mine tab indicators. onResume hides mineNewMsg when the
	 * user is not logged in.
	 */
	TextView mineNewMsg,toolsNewMsg;

	/**
	 * Posts the force-update and update-prompt runnables 500 ms after a version response.
	 */
	private Handler delayHandler = new Handler();

	private Button toolsButton;

	private Button rightButton;

	/**
	 * Column count used to size the tab mask and to compute its slide positions; it matches the
	 * five tabs added in onCreate.
	 */
	private static int tabColumns = 5;
	/**
	 * Returned by getDefaultTab; nothing in this class changes it.
	 */
	String defaultTab = "hall";

	private NetworkReceiver networkReceiver;
	/**
	 * Server message from the last version response. When non-empty it replaces the built-in text
	 * of dialogs 2 and 3.
	 */
	private String updateMessage;
	/**
	 * Highlight view, one column wide, that slides under the selected tab.
	 */
	private View tabMask;

	private ProgressBar progressBar;
	/** 待弹出的dialog */
	int pendingDialogId = 0;
	private boolean initialized = false;
	private Handler mainHandler;
	String currentTabTag;

	/**
	 * Routes a launching intent. Extras with a startBy key take priority over the data URI, so an
	 * intent carrying both is handled only by the startBy branch.
	 */
	private void handleIntent(Intent intent) {
		Uri uri = intent.getData();
		Bundle bundle = intent.getExtras();

		if (bundle != null && bundle.containsKey("startBy")) {
			String startBy = bundle.getString("startBy");
			// An empty startBy value ends handling without looking at the URI.
			if (Utils.isEmpty(startBy)) {
				return;
			}

			// startBy "open" turns single-letter extras into a bet confirmation: b is the bet
			// string parsed for game g, t the multiple (default 1), a the follow count (default
			// 1), s the follow mode (default 0). The bets are re-serialized to JSON for
			// BetConfirmActivity, and this activity then finishes.
			if ("open".equals(startBy)) {
				String betsStr = bundle.getString("b");
				String gameEn = bundle.getString("g");
				String period = bundle.getString("p");
				int multiply = bundle.getInt("t", 1);
				int follows = bundle.getInt("a", 1);
				int followMode = bundle.getInt("s", 0);
				String source = bundle.getString("r");

				List bets = SchemeUtils.parseBets(gameEn, betsStr);

				String betsIntentParam = JsonParser.getInstance().toJson(bets);
				Intent confirm = new Intent(this, BetConfirmActivity.class);
				confirm.putExtra("gameEn", gameEn);
				confirm.putExtra("period", period);
				confirm.putExtra("bets", betsIntentParam);
				confirm.putExtra("times", multiply);
				confirm.putExtra("follows", follows);
				confirm.putExtra("follow_mode", followMode);
				confirm.putExtra("source", source);
				startActivity(confirm);
				finish();
			} else {
				// Every other startBy value is recorded as a start event before dispatch; values
				// matching no branch below do nothing beyond that record.
				AppContext.getInstance().getEventStatistics().record(
						"start", bundle.getString("startBy"));
				if ("push_notice".equals(startBy)
						|| "poll_notice".equals(startBy)) { // 推送消息
					Intent noticeIntent = new Intent(MainActivity.this,
							NoticeActivity.class);
					noticeIntent.putExtra("view_push_messages", true);
					startActivity(noticeIntent);
				} else if ("push_award".equals(startBy)) { // 开奖推送
					// Tab switches reuse TabClickListener with a null view, the same path a tap on
					// the tab button takes.
					new TabClickListener(MainActivity.this, "history")
							.onClick(null);
				} else if ("my_order".equals(startBy)) {
					new TabClickListener(MainActivity.this, "mine")
							.onClick(null);
				} else if ("feedback".equals(startBy)) { // 反馈
					Intent feedback = new Intent(this, FeedBackActivity.class);
					startActivity(feedback);
				}
			}
		} else if (uri != null) {

			// A URI with any scheme other than ntescaipiao opens the push message list instead of
			// being parsed.
			if (!"ntescaipiao".equals(uri.getScheme())) {
				Intent noticeIntent = new Intent(MainActivity.this,
						NoticeActivity.class);
				noticeIntent.putExtra("view_push_messages", true);
				startActivity(noticeIntent);
				return;
			}
			String action = uri.getHost();

			HashMap<String, String> query = Utils.parseQuery(uri.getQuery());

			if ("awardDetail".equals(action)) {
				new TabClickListener(MainActivity.this, "history")
						.onClick(null);
				String gameEn = query.get("gameEn");
				if (!Utils.isEmpty(gameEn)) {
					Intent awardDetailsIntent = new Intent(this,
							AwardDetailsActivity.class);
					awardDetailsIntent.putExtra("gameEn", gameEn);
					startActivity(awardDetailsIntent);
				}
			} else if ("myOrders".equals(action)) {
				new TabClickListener(MainActivity.this, "mine").onClick(null);
			} else if ("luckyTab".equals(action)) {
				new TabClickListener(MainActivity.this, "tools").onClick(null);
			} else if ("message".equals(action)) {
				Intent noticeIntent = new Intent(MainActivity.this,
						NoticeActivity.class);
				noticeIntent.putExtra("view_push_messages", true);
				startActivity(noticeIntent);
			} else if ("groupHall".equals(action)) {
				TabClickListener grouphall = new TabClickListener(
						MainActivity.this, "group");
				// The query's gameEn is stored in AppContext before the group tab switch runs.
				AppContext.getInstance().setTargetGame(query.get("gameEn"));
				grouphall.onClick(null);
			} else if ("hall".equals(action)) {
				TabClickListener index = new TabClickListener(
						MainActivity.this, "hall");
				index.onClick(null);
			} else if ("groupBuy".equals(action)) {
				// This host and the eight that follow are all passed unchanged to
				// SchemeUtils.handleDeepLink.
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("open".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("feedback".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("couponExchange".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("couponList".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("bet".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("couponBuy".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("login".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if ("live".equals(action)) {
				SchemeUtils.handleDeepLink(this, uri);
			} else if (!TextUtils.isEmpty(action)) { // 通知中心中的消息
				Intent noticeIntent = new Intent(MainActivity.this,
						NoticeActivity.class);
				noticeIntent.putExtra("view_push_messages", true);
				startActivity(noticeIntent);

				if (!TextUtils.isEmpty(AppContext.getInstance()
						.getPendingNotice())
						&& AppContext.getInstance().isNoticeRequired()) {
					showDialog(5);
				}
			}
		}
	}

	/**
	 * Switches tab by tag and slides the mask from the old tab's column to the new one. On a
	 * 720-pixel-wide screen each of the five columns is 144 wide, so moving from tab 1 to tab 3
	 * animates x from 144 to 432.
	 */
	private void switchTab(String tabId) {
		// The old index must be read before setCurrentTabByTag changes it.
		int lastTab = getTabHost().getCurrentTab();
		int tabWidth = AppContext.getInstance().getDeviceInfo()
				.getScreenWidth();
		int tabLeft = (lastTab % tabColumns) * (tabWidth / tabColumns);
		getTabHost().setCurrentTabByTag(tabId);
		int currentTab = getTabHost().getCurrentTab();
		// tabEventTags is indexed by tab position, so it needs at least as many entries as there
		// are tabs.
		eventTracker.record("tab_event", tabEventTags[currentTab]);
		int currentColumn = currentTab % tabColumns;

		Animation ani = AnimationFactory.createTabAnimation(this, tabLeft,
				tabWidth / tabColumns * currentColumn, tabMask.getTop(),
				tabMask.getTop());
		tabMask.startAnimation(ani);
	}

	// 请求幸运频道配置
	static void requestLuckyConfig(MainActivity activity) {
		// Requests the "lucky" channel configuration; the response goes to a LuckyConfigCallback
		// bound to this activity.
		LotteryConfigRequest request = new LotteryConfigRequest();
		request.setListener(new LuckyConfigCallback(activity));
		request.send("lucky");
	}

	static void requestConfig(MainActivity activity) {
		// Same request with a null channel, answered through ConfigCallback.
		LotteryConfigRequest request = new LotteryConfigRequest();
		request.setListener(new ConfigCallback(activity));
		request.send(null);
	}

	/**
	 * Static entry point so helpers holding the activity can reach the private switchTab.
	 */
	static void showTab(MainActivity activity, String tabId) {
		activity.switchTab(tabId);
	}

	/**
	 * Starts a version check with no progress UI. Because this activity is the listener, the
	 * result arrives in onLotteryRequestCompleted.
	 */
	final void requestUpdateCheck() {
		if (!"samsung".equals(ChannelInfo.getManufacturer())) { // 三星屏蔽更新接口
			VersionCheckRequest request = new VersionCheckRequest();
			request.setShowProgress(false);
			request.setListener(this);
			request.send();
		}
	}

	public final String getDefaultTab() {
		return defaultTab;
	}

	/**
	 * Needs onCreate to have run first, since progressBar is assigned there.
	 */
	public final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Intercepts Back on key-down and shows exit confirmation dialog 4 instead of letting the
	 * activity close. Back key-up and all other keys go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showDialog(4);
			res = true;
		} else {
			res = super.dispatchKeyEvent(event);
		}
		return res;
	}

	/**
	 * Only the view with id more is handled, and its target depends on the current tab index. Tab
	 * 0 (hall) opens LuckyBettingActivity, tab 2 (history) opens AwardPushActivity, and any other
	 * tab opens MoreActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			if(tabHost.getCurrentTab()==0){
				Intent intent=new Intent(MainActivity.this,LuckyBettingActivity.class);
				startActivity(intent);
			}else if(tabHost.getCurrentTab()==2){
				Intent intent=new Intent(MainActivity.this,AwardPushActivity.class);
				startActivity(intent);
			}else{
				startActivity(new Intent(this, MoreActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The receiver is registered before super.onCreate and unregistered in onDestroy through
		// the same context field. It listens for login, logout, balance, new message, connectivity
		// and agent config updates.
		networkReceiver = new NetworkReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_LOGIN_SUCCESS);
		filter.addAction(BroadcastActions.ACTION_LOGOUT);
		filter.addAction(BroadcastActions.ACTION_BALANCE_CHANGED);
		filter.addAction(BroadcastActions.ACTION_NEW_MESSAGE);
		filter.addAction(BroadcastActions.ACTION_CONNECTIVITY_CHANGED);
		filter.addAction("com.netease.mobileagent.CONFIG_PARAMS_UPDATE");
		networkReceiver.context.registerReceiver(networkReceiver, filter);

		LotteryActivityManager.getInstance().register(this);


		MobileAgent.init(this);
		MobileAgent.start(this);


		String account = null;
		UserSession userSession = AppContext.getInstance().getUserSession();
		if (userSession != null) {
			account = userSession.getAccount();
		}

		// The analytics session is tagged with the app key, the logged-in account if any, and the
		// version code as a string.
		int version = Utils.getAppVersionCode(this);
		MobileAnalysis.getInstance().init(this,
				AppContext.getInstance().getDeviceInfo().getAppKey(), account,version + "");

		MobileAnalysis.getInstance().start(this);

		eventTracker = AppContext.getInstance().getEventStatistics();
		eventTracker.record("start", "all");

		setTheme(R.style.AppTheme);

		// A window feature must be requested before content is set, so the theme and the no-title
		// request come before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);

		AppContext.getInstance().setForeground(true);

		//注册微信客户端api
		WxApi api = new WxApi(this);
		api.register().attach(WxApi.APP_ID);

		tabEventTags = getResources().getTextArray(R.array.event_tag_tab);

		// Clears any bet cache left over from earlier use at startup.
		AppContext.getInstance().getBetCache().clear();

		setContentView(R.layout.main_activity);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		mainHandler = new Handler();

		rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		final TabHost tabHost = getTabHost();
		final Intent hallIntent = new Intent(this, HallActivity.class);
		final Intent historyIntent = new Intent(this, AwardInfoActivity.class);
		final Intent groupIntent = new Intent(this, GroupBuyActivity.class);
		final Intent toolsIntent = new Intent(this, LuckySquareActivity.class);
		final Intent mineIntent = new Intent(this,MyLotteryActivityNew.class);

		tabMask = findViewById(R.id.tab_mask);
		int tabWidth = AppContext.getInstance().getDeviceInfo().getScreenWidth();
		// Sizes the mask to one column, the same width switchTab animates with.
		tabMask.getLayoutParams().width = tabWidth / tabColumns;

		// Tabs are added in the order hall, group, history, tools, mine, and onClick and
		// tabEventTags rely on those indices.
		if (tabHost != null) {
			View hallView = LayoutInflater.from(this).inflate(
					R.layout.tab_view, null);
			Button hallButton = (Button) hallView.findViewById(R.id.icon);
			hallButton.setOnClickListener(new TabClickListener(this, "hall"));
			hallButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_hall, 0, 0);

			tabHost.addTab(tabHost
					.newTabSpec("hall")
					.setIndicator(
							hallView)
					.setContent(hallIntent));

			View groupView = LayoutInflater.from(this).inflate(
					R.layout.tab_view, null);
			Button groupButton = (Button) groupView.findViewById(R.id.icon);
			groupButton
					.setOnClickListener(new TabClickListener(this, "group"));
			groupButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_group, 0, 0);

			tabHost.addTab(tabHost
					.newTabSpec("group")
					.setIndicator(
							groupView)
					.setContent(groupIntent));

			View historyView = LayoutInflater.from(this).inflate(
					R.layout.tab_view, null);
			Button historyButton = (Button) historyView.findViewById(R.id.icon);
			historyButton.setOnClickListener(new TabClickListener(this,
					"history"));
			historyButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_award, 0, 0);

			tabHost.addTab(tabHost
					.newTabSpec("history")
					.setIndicator(
							historyView)
					.setContent(historyIntent));

			View toolsView = LayoutInflater.from(this).inflate(
					R.layout.tab_view, null);
			Button toolsButton = (Button) toolsView.findViewById(R.id.icon);
			toolsNewMsg = (TextView) toolsView.findViewById(R.id.new_msg_main);
			toolsNewMsg.setBackgroundResource(R.drawable.icon_new);
			toolsButton.setOnClickListener(new TabClickListener(this, "tools"));
			// The local toolsButton shadows the field, so it is copied to the field explicitly.
			this.toolsButton=toolsButton;
			toolsButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_luck0, 0, 0);

			tabHost.addTab(tabHost
					.newTabSpec("tools")
					.setIndicator(
							toolsView)
					.setContent(toolsIntent));

			View mineView = LayoutInflater.from(this).inflate(
					R.layout.tab_view, null);
			Button mineButton = (Button) mineView.findViewById(R.id.icon);
			mineNewMsg = (TextView) mineView.findViewById(R.id.new_msg_main);
			mineButton.setOnClickListener(new TabClickListener(this, "mine"));
			// Unlike the other tabs, the mine tab puts its icon on the left with no drawable
			// padding.
			mineButton.setCompoundDrawablePadding(0);
			mineButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.tab_mine, 0, 0, 0);

			tabHost.addTab(tabHost
					.newTabSpec("mine")
					.setIndicator(mineView)
					.setContent(mineIntent));
		}


		String deviceId = DeviceIdentity.getDeviceId();
		String sessionKey = DeviceIdentity.getSessionKey();
		// Without a device id or session key, activity info is re-requested, the cache cleared and
		// the login flag reset before auto-login runs.
		if (Utils.isEmpty(deviceId) || Utils.isEmpty(sessionKey)) {
			LotteryActivityManager.getInstance().requestActivityInfo();
			CacheManager.getInstance().clear();
			AppContext.getInstance().setLoggedIn(false);
		}
		Lottery lottery = ((Lottery) getApplication());
		lottery.autoLogin(null);

		requestUpdateCheck();

		// Log files go under an app folder on external storage when it is mounted, and under the
		// internal files directory otherwise.
		String rootPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootPath = Environment.getExternalStorageDirectory()
					+ File.separator + "netease_caipiao" + File.separator;
		} else {
			rootPath = getFilesDir().getPath() + File.separator
					+ "netease_caipiao" + File.separator;
		}
		LogConfig.setLogPath(rootPath);

		// The AwakeService alarm is cancelled and then re-set. With the short-interval config it
		// fires once 300000 ms (five minutes) ahead; otherwise it repeats every 604800000 ms
		// (seven days), starting seven days from now. Any failure here is swallowed so startup
		// continues.
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainActivity.this);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			PendingIntent pending = PendingIntent.getBroadcast(this, 0,
					new Intent(MainActivity.this, AwakeService.class), 0);
			am.cancel(pending);
			long i = System.currentTimeMillis() + 604800000L;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(i);
			if (AppContext.getInstance().getAwakeConfig().isShortInterval()) {
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ 300000L, pending);
			} else {
				am.setRepeating(AlarmManager.RTC_WAKEUP, i,
						604800000L, pending);
			}
			// Stores the time of this launch under AwakeService.last_use_time.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("AwakeService.last_use_time",
					System.currentTimeMillis());
			editor.commit();
		} catch (Exception e) {
		}

		((Lottery) getApplication()).getDataManager().setCurrentVersion(
				ChannelInfo.getCurrentVersion());


		// Loads notices with an awardToggle callback bound to this activity.
		PushService.loadNotices(this.getApplication(), new awardToggle(this));

		String simOperateName;
		if (this != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = telephonyManager.getSimOperator();
			telephonyManager.getSimOperatorName();
			// The SIM operator code picks a label. An empty code becomes "unkown", four known
			// prefixes map to three fixed labels, and any other code gives an empty label.
			if (Utils.isEmpty(simOperator)) {
				simOperateName = "unkown";
			} else if (simOperator.startsWith("46000")
					|| simOperator.startsWith("46002")) {
				simOperateName = "移动";
			} else if (simOperator.startsWith("46001")) {
				simOperateName = "联通";
			} else if (simOperator.startsWith("46003")) {
				simOperateName = "电信";
			} else {
				simOperateName = "";
			}
		} else {
			simOperateName = "";
		}

		// 网络类型记为运营商加 wifi、null 或 apn 类型
		String user_network_type;
		// The recorded value is the operator label plus a suffix. For example, an empty operator
		// code on wifi yields unkown_wifi, and a null APN type yields unkown_null.
		if(AppContext.getInstance().getDeviceInfo().isWifiConnected(this)) {
			user_network_type = simOperateName+"_wifi";
		}else if(AppContext
				.getInstance()
				.getDeviceInfo()
				.getActiveNetworkInfo()
				.getApnType() == null){
			user_network_type = simOperateName+"_null";
		}else{
			user_network_type = simOperateName+"_" + AppContext
					.getInstance()
					.getDeviceInfo()
					.getActiveNetworkInfo()
					.getApnType()
					.toLowerCase();
		}



		AppContext.getInstance().getEventStatistics()
				.record("network", user_network_type);


		// The launching intent is handled only after the tabs exist, since most of its branches
		// switch tabs.
		handleIntent(getIntent());
		AppContext.getInstance().getNetworkMonitor().start();
		AppContext.getInstance().getSessionTracker().start(MainActivity.this);
		// Preloading is deferred 10 seconds by posting it on the right button.
		rightButton.postDelayed(new PreloadRunnable(MainActivity.this), 10000L);

		// The storage root uses the same mounted-or-internal choice as the log path.
		String rootPath1;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootPath1 = Environment.getExternalStorageDirectory()
					+ File.separator + "netease_caipiao" + File.separator;
		} else {
			rootPath1 = getFilesDir().getPath() + File.separator
					+ "netease_caipiao" + File.separator;
		}
		StoragePaths.setRoot(rootPath1);

		// The bundled cpcjwt.json is copied from the jar's assets into the storage root only when
		// it is not already there; the stream is closed here after saveFile.
		File cpcjw = new File(rootPath1+"cpcjwt.json");
		if(!cpcjw.exists()){
			InputStream is = MainActivity.class.getResourceAsStream("/assets/cpcjwt.json");
			StoragePaths.saveFile("cpcjwt.json", is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds dialogs by id: 4 confirms exit, 5 asks the user to upgrade for an unsupported
	 * feature, 2 offers an optional update, and 3 forces an update. Any other id falls through to
	 * the default.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 4:
			dialog = new AlertDialogBuilder(this).setCancelable(true).setTitle("退出").applyStyle()
					.setMessage("确定退出示例应用?").setNegativeButton("取消", null).setPositiveButton("确定", new FilterListAdapter(this))
					.create();
			break;
		case 5:
			dialog = new AlertDialogBuilder(this).setCancelable(true).setTitle("升级").applyStyle()
					.setMessage("您当前版本不支持该功能，请升级到最新版本").setNegativeButton("取消",
							null)
					.setPositiveButton("确定", new UpgradeListener(this)).create();
			break;
		case 2:
			String text = getString(R.string.find_new_build)
					+ AppContext.getInstance().getVersionName() + "。";
			// A non-empty server message replaces the built-in text, which otherwise names the new
			// version.
			if (!Utils.isEmpty(updateMessage)) {
				text = updateMessage;
			}
			View updateView = View.inflate(this, R.layout.update_dialog, null);
			TextView updateInfo = (TextView) updateView
					.findViewById(R.id.textView1);
			updateInfo.setText(text);
			final CheckBox checkBox = (CheckBox) updateView
					.findViewById(R.id.checkBox1);
			// Buttons are attached after create through a cast, so the cast fails if the builder
			// returns anything other than a CustomDialog. The checkbox goes to
			// UpdateCancelListener along with the activity.
			dialog = new AlertDialogBuilder(this)
					.setTitle(R.string.find_new_build).setView(updateView).applyStyle()
					.create();
			((CustomDialog) dialog).setNegativeButton(getString(R.string.cancel),
					new UpdateCancelListener(this, checkBox));
			((CustomDialog) dialog).setPositiveButton(getString(R.string.download),
					new UpdateDownloadListener(this));
			break;
		case 3:
			String message = getString(R.string.find_new_build)
					+ AppContext.getInstance().getVersionName() + "。\n"
					+ getString(R.string.force_update_hint);
			if (!Utils.isEmpty(updateMessage)) {
				message = updateMessage;
			}
			// Not cancelable, so Back cannot dismiss it; the only buttons are download and exit.
			dialog = new AlertDialogBuilder(this).setCancelable(false)
					.setTitle(R.string.find_new_build).applyStyle().setMessage(message)
					.setPositiveButton(getString(R.string.download),
							new ForceUpdateDownloadListener(this))
					.setNegativeButton(R.string.exit, new ForceExitListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one settings item with id 2001, which onOptionsItemSelected maps to MoreActivity.
		menu.add(0, 2001, 0, R.string.setting).setIcon(
				R.drawable.icon_settings);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobileAnalysis.getInstance().stop(this);
		toolsNewMsg = null;
		ActivityStack.getInstance().clear();
		AppContext.getInstance().setForeground(false);
		AppContext.getInstance().flushSession();
		AppContext.getInstance().getEventStatistics().detach(this);
		networkReceiver.context.unregisterReceiver(networkReceiver);
		LotteryActivityManager.getInstance().unregister(this);

		MobileAgent.stop(this);

		// Remind-me state is saved only if a version response created or loaded it.
		if (versionHelper != null) {
			((Lottery) getApplication()).getDataManager().saveVersionHelper(
					versionHelper);
		}

		// The stored session keeps its object, but its state is zeroed and its id cleared before
		// it is persisted.
		UserSession session = AppContext.getInstance().getUserSession();
		if (session != null) {
			session.setState(0);
			session.setId(null);
			((Lottery) getApplication()).persistSession();
		}

		AppContext.getInstance().getNetworkMonitor().stop();
		AppContext.getInstance().setContext(null);
		// When a user is present, the current time is stored under LOGIN_TIME_PREFIX plus that
		// user.
		if (AppContext.getInstance().getUserSession() != null
				&& AppContext.getInstance().getUserSession().getUser() != null) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(MainActivity.this);
			String key = AppContext.LOGIN_TIME_PREFIX
					+ AppContext.getInstance().getUserSession().getUser();
			long time = System.currentTimeMillis();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, time);
			editor.commit();
		}

		AppContext.getInstance().getSessionTracker().stop();
		// Login is reset last, after the session tracker stops.
		AppContext.getInstance().setLoggedIn(false);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse result) {
		// Only successful responses of type 0 are handled; they are cast to VersionResponse, and
		// any exception during processing is printed and ignored.
		if (result.getResponseType() == 0
				&& result.isSuccessful()) {
			try {
				VersionResponse versionResponse = (VersionResponse) result;
				if (versionResponse.version.getVer() != null) {
					versionHelper = ((Lottery) getApplication())
							.getDataManager().loadVersionHelper();
					if (versionHelper == null) {
						versionHelper = new VersionHelper();
					}

					AppContext appContext = AppContext.getInstance();
					appContext.setVersion(versionResponse.version.getVer()
							.GetString());
					appContext.setUpdateInfo(versionResponse.updateInfo);
					updateMessage = versionResponse.message;

					// If the current version is below the response's minor version, a forced
					// update is queued. Otherwise a newer ver marks the check done and may queue
					// the optional prompt.
					if (ChannelInfo.getCurrentVersion() != null
							&& Version.CompareVersion(
									versionResponse.version.getMinorVer(),
									ChannelInfo.getCurrentVersion()) > 0) {
						// Both prompts are posted 500 ms later rather than shown inline.
						delayHandler.postDelayed(
								new ForceUpdateRunnable(this), 500);
					} else if (ChannelInfo.getCurrentVersion() != null
							&& Version.CompareVersion(
									versionResponse.version.getVer(),
									ChannelInfo.getCurrentVersion()) > 0) {
						appContext.markUpdateChecked();
						// The optional prompt shows when remind-me is on, when no version was seen
						// before, or when the server version is newer than the last one recorded.
						// With remind-me off and 2.1 recorded, a server 2.1 shows nothing, while
						// 2.2 prompts and turns remind-me back on.
						if (versionHelper.isRemindMe()
								|| versionHelper.getLastVersion() == null
								|| Version.CompareVersion(
										versionResponse.version.getVer(),
										versionHelper.getLastVersion().getVer()) > 0) {
							versionHelper.setRemindMe(true);
							versionHelper
									.setLastVersion(versionResponse.version);
							delayHandler.postDelayed(
									new UpdatePromptRunnable(this), 500);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An exit action finishes the activity, but handleIntent still runs on the same intent
		// afterward.
		if (BroadcastActions.ACTION_EXIT.equals(intent.getAction())) {
			finish();
		}
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case 2001:
			ret = true;
			startActivity(new Intent(this, MoreActivity.class));
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// Dialog 2 is removed as it is about to show, so the next showDialog(2) rebuilds it with
		// the current updateMessage.
		case 2:
			removeDialog(2);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the tab saved by onSaveInstanceState under tab_tag, which also replays the mask
		// animation.
		if (savedInstanceState != null) {
			String tabTag = savedInstanceState.getString("tab_tag");
			if (!Utils.isEmpty(tabTag)) {
				switchTab(tabTag);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A positive pendingDialogId is shown once and then set to -1, so it does not reappear on
		// later resumes until set again.
		if (pendingDialogId > 0) {
			showDialog(pendingDialogId);
		}
		pendingDialogId = -1;

		// Hides the mine badge whenever the user is not logged in.
		if(!AppContext.getInstance().isLoggedIn){
			mineNewMsg.setVisibility(View.GONE);
		}
		AppContext.getInstance().getSessionTracker().resume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab_tag", getTabHost().getCurrentTabTag());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Portrait orientation is requested again each time the activity starts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
