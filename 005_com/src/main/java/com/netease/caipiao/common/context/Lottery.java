/*
 * Android Application that, only in the process named after the package, sets up crash reporting,
 * settings and the user session, analytics, a plugin framework with its shared services, and the
 * push connection. Foreground state is driven by activity callbacks: onActivityResumed opens push
 * and period polling and marks the state in AppState.testBuild, while checkBackground and
 * onEnterBackground close them again, so each transition runs once. For each activity it also
 * shows a floating overlay entry chosen from network config and removes it on pause. Session and
 * bet settings are written back through AppPreferences, which getSettings creates on first use.
 */
package com.netease.caipiao.common.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.euler.andfix.patch.PatchManager;
import com.netease.caipiao.R;
import com.netease.caipiao.award.AwardManager;
import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.common.activities.GestureActivity;
import com.netease.caipiao.common.activities.SplashActivity;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.crash.CrashHandler;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.FloatingEntryInfo;
import com.netease.caipiao.common.types.PlayFrequence;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.FloatingEntryView;
import com.netease.caipiao.login.ThirdpartEventReceiver;
import com.netease.caipiao.luckybuy.coupon.LuckyBuyManager;
import com.netease.caipiao.publicservice.GameSummaryInfoService;
import com.netease.caipiao.publicservice.GroupBuyService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.NumberLotteryService;
import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.PeriodService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.ShareService;
import com.netease.caipiao.publicservice.ThirdLibSupportService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.caipiao.publicserviceimpl.AccountInfoServiceImpl;
import com.netease.caipiao.publicserviceimpl.AppInfoServiceImpl;
import com.netease.caipiao.publicserviceimpl.GameSummaryInfoServiceImpl;
import com.netease.caipiao.publicserviceimpl.GroupBuyServiceImpl;
import com.netease.caipiao.publicserviceimpl.OnlineConfigServiceImpl;
import com.netease.caipiao.publicserviceimpl.PayServiceImpl;
import com.netease.caipiao.publicserviceimpl.PayThirdServiceImpl;
import com.netease.caipiao.publicserviceimpl.PeriodServiceImpl;
import com.netease.caipiao.publicserviceimpl.PublicServiceImpl;
import com.netease.caipiao.publicserviceimpl.SessionInfoServiceImpl;
import com.netease.caipiao.publicserviceimpl.ShareServiceImpl;
import com.netease.caipiao.publicserviceimpl.ThirdLibSupportServiceImpl;
import com.netease.hearttouch.hthttpdns.HTHttpDNS;
import com.netease.image.loader.ImageLoader;
import com.netease.ntespm.socket.NettyPushManager;
import com.netease.pushcenter.host.PushCenter;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.baseservice.GlobalCacheService;
import com.netease.tech.uibus.UIBusService;
import com.netease.urs.account.AccountManager;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.BundleManagerService;

public class Lottery extends Application {
    /**
     * Background thread created in the static initializer and started in initServices; its looper
     * backs mainHandler.
     */
    private static final HandlerThread workerThread;
    private AppState appContext;
    private AppPreferences settings;
    /**
     * Set only in the main process; the memory callbacks check it, so other processes skip
     * clearing the image cache.
     */
    private boolean initialized = false;
    /**
     * Handler on workerThread's looper, not the UI thread; it is null until initServices runs, so
     * anything posting to it, such as ServerConfig.postConfigUpdate, must run afterwards.
     */
    public static Handler mainHandler;
    private EventBroadcastReceiver eventReceiver;
    private ThirdpartEventReceiver thirdpartReceiver;
    private com.netease.caipiao.common.activities.AutoLoginManager uriRouter;

