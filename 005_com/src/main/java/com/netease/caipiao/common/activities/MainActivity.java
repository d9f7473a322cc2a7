/*
 * Builds and runs the app's five-tab home screen. onCreate wires analytics and push, fills the
 * TabHost and sends several startup requests. Each request's callback is a helper object that
 * holds this activity. handleLaunchIntent serves both the first intent and later ones from
 * onNewIntent, sending "startBy" extras and app-scheme URIs to a tab or screen. The version reply
 * in onLotteryRequestCompleted stores the update text and download URL, which the update dialogs
 * and startApkDownload read back later. onDestroy undoes much of the global state set during the
 * activity's life and may end the process when heap use is high.
 */
package com.netease.caipiao.common.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.arena.ArenaHallActivity;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.AwakeService;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.context.PushNotifier;
import com.netease.caipiao.common.cs50.LotteryActivityManager;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.ClassifyAbTestRequest;
import com.netease.caipiao.common.request.ClientInfoRequest;
import com.netease.caipiao.common.request.ClientNaviLogosRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.StartLogoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.VersionResponse;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.types.ClientTabLogo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.Version;
import com.netease.caipiao.common.types.VersionHelper;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.APKDownloader;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.JiajiangPromptManager;
import com.netease.caipiao.common.util.LogFileWriter;
import com.netease.caipiao.common.util.LuckyBuyActivityManager;
import com.netease.caipiao.common.util.NewActivityManager;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.luckybuy.LuckyBuyActivity;
import com.netease.caipiao.luckybuy.coupon.LuckyBuyManager;
import com.netease.caipiao.wxapi.WXShareHelper;
import com.netease.plugin.sportlive.publicservice.ArenaIniter;
import com.netease.plugin.sportlive.publicservice.SportLiveService;
import com.netease.pushcenter.host.PushCenter;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.baseservice.GlobalCacheService;
import com.netease.urs.account.AccountManager;
import com.netease.wakeup.WakeupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;

/**
 * Serves as the RequestCallback for the client-info request sent by requestLaunchData. Its onClick
 * is empty, so tab taps go through the MainTabClickListener attached to each icon instead.
 */
public class MainActivity extends CustomTabActivity implements View.OnClickListener, RequestCallback {
    /**
     * Starts as "hall", which matches the first tab added in initTabs. getCurrentTabTag2 returns
     * it, and no method in this class assigns it again.
     */
    String currentTabTag = "hall";
    /**
     * Analytics labels indexed by tab position. switchTab logs tabTitles[index], so the order of
     * this array must match the order in which initTabs adds tabs. Entry 1 is replaced when the
     * arena slot hosts the lucky-buy screen.
     */
    private CharSequence[] tabTitles;
    /**
     * Holds each logo image callback while ImageLoader fetches it. The key is the URL plus
     * "_normal" or "_active", so one URL used for both states gives two separate entries.
     */
    final HashMap<String, ImageLoadCallback> logoTargets = new HashMap<>();
    /**
     * Looked up lazily by initFeedback. It stays null until a lookup succeeds, and onDestroy stops
     * it and clears it.
     */
    FeedbackService feedbackService;
    /**
     * Registered as the first step of onCreate and unregistered in onDestroy. The two calls must
     * stay paired.
     */
    private MainBroadcastReceiver startupHelper;
    ArrayList<ClientTabLogo> tabLogos;
    Handler messageHandler = new TabLogoHandler(this);
    ImageView hallTabIcon;
    ImageView arenaTabIcon;
    ImageView discoverTabIcon;
    ImageView historyTabIcon;
    ImageView mineTabIcon;
    /**
     * Runs MainActivityTask 10 s after creation.
     */
    Handler startHandler = new Handler();
    String pendingTag;
    /**
     * Icons by tab position, filled by initTabs in the order hall, arena, discover, history, mine.
     * The indexes line up with tabTitles.
     */
    ImageView[] tabIcons = new ImageView[5];
    ImageView arenaBadgeImage;
    ImageView discoverBadge;
    /**
     * Plugin packages whose version is logged by reportPluginVersions when the activity is
     * destroyed. A package with no loaded bundle is skipped.
     */
    String[] pluginPackages = {
            "com.netease.plugin.luckybuy",
            "com.netease.plugin.circle",
            "com.common.ntesfeedback",
            "com.example.pluginluckybet",
            "com.netease.plugin.sportlive",
            "com.netease.plugin.ntesuninstalltics",
            "com.netease.plugin.webcontainer",
            "com.netease.plugin.calculate.prize",
            "com.netease.caipiao.plugin.pluginplayground"
    };
    /**
     * Update-reminder state. It is read from settings in onLotteryRequestCompleted, or created
     * fresh when nothing is stored there.
     */
    VersionHelper versionHelper;

    /**
     * Update description from the server. When it is non-empty it replaces the built default
     * message in dialogs 2 and 3, and it also becomes the hint text of the APK download.
     */
    private String updateMessage;

