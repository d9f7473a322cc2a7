/*
 * Application class that sets up app-wide state at startup and tracks when the app enters and
 * leaves the foreground. onCreate initialises AppContext, loads channel and server config through
 * the AlarmPrefKeys data manager, and picks debug servers. It also restores the play frequency and
 * screen size, schedules PushService's repeating alarm, and registers a ConnectivityReceiver for
 * login, logout, connectivity and account broadcasts. onForeground and onAppBackground share the
 * inBackground flag with AppContext.inForeground. Leaving the foreground saves the user's login
 * time, which checkAwardPoint later reads back under the same key.
 */
package com.netease.caipiao.context;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.netease.caipiao.R;
import com.netease.caipiao.b.AccountTask;
import com.netease.caipiao.b.AwardPointTask;
import com.netease.caipiao.b.LotteryRequestListener;
import com.netease.caipiao.cs50.LotteryActivityManager;
import com.netease.caipiao.f.ChannelInfo;
import com.netease.caipiao.k.CrashHandler;
import com.netease.caipiao.l.JsonParser;
import com.netease.caipiao.types.PlayFrequence;
import com.netease.caipiao.types.Server;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.wxapi.WxShareHelper;
import com.netease.sdk.account.AccountSdk;

import java.io.File;
import java.util.List;

public class Lottery extends Application {

    private ConnectivityReceiver connectivityReceiver;
    /**
     * Set true by onForeground and false by onAppBackground, always together with
     * AppContext.inForeground.
     */
    private boolean inBackground = false;
    Handler handler = new HallInitRunnable(this);
    LotteryRequestListener awardListener = new AwardListener(this);

    private AppContext appModel;

    AlarmPrefKeys dataManager;

