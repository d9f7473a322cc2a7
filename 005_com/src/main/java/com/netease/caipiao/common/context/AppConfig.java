/*
 * Holds the app's feature switches and server-driven texts. load fills the fields from the app's
 * persisted settings, and applyServerConfig overwrites them from a list of server tags, writing
 * most values back to settings so the next load sees them. Getters read the fields, some putting a
 * default in place of an empty value, and many alias methods forward to them. Tags with no
 * dedicated field go into extraConfig, read through getExtra, and the hygConfigKeys subset is also
 * mirrored into the default SharedPreferences. Some tags trigger work instead: a package check on
 * a new thread, a task posted to the main handler, starting push, or a percentage bucket test.
 */
package com.netease.caipiao.common.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.netease.caipiao.baidupush.AppMetaData;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.FloatingEntries;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.tech.analysis.TagInfo;

import java.util.HashMap;
import java.util.List;

public class AppConfig {
    /**
     * Server keys that load restores into extraConfig from settings and that applyServerConfig
     * mirrors into the default SharedPreferences; adding a key here affects both paths.
     */
    public static final String[] hygConfigKeys = new String[]{"hyg_recharge_cspopup","hyg_guide_start_url","hyg_pay_countDownSecond","hyg_protocol_unselected"};

    /**
     * Filled only by applyServerConfig and never restored by load, so it stays null until a server
     * response has been applied.
     */
    private String notice7Day;
    private String notice14Day;
    /**
     * Switch flags are persisted as the ints 1 or 0, and load treats them as true only for 1.
     */
    private boolean k2Start;
    private boolean klpkStart;
    private boolean feiyuStart;
    private boolean hnfeiyuStart;
    private boolean cgjStart;
    private boolean payEntryAlipay;
    private boolean payEntryWeixin;
    private boolean rechargeEntryWeixin;
    private boolean rechargeEntryAlipay;
    private String defaultTab;
    private boolean loginQq;
    private boolean loginWx;
    private boolean groupSearch;
    private boolean accountDetail;
    private String payTagWx;
    /**
     * 2 when neither settings nor the server supplied a value.
     */
    private int userinfoWarningTimes;
    private int playgroundMode;

    /**
     * The server texts from here down are reset to null by applyServerConfig when their tag is
     * missing from a response.
     */
    private String newuserCouponActivityHint;
    private String mainTabHygArenaSwitchCfg;
    private String hygUserpageInMylotteryactivity;
    private String hygRechargeDesc;
    private String gameRechargeDesc;
    private String awardAnimType;
    private String hygCouponExchange;
    private String hygProductSharePicture;
    private String hygProductShareTitle;
    private String hygProductShareContent;
    /**
     * Set only from the floating_entry_config tag; unlike the server texts it is not reset when
     * the tag is missing.
     */
    private FloatingEntries floatingEntries;
    private String hygProductDetailFirstPartStyle;//产品详情页第一行显示风格
    private String hygPayOperationText;
    private String hygPayProductnameShow;
    private String hygGuideShow;
    private String hygCategoryDot;
    private String hygEnableFastPay;

    private String hygPrizeconfirmAlipay;
    private String hygPrizeconfirmNtespay;

    /**
     * After applyServerConfig it holds every tag that no dedicated branch claimed, keyed by tag
     * name; after load it holds only the non-empty hygConfigKeys values.
     */
    private HashMap<String,String> extraConfig = new HashMap<String,String>();