    /**
     * Static, so it belongs to the class rather than one instance. startApkDownload posts the
     * download-cancel task on it.
     */
    private static Handler sharedHandler = new Handler();

    /**
     * Delays both update dialogs by 500 ms after the version reply arrives.
     */
    Handler postHandler = new Handler();

    TextView newMsgBadge;

    /**
     * Id of a dialog to show on the next resume. onResume shows it only when it is above zero,
     * then sets it to -1 so it appears once.
     */
    int pendingDialogId;

    private EventTracker eventLogger;

    /**
     * Set by initTabs to "tab_arena" or "tab_hyg", depending on which screen fills the arena slot.
     * handleLaunchIntent opens that slot for an "arena" URI or a "hyg_hall" URI only when the URI
     * matches this value.
     */
    String arenaTabType;

    /**
     * Cached by getArenaIniter after the first successful lookup.
     */
    private SportLiveService sportLiveService;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppState.getInstance().setOptimizationEnabled(true);
        // Registered before any other work, so the receiver is active for the whole life of the
        // activity.
        startupHelper = new MainBroadcastReceiver(this);
        startupHelper.register();
        UserSession userSession = AppState.getInstance().getUserSession();
        // Account tagging is skipped when there is no session or the account is empty. Any
        // exception from the statistics agent is printed and ignored so startup continues.
        if (userSession != null) {
            String accountName = userSession.getAccount();
            try {
                if (!TextUtils.isEmpty(accountName)) {
                    StatisticsAgent.setAccount(accountName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(AppInfo.getRawVersionName())) {
                // Dots are removed from the raw version name, so "3.5.1" is reported as "351".
                StatisticsAgent.setProperty("version_real", AppInfo.getRawVersionName().replace(".", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This analytics session is ended in onDestroy. eventLogger is kept in a field for
        // switchTab and reportPluginVersions.
        MobileAnalysis.getInstance().startSession(this);
        eventLogger = AppState.getInstance().getDataHelper();
        eventLogger.addEvent("start", "all");

        // The theme and the no-title window feature are set before super.onCreate and
        // setContentView, because a window feature must be requested before content is added.
        setTheme(R.style.AppTheme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppState.getInstance().setDialogShown(true);

        WXShareHelper wxHelper = new WXShareHelper(this);
        // Registers the share API using the app id from the channel config.
        wxHelper.getApi().registerApp(ChannelManager.getInstance().getChannelConfig2().getWxAppId());

        // Loaded before initTabs, which may overwrite entry 1 for the lucky-buy slot.
        tabTitles = getResources().getTextArray(R.array.event_tag_tab);
        setContentView(R.layout.main_activity);

        // Runs after setContentView so the tabs go into the TabHost of this layout.
        initTabs();

        // If the stored "cs50_activity" setting equals 1, no activity-info request is sent and
        // activityState is set to 4 directly. Any other value sends the request.
        if (((Lottery) (AppState.getInstance().getAppContext().getApplicationContext())).getSettings().getInt("cs50_activity") != 1) {
            LotteryActivityManager.getInstance().startActivityInfoRequest();
        } else {
            LotteryActivityManager.activityState = 4;
        }

        String protocol = AccountManager.getInstance().getProductId();
        String token = AccountManager.getInstance().getToken();
        // A missing product id or token marks the cache invalid and asks for the prompt. onDestroy
        // sets the cache valid again.
        if (StringUtils.isEmpty(protocol) || StringUtils.isEmpty(token)) {
            AppState.getInstance().setCacheValid(false);
            JiajiangPromptManager.getInstance().requestPrompt();
        }

        // handleUri(null) is called only on a fresh start. An activity recreated from saved state
        // skips it.
        if (savedInstanceState == null) {
            ((Lottery) getApplication()).handleUri(null);
        }

        requestLaunchData();

        //注册需要唤醒的Service
        AwakeService.scheduleAwake(this);

        Version version = AppInfo.getVersionInfo();

        ((Lottery) getApplication()).getSettings().setAppVersion(version);

        // The push setting defaults to true, so push starts unless it was turned off. When it is
        // off, the app is unregistered from push with the channel's app key.
        if (((Lottery) getApplication()).getSettings().getBoolean("push_switch", true)) {
            PushCenter.getInstance().scheduleStart(getApplicationContext(), getPackageName(), ChannelManager.getInstance().getChannelConfig2().getAppKey(), ChannelManager.getInstance().getChannelConfig2().getAppSecret(), ChannelManager.getInstance().getChannelConfig2().getPushSecret());
        } else {
            PushCenter.getInstance().unregister(this, getPackageName(), ChannelManager.getInstance().getChannelConfig2().getAppKey());
        }

        PushNotifier.registerPush(getApplication(), null);
        reportNetworkState();
        Intent intent = getIntent();
        // Uses the same routing as onNewIntent, here applied to the intent that created the
        // activity. For the "open" case this finishes the activity at once.
        handleLaunchIntent(intent);
        NewActivityManager.getInstance().requestNewActivities();
        LuckyBuyActivityManager.getInstance().requestActivityInfo();
        // MainActivityTask runs 10,000 ms after creation.
        startHandler.postDelayed(new MainActivityTask(this), 10000L);
        startNoticeCheck();
        startDataRefresh();
        // Runs after initTabs so the channel's start tab exists and tabTitles is ready for the
        // event that switchTab logs.
        if (ChannelManager.getInstance().getChannelConfig2().getStartTab() != null) {
            switchTab(ChannelManager.getInstance().getChannelConfig2().getStartTab());
        }
        WakeupHelper.init(getApplication());
        AppState.getInstance().getSettingsCache().refresh();
    }

    //显示手势校验
    private void showGestureCheck() {
        // Called on every onResume. The gesture screen opens whenever the manager reports the
        // gesture as expired, and the "flag_check" extra picks the check mode.
        if (GesturePasswordManager.getInstance().isGestureExpired()) {
            Intent intent  = new Intent(MainActivity.this, GestureActivity.class);
            intent.putExtra("flag", "flag_check");
            startActivity(intent );
        }

    }

    private void startDataRefresh() {
        ClassifyAbTestRequest tabHygRequest = new ClassifyAbTestRequest();
        // The response goes to MainAbTestCallback, which holds this activity.
        tabHygRequest.setCallback(new MainAbTestCallback(this));
        tabHygRequest.loadClassifyAbTest();
    }

    private void startNoticeCheck() {
        ClientNaviLogosRequest schemeInfoRequest = new ClientNaviLogosRequest();
        // MainTabLogoCallback receives the navigation-logo response.
        schemeInfoRequest.setCallback(new MainTabLogoCallback(this));
        schemeInfoRequest.loadNaviLogos();
    }

    /**
     * Starts two loads, normal and active, for each logo whose two URLs are both non-empty. A logo
     * missing either URL starts no load at all. Each callback is stored in logoTargets before its
     * load begins, so this activity holds a reference to it while the load runs.
     */
    void loadTabLogos(ArrayList<ClientTabLogo> tabLogos) {
        for (final ClientTabLogo logo : tabLogos) {
            if (!TextUtils.isEmpty(logo.getNormalUrl()) && !TextUtils.isEmpty(logo.getActiveUrl())) {
                final MainTabLogoImageCallback mainNoCallback = new MainTabLogoImageCallback(this, logo.getNormalUrl(), logo);
                logoTargets.put(logo.getNormalUrl() + "_normal", mainNoCallback);
                ImageLoader.load(this, logo.getNormalUrl(), 0, true).into(mainNoCallback);

                final TabLogoPictureCallback tabLogoPictureCallback = new TabLogoPictureCallback(this, logo.getActiveUrl(), logo);
                logoTargets.put(logo.getActiveUrl() + "_active", tabLogoPictureCallback);
                ImageLoader.load(this, logo.getActiveUrl(), 0, true).into(tabLogoPictureCallback);
            }
        }

    }

    /**
     * Builds a selector drawable: the active bitmap for selected, pressed or focused states, and
     * the normal bitmap otherwise. The empty state set goes last, because StateListDrawable uses
     * the first entry that matches and an empty set matches every state.
     */
    final void setStateImage(ImageView imageHall, Bitmap bitmap, Bitmap active) {
        StateListDrawable drawable = new StateListDrawable();
        BitmapDrawable drawableNor = new BitmapDrawable(getResources(), bitmap);
        BitmapDrawable drawableActive = new BitmapDrawable(getResources(), active);

        if (drawableNor != null && drawableActive != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, drawableActive);
            drawable.addState(new int[]{android.R.attr.state_pressed}, drawableActive);
            drawable.addState(new int[]{android.R.attr.state_focused}, drawableActive);
            drawable.addState(new int[]{}, drawableNor);

            imageHall.setImageDrawable(drawable);
        }
    }

    public String getCurrentTabTag2() {
        return currentTabTag;
    }

    final void requestAppConfig() {
        StartLogoRequest request = new StartLogoRequest();
        // The start-logo response goes to MainLotteryRequestListener, and the request is sent with
        // a null argument.
        request.setCallback(new MainLotteryRequestListener(this));
        request.loadStartLogo(null);
    }

    /**
     * Logs a "network" event. On Wi-Fi the value is the network name plus "_wifi". Otherwise it is
     * the name plus "_" and the APN type in lower case, or plus "_null" when there is no APN type.
     * For example, a name "x" with APN type "NET" gives "x_net". Locale.US keeps the lower-casing
     * the same on every device locale.
     */
    private void reportNetworkState() {
        String networkName = AppState.getInstance().getSettingsCache().getNetworkName(this);
        if (AppState.getInstance().getSettingsCache().isWifi(this)) {
            networkName = networkName + "_wifi";
        } else {
            if (AppState.getInstance().getSettingsCache().getNetworkInfo().getApnType() == null) {
                networkName = networkName + "_null";
            } else {
                networkName = networkName + "_"
                        + AppState.getInstance().getSettingsCache().getNetworkInfo().getApnType().toLowerCase(Locale.US);
            }
        }
        AppState.getInstance().getDataHelper().addEvent("network", networkName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The exit action clears the session state and id, saves the session and finishes. Any
        // other intent is routed the same way as a launch intent.
        if (NotificationHelper.exitAction.equals(intent.getAction())) {
            UserSession userSession = AppState.getInstance().getUserSession();
            userSession.setState(0);
            userSession.setId(null);
            ((Lottery) getApplication()).saveSession();
            finish();
        } else {
            handleLaunchIntent(intent);
        }
    }

    /**
     * Extras with a "startBy" key take priority, and the data URI is read only when that key is
     * absent. If "startBy" is present but empty, nothing happens and the URI is also ignored.
     */
    public void handleLaunchIntent(Intent intent) {
        Uri data = intent.getData();
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("startBy")) {
            String startBy = extras.getString("startBy");
            if (!StringUtils.isEmpty(startBy)) {
                // "open" builds a bet confirmation from the extras g (game), p (period), b (bets),
                // t (times), a (follows) and s (follow mode). When t, a or s is absent, it uses 1,
                // 1 and 0. The bets are parsed for the game and turned into JSON. The activity
                // then finishes, so the confirm screen replaces it.
                if ("open".equals(startBy)) {
                    final String bets = extras.getString("b");
                    final String gameEn = extras.getString("g");
                    final String period = extras.getString("p");
                    final int times = extras.getInt("t", 1);
                    final int follows = extras.getInt("a", 1);
                    final int follow = extras.getInt("s", 0);
                    extras.getString("r");

                    List<BetItem> betItems = AwardDisplayUtil.parseBetItems(gameEn, bets);
                    String betString = JsonMapper.getInstance().toJson(betItems);
                    final Intent betConfirmIntent = new Intent(this, BetConfirmActivity.class);
                    betConfirmIntent.putExtra("gameEn", gameEn);
                    betConfirmIntent.putExtra("period", period);
                    betConfirmIntent.putExtra("bets", betString);
                    betConfirmIntent.putExtra("times", times);
                    betConfirmIntent.putExtra("follows", follows);
                    betConfirmIntent.putExtra("follow_mode", follow);

                    startActivity(betConfirmIntent);

                    finish();
                } else {
                    // Every other non-empty startBy value is logged as a start event. Only
                    // "push_award", "my_order" and "feedback" lead to any further action.
                    AppState.getInstance().getDataHelper().addEvent("start", extras.getString("startBy"));
                    if ("push_award".equals(startBy)) {
                        // Calling the tab listener's onClick with a null view runs the same
                        // listener type that each tab icon uses.
                        new MainTabClickListener(this, "history").onClick(null);
                    } else if ("my_order".equals(startBy)) {
                        new MainTabClickListener(this, "mine").onClick(null);
                    } else if ("feedback".equals(startBy)) {
                        // Only a failed bundle load is handled here, by showing a toast.
                        org.osgi.framework.Bundle bundle = ServiceLocator.getBundle("com.common.ntesfeedback", true);
                        if (bundle == null) {
                            ToastUtils.showToastRes(this, R.string.load_bundle_error);
                        }
                    }
                }
            }
        } else if (data != null) {
            // For an app-scheme URI the host picks the target. A URI with any other scheme goes
            // straight to the UI bus as an external link.
            if (AwardDisplayUtil.isAppScheme(data.getScheme())) {
                String uri = data.getHost();
                final HashMap<String, String> map = StringUtils.parseUriParams(data);
                if ("awardDetail".equals(uri)) {
                    new MainTabClickListener(this, "history").onClick(null);
                    String gameEn = map.get("gameEn");
                    if (!StringUtils.isEmpty(gameEn)) {
                        final Intent awardListIntent = new Intent(this, AwardDetailListActivity.class);
                        awardListIntent.putExtra("gameEn", gameEn);
                        startActivity(awardListIntent);
                    }
                } else if ("myOrders".equals(uri)) {
                    // "tabIndex" is saved under "key_last_frag", and a value that does not parse
                    // is stored as -1. When the index is 2 and "hygIndex" is present, the sub-tab
                    // also goes into the global cache. The mine tab opens whether or not tabIndex
                    // was given.
                    String tab = map.get("tabIndex");
                    if (!TextUtils.isEmpty(tab)) {
                        SharedPreferences myLotteryPrefs = getSharedPreferences("my_lottery_pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = myLotteryPrefs.edit();
                        editor.putInt("key_last_frag", StringUtils.parseIntOrDefault(tab, -1));
                        editor.commit();

                        String subTab = map.get("hygIndex");
                        if (StringUtils.parseIntOrDefault(tab, -1) == 2 && !TextUtils.isEmpty(subTab)) {
                            GlobalCacheService cacheService = (GlobalCacheService) ServiceLocator.getService(GlobalCacheService.class.getName());
                            if (cacheService != null) {
                                cacheService.put("key_hyg_custom_frag", StringUtils.parseIntOrDefault(subTab, -1));
                            }
                        }
                    }
                    new MainTabClickListener(this, "mine").onClick(null);
                } else if ("hall".equals(uri)) {
                    new MainTabClickListener(this, "hall").onClick(null);
                } else if ("discover".equals(uri)) {
                    new MainTabClickListener(this, "discover").onClick(null);
                } else if ("arena".equals(uri)) {
                    // An arena URI is ignored unless the arena slot actually hosts the arena hall.
                    // The "hyg_hall" branch below does the same check for lucky-buy.
                    if ("tab_arena".equals(arenaTabType)) {
                        new MainTabClickListener(this, "arena").onClick(null);
                    }
                } else if ("hyg_hall".equals(uri)) {
                    if ("tab_hyg".equals(arenaTabType)) {
                        new MainTabClickListener(this, "arena").onClick(null);
                    }
                } else {
                    // For an unknown host the UI bus is tried first. Only when the bus does not
                    // handle it and the host is non-empty does the hall tab open.
                    if (!AppState.getInstance().getUiBus().openUri(data, null)) {
                        if (!TextUtils.isEmpty(uri)) {
                            new MainTabClickListener(this, "hall").onClick(null);
                        }
                    }
                }
            } else {//打开外部链接
                AppState.getInstance().getUiBus().openUri(data, null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2001 is the settings entry that onOptionsItemSelected opens.
        menu.add(0, 2001, 0, R.string.setting).setIcon(
                R.drawable.icon_settings);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 2001:
                startActivity(new Intent(this, MoreActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called on every onResume, but it does work only while feedbackService is null, so later
     * resumes skip it once a lookup succeeds. The service is got from the bundle's OSGi context.
     * The reference is released right away, and the service object stays in the field. When the
     * bundle has no context, a debug event is logged instead.
     */
    final void initFeedback() {
        if (feedbackService == null) {
            org.osgi.framework.Bundle bundle = ServiceLocator.getBundle("com.common.ntesfeedback", false);
            if (bundle != null) {
                if (bundle.getBundleContext() != null) {
                    ServiceReference sr = bundle.getBundleContext().getServiceReference(FeedbackService.class.getName());
                    feedbackService = (FeedbackService) bundle.getBundleContext().getService(sr);
                    bundle.getBundleContext().ungetService(sr);
                } else {
                    AppState.getInstance().getDataHelper().addEvent("DEBUG", "bundle.context is null");
                }
            }
            if (feedbackService != null) {
                UserSession userSession = AppState.getInstance().getUserSession();
                feedbackService.setServiceTel("055501230000");
                feedbackService.start(getApplicationContext(), userSession.getAccount(),
                        AppInfo.getUserAgent(), new MainFeedbackListener(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive pending id is shown once, and the reset to -1 stops it from showing again on
        // the next resume.
        if (pendingDialogId > 0) {
            showDialog(pendingDialogId);
        }
        pendingDialogId = -1;

        // The message badge is hidden when push is disabled. newMsgBadge is set only by initTabs.
        if (!AppState.getInstance().pushEnabled) {
            newMsgBadge.setVisibility(View.GONE);
        }

        initFeedback();
        showGestureCheck();

        LotteryState.getInstance().setMainResumed(true);

        // The pending flag is cleared before the coupon screen opens, so a later resume does not
        // open it again.
        if (LuckyBuyManager.getInstance().isPending() && LuckyBuyManager.getInstance().getCouponInfo() != null) {
            LuckyBuyManager.getInstance().setPending(false);
            LuckyBuyManager.getInstance().launchCouponActivity(LuckyBuyManager.getInstance().getCouponInfo().getAccountId(), LuckyBuyManager.getInstance().getCouponInfo().getCouponId());
        }
        // Popups are allowed only while this activity is resumed. onPause disables them before
        // super.onPause.
        LotteryActivityManager.getInstance().setPopupEnabled(true);
        LotteryActivityManager.getInstance().showPopupIfNeeded();
    }

    @Override
    protected void onPause() {
        LotteryActivityManager.getInstance().setPopupEnabled(false);
        super.onPause();
        LotteryState.getInstance().setMainResumed(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks the screen to portrait on every start, not just the first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    final void requestLaunchData() {
        // The client-info request is not sent for this one meta channel. On every other channel
        // its reply arrives in onLotteryRequestCompleted.
        if ("samsung".equals(AppInfo.getMetaChannel())) {
            return;
        }
        ClientInfoRequest launchRequest = new ClientInfoRequest();
        launchRequest.setCallback(this);
        launchRequest.loadClientInfo("0");
    }

    /**
     * 初始化各模块Tab页
     */
    private void initTabs() {
        // Adds the tabs in the fixed order hall, arena, discover, history, mine. The order matches
        // the tabIcons indexes and the tabTitles entries. If getTabHost returns null, no tab is
        // added and the icon and badge fields stay null.
        TabHost tabHost = getTabHost();

        if (tabHost != null) {
            View hallTabView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            hallTabIcon = (ImageView) hallTabView.findViewById(R.id.icon);
            MainTabClickListener hallTabListener = new MainTabClickListener(this, "hall");
            hallTabIcon.setOnClickListener(hallTabListener);
            hallTabIcon.setImageResource(R.drawable.tab_hall);
            tabHost.addTab(tabHost.newTabSpec("hall").setIndicator(hallTabView).setContent(new Intent(this, HallNewActivity.class)));
            tabIcons[0] = hallTabIcon;

            View arenaTabView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            arenaTabIcon = (ImageView) arenaTabView.findViewById(R.id.icon);
            MainTabClickListener arenaTabListener = new MainTabClickListener(this, "arena");
            arenaTabIcon.setOnClickListener(arenaTabListener);
            arenaBadgeImage = (ImageView) arenaTabView.findViewById(R.id.new_activity_img);
            arenaBadgeImage.setBackgroundResource(R.drawable.red_point);

            // The online config picks the arena slot. "tab_arena" hosts the arena hall. Any other
            // value, including null, hosts the lucky-buy screen and relabels analytics title 1 to
            // match.
            String hygArenaSwitch = AppState.getInstance().getOnlineConfig().getMainTabHygArenaSwitchCfg();
            if ("tab_arena".equals(hygArenaSwitch)) {
                arenaTabIcon.setImageResource(R.drawable.tab_worldcup);
                tabHost.addTab(tabHost.newTabSpec("arena").setIndicator(arenaTabView).setContent(new Intent(this, ArenaHallActivity.class)));
                arenaTabType = "tab_arena";
            } else {
                arenaTabIcon.setImageResource(R.drawable.tab_luckybuy);
                tabHost.addTab(tabHost.newTabSpec("arena").setIndicator(arenaTabView).setContent(new Intent(this, LuckyBuyActivity.class)));
                //标签栏统计标题随之切换
                if (tabTitles == null) {
                    tabTitles = getResources().getTextArray(R.array.event_tag_tab);
                }
                if (tabTitles.length > 1) {
                    tabTitles[1] = getString(R.string.lucky_buy);
                }
                arenaTabType = "tab_hyg";
            }
            tabIcons[1] = arenaTabIcon;

            View discoverTabView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            discoverTabIcon = (ImageView) discoverTabView.findViewById(R.id.icon);
            MainTabClickListener discoverTabListener = new MainTabClickListener(this, "discover");
            discoverTabIcon.setOnClickListener(discoverTabListener);

            discoverBadge = (ImageView) discoverTabView.findViewById(R.id.new_activity_img);
            discoverBadge.setBackgroundResource(R.drawable.red_point);

            discoverTabIcon.setImageResource(R.drawable.tab_discover);
            tabHost.addTab(tabHost.newTabSpec("discover").setIndicator(discoverTabView).setContent(new Intent(this, DiscoverActivity.class)));
            tabIcons[2] = discoverTabIcon;

            View historyTabView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            historyTabIcon = (ImageView) historyTabView.findViewById(R.id.icon);
            MainTabClickListener historyTabListener = new MainTabClickListener(this, "history");
            historyTabIcon.setOnClickListener(historyTabListener);
            historyTabIcon.setImageResource(R.drawable.tab_award);
            tabHost.addTab(tabHost.newTabSpec("history").setIndicator(historyTabView).setContent(new Intent(this, AwardInfoActivity.class)));
            tabIcons[3] = historyTabIcon;

            View mineTabView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            mineTabIcon = (ImageView) mineTabView.findViewById(R.id.icon);
            newMsgBadge = (TextView) mineTabView.findViewById(R.id.new_msg_main);
            MainTabClickListener mineTabListener = new MainTabClickListener(this, "mine");
            mineTabIcon.setOnClickListener(mineTabListener);
            mineTabIcon.setImageResource(0);
            mineTabIcon.setImageResource(R.drawable.tab_mine);
            tabHost.addTab(tabHost.newTabSpec("mine").setIndicator(mineTabView).setContent(new Intent(this, MyLotteryActivity.class)));
            tabIcons[4] = mineTabIcon;
        }
    }

    /**
     * Id 2 is the optional update with a remind checkbox. Id 3 is the forced update, which cannot
     * be cancelled and offers exit instead. Id 4 is the exit confirmation raised by the back key.
     * Id 5 asks the user to upgrade. In dialogs 2 and 3 the default text puts AppState.getUserId()
     * after the new-build string, and onLotteryRequestCompleted has stored the new version string
     * in that field.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg;
        switch (id) {
            case 2:
                String msg = getString(R.string.find_new_build) + AppState.getInstance().getUserId() + "。";
                if (!StringUtils.isEmpty(updateMessage)) {
                    msg = updateMessage;
                }

                View contentView = View.inflate(this, R.layout.update_dialog, null);
                TextView promptView = (TextView) contentView.findViewById(R.id.textView1);
                promptView.setText(msg);

                final CheckBox cb = (CheckBox) contentView.findViewById(R.id.checkBox1);
                CustomAlertDialog dialog = new AlertBuilder(this).setTitle(R.string.find_new_build).setView(contentView)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .create();
                // The cancel listener gets the checkbox so it can read its state when the button
                // is tapped.
                dialog.setNegativeButton(getString(R.string.cancel), new RemindDialogClickListener(this, cb));

                dialog.setPositiveButton(getString(R.string.download), new MainDownloadClickListener(this));

                dlg = dialog;
                break;
            case 3:
                String msg2 = getString(R.string.find_new_build) + AppState.getInstance().getUserId() + "。\n" + getString(R.string.force_update_hint);
                if (!StringUtils.isEmpty(updateMessage)) {
                    msg2 = updateMessage;
                }

                dlg = new AlertBuilder(this).setCancelable(false).setTitle(R.string.find_new_build).setIcon(R.drawable.alert_dialog_icon)
                        .setMessage(msg2).setPositiveButton(getString(R.string.download), new MainReplaceDownloadClickListener(this))
                        .setNegativeButton(R.string.exit, new MainExitClickListener(this)).create();
                break;
            case 4:
                dlg = new AlertBuilder(this).setCancelable(true).setTitle("退出").setIcon(R.drawable.alert_dialog_icon).setMessage(R.string.exit_app_hint_new).setNegativeButton("取消", new MainPositiveClickListener(this)).setPositiveButton("确定", new MainLogoutClickListener(this)).create();
                break;
            case 5:
                dlg = new AlertBuilder(this).setCancelable(true).setTitle("升级").setIcon(R.drawable.alert_dialog_icon).setMessage("您当前版本不支持该功能，请升级到最新版本").setNegativeButton("取消", null).setPositiveButton("确定", new MainUpgradeClickListener(this)).create();
                break;
            default:
                dlg = super.onCreateDialog(id);
                break;
        }
        return dlg;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 2:
                // removeDialog drops the managed instance for id 2, so a later showDialog(2) calls
                // onCreateDialog again and rebuilds the dialog with the current message.
                removeDialog(id);
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Selects the tab by tag, then logs the title at the index the TabHost now reports as current.
     */
    final void switchTab(String hall) {
        getTabHost().setCurrentTabByTag(hall);
        int index = getTabHost().getCurrentTab();
        eventLogger.addEvent("tab_event", tabTitles[index]);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // A back key press always shows exit dialog 4 and consumes the event. Key-up events and
        // all other keys go to the superclass. Any exception from showDialog is ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                showDialog(4);
            } catch (Exception e) {
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Plugin versions are logged here, before the plugin framework is stopped further down,
        // while the bundles can still be looked up.
        reportPluginVersions();

        LogFileWriter.getInstance().closeStream();
        AppState.getInstance().setDialogShown(false);
        AppState.getInstance().setPendingRelogin(false);
        try {
            MobileAnalysis.getInstance().endSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the session state and id, then saves the session, the same way the notification
        // exit action does.
        UserSession userSession = AppState.getInstance().getUserSession();
        userSession.setState(0);
        userSession.setId(null);
        ((Lottery) getApplication()).saveSession();

        if (feedbackService != null) {
            feedbackService.stop();
            feedbackService = null;
        }

        AppState.getInstance().setContext(null);
        // When a user is present, the current time in milliseconds is stored under
        // "myarad_timeflag" plus that user.
        if (AppState.getInstance().getUserSession() != null && AppState.getInstance().getUserSession().getUser() != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            final String key = "myarad_timeflag" + AppState.getInstance().getUserSession().getUser();
            long timeFlag = System.currentTimeMillis();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, timeFlag);
            editor.commit();
        }
        AppState.getInstance().setCacheValid(true);

        startupHelper.unregister();
        ImageLoader.getInstance(this).clearCache();
        // Stopped near the end, after every bundle and plugin-service use in this method.
        FrameworkFactory.getInstance().stop();

        // Ends the process when the heap is more than 80% full. Otherwise it only requests garbage
        // collection.
        if (isMemoryNearLimit()) {
            System.exit(0);
        } else {
            System.gc();
        }
    }

    /**
     * Logs one event per loaded plugin in the form "package:version,versionCode". All exceptions
     * and errors are swallowed, so a failed lookup cannot interrupt onDestroy.
     */
    private void reportPluginVersions() {
        try {
            for (String pluginPackage : pluginPackages) {
                org.osgi.framework.Bundle bundle = ServiceLocator.getBundle(pluginPackage, false);
                if (bundle != null) {
                    eventLogger.addEvent("plugin_version_info",
                            pluginPackage + ":" + bundle.getVersion() + "," + bundle.getVersionCode());
                }
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * Compares the heap currently allocated (totalMemory) with the largest allowed heap, both in
     * whole KB. With a 256 MB maximum, 200 MB allocated gives 204800/262144 ≈ 0.78 and returns
     * false. 210 MB gives 215040/262144 ≈ 0.82 and returns true.
     */
    private boolean isMemoryNearLimit() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        float dalvik = Runtime.getRuntime().totalMemory() / 1024;
        float havedMem = Runtime.getRuntime().freeMemory() / 1024;
        float max = Runtime.getRuntime().maxMemory() / 1024;

        return max > 0 && (dalvik / max) > 0.8F;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (AppState.getInstance().getAppConfig().isDebug()) {
            Log.d("MainActivity", "MainActivity onLotteryRequestCompleted");
        }
        // Only a successful response of type 0 is handled, and it is cast to VersionResponse. Any
        // exception in the block is printed and ignored.
        if (response.getResponseType() == 0 && response.isSuccessful()) {
            try {
                VersionResponse vResponse = (VersionResponse) response;
                if (vResponse.lotteryVersion.getVer() != null) {
                    versionHelper = ((Lottery) getApplication()).getSettings().getLotteryVersion();
                    if (versionHelper == null) {
                        versionHelper = new VersionHelper();
                    }
                    AppState state = AppState.getInstance();
                    // Stores the new version string as the user id and the download URL as the
                    // session id. The dialogs and startApkDownload read these values back.
                    state.setUserId(vResponse.lotteryVersion.getVer().getString());
                    state.setSessionId(vResponse.downloadUrl);
                    updateMessage = vResponse.description;
                    if (AppInfo.getVersionInfo() != null) {
                        // If the minimum version compares above the installed one, the forced
                        // dialog 3 opens after 500 ms. Otherwise, if the latest version compares
                        // above it, the optional path below runs.
                        if (Version.compareVersion(vResponse.lotteryVersion.getMinorVer(), AppInfo.getVersionInfo()) > 0) {
                            postHandler.postDelayed(new MainShowDialog3Runnable(this), 500L);
                        } else if (Version.compareVersion(vResponse.lotteryVersion.getVer(), AppInfo.getVersionInfo()) > 0) {
                            state.setLoginRequired(true);
                            // Reminds again when the remind flag is set, when no version was
                            // recorded, or when the new version compares above the last one
                            // recorded. The new version is then saved as the last reminded one.
                            if (versionHelper.isRemindMe() || versionHelper.getLastVersion() == null
                                    || (Version.compareVersion(vResponse.lotteryVersion.getVer(), versionHelper.getLastVersion().getVer()) > 0)) {
                                versionHelper.setRemindMe(true);
                                versionHelper.setLastVersion(vResponse.lotteryVersion);
                                ((Lottery) getApplication()).getSettings().setLotteryVersion(versionHelper);
                                // On Wi-Fi with "apk_download_on" equal to 0, the APK downloads
                                // without asking. Otherwise optional dialog 2 opens after 500 ms.
                                if ((isWifiConnected()) && ((Lottery) (getApplication())).getSettings().getInt("apk_download_on") == 0) {
                                    if (AppState.getInstance().getAppConfig().isDebug()) {
                                        Log.d("MainActivity", "MainActivity APKDownload start");
                                    }
                                    AppState.getInstance().setAutoRefresh(false);
                                    startApkDownload();
                                } else {
                                    postHandler.postDelayed(new MainShowDialog2Runnable(this), 500L);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The tag saved by onSaveInstanceState is restored through switchTab, which also logs
            // a tab event. An empty or missing tag leaves the default tab.
            String tag = savedInstanceState.getString("tab_tag");
            if (!StringUtils.isEmpty(tag)) {
                switchTab(tag);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab_tag", getTabHost().getCurrentTabTag());
    }

    private void startApkDownload() {
        // The download URL comes from the session id set in onLotteryRequestCompleted.
        // MainCancelDownloadRunnable receives this downloader and runs 30,000 ms later.
        APKDownloader apkDownloader = new APKDownloader(this, AppState.getInstance().getSessionId(), true);
        apkDownloader.setHintText(updateMessage);
        apkDownloader.startDownload();
        sharedHandler.postDelayed(new MainCancelDownloadRunnable(this, apkDownloader), 30000L);
    }

    private boolean isWifiConnected() {
        return AppState.getInstance().getSettingsCache().isWifi(this);
    }

    final ArenaIniter getArenaIniter() {
        // The service is looked up only when the sportlive bundle is loaded. Otherwise a toast
        // shows and null is returned. The field stays null after a failure, so the next call tries
        // again.
        if (sportLiveService == null) {
            if (ServiceLocator.getBundle("com.netease.plugin.sportlive", false) == null) {
                ToastUtils.showToastRes(this, R.string.load_bundle_error);
            } else {
                sportLiveService = (SportLiveService) ServiceLocator.getService(SportLiveService.class.getName());
            }
        }
        return sportLiveService != null ? sportLiveService.getArenaIniter() : null;
    }
}
