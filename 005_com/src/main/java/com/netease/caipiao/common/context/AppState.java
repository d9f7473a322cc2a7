/*
 * Holds process-wide app state as a lazily created singleton: the server and online configs, the
 * user session and IDs, bet selections, per-game caches of trend graphs, hot/cold data, follow
 * periods and miss numbers, UI flags, and lazily built service and login helpers. Other code
 * reaches it through getInstance, and apart from getInstance itself no member here is
 * synchronized. Several getters are aliases that return the same object, such as the three that
 * return the online config. The main logic is cacheCombineNumbers, which files each play type's
 * miss-number list under numbered keys and sorts the one requested.
 */
package com.netease.caipiao.common.context;

import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.common.cache.AwardInfoCache;
import com.netease.caipiao.common.cache.MatchListCache;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.responses.json.CombineNumberResponse;
import com.netease.caipiao.common.responses.json.X3DExtraResponse;
import com.netease.caipiao.common.types.ABTestData;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.MyCollections;
import com.netease.caipiao.common.types.Notice;
import com.netease.caipiao.common.types.SellCoupon;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.login.QQLoginManager;
import com.netease.caipiao.login.WeChatLogin;
import com.netease.caipiao.publicserviceimpl.GameSummaryInfoServiceImpl;
import com.netease.caipiao.publicserviceimpl.GameSummaryServiceImpl;
import com.netease.caipiao.publicserviceimpl.GlobalCacheServiceImpl;
import com.netease.caipiao.publicserviceimpl.PublicServiceUriRouter;
import com.netease.caipiao.publicservice.GameSummaryInfoService;
import com.netease.caipiao.publicservice.NumberLotteryService;
import com.netease.caipiao.szc.types.CombineMissNumberType;
import com.netease.caipiao.szc.types.CombineNumberByRuleType;
import com.netease.caipiao.szc.types.HotCold;
import com.netease.caipiao.szc.types.SmartFollowPlanItem;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.baseservice.GlobalCacheService;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibusimpl.UIBusProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AppState {
    private SellCoupon sellCoupon;

    private String sessionId;
    private String userId;
    private NetworkConfig settingsCache = new NetworkConfig();
    /**
     * Starts non-null and setUserSession ignores null, so getUserSession never returns null.
     */
    private UserSession userSession = new UserSession();
    private final HashMap<String, HotColdKeys> dataListeners = new HashMap<String, HotColdKeys>();

    /**
     * Returned by getNetworkCache, getOnlineConfig and getConfig alike; being final, all three
     * always hand back this one object.
     */
    private final AppConfig networkCache = new AppConfig();
    /**
     * cacheCombineNumbers stores each response's period here under the request method name;
     * putStringCache callers share the same key space.
     */
    private final HashMap<String, String> stringCache = new HashMap<String, String>();
    /**
     * Keyed by game code, an underscore and a play-type number, and filled by cacheCombineNumbers,
     * where some lists sit under two keys at once.
     */
    private final HashMap<String, ArrayList<CombineMissNumberType>> missNumbers = (HashMap<String, ArrayList<CombineMissNumberType>>) new HashMap();
    private AppState() {
        // Field initializers run before the constructor body whatever their textual order, so
        // appConfig, declared further down, is already built here.
        appConfig.initServers();
    }

    private boolean cacheValid = true;
    private boolean autoRefresh = false;

    public static boolean loginShowing;
    public static boolean testBuild = false;
    /**
     * Set while a session-expired prompt is being handled, so only one prompt shows.
     */
    public static boolean sessionExpiredHandled;
    /**
     * Set by the feedback service when it has replies unread; the mine tab then shows a badge.
     */
    public boolean pushEnabled;
    private boolean httpDnsEnabled;
    private int unreadCount;
    private String source;
    private boolean pendingSync;

    private final HashMap<String, ArrayList<TrendGraphInfo>> trendGraphs = new HashMap<String, ArrayList<TrendGraphInfo>>();
    private final HashMap<String, HotCold> hotColdMap = new HashMap<String, HotCold>();
    private boolean needRefresh;
    private final HashMap<String, CombineNumberByRuleType> combineRuleCache = new HashMap<String, CombineNumberByRuleType>();

    private final HashMap<String, FollowPeriod> followPeriods = new HashMap<String, FollowPeriod>();
    private String activityBeginEndTime;
    private boolean newActivity;
    private boolean couponRushShown;
    /**
     * Public and null until setContext first runs; getContext handles both that case and a
     * collected referent.
     */
    public WeakReference<Context> contextRef;
    /**
     * Starts as an empty list, but setMatchInfos accepts null, so readers cannot rely on it being
     * non-null.
     */
    private List<MatchInfo> matchInfos = new ArrayList<MatchInfo>();
    private boolean loginRequired;
    private boolean dialogShown;
    private final HashMap<String, String> extras = new HashMap<String, String>();
    private Object pendingAction;
    private boolean pendingRelogin;
    private ArrayList<BetItem> betItems;
    public int selectedIndex;
    private ArrayList<Notice> notices = new ArrayList<Notice>();
    private final EventTracker dataHelper = new EventTracker();
    private MyCollections myCollections = new MyCollections();
    private String currentPeriod;
    private final MatchListCache commonCache = new MatchListCache();
    private boolean optimizationEnabled;
    /**
     * Holds the list chosen by the last cacheCombineNumbers call. It is the very object stored in
     * missNumbers, not a copy, and it may be null.
     */
    private ArrayList<CombineMissNumberType> combineMissNumbers = new ArrayList<CombineMissNumberType>();
    private boolean combineLoaded;
    private SportsBetItem sportsBetItem;
    private List<PrizeOptimizationBetItem> prizeOptimizationItems;
    private X3DExtraResponse x3dExtra;
    private final ServerConfig appConfig = new ServerConfig();
    private Context appContext;
    private AwardInfoCache lotteryCache;
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    private volatile boolean appReady = false;
    private int refreshCount = 0;
    private boolean sessionReady;
    /**
     * Starts empty, but the setter stores whatever it is given, null included.
     */
    private List<SmartFollowPlanItem> smartFollowPlan = new ArrayList<SmartFollowPlanItem>();
    private ABTestData abTestData;
    private GameSummaryInfoService summaryService;
    private NumberLotteryService numberService;
    public boolean lotteryReady;
    public boolean initialized;
    private QQLoginManager loginManager;
    private WeChatLogin loginHelper;

    /**
     * Built on first call from appContext as it is at that moment; if setAppContext has not run
     * yet the helper gets null, and later context changes do not rebuild it.
     */
    public QQLoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = new QQLoginManager(appContext);
        }
        return loginManager;
    }

    /**
     * Follows the same lazy rule as getLoginManager, with the same dependence on appContext being
     * set first.
     */
    public WeChatLogin getLoginHelper() {
        if (loginHelper == null) {
            loginHelper = new WeChatLogin(appContext);
        }
        return loginHelper;
    }

    public GlobalCacheService getGlobalCacheService() {
        // Nothing is cached in this class; each call asks the implementation for its own instance.
        return GlobalCacheServiceImpl.getInstance();
    }

    public NumberLotteryService getNumberLotteryService() {
        // Created on the first call and reused afterwards; GameSummaryServiceImpl is the type
        // behind the NumberLotteryService interface here.
        if (numberService == null) {
            numberService = new GameSummaryServiceImpl();
        }
        return numberService;
    }

    public GameSummaryInfoService getGameSummaryService() {
        if (summaryService == null) {
            summaryService = new GameSummaryInfoServiceImpl();
        }
        return summaryService;
    }

    public ABTestData getAbTestData() {
        return abTestData;
    }

    public void setAbTestData(ABTestData abTestData) {
        this.abTestData = abTestData;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    private UIBusService uiBus;

    /**
     * Only the first call takes effect: it gets the bus for the given context and registers the
     * public-service router with priority -1000. Later calls change nothing, even with a different
     * context.
     */
    void initUiBus(Context context) {
        if (uiBus == null) {
            uiBus = UIBusProvider.getInstance(context);
            uiBus.register(new PublicServiceUriRouter(), -1000);
        }
    }

    /**
     * Null until initUiBus has run.
     */
    public UIBusService getUiBus() {
        return uiBus;
    }

    public List<SmartFollowPlanItem> getSmartFollowPlan() {
        return smartFollowPlan;
    }

    public void setSmartFollowPlan(List<SmartFollowPlanItem> smartFollowPlan) {
        this.smartFollowPlan = smartFollowPlan;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    /**
     * The delta may be negative and there is no bound, so the count can drop below zero or wrap on
     * int overflow.
     */
    public void addRefreshCount(int delta) {
        this.refreshCount += delta;
    }

    public SportsBetItem getSportsBetItem() {
        return sportsBetItem;
    }

    public void setSportsBetItem(SportsBetItem sportsBetItem) {
        this.sportsBetItem = sportsBetItem;
    }

    public List<PrizeOptimizationBetItem> getPrizeOptimizationItems() {
        return prizeOptimizationItems;
    }

    public void setPrizeOptimizationItems(List<PrizeOptimizationBetItem> prizeOptimizationItems) {
        this.prizeOptimizationItems = prizeOptimizationItems;
    }

    public boolean isSessionReady() {
        return sessionReady;
    }

    private long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setX3DExtra(X3DExtraResponse response) {
        this.x3dExtra = response;
    }

    public String getExtraText() {
        // Returns null rather than an empty string when there is no response or its extra text is
        // empty, so callers need only a null check.
        return (x3dExtra == null || StringUtils.isEmpty(x3dExtra.extra)) ? null : x3dExtra.extra;
    }

    public X3DExtraResponse getX3DExtra() {
        return x3dExtra;
    }

    public CombineNumberByRuleType getCombineNumberByRule(String key) {
        return combineRuleCache.get(key);
    }

    public void putCombineNumberByRule(String key, CombineNumberByRuleType type) {
        // Empty keys and null values are dropped, so a null type never replaces an entry already
        // stored.
        if (TextUtils.isEmpty(key) || type == null) {
            return;
        }
        combineRuleCache.put(key, type);
    }

    public ArrayList<CombineMissNumberType> getMissNumbers(String key) {
        return missNumbers.get(key);
    }

    public void putMissNumbers(String key, ArrayList<CombineMissNumberType> numbers) {
        // Unlike the rule cache, this stores anything, null lists included, and getMissNumbers
        // then cannot tell a null list from a missing key.
        missNumbers.put(key, numbers);
    }

    /**
     * Files every miss-number array of the response into missNumbers under the game code plus a
     * play-type number, then keeps the list for index, sorted, in combineMissNumbers. The
     * front-position arrays use 7 to 11, and the any-position arrays use both 0 to 6 and 12 to 18;
     * the Qian2Zu and Qian3Zu lists also sit under 19 and 20. Example: index 3 picks the list
     * built from getCombineMissNumberTypeRen5, which is also stored under 15.
     */
    public void cacheCombineNumbers(CombineNumberResponse response, String method, int index) {
        // Runs before any list is filed; a null response fails here with a NullPointerException
        // and nothing is stored.
        putStringCache(method, response.getPeriod());

        // Each getter gives the array for one play type; whatever StringUtils.arrayToList returns
        // for it, null included, is stored as is.
        CombineMissNumberType[] q1 = response.getCombineMissNumberTypeQian1();
        CombineMissNumberType[] q2Zhi = response.getCombineMissNumberTypeQian2Zhi();
        CombineMissNumberType[] q2Zu = response.getCombineMissNumberTypeQian2Zu();
        CombineMissNumberType[] q3Zhi = response.getCombineMissNumberTypeQian3Zhi();
        CombineMissNumberType[] q3Zu = response.getCombineMissNumberTypeQian3Zu();
        CombineMissNumberType[] r2 = response.getCombineMissNumberTypeRen2();
        CombineMissNumberType[] r3 = response.getCombineMissNumberTypeRen3();
        CombineMissNumberType[] r4 = response.getCombineMissNumberTypeRen4();
        CombineMissNumberType[] r5 = response.getCombineMissNumberTypeRen5();
        CombineMissNumberType[] r6 = response.getCombineMissNumberTypeRen6();
        CombineMissNumberType[] r7 = response.getCombineMissNumberTypeRen7();
        CombineMissNumberType[] r8 = response.getCombineMissNumberTypeRen8();

        {
            // The braces only scope temporary lists; the later code reuses one variable, which is
            // safe because each list is put in the map before the variable is reassigned.
            ArrayList<CombineMissNumberType> combineMissNumberList = StringUtils.arrayToList(q1);
            this.putMissNumbers(response.getGameEn() + "_7", combineMissNumberList);
        }
        {
            ArrayList<CombineMissNumberType> combineMissNumberList = StringUtils.arrayToList(q2Zhi);
            this.putMissNumbers(response.getGameEn() + "_8", combineMissNumberList);
        }
        ArrayList<CombineMissNumberType> combineMissNumberList = StringUtils.arrayToList(q2Zu);
        this.putMissNumbers(response.getGameEn() + "_9", combineMissNumberList);
        // The same list object goes under both keys, so a later change or sort through one key
        // shows under the other.
        this.putMissNumbers(response.getGameEn() + "_19", combineMissNumberList);
        {
            ArrayList<CombineMissNumberType> combineMissNumberList2 = StringUtils.arrayToList(q3Zhi);
            this.putMissNumbers(response.getGameEn() + "_10", combineMissNumberList2);
        }
        // Reassigning the variable does not touch the Qian2Zu list already filed under 9 and 19;
        // the map keeps its own references.
        combineMissNumberList = StringUtils.arrayToList(q3Zu);
        this.putMissNumbers(response.getGameEn() + "_11", combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_20", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r2);
        // getInstance is static and the constructor is private, so it returns the one instance
        // getInstance creates, which is this object; these writes land in the same map as the
        // plain putMissNumbers calls.
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 0, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_12", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r3);
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 1, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_13", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r4);
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 2, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_14", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r5);
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 3, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_15", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r6);
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 4, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_16", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r7);
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 5, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_17", combineMissNumberList);
        combineMissNumberList = StringUtils.arrayToList(r8);
        this.getInstance().putMissNumbers(response.getGameEn() + "_" + 6, combineMissNumberList);
        this.putMissNumbers(response.getGameEn() + "_18", combineMissNumberList);

        // the list for the requested play type, sorted by current miss count, highest first
        combineMissNumbers = getMissNumbers(response.getGameEn() + "_" + index);
        // An index with no stored list leaves combineMissNumbers null and skips the sort. The sort
        // runs in place on the stored list, so the map entry and its alias key come back sorted
        // too.
        if (combineMissNumbers != null && combineMissNumbers.size() > 0) {
            Collections.sort(combineMissNumbers, new CombineMissComparator(this));
        }
    }

    public String getStringCache(String key) {
        return stringCache.get(key);
    }

    public void putStringCache(String key, String value) {
        stringCache.put(key, value);
    }

    public void setOptimizationEnabled(boolean isEnable) {
        optimizationEnabled = isEnable;
    }

    public ArrayList<BetItem> getBetItems() {
        return betItems;
    }

    public void setBetItems(ArrayList<BetItem> betItems) {
        this.betItems = betItems;
    }

    public boolean isCombineLoaded() {
        return combineLoaded;
    }

    public void setCombineLoaded(boolean combineLoaded) {
        this.combineLoaded = combineLoaded;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public void putFollowPeriod(String gameEn, FollowPeriod followPeriod) {
        // Null game codes or periods are ignored, so a stored period is never replaced by null; an
        // empty game code is still accepted as a key.
        if (gameEn == null || followPeriod == null) {
            return;
        }

        followPeriods.put(gameEn, followPeriod);
    }

    public FollowPeriod getFollowPeriod(String gameEn) {
        return followPeriods.get(gameEn);
    }

    public boolean isCacheValid() {
        return cacheValid;
    }

    public void setCacheValid(boolean cacheValid) {
        this.cacheValid = cacheValid;
    }

    public List<MatchInfo> getMatchInfos() {
        return matchInfos;
    }

    public AppConfig getNetworkCache() {
        return networkCache;
    }

    public void setMatchInfos(List<MatchInfo> matchInfos) {
        this.matchInfos = matchInfos;
    }

    public boolean isCouponRushShown() {
        return couponRushShown;
    }

    public void setCouponRushShown(boolean couponRushShown) {
        this.couponRushShown = couponRushShown;
    }

    public boolean hasNewActivity() {
        return newActivity;
    }

    public void setHasNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
    }

    public String getActivityBeginEndTime() {
        return activityBeginEndTime;
    }

    public void setActivityBeginEndTime(String activityBeginEndTime) {
        this.activityBeginEndTime = activityBeginEndTime;
    }

    public ArrayList<TrendGraphInfo> getTrendGraphs(String gameEn) {
        // Returns null for a game with nothing stored; putTrendGraphs overwrites any earlier list
        // for that game, null included.
        return trendGraphs.get(gameEn);
    }

    public void putTrendGraphs(String gameEn, ArrayList<TrendGraphInfo> trendGraphs) {
        this.trendGraphs.put(gameEn, trendGraphs);
    }

    public void putHotCold(String gameEn, HotCold hotCold) {
        hotColdMap.put(gameEn, hotCold);
    }

    public HashMap<String, HotCold> getHotColdMap() {
        // Returns the live map held in the final field, so changes made by callers show up here.
        return hotColdMap;
    }

    public SellCoupon getSellCoupon() {
        return sellCoupon;
    }

    public void setPendingRelogin(boolean pendingRelogin) {
        this.pendingRelogin = pendingRelogin;
    }

    public Object getPendingAction() {
        return pendingAction;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public Context getContext() {
        // Returns null both before setContext and after the referenced context has been
        // garbage-collected, since only a weak reference is held.
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        return context;
    }

    public void setContext(Context context) {
        // Each call replaces the reference; passing null makes getContext return null.
        contextRef = new WeakReference<Context>(context);
    }

    public EventTracker getDataHelper() {
        return dataHelper;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public NetworkConfig getSettingsCache() {
        return settingsCache;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public void setUserSession(UserSession userSession) {
        if (userSession != null) {
            this.userSession = userSession;
        }
    }

    private static AppState instance = null;

    /**
     * The instance is created on first call; synchronized, as the start and the worker threads both ask for it.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void putDataListener(String key, HotColdKeys listener) {
        dataListeners.put(key, listener);
    }

    public HotColdKeys getDataListener(String key) {
        return dataListeners.get(key);
    }

    public ServerConfig getAppConfig() {
        return appConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    public AwardInfoCache getLotteryCache() {
        // Fetched once from AwardInfoCache.getInstance and then reused from this field.
        if (lotteryCache == null) {
            lotteryCache = AwardInfoCache.getInstance();
        }
        return lotteryCache;
    }

    public MatchListCache getCommonCache() {
        return commonCache;
    }

    public void enableDebugger() {
        // Loads the debugger plugin by its package name through the plugin ServiceLocator, passing
        // true as the second argument.
        ServiceLocator.loadPlugin("com.netease.plugin.androiddebugger", true);
    }

    public boolean isAppReady() {
        return appReady;
    }

    public void setAppReady(boolean value) {
        appReady = value;
    }

    /**
     * The online (server-pushed) configuration.
     */
    public AppConfig getOnlineConfig() {
        return networkCache;
    }

    public AppConfig getConfig() {
        return networkCache;
    }

    /**
     * Alias for getUserSession, as is getAccountInfo, so both share its never-null guarantee.
     */
    public UserSession getSession() {
        return getUserSession();
    }

    public UserSession getAccountInfo() {
        return getUserSession();
    }

    /**
     * Returns the same final tracker as getDataHelper.
     */
    public EventTracker getEventTracker() {
        return dataHelper;
    }

    /**
     * Same object as getUiBus, so it is also null until initUiBus runs.
     */
    public UIBusService getUIBusService() {
        return uiBus;
    }

    /**
     * These go through the lazy getters, so they share one instance each and the same appContext
     * requirement.
     */
    public QQLoginManager getQqLoginHelper() {
        return getLoginManager();
    }

    public WeChatLogin getWxLoginHelper() {
        return getLoginHelper();
    }

    /**
     * APKDownloader sets autoRefresh when the update package has been downloaded.
     */
    public boolean isDownloadFinished() {
        return autoRefresh;
    }

    /**
     * The DNS check reports true when the system resolver answers with addresses that HTTPDNS
     * does not know; requests then resolve their hosts through HTTPDNS.
     */
    public void feedback(boolean mismatch) {
        httpDnsEnabled = mismatch;
    }

    public boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    public String getSource() {
        return source;
    }
}