    @Override
    public void onCreate() {
        // Applies the splash theme before any other setup runs.
        setTheme(R.style.SplashTheme);
        super.onCreate();

        // Other processes of the app also create this Application; only the process whose name
        // equals the package name runs the setup below, see currentProcessName.
        if (isMainProcess()) {
            initialized = true;
            CrashLoopGuard.getInstance().start(this);
            initServices();
            // The stored int defaults to 0 and is passed to analytics as text, so a missing value
            // reaches init as "0".
            int saveAndroidVersion = getSettings().getInt("appAndroidInfo", 0);
            UserSession userSession = AppState.getInstance().getUserSession();
            String account = userSession != null ? userSession.getAccount() : null;
            MobileAnalysis.getInstance().init(this, AppState.getInstance().getSettingsCache().getAppId(), account, "" + saveAndroidVersion, AppInfo.getChannel());
            // API level 14 and above; this launch start event pairs with the launch finish event
            // sent on the first onActivityResumed.
            if (Build.VERSION.SDK_INT > 13) {
                MobileAnalysis.getInstance().addLaunchStartEvent();
            }
        }
    }

    /**
     * Shared activity count read by isInForeground; a value above zero means the app is in the
     * foreground.
     */
    static AtomicInteger activityCount = new AtomicInteger(0);

    /*
    Moves the app to the background state when no activity is visible or the screen is locked.
     */
    public void checkBackground() {
        // Either no counted activity or a locked screen counts as background.
        if (!isInForeground() || isKeyguardLocked(this)) {
            // AppState.testBuild is true only between onActivityResumed and onEnterBackground, so
            // repeated checks while in background run the teardown once.
            if (AppState.testBuild) {
                onEnterBackground();
            }
        }
    }