    /**
     * Restores the fields from the settings that applyServerConfig writes, so switches keep their
     * last server values before a new response arrives. It does not clear extraConfig; it only
     * adds entries.
     */
    public void load(Context ctx)
    {
        Lottery app = (Lottery)AppState.getInstance().getAppContext().getApplicationContext();
        k2Start = app.getSettings().getInt("k2_start")==1;
        klpkStart = app.getSettings().getInt("klpk_start")==1;
        feiyuStart = app.getSettings().getInt("feiyu_start")==1;
        hnfeiyuStart = app.getSettings().getInt("hnfeiyu_start")==1;
        // Unlike the other switches, cgj is on by default: a missing key reads as 1, and any
        // non-zero value counts as on.
        cgjStart = app.getSettings().getInt("cgj_start",1)!=0;

        payEntryAlipay = app.getSettings().getInt("pay_entry_alipay")==1;
        payEntryWeixin = app.getSettings().getInt("pay_entry_weixin") == 1;

        rechargeEntryWeixin = app.getSettings().getInt("recharge_entry_weixin") == 1;
        rechargeEntryAlipay = app.getSettings().getInt("recharge_entry_alipay")==1;

        defaultTab = app.getSettings().getString("default_tab");
        // login_qq and login_wx read as on (1) when never stored; group_search and account_detail
        // read as off (0).
        loginQq = app.getSettings().getInt("login_qq", 1)==1;
        loginWx = app.getSettings().getInt("login_wx", 1)==1;
        groupSearch = app.getSettings().getInt("group_search", 0)==1;
        accountDetail = app.getSettings().getInt("account_detail", 0)==1;

        payTagWx = app.getSettings().getString("pay_tag_wx");
        userinfoWarningTimes = app.getSettings().getInt("userinfo_warning_times", 2);
        playgroundMode = app.getSettings().getInt("playground_mode", 0);
        newuserCouponActivityHint = app.getSettings().getString("newuser_coupon_activity_hint");
        mainTabHygArenaSwitchCfg = app.getSettings().getString("mainTab_hyg_arena_switchCfg");
        hygUserpageInMylotteryactivity = app.getSettings().getString("hyg_userpage_in_mylotteryactivity");
        hygRechargeDesc = app.getSettings().getString("hyg_recharge_desc");
        gameRechargeDesc = app.getSettings().getString("game_recharge_desc");
        hygCouponExchange = app.getSettings().getString("hyg_coupon_exchange");
        hygProductShareContent = app.getSettings().getString("hyg_product_share_content");
        hygProductShareTitle = app.getSettings().getString("hyg_product_share_title");
        hygProductSharePicture = app.getSettings().getString("hyg_product_share_picture");
        hygPayOperationText = app.getSettings().getString("hyg_pay_operation_text");
        hygPayProductnameShow = app.getSettings().getString("hyg_pay_productname_show");
        hygGuideShow = app.getSettings().getString("hyg_guide_show");
        hygEnableFastPay = app.getSettings().getString("hyg_enable_fast_pay");

        hygPrizeconfirmAlipay = app.getSettings().getString("hyg_prizeconfirm_alipay");
        hygPrizeconfirmNtespay = app.getSettings().getString("hyg_prizeconfirm_ntespay");

        // Only non-empty values are kept, so getExtra returns null rather than an empty string for
        // an unset key.
        for (String key : hygConfigKeys) {
            String value = app.getSettings().getString(key);
            if (!StringUtils.isEmpty(value)) {
                extraConfig.put(key, value);
            }
        }
    }

    public int getUserinfoWarningTimes() {
        return userinfoWarningTimes;
    }

    public boolean isFeiyuStart(){
        return feiyuStart;
    }

    public boolean isHnfeiyuStart() {
        return hnfeiyuStart;
    }

    public boolean isPayEntryAlipay() {
        return payEntryAlipay;
    }

    public boolean isRechargeEntryWeixin() {
        return rechargeEntryWeixin;
    }

    public boolean isRechargeEntryAlipay() {
        return rechargeEntryAlipay;
    }

    /**
     * An empty value, including the "" that applyServerConfig stores when the server omits
     * default_tab, falls back to "hall". The fallback is cached in the field but not written to
     * settings.
     */
    public String getDefaultTab() {
        if(TextUtils.isEmpty(defaultTab)) {
            defaultTab = "hall";
        }
        return defaultTab;
    }

    public boolean isLoginQq() {
        return loginQq;
    }

    public boolean isLoginWx() {
        return loginWx;
    }