    /**
     * Looks only at the first task returned, the one on top, and compares its top activity's
     * package with this app's package; any exception gives false.
     */
    public static boolean isForeground(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> topTaskInfo = manager.getRunningTasks(100);
            if (topTaskInfo != null && !topTaskInfo.isEmpty()) {
                String packageName = topTaskInfo.get(0).topActivity.getPackageName();
                if (context.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The second '|' field must parse as an integer. For example, "a|3" gives count 3, a toast
     * reading coupon_dispatch1 + 3 + coupon_dispatch2, an ACTION_COUPON_DISPATCH broadcast and a
     * sound. A count of 0 or less shows nothing.
     */
    static void showDispatchedCoupon(Lottery lottery) {
        String dispatchCoupon = AppContext.getInstance().getSession().getDispatchCoupon();
        if (!StringUtil.isEmpty(dispatchCoupon)) {
            // the coupon count follows the first '|'
            String[] parts = dispatchCoupon.split("\\|");
            if (parts.length > 1) {
                int count = Integer.parseInt(parts[1]);
                if (count > 0) {
                    ToastUtil.show(lottery,
                            lottery.getString(R.string.coupon_dispatch1) + count
                            + lottery.getString(R.string.coupon_dispatch2), true);
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.ACTION_COUPON_DISPATCH);
                    lottery.sendBroadcast(intent);
                    BroadcastActions.playSound(lottery);
                }
            }
        }
    }

    /**
     * Requests award points only when the current user has a saved login time that is more than
     * 60000 ms, one minute, old. The task gets that time as a string and reports to awardListener.
     * onAppActive runs whatever the preference says.
     */
    static void checkAwardPoint(Lottery lottery) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(lottery);
        if (preferences.getBoolean("award_point", true)) {
            long now = System.currentTimeMillis();
            long lastLoginTime = preferences.getLong(AppContext.LOGIN_TIME_PREFIX + AppContext.getInstance().getSession().getUser(), 0L);
            if (lastLoginTime != 0L && now - lastLoginTime > 60000L) {
                AwardPointTask task = new AwardPointTask(String.valueOf(lastLoginTime));
                task.setShowProgress(false);
                task.setCallback(lottery.awardListener);
                task.start();
            }
        }
        LotteryActivityManager.getInstance().onAppActive();
    }

    static WxShareHelper createWxShareHelper() {
        return new WxShareHelper();
    }

    static String getAwardShareContent(Lottery lottery) {
        return lottery.getString(R.string.weibo_content_award_share);
    }

    /**
     * Writes the current time under LOGIN_TIME_PREFIX plus the user, the same key checkAwardPoint
     * reads, and does nothing without a session or user.
     */
    final void saveUserLoginTime() {
        if (AppContext.getInstance().getSession() == null
                || AppContext.getInstance().getSession().getUser() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String keyString = AppContext.LOGIN_TIME_PREFIX + AppContext.getInstance().getSession().getUser();
        SharedPreferences.Editor add = sharedPreferences.edit();
        add.putLong(keyString, now);
        add.commit();
    }

    /**
     * Acts once per transition: it needs the app off the top and the flag set by onForeground,
     * then clears both flags and saves the login time.
     */
    public final void onAppBackground() {
        if (!isForeground(Lottery.this) && inBackground) {
            inBackground = false;
            AppContext.inForeground = false;
            saveUserLoginTime();
        }
    }

    /**
     * Runs only when the SDK holds both a saved account and a token. It marks the session state 2
     * and starts the AccountTask 10 ms later through DelayedAccountTask; userName only reaches the
     * callback. new Handler() binds to the calling thread's Looper, so the caller needs one.
     */
    public final void autoLogin(final String userName) {
        UserSession session = AppContext.getInstance().getSession();
        String savedAccount = AccountSdk.getSavedAccount();
        String savedToken = AccountSdk.getSavedToken();
        if (!StringUtil.isEmpty(savedAccount) && !StringUtil.isEmpty(savedToken)) {
            session.setState(2);
            AppContext.getInstance().getEventTracker().track("account", "自动登录");
            AccountTask task = new AccountTask();
            task.setCallback(new AutoLoginCallback(this, userName));
            new Handler().postDelayed(new DelayedAccountTask(this, task), 10L);
        }
    }

    public final void onForeground() {
        boolean backgroud = inBackground;
        if (!backgroud) {
            inBackground = true;
            AppContext.inForeground = true;
        }
    }

    /**
     * Created lazily, though onCreate already assigns it before any config is read.
     */
    public final AlarmPrefKeys getDataManager() {
        if (dataManager == null) {
            dataManager = new AlarmPrefKeys(this);
        }
        return dataManager;
    }

    public final void persistSession() {
        final UserSession session = AppContext.getInstance().getSession();
        getDataManager().saveSession(session);
        getDataManager().saveUser(AppContext.getInstance().getUserInfo());
    }

    static File storageDir = null;

    /**
     * Runs when the object is collected. It resets the session state to 0, persists the session
     * and user, and unregisters the receiver through the same context it was registered on,
     * ignoring any exception.
     */
    @Override
    protected void finalize() throws Throwable {
        System.out.println("lottery end");
        super.finalize();
        try {
            AppContext.getInstance().getSession().setState(0);
            persistSession();
            if (connectivityReceiver != null) {
                connectivityReceiver.context.unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {

        // The theme is applied before super.onCreate.
        setTheme(R.style.SplashTheme);

        super.onCreate();

        dataManager = new AlarmPrefKeys(this);
        if (getResources() != null) {
            getResources().getDrawable(R.drawable.all_background);
        }
        BroadcastActions.setActionPrefix(getPackageName() + "_");

        appModel = AppContext.getInstance();
        appModel.init(this);
        appModel.getLoader().load();
        ChannelInfo.init(this);
        AppContext.getInstance().setChannelConfig(getDataManager().getChannelConfig());
        AppContext.getInstance().setServerConfig(getDataManager().getServerConfig());
        // SDK debug first follows the environment; in debug environments the saved server URL
        // below can change it.
        AccountSdk.setDebug(AppContext.getInstance().getEnvironment().isDebug());
        String server = getDataManager().getServerUrl();
        // In a debug environment a saved URL becomes the active Server. Either of the two hosts
        // checked keeps the SDK in debug against the test account host, and any other URL switches
        // SDK debug off. With no saved URL the SDK uses debug and that host. Non-debug
        // environments skip all of this.
        if (AppContext.getInstance().getEnvironment().isDebug()) {
            if (!StringUtil.isEmpty(server)) {
                Server testServer = new Server(server);
                AppContext.getInstance().getEnvironment().setServer(testServer);
                if (server.contains("203.0.113.168") || server.contains("203.0.113.169")) {
                    AccountSdk.setDebug(true);
                    AccountSdk.setServerHost("203.0.113.11");
                } else {
                    AccountSdk.setDebug(false);
                }
            } else {
                AccountSdk.setDebug(true);
                AccountSdk.setServerHost("203.0.113.11");
            }
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored JSON is parsed into a PlayFrequence; a missing key or null value leaves null,
        // and that null is still passed to the settings.
        final String key = "games_playing_frequence";
        PlayFrequence frequence = null;
        if (preferences.contains(key)) {
            final String event = preferences.getString(key, null);
            if (event != null) {
                frequence = (PlayFrequence) JsonParser.getInstance().fromJson(event, PlayFrequence.class);
            }
        }
        AppContext.getInstance().getSettings().setPlayingFrequence(frequence);

        ScreenConfig screen = AppContext.getInstance().getScreen();
        screen.init(this);
        // Width and height are stored in pixels from the current display metrics.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (metrics != null) {
            screen.setWidth(metrics.widthPixels);
            screen.setHeight(metrics.heightPixels);
        }

        // Each start reschedules the 30-minute push alarm, and scheduleAlarmWithInterval cancels
        // the previous one first, so restarts do not add alarms.
        PushService.scheduleAlarm(this);

        // The crash handler is installed only in debug environments.
        if (AppContext.getInstance().getEnvironment().isDebug()) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        // Registered on connectivityReceiver.context, the same context finalize uses to unregister
        // it.
        connectivityReceiver = new ConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LOGIN);
        filter.addAction(BroadcastActions.ACTION_LOGOUT);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(BroadcastActions.ACTION_ACCOUNT_REFRESH);
        filter.addAction(BroadcastActions.ACTION_USER_INFO_UPDATE);
        connectivityReceiver.context.registerReceiver(connectivityReceiver, filter);

        // The account SDK is initialised last, after ChannelInfo.init has run, with the channel
        // id.
        AccountSdk.getInstance().init(this, "caipiao_client", ChannelInfo.getChannelId());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
