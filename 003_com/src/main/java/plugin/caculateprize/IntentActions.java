/*
 * Builds the broadcast action names that the rest of the app sends and listens for, as public
 * static strings that any class reads directly. Each field starts as null and gets a value only
 * when initActions is called with the package name. That method puts the package name in front of
 * a fixed suffix, so it must run before any code registers a receiver or sends an intent using one
 * of these fields. Because the package is the prefix, apps built from this code under different
 * package names get different action strings, and their filters do not match each other's actions.
 */
package plugin.caculateprize;

public class IntentActions {

	/**
	 * The fields are not final, so a later call to initActions, or a direct assignment, replaces
	 * the value that existing receivers were registered with; senders and receivers should both
	 * read the field rather than retype its text.
	 */
	public static String rechargeAlipaySuccessAction;
	public static String thirdLoginSuccessAction;
	public static String takeLuckCouponSuccessAction;
	public static String changePasswordAction;
	public static String needAddNicknameAction;
	public static String getNewFeedbackAction; // 监听新的 反馈消息 action
	/**
	 * This differs from hallRefreshAction below: REFRESH_HALL and HALL_REFRESH are different
	 * strings, so a receiver for one does not get the other.
	 */
	public static String refreshHallAction; // 广播消息通知首页刷新数据
	/**
	 * Likewise, refreshGroupBuyAction, refreshGroupListAction and groupBuySearchRefreshAction are
	 * three separate actions; a screen that must react to all three needs each one in its filter.
	 */
	public static String refreshGroupBuyAction; // 广播消息通知合买刷新数据
	public static String refreshAwardListAction;// 广播消息通知战绩刷新数据
	public static String refreshOrderListAction;// 广播消息通知投注记录刷新数据
	public static String discoverAction;//广播消息通知发现下单后的刷新数据
	public static String dynamicGamesAction;//当有新游戏时通知切换主页面 
	public static String hallCardConfigAction;//请求下载彩种配置的广播
	public static String hallCardConfigChangedAction;//彩种配置修改的广播
	public static String notNewUserAction;		//不再是新用户的广播
	public static String validateNewPhoneAction;    //验证新的手机广播,手机换绑的时候
	public static String matchesChangedAction;//联赛改变的广播
	public static String liveScoreChangedAction;//支持赛事和隐藏赛事修改完广播的广播
	public static String weiboShareResultAction;//分享到新浪微博而广播的广播

	public static String weixinShareResultAction;//分享到微信而广播的广播

	public static String yixinShareResultAction;//分享到易信而广播的广播

	public static String luckySquareChangedAction;//福利购开奖返回的广播
	public static String activityStateChangedAction;//活动状态改变的广播
	public static String activityEntryClickedAction;//通知手机 点击弹框了的广播
	public static String jiajiangPromptShowAction;//加奖提示显示的广播

	public static String couponOutOfDateAction;//红包失效的广播
	public static String exitAction;//App退出的广播
	public static String groupBuySwitchGameEnAction;
	public static String installAppAction;//App下载启动安装的广播
	public static String setAwardPushAction;//战绩推送服务开关的广播

	public static String worldCupLuckSwitchAction;//世界杯抽奖开关
	public static String paySuccessGuideAction;
	public static String hasNewActivityAction;//有新的官方活动的广播
	public static String qqWapLoginAction;//qq的wap页面登录返回

	public static String wxClientLoginAction;//wap登录微信之后直接跳回app返回
	public static String hallRefreshAction;
	public static String groupBuySearchRefreshAction;//通知合买搜索列表刷新
	public static String arenaFootballRefreshAction;//通知竞技场刷新足彩
	public static String arenaBasketballRefreshAction;//通知竞技场刷新篮彩

	public static String loggedInAction;
	public static String loggedOutAction;
	public static String getUserInfoAction;
	public static String externalLaunchAction;
	public static String startProgressBarAction;
	public static String endProgressBarAction;
	public static String jumpToPageAction;
	public static String showJczqScoreSettingAction;
	public static String refreshListAction;
	public static String refreshAccountAction;
	public static String viewNoticeAction;
	public static String couponExchangeSuccessAction;//兑换使用成功广播
	public static String couponActivityBuySuccessAction;//优惠券购买成功广播
	public static String closeSpotAction;//点球成金页面结束
	public static String paySuccessAction;
	public static String closePayUnitedAction;
	public static String missBetAction;//错过投注截止时间
	public static String closeBettingAction;//投注结束后界面结束
    public static String closeBalanceAction;//投注后，查看结算结果
	public static String orderStatusChangedAction;
	public static String createNicknameOkAction;