    public void initServices() {
        // HandlerThread.start throws if the thread was already started, as on a second
        // initServices call; the catch lets setup continue with the running thread.
        try {
            workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getLooper waits until the started thread has prepared its looper, so the handler can be
        // used right away.
        mainHandler = new Handler(workerThread.getLooper());
        // Installed before the rest of the setup so crashes during it reach the handler.
        initCrashHandler();
        // for bugly
        CrashReport.initCrashReport(getApplicationContext());

        NotificationHelper.initActions(getPackageName() + "_");
        appContext = AppState.getInstance();
        appContext.setAppContext(this);
        appContext.getNetworkCache().init(this);
        // Restores the persisted session into AppState; saveSession writes it back.
        appContext.setUserSession(getSettings().getUserSession());
        AppInfo.init(this);
        ChannelManager.getInstance().init2(this);
        restorePlayFrequence();
        getSettings().getBetSetting();
        HallCardConfigManager.getInstance().refresh();

        // Initialises AppState's settings cache, which onCreate reads for the analytics app id
        // after initServices returns.
        initDisplayMetrics();

        eventReceiver = new EventBroadcastReceiver();
        eventReceiver.register();
        thirdpartReceiver = new ThirdpartEventReceiver();
        thirdpartReceiver.register(this);
        uriRouter = new com.netease.caipiao.common.activities.AutoLoginManager();

        // 初始化第三方 urs
        AccountManager.getInstance().initialize(this, AppInfo.getUserId(), AppInfo.getVersion());

        // registerServices starts the plugin framework and registers host services, and
        // initBundles then looks up the bundle manager from that framework, so this order is
        // required.
        registerServices();
        initBundles();


        // API 14 and above only, matching the launch event check in onCreate.
        if (Build.VERSION.SDK_INT > 13) {
            new ActivityLifecycleTracker().start();
        }

        // A failure in any registration is printed and skips the remaining registrations in this
        // block, but not the rest of startup.
        try {
            EventBus.getDefault().register(AwardNotifier.getInstance());
            EventBus.getDefault().register(LuckyBuyManager.getInstance());
            EventBus.getDefault().register(AwardManager.getInstance());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The token comes from the push center for this package and is used for both token
        // arguments of the push initialize call.
        String token = PushCenter.getInstance().getOrCreateAppToken(AppState.getInstance().getAppContext(), AppState.getInstance().getAppContext().getPackageName());
        NettyPushManager.getInstance().initialize(this,
                2,
                token,
                token);

        // LeakCanary is loaded by name, so it needs no compile-time reference, and only in debug
        // builds; a missing class or method lands in the catch.
        if (AppState.getInstance().getAppConfig().isDebug()) {
            try {
                Class c = Class.forName("com.netease.memleak.LeakCanary");
                if (c != null) {
                    Method m = c.getDeclaredMethod("install", Application.class);
                    m.invoke(null, this);
                }
            } catch (Exception e) {
                if (AppState.getInstance().getAppConfig().isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        HTHttpDNS.init(getApplicationContext());
    }

    /**
     * Compares against currentProcessName, which returns an empty string when no running process
     * matches this pid, making the check false.
     */
    private boolean isMainProcess() {
        return currentProcessName().equals(this.getPackageName());
    }

    static {
        workerThread = new HandlerThread("cpthreand");
    }

    private void initCrashHandler() {
        // Replaces the process-wide default uncaught exception handler; it is set before
        // Crashlytics is initialised.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        try {
            com.crashlytics.android.Crashlytics sa = new com.crashlytics.android.Crashlytics();
            io.fabric.sdk.android.Fabric.with(this, sa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerServices() {
        // Starts the plugin framework; the system bundle context below comes from it, so nothing
        // can be registered before this call.
        FrameworkFactory.getInstance().start(getApplicationContext(), new HostPropertyProvider(this));
        if (FrameworkFactory.getInstance().getFramework() != null) {
            FrameworkFactory.getInstance().getFramework().setLogEnabled(AppState.getInstance().getAppConfig().isDebug());
        }

        // Each host service below is registered under its interface's class name with no
        // properties, the name plugins use to look it up.
        BundleContext ctx = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        PublicServiceImpl lotteryServiceImpl = new PublicServiceImpl();
        ctx.registerService(LotteryService.class.getName(), lotteryServiceImpl, null);

        EventTracker dataHelper = AppState.getInstance().getDataHelper();
        ctx.registerService(EventWatcherService.class.getName(), dataHelper, null);
        ctx.registerService(AppInfoService.class.getName(), new AppInfoServiceImpl(), null);
        ctx.registerService(GlobalCacheService.class.getName(), AppState.getInstance().getGlobalCacheService(), null);
        ctx.registerService(NumberLotteryService.class.getName(), AppState.getInstance().getNumberLotteryService(), null);
        ctx.registerService(OnlineConfigService.class.getName(), new OnlineConfigServiceImpl(), null);
        ctx.registerService(PayService.class.getName(), new PayServiceImpl(), null);
        ctx.registerService(PayThirdService.class.getName(), new PayThirdServiceImpl(), null);
        ctx.registerService(PeriodService.class.getName(), new PeriodServiceImpl(), null);
        ctx.registerService(GroupBuyService.class.getName(), new GroupBuyServiceImpl(), null);
        ctx.registerService(GameSummaryInfoService.class.getName(), new GameSummaryInfoServiceImpl(), null);
        ctx.registerService(AccountInfoService.class.getName(), new AccountInfoServiceImpl(), null);
        ctx.registerService(SessionInfoService.class.getName(), new SessionInfoServiceImpl(), null);
        ctx.registerService(ShareService.class.getName(), new ShareServiceImpl(), null);
        ctx.registerService(ThirdLibSupportService.class.getName(),
                ThirdLibSupportServiceImpl.getInstance(), null);
        // The UI bus must exist before it is registered on the next line; onActivityResumed also
        // uses it to open the gesture check URI.
        AppState.getInstance().initUiBus(this);
        ctx.registerService(UIBusService.class.getName(), AppState.getInstance().getUiBus(), null);


    }

    private void initBundles() {

        BundleContext ctx = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        // Looks up the bundle manager by its class name, the same naming scheme used in
        // registerServices.
        ServiceReference serviceReference = ctx.getServiceReference(BundleManagerService.class.getName());
        BundleManagerService m = (BundleManagerService) ctx.getService(serviceReference);

        m.init(this, new PluginLoadListener(this));
    }

    public final boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Activity.KEYGUARD_SERVICE);
        // True while the lock screen restricts input, which checkBackground treats like having no
        // visible activity.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Before initialization, as in other processes, the cache is left alone.
        if (initialized) {
            clearImageCache();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the strongest trim level clears the cache; lighter levels leave it.
        if (ComponentCallbacks2.TRIM_MEMORY_COMPLETE == level && initialized) {
            clearImageCache();
        }
    }

    private void clearImageCache() {
        if (ImageLoader.getInstance(this) != null) {
            ImageLoader.getInstance(this).clearCache();
        }
    }

    /**
     * Reads VERSION and APPKEY from the application's manifest meta-data and, when both are
     * non-empty, initialises the patch manager, applies patches already stored, then checks for
     * updates.
     */
    final void loadPatch() {
        String appVersion = null;
        String appKey = null;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appVersion = appInfo.metaData.get("VERSION").toString();
            appKey = appInfo.metaData.get("APPKEY").toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(appKey)) {
                PatchManager mPatchManager = PatchManager.getInstance();
                mPatchManager.init(this, appVersion, appKey);
                mPatchManager.loadPatch();
                mPatchManager.checkAndUpdatePatch();
            }
        } catch (Throwable t) {
        }

    }

    public void onEnterBackground() {
        // Undoes, in turn, what onActivityResumed sets up for the foreground.
        PeriodManager.getInstance().stop();
        // Clearing the flag lets the next non-splash onActivityResumed reopen push and polling.
        AppState.getInstance().testBuild = false;
        saveLastAccess();
        PushTopicManager.getInstance().unsubscribeMultiTopics();
        PushTopicManager.getInstance().unsubscribeRemoteCommand();
        AppLogger.logDebug("nettypush","----->closeConnection");
        NettyPushManager.getInstance().closeConnection();
        AwardNotifier.getInstance().clearRecords();
    }

    public void saveLastAccess() {
        // Nothing is saved without a logged-in user.
        if (AppState.getInstance().getUserSession() == null || AppState.getInstance().getUserSession().getUser() == null) {
            return;
        }
        // The key is per user: for user u1 it is the prefix followed by u1, and it holds the
        // millisecond time of leaving the foreground.
        String key = "myarad_timeflag" + AppState.getInstance().getUserSession().getUser();
        long value = System.currentTimeMillis();
        getSettings().putLong2(key, value);
    }

    public void onActivityResumed(Activity activity) {
        // Resuming the splash screen doesn't count as entering the foreground, so push and polling
        // start only once a later activity resumes.
        if(!(activity instanceof SplashActivity)) {
            if(!AppState.testBuild) {
                PeriodManager.getInstance().start();
                AppState.getInstance().testBuild = true;
                AppLogger.logDebug("nettypush","----->openConnection after taken forground");
                NettyPushManager.getInstance().reopenConnection();
                AppLogger.logDebug("nettypush","----->subscribe after taken forground");
                PushTopicManager.getInstance().subscribeMultiTopics2();
                PushTopicManager.getInstance().subscribeRemoteCommand();
            }
        }

        // Sent once per Application instance, on the first resumed activity, closing the launch
        // start event from onCreate.
        if (firstLaunch) {
            MobileAnalysis.getInstance().addLaunchFinishEvent();
            firstLaunch = false;
        }

        // With an expired gesture password the user is sent to the gesture check; if that screen
        // is already showing it only refreshes its title, so it isn't opened on top of itself.
        if (GesturePasswordManager.getInstance().isGestureExpired()) {
            if (activity instanceof GestureActivity) {
                ((GestureActivity)activity).updateTitle();
            } else {
                GesturePasswordManager.getInstance().setSkipCheck(true);
                AppState.getInstance().getUiBus().openUri("ntescaipiao://gestureCheck", null);
            }
        }

        // Shown after every resume and removed in onActivityPaused for the same activity.
        showFloatingEntry(activity);
    }

    public void handleUri(String uriString) {
        // uriRouter is created in initServices, so calls before that, or in other processes, do
        // nothing.
        if (uriRouter != null) {
            uriRouter.autoLogin(uriString);
        }
    }

    public void onActivityPaused(Activity activity) {
        hideFloatingEntry(activity);
    }

    /**
     * Matches config entries by the activity's simple class name; when several match, the last one
     * wins because the loop doesn't stop early.
     */
    private void showFloatingEntry(Activity activity) {
        FloatingEntryInfo floatingEntryInfo = null;
        String activityName = activity.getClass().getSimpleName();
        if (AppState.getInstance().getNetworkCache().getFloatingEntryConfig() != null
                && AppState.getInstance().getNetworkCache().getFloatingEntryConfig().getEntries() != null) {
            for (FloatingEntryInfo entry : AppState.getInstance().getNetworkCache().getFloatingEntryConfig().getEntries()) {
                if (activityName.equals(entry.getPageIdentifier())) {
                    floatingEntryInfo = entry;
                }
            }
        }

        if (floatingEntryInfo != null) {
            // A 60dp square placed 15dp from the right and 80dp from the bottom edge of the
            // activity's window.
            floatingEntryView = new FloatingEntryView(activity, StringUtils.dip2px(Lottery.this, 60),
                    StringUtils.dip2px(Lottery.this, 60));
            floatingEntryView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.load(Lottery.this, floatingEntryInfo.getPicUrl(), R.drawable.transparent).into(floatingEntryView);
            floatingEntryView.setUri(floatingEntryInfo.getUri());
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Not focusable, so key input keeps going to the activity underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.x = StringUtils.dip2px(Lottery.this, 15);
            params.y = StringUtils.dip2px(Lottery.this, 80);
            params.format = PixelFormat.TRANSPARENT;
            params.width = StringUtils.dip2px(Lottery.this, 60);
            params.height = StringUtils.dip2px(Lottery.this, 60);

            // Added through the activity's own window manager, so it belongs to that activity's
            // window.
            windowManager.addView(floatingEntryView, params);
        }
    }

    private void hideFloatingEntry(Activity activity) {
        // Removes the view only when it was created for the activity being paused, so pausing
        // another activity leaves the current entry in place.
        if (floatingEntryView != null && floatingEntryView.getContext() == activity) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatingEntryView);
            floatingEntryView = null;
        }
    }

    public static boolean isInForeground() {
        return activityCount.get() > 0;
    }

    /**
     * Cleared in onActivityResumed right after the launch finish event.
     */
    boolean firstLaunch = true;

    /**
     * The overlay currently attached, or null; set by showFloatingEntry and cleared by
     * hideFloatingEntry.
     */
    FloatingEntryView floatingEntryView = null;

    private void initDisplayMetrics() {
        NetworkConfig networkConfigCache = AppState.getInstance().getSettingsCache();
        // The cache is initialised before the screen size is stored in it.
        networkConfigCache.init(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (metrics != null) {
            networkConfigCache.setScreenWidth(metrics.widthPixels);
            networkConfigCache.setScreenHeight(metrics.heightPixels);
        }
        if (AppState.getInstance().getAppConfig().isDebug()) {
            // Debug builds show the process name as a toast, marking which process ran the setup.
            Toast.makeText(this, currentProcessName(), Toast.LENGTH_SHORT).show();
        }
    }

    private String currentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The last entry with this pid wins; with no match the empty string is returned.
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    private void restorePlayFrequence() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        PlayFrequence playFrequence = null;
        // Frequencies are stored as JSON; when the key is absent or holds null, null is set, which
        // replaces any earlier value on the lottery info.
        if (sp.contains("games_playing_frequence")) {
            String json = sp.getString("games_playing_frequence", null);
            if (json != null) {
                playFrequence = JsonMapper.getInstance().fromJson(json, PlayFrequence.class);
            }
        }
        PeriodManager.getInstance().getLotteryInfo().setPlayingFrequence(playFrequence);
    }

    public AppPreferences getSettings() {
        // Created on first use and reused afterwards.
        if (settings == null) {
            settings = new AppPreferences(this);
        }
        return settings;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            // Marks the session with state 0 and persists it before unregistering the receivers;
            // any exception ends the cleanup silently.
            AppState.getInstance().getUserSession().setState(0);
            saveSession();
            if (eventReceiver != null) {
                eventReceiver.unregister();
            }
            if (thirdpartReceiver != null) {
                thirdpartReceiver.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized so concurrent saves don't interleave the session and bet setting writes.
     */
    public synchronized void saveSession() {
        UserSession userSession = AppState.getInstance().getUserSession();
        getSettings().setUserSession(userSession);
        getSettings().setBetSetting(BetSetting.getInstance());
    }
}