    public boolean isGroupSearch() {
        return groupSearch;
    }

    public boolean isAccountDetail() {
        return accountDetail;
    }

    /**
     * Re-reads settings on every call instead of trusting the field, so a value persisted after
     * load is still seen; the default is 0.
     */
    public int getPlaygroundMode() {
        Lottery app = (Lottery)AppState.getInstance().getAppContext().getApplicationContext();
        playgroundMode = app.getSettings().getInt("playground_mode", 0);
        return playgroundMode;
    }

    /**
     * Applies one full server snapshot. String fields are reset first so that texts the server
     * dropped disappear, while boolean and int switches keep their previous value when their tag
     * is absent. Tags are matched by exact name in sequence, each branch ends in continue, and a
     * tag that no branch claims falls through to extraConfig. When a name repeats, the later tag
     * wins.
     */
    public void applyServerConfig(List<TagInfo> serverTags)
    {
        // pay_tag_wx and default_tab are not reset here; they are cleared after the loop through
        // their Set flags instead.
        notice7Day = null;
        notice14Day = null;
        awardAnimType = null;
        newuserCouponActivityHint = null;
        mainTabHygArenaSwitchCfg = null;
        hygUserpageInMylotteryactivity = null;
        hygRechargeDesc = null;
        gameRechargeDesc = null;
        hygCouponExchange = null;
        hygProductShareContent = null;
        hygProductShareTitle = null;
        hygProductSharePicture = null;
        hygProductDetailFirstPartStyle = null;
        hygPayOperationText = null;
        hygPayProductnameShow = null;
        hygGuideShow = null;
        hygCategoryDot = null;
        hygEnableFastPay = null;

        hygPrizeconfirmAlipay = null;
        hygPrizeconfirmNtespay = null;

        // Cleared so that extraConfig ends up holding exactly the unclaimed tags of this response.
        extraConfig.clear();

        Lottery app = (Lottery)AppState.getInstance().getAppContext().getApplicationContext();
        // Track whether this response carried pay_tag_wx and default_tab, which decides the
        // clearing at the end.
        boolean payTagSet=false,defaultTabSet=false;
        for(TagInfo tag:serverTags)
        {
            if("notice_7day".equals(tag.name)) {
                notice7Day = tag.value;
                continue;
            }
            if("notice_14day".equals(tag.name)) {
                notice14Day = tag.value;
                continue;
            }
            if("award_anim_type".equals(tag.name)) {
                awardAnimType = tag.value;
                continue;
            }
            if("k2_start".equals(tag.name)) {
                // Any value other than "1", null included, turns the switch off and is persisted
                // as 0.
                k2Start = "1".equals(tag.value);
                app.getSettings().putInt("k2_start", k2Start ? 1 : 0);
                continue;
            }
            if("klpk_start".equals(tag.name)) {
                klpkStart= "1".equals(tag.value);
                app.getSettings().putInt("klpk_start", klpkStart ? 1 : 0);
                continue;
            }
            if("feiyu_start".equals(tag.name)) {
                feiyuStart= "1".equals(tag.value);
                app.getSettings().putInt("feiyu_start", feiyuStart ? 1 : 0);
                continue;
            }
            if("hnfeiyu_start".equals(tag.name)) {
                hnfeiyuStart= "1".equals(tag.value);
                app.getSettings().putInt("hnfeiyu_start", hnfeiyuStart ? 1 : 0);
                continue;
            }
            if("cgj_start".equals(tag.name)) {
                cgjStart = "1".equals(tag.value);
                app.getSettings().putInt("cgj_start", cgjStart ? 1 : 0);
                continue;
            }
            // The package check runs on its own thread; an empty value skips it.
            if("installed_app_android".equals(tag.name)) {
                if(!TextUtils.isEmpty(tag.value)){
                    this.checkInstalledApp(tag.value);
                }
                continue;
            }
            // This tag and arena_databank_leagueinfo are only persisted, under key names that
            // differ from the tag, and an empty value leaves the old setting untouched.
            if("pay_success_guide_game".equals(tag.name)) {
                if(!TextUtils.isEmpty(tag.value)){
                    app.getSettings().putString("paySuccessGuideGame",tag.value);
                }
                continue;
            }
            if("arena_databank_leagueinfo".equals(tag.name)) {
                if(!TextUtils.isEmpty(tag.value)){
                    app.getSettings().putString("league_id",tag.value);
                }
                continue;
            }
            if("pay_entry_alipay".equals(tag.name)) {
                payEntryAlipay = "1".equals(tag.value);
                app.getSettings().putInt("pay_entry_alipay", payEntryAlipay ? 1:0);
                continue;
            }
            if("pay_entry_weixin".equals(tag.name)) {
                payEntryWeixin = "1".equals(tag.value);
                app.getSettings().putInt("pay_entry_weixin",payEntryWeixin ? 1 : 0);
                continue;
            }
            if("recharge_entry_weixin".equals(tag.name)) {
                rechargeEntryWeixin = "1".equals(tag.value);
                app.getSettings().putInt("recharge_entry_weixin", rechargeEntryWeixin ? 1 : 0);
                continue;
            }
            if("recharge_entry_alipay".equals(tag.name)) {
                rechargeEntryAlipay = "1".equals(tag.value);
                app.getSettings().putInt("recharge_entry_alipay", rechargeEntryAlipay ? 1 : 0);
                continue;
            }
            if("default_tab".equals(tag.name)) {
                // Maps an index to a tab name, e.g. "2" gives "discover"; any number outside 0 to
                // 4 falls back to "hall". The name, not the index, is persisted, and that is what
                // load reads back.
                int tab = StringUtils.parseInt(tag.value);
                switch (tab) {
                    case 0:
                        defaultTab = "hall";
                        break;
                    case 1:
                        defaultTab = "arena";
                        break;
                    case 2:
                        defaultTab = "discover";
                        break;
                    case 3:
                        defaultTab = "history";
                        break;
                    case 4:
                        defaultTab = "mine";
                        break;
                    default:
                        defaultTab = "hall";
                        break;
                }
                app.getSettings().putString("default_tab", defaultTab);
                defaultTabSet = true;
                continue;
            }
            if("login_qq".equals(tag.name)) {
                loginQq = "1".equals(tag.value);
                app.getSettings().putInt("login_qq", loginQq ? 1 : 0);
                continue;
            }
            if("login_wx".equals(tag.name)) {
                loginWx = "1".equals(tag.value);
                app.getSettings().putInt("login_wx", loginWx ? 1 : 0);
                continue;
            }
            if("group_search".equals(tag.name)) {
                groupSearch = "1".equals(tag.value);
                app.getSettings().putInt("group_search", groupSearch ? 1 : 0);
                continue;
            }
            if("account_detail".equals(tag.name)) {
                accountDetail = "1".equals(tag.value);
                app.getSettings().putInt("account_detail", accountDetail ? 1 : 0);
                continue;
            }
            if("pay_tag_wx".equals(tag.name)) {
                payTagWx = tag.value;
                app.getSettings().putString("pay_tag_wx", payTagWx);
                payTagSet = true;
                continue;
            }
            if("userinfo_warning_times".equals(tag.name)) {
                // 2 is passed to parseInt as the fallback, which matches the default load uses.
                userinfoWarningTimes = StringUtils.parseInt(tag.value, 2);
                app.getSettings().putInt("userinfo_warning_times", userinfoWarningTimes);
                continue;
            }
            if("playground_mode".equals(tag.name)) {
                playgroundMode = StringUtils.parseInt(tag.value, 0);
                AppLogger.logDebug("jdoe", "playground_mode:" + playgroundMode);
                app.getSettings().putInt("playground_mode", playgroundMode);
                continue;
            }
            if("newuser_coupon_activity_hint".equals(tag.name)) {
                newuserCouponActivityHint = tag.value;
                app.getSettings().putString("newuser_coupon_activity_hint", newuserCouponActivityHint);
                continue;
            }
            if("mainTab_hyg_arena_switchCfg".equals(tag.name)) {
                mainTabHygArenaSwitchCfg = tag.value;
                app.getSettings().putString("mainTab_hyg_arena_switchCfg", mainTabHygArenaSwitchCfg);
                continue;
            }
            // Tags that only trigger work, like this one and channels_baidupush, are neither
            // stored in a field nor added to extraConfig.
            if("uninstall_channel".equals(tag.name)) {
                handleUninstallChannel(tag);
                continue;
            }
            if("hyg_userpage_in_mylotteryactivity".equals(tag.name)) {
                hygUserpageInMylotteryactivity = tag.value;
                app.getSettings().putString("hyg_userpage_in_mylotteryactivity", hygUserpageInMylotteryactivity);
                continue;
            }
            if("hyg_recharge_desc".equals(tag.name)) {
                hygRechargeDesc = tag.value;
                app.getSettings().putString("hyg_recharge_desc", hygRechargeDesc);
                continue;
            }
            if("game_recharge_desc".equals(tag.name)) {
                gameRechargeDesc = tag.value;
                app.getSettings().putString("game_recharge_desc", gameRechargeDesc);
                continue;
            }
            if("channels_baidupush".equals(tag.name)) {
                startBaiduPush(tag);
                continue;
            }
            if("hyg_coupon_exchange".equals(tag.name)) {
                hygCouponExchange = tag.value;
                app.getSettings().putString("hyg_coupon_exchange", hygCouponExchange);
                continue;
            }
            if("hyg_product_share_content".equals(tag.name)) {
                hygProductShareContent = tag.value;
                app.getSettings().putString("hyg_product_share_content", hygProductShareContent);
                continue;
            }
            if("hyg_product_share_title".equals(tag.name)) {
                hygProductShareTitle = tag.value;
                app.getSettings().putString("hyg_product_share_title", hygProductShareTitle);
                continue;
            }
            if("hyg_product_share_picture".equals(tag.name)) {
                hygProductSharePicture = tag.value;
                app.getSettings().putString("hyg_product_share_picture", hygProductSharePicture);
                continue;
            }
            if("hyg_myentry_hide_percentage".equals(tag.name)) {
                // Persists whether this install's bucket lies within the tag's percentage; e.g.
                // "30" sets true for buckets 0 to 30. A non-numeric value stores false.
                app.getSettings().putBoolean("hide_hyg_mypage_entry",PercentageGate.inBucket(tag.value));
                continue;
            }
            if("floating_entry_config".equals(tag.name)) {
                // Parses the JSON value into FloatingEntries. It is kept in memory only and is not
                // written to settings.
                floatingEntries = JsonMapper.getInstance().fromJson(tag.value, FloatingEntries.class);
                continue;
            }
            if("hyg_product_detail_firstPartStyle".equals(tag.name)) {
                // This tag and the next three are kept in memory only and are not written to
                // settings here.
                hygProductDetailFirstPartStyle = tag.value;
                continue;
            }
            if("hyg_pay_operation_text".equals(tag.name)) {
                hygPayOperationText = tag.value;
                continue;
            }
            if("hyg_pay_productname_show".equals(tag.name)) {
                hygPayProductnameShow = tag.value;
                continue;
            }
            if("hyg_guide_show".equals(tag.name)) {
                hygGuideShow = tag.value;
                continue;
            }
            if("hyg_category_dot".equals(tag.name)) {
                hygCategoryDot = tag.value;
                app.getSettings().putString("hyg_category_dot",hygCategoryDot);
                continue;
            }
            if("hyg_enable_fast_pay".equals(tag.name)) {
                hygEnableFastPay = tag.value;
                app.getSettings().putString("hyg_enable_fast_pay", hygEnableFastPay);
                continue;
            }
            if("hyg_prizeconfirm_alipay".equals(tag.name)) {
                hygPrizeconfirmAlipay = tag.value;
                app.getSettings().putString("hyg_prizeconfirm_alipay", hygPrizeconfirmAlipay);
                continue;
            }
            if("hyg_prizeconfirm_ntespay".equals(tag.name)) {
                hygPrizeconfirmNtespay = tag.value;
                app.getSettings().putString("hyg_prizeconfirm_ntespay", hygPrizeconfirmNtespay);
                continue;
            }
            // An unclaimed tag, even one with a null value, goes into extraConfig; a repeated name
            // overwrites the earlier value.
            extraConfig.put(tag.name, tag.value);
        }

        // Mirrors the hygConfigKeys of this response into the default SharedPreferences and
        // removes keys the server omitted or sent empty, so stale values do not linger. apply
        // writes asynchronously.
        SharedPreferences.Editor sharedEditor = PreferenceManager.getDefaultSharedPreferences(AppState.getInstance().getAppContext().getApplicationContext()).edit();
        for (String key : hygConfigKeys) {
            String value = extraConfig.get(key);
            if (!StringUtils.isEmpty(value)) {
                sharedEditor.putString(key, value);
            } else {
                sharedEditor.remove(key);
            }
        }
        sharedEditor.apply();

        // When the tag was absent from this response, the field and the setting are both cleared;
        // for default_tab this makes getDefaultTab fall back to "hall".
        if(!payTagSet){
            payTagWx = "";
            app.getSettings().putString("pay_tag_wx", payTagWx);
        }
        if(!defaultTabSet){
            defaultTab = "";
            app.getSettings().putString("default_tab", defaultTab);
        }
    }