	public static String refreshGroupListAction;//广播消息通知合买列表刷新
	public static String newUserAction;
	public static String bondPhoneAction;
	public static String orderDeleteSuccessAction;

	/** 以包名为前缀初始化所有广播 action */
	public static void initActions(String packageName) {
		// Each assignment is an independent string concatenation, so the order of the lines has no
		// effect; for packageName "p.q" this line yields "p.q.intent.action.EXIT". A null
		// packageName gives strings starting with the text "null", since Java concatenation turns
		// null into that text.
		exitAction = packageName + ".intent.action.EXIT";
		loggedInAction = packageName + ".intent.action.LOGGED_IN";
		loggedOutAction = packageName + ".intent.action.LOGGED_OUT";
		getUserInfoAction = packageName + ".intent.action.GET_USERINFO";
		externalLaunchAction = packageName + ".intent.action.EXTERNAL_LAUNCH";
		startProgressBarAction = packageName
				+ ".intent.action.START_PROGRESS_BAR";
		endProgressBarAction = packageName + ".intent.action.END_PROGRESS_BAR";
		jumpToPageAction = packageName + ".intent.action.JUMP_TO_PAGE";
		showJczqScoreSettingAction = packageName
				+ ".intent.action.SHOW_JCZQ_SCORE_SETTING";
		refreshListAction = packageName + ".intent.action.REFRESH_LIST";
		refreshAccountAction = packageName + ".intent.action.REFRESH_ACCOUNT";
		viewNoticeAction = packageName + ".intent.action.VIEW_NOTICE";
		// This action and the next one use ".intent." without "action.", so for "p.q" the result
		// is "p.q.intent.COUPON_EXCHANGE_SUCCESS"; matching is by exact string, so the field's
		// value is what counts, not the shared pattern.
		couponExchangeSuccessAction = packageName
				+ ".intent.COUPON_EXCHANGE_SUCCESS";
		couponActivityBuySuccessAction = packageName
				+ ".intent.COUPON_ACTIVITY_BUY_SUCCESS";
		closeSpotAction = packageName + ".intent.action.CLOSE_SPOT";
		paySuccessAction = packageName + ".intent.action.PAY_SUCCESS";
		closePayUnitedAction = packageName + ".intent.action.CLOSE_PAYUNITED";
		missBetAction = packageName + ".intent.action.MISS_BET";
		orderStatusChangedAction = packageName
				+ ".intent.action.ORDER_STATUS_CHANGED";
		// Receivers match the exact suffix CTREATE_NICKNAME_OK; changing the text here changes it
		// for every reader of the field, but not for any literal copy of the string elsewhere.
		createNicknameOkAction = packageName
				+ ".intent.action.CTREATE_NICKNAME_OK";

		refreshGroupListAction = packageName
				+ ".intent.action.REFRESH_GROUP_LIST";
		newUserAction = packageName + ".intent.action.NEW_USER";
		bondPhoneAction = packageName + ".intent.action.BOND_PHONE";
		orderDeleteSuccessAction = packageName
				+ ".intent.action.ORDER_DELETE_SUCCESS";

		// The fields declared at the top of the class are assigned from here on in a different
		// order than they are declared, so to check that a field is set, search for its name
		// rather than its position.
		rechargeAlipaySuccessAction = packageName
				+ ".intent.action.RECHARGE_ALIPAY_SUCCESS";
		thirdLoginSuccessAction = packageName
				+ ".intent.action.THIRD_LOGIN_SUCCESS";
		takeLuckCouponSuccessAction = packageName
				+ ".intent.action.TAKE_LUCKCOUPON_SUCCESS";

		changePasswordAction = packageName + ".intent.action.CHANGE_PASSWORD";
		getNewFeedbackAction = packageName + ".intent.action.GET_NEW_FEEDBACK"; // 反馈新消息广播
		refreshHallAction = packageName + ".intent.action.REFRESH_HALL"; // 首页广播刷新列表
		refreshGroupBuyAction = packageName
				+ ".intent.action.REFRESH_GROUP_BUY";// 合买广播刷新列表
		refreshAwardListAction = packageName
				+ ".intent.action.REFRESH_AWARD_LIST";// 战绩广播刷新列表
		refreshOrderListAction = packageName
				+ ".intent.action.REFRESH_ORDER_LIST";// 投注记录界面广播刷新列表
		discoverAction=packageName+".intent.action.DISCOVER";//广播消息通知发现下单后的刷新数据
		dynamicGamesAction=packageName+".intent.action.DYNAMIC_GAMES";//当有新游戏时通知切换主页面的广播
		hallCardConfigAction=packageName+".intent.action.HALL_CARD_CONFIG";//请求下载彩种配置的广播
		hallCardConfigChangedAction = packageName+".intent.action.HALL_CARD_CONFIG_CHANGED";//彩种配置修改的广播
		notNewUserAction=packageName+".intent.action.NOT_NEW_USER";		//不再是新用户的广播
		validateNewPhoneAction=packageName+".intent.action.VALIDATE_NEW_PHONE";    //验证新的手机广播,手机换绑的时候
		matchesChangedAction=packageName+".intent.action.MATCHES_CHANGED";//联赛修改的广播
		liveScoreChangedAction=packageName+".intent.action.LIVE_SCORE_CHANGED";//支持赛事和隐藏赛事修改完广播的广播
		weiboShareResultAction=packageName+".intent.action.WEIBO_SHARE_RESULT";//分享到新浪微博之后的广播

		weixinShareResultAction=packageName+".intent.action.WEIXIN_SHARE_RESULT";//分享到微信之后的广播

		yixinShareResultAction=packageName+".intent.action.YIXIN_SHARE_RESULT";//分享到易信之后的广播

		luckySquareChangedAction=packageName+".intent.action.LUCKYSQUARE_CHANGED";//福利购开奖返回的广播
		activityStateChangedAction=packageName+".intent.action.ACTIVITY_STATE_CHANGED";//活动状态改变的广播
		activityEntryClickedAction=packageName+".intent.action.ACTIVITY_ENTRY_CLICKED";//通知手机 点击弹框了的广播
		jiajiangPromptShowAction=packageName+".intent.action.JIAJIANG_PROMPT_SHOW";//加奖提示显示的广播

		couponOutOfDateAction=packageName+".intent.action.COUPON_OUT_OF_DATE";//红包失效的广播
		groupBuySwitchGameEnAction=packageName+".intent.action.GROUPBUY_SWITCH_GAMEEN";//合买彩种切换的广播
		installAppAction=packageName+".intent.action.INSTALL_APP";//App下载启动安装的广播
		setAwardPushAction=packageName+".intent.action.SET_AWARD_PUSH";//战绩推送服务开关的广播

		worldCupLuckSwitchAction=packageName+".intent.action.WORLDCUP_LUCK_SWITCH";//世界杯抽奖
		// closeBettingAction and closeBalanceAction are declared next to missBetAction but set
		// here; both follow the usual ".intent.action." pattern.
		closeBettingAction = packageName + ".intent.action.CLOSE_BETTING";
        closeBalanceAction = packageName + ".intent.action.CLOSE_BALANCE";
		paySuccessGuideAction = packageName
				+ ".intent.action.PAY_SUCCESS_GUIDE";
		hasNewActivityAction=packageName+".intent.action.HAS_NEW_ACTIVITY";
		qqWapLoginAction=packageName+".intent.action.QQ_WAP_LOGIN";
		wxClientLoginAction=packageName+".intent.action.WX_CLIENT_LOGIN";
		hallRefreshAction=packageName+".intent.action.HALL_REFRESH";
		groupBuySearchRefreshAction=packageName + ".intent.action.GROUPBUY_SEARCH_REFRESH";
		needAddNicknameAction = packageName + ".intent.action.NEED_ADD_NICKNAME";
		arenaFootballRefreshAction=packageName + ".intent.action.ARENA_FOOTBALL_REFRESH";
		// This is the last assignment; a field added to the class but left out of this method
		// stays null after initialization.
		arenaBasketballRefreshAction=packageName + ".intent.action.ARENA_BASKETBALL_REFRESH";
	}

}