    /**
     * Starts push only when the tag's channel list contains this build's channel. The match is a
     * substring test, so a channel "ab" also matches the list "xabc". An empty list, an empty
     * channel or an API level below 9 skips it, and any exception from startup is swallowed so the
     * remaining tags are still applied.
     */
    private void startBaiduPush(TagInfo tag) {
        String currentChannel = AppInfo.getChannel();
        String channels = tag.value;
        AppLogger.logDebug(AppMetaData.TAG, "currentChannel=" + currentChannel + ";channels online=" + channels);
        if (Build.VERSION.SDK_INT >= 9 && !TextUtils.isEmpty(channels)
                && !TextUtils.isEmpty(currentChannel) && channels.contains(currentChannel)) {
            try {
                PushManager.startWork(AppState.getInstance().getAppContext(), 0,
                        AppMetaData.readMetaData(AppState.getInstance().getAppContext(), "api_key"));
                AppLogger.logDebug(AppMetaData.TAG, "baidu push startWork()!");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts the task to the main handler when the value is "all" or contains the current channel
     * as a substring; a null value does nothing.
     */
    private void handleUninstallChannel(TagInfo tag){
        if("all".equals(tag.value) || tag.value!=null && tag.value.contains(AppInfo.getChannel())){
            Lottery.mainHandler.post(new UninstallTicsTask(this));
        }
    }

    /**
     * Each call starts a new thread, so the result reaches settings asynchronously, after
     * applyServerConfig has returned.
     */
    private void checkInstalledApp(String value){
        InstalledAppTask runnable = new InstalledAppTask(this,value);
        new Thread(runnable).start();
    }

    public String getPayTagWx() {
        return payTagWx;
    }

    public String getNotice7Day()
    {
        return notice7Day;
    }

    public String getNotice14Day(){
        return notice14Day;
    }

    public String getNewuserCouponActivityHint(){
        return newuserCouponActivityHint;
    }

    public String getHygRechargeDesc(){
        return hygRechargeDesc;
    }

    public String getGameRechargeDesc(){
        return gameRechargeDesc;
    }

    /**
     * An empty or never-set value reads as "1".
     */
    public String getAwardAnimType(){
        if(TextUtils.isEmpty(awardAnimType)){
            return "1";
        }
        return awardAnimType;
    }

    /**
     * An empty or never-set value reads as "0".
     */
    public String getHygCouponExchange(){
        if(TextUtils.isEmpty(hygCouponExchange)){
            return "0";
        }
        return hygCouponExchange;
    }

    public String getHygProductSharePicture(){
        return hygProductSharePicture;
    }

    public String getHygProductShareTitle(){
        return hygProductShareTitle;
    }

    public String getHygProductShareContent(){
        return hygProductShareContent;
    }

    public FloatingEntries getFloatingEntries() {
        return floatingEntries;
    }

    public String getHygProductDetailFirstPartStyle(){
        return hygProductDetailFirstPartStyle;
    }

    public String getHygPayOperationText(){
        return hygPayOperationText;
    }

    public String getHygPayProductnameShow(){
        return hygPayProductnameShow;
    }

    public String getHygGuideShow(){
        return hygGuideShow;
    }

    public String getHygCategoryDot(){
        return hygCategoryDot;
    }

    public String getHygEnableFastPay(){
        return hygEnableFastPay;
    }

    public String getHygPrizeconfirmNtespay() {
        return hygPrizeconfirmNtespay;
    }

    public String getHygPrizeconfirmAlipay() {
        return hygPrizeconfirmAlipay;
    }

    /**
     * Returns null for an absent key. Before the first applyServerConfig only the loaded
     * hygConfigKeys are present; afterwards it holds that response's unclaimed tags.
     */
    public String getExtra(String key) {
        return extraConfig.get(key);
    }

    /**
     * Same as load.
     */
    public void init(Context ctx) {
        load(ctx);
    }

    /**
     * Applies the server tag list; the same as applyServerConfig.
     */
    public void setConfigParams(List<TagInfo> serverTags) {
        applyServerConfig(serverTags);
    }

    /**
     * This method and the ones below are alias names that forward to the primary getters or fields
     * and add no defaults of their own.
     */
    public FloatingEntries getFloatingEntryConfig() {
        return getFloatingEntries();
    }

    public boolean isAlipayEnabled() {
        return payEntryAlipay;
    }

    public boolean isWeixinPayEnabled() {
        return payEntryWeixin;
    }

    public boolean isFeiyuOpen() {
        return isFeiyuStart();
    }

    public boolean isHnfeiyuOpen() {
        return isHnfeiyuStart();
    }

    public String getDefaultAwardAnimType() {
        return getAwardAnimType();
    }

    public boolean isSearchEnabled() {
        return isGroupSearch();
    }

    public boolean isAccountDetailEnabled() {
        return isAccountDetail();
    }

    public boolean isQqLoginEnabled() {
        return isLoginQq();
    }

    public boolean isWxLoginEnabled() {
        return isLoginWx();
    }

    /**
     * Same value as getUserinfoWarningTimes, so 2 by default.
     */
    public int getUserInfoPromptLimit() {
        return getUserinfoWarningTimes();
    }

    /**
     * The playground plug-in's currency: 0 bets money, 1 guesses with coins.
     */
    public int getCurrencyMode() {
        return getPlaygroundMode();
    }

    /**
     * A server tag that has no field of its own, null when the server did not send it.
     */
    public String getConfigValue(String key) {
        return getExtra(key);
    }

    /**
     * Default push type of award notices ("0" big draws only, "1" all), from the server tag
     * award_type.
     */
    public String getDefaultAwardType() {
        return getExtra("award_type");
    }

    /**
     * Reads the unclaimed server tag percent_text, which is null when the last response did not
     * carry it.
     */
    public String getPercentText() {
        return getExtra("percent_text");
    }

    public String getHygPayProductNameShow() {
        return getHygPayProductnameShow();
    }

    public String getHygPrizeConfirmAlipay() {
        return getHygPrizeconfirmAlipay();
    }

    public String getHygPrizeConfirmNtespay() {
        return getHygPrizeconfirmNtespay();
    }

    /**
     * "tab_arena" puts the arena hall on the main tab, "tab_hyg" the lucky-buy page.
     */
    public String getMainTabHygArenaSwitchCfg() {
        return mainTabHygArenaSwitchCfg;
    }
}
