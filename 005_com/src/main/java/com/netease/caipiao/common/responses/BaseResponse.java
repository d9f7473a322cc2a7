/*
 * Common base for the response classes: a subclass passes a type code from the constants below to
 * a constructor, and the instance then carries that type, an integer result status, optional
 * description strings and an optional exception. The one-argument constructor starts the result at
 * STATUS_SUCCESS, so a response reads as successful until setResult records another code. The
 * is-methods turn the result into yes/no checks, while isSessionExpired inspects the result
 * description text instead of the code. Type codes and status codes are separate number spaces:
 * type codes lie between -147 and 162, while the status codes sit at 100 and from -1000 to -1005.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.util.StringUtils;

public abstract class BaseResponse {
	/**
	 * Request id, read through getRequestId; there is no setter here, so subclasses assign it
	 * directly, as AwardPushBindingResponse does from its constructor argument, and otherwise it
	 * stays 0.
	 */
	protected int requestId;
	
	/**
	 * 服务端返回其他错误时的提示信息
	 */
	protected String errorDesc;

	/**
	 * Result description text; isSessionExpired searches this field for the login-expired phrase,
	 * independently of the result code.
	 */
	protected String resultDesc;

	public int getRequestId() {
		return requestId;
	}

	// 版本数据反馈
	public static final int EVersionResponse = 0;

	// 注册反馈
	public static final int ERegUserResponse = 1;

	public static final int ELoginResponse = 4;

	// E充值登陆
	public static final int ELoginEPayResponse = 5;

	// E充值激活
	public static final int EActiveEPayResponse = 6;

	public static final int EUserInfoResponse = 8;

	public static final int EUserAmountResponse = 9;

	public static final int EKaiJiangInfoResponse = 10;

	public static final int EBetResponse = 11;

	public static final int EPayResponse = 12;

	public static final int EGroupSchemeResponse = 13;

	public static final int EGroupSchemeDetailResponse = 14;

	public static final int ERechargeResponse = 16;

	public static final int EFeedbackResponse = 17;

	public static final int ELotteryPeriodInfoResponse = 18;

	public static final int EGroupParticipatorResponse = 19;

	public static final int EFeedBackResponse = 21;
	// 即时比分详细数据
	public final static int ELiveScoreDetailResponse = 22;

	/** 获奖明细 */
	public static final int RESPONSE_AWARD_LEVEL_DETAILS = 24;

	/** PUSH服务绑定 */
	public static final int RESPONSE_PUSH_BINDING = 25;

	/** 微博上传图片 */
	public static final int RESPONSE_WEIBO_UPDATE_IMAGE = 26;

	/** 微博上传文本 */
	public static final int RESPONSE_WEIBO_UPDATE_STATUS = 27;

	/** 微博上传图片 */
	public static final int RESPONSE_WEIBO_UPDATE_PICSTATUS = 28;

	/** E彩豆兑换彩票 */
	public final static int RESPONSE_CREDITS_EXCHANGE = 29;

	/** 查询微博授权用户信息 */
	public static final int RESPONSE_WEIBO_AUTHORIZE = 30;

	/** E彩豆明细 */
	public final static int RESPONSE_CREDITS_DETAILS = 31;

	/** 网易宝登录 */
	public static final int RESPONSE_WYB_LOGIN = 32;
	public static final int RESPONSE_WEIBO_FRIENDSHIP = 33;
	/** 取消合买 */
	public static final int RESPONSE_CANCEL_GROUP_BUY = 34;
	/** 查询用户收藏列表 */
	public static final int RESPONSE_COLLECTION_LIST = 35;
	/** 收藏用户 */
	public static final int RESPONSE_COLLECTION_CATEGORY = 36;
	/** 申请用户发心前先投票 */
	public static final int RESPONSE_POLL = 37;
	/** 获取省市区 */
	public static final int RESPONSE_GEOCODE = 38;
	/** 查询用户积分 */
	public static final int RESPONSE_CREDIT_LIST = 39;
	/** 查询用户优惠券列表 */
	public static final int RESPONSE_COUPON_LIST = 40;
	/** 优惠券兑换 */
	public static final int RESPONSE_COUPON_EXCHANGE = 41;
	/** 撤销订单 */
	public static final int RESPONSE_CANCEL_ORDER = 42;
	/** 抽奖、优惠券广告状态 */
	public static final int RESPONSE_AD_STATUS = 43;
	/** 选四场详细信息 */
	public static final int RESPONSE_SFC_INFO = 44;
	/** 新闻详细内容 */
	public static final int RESPONSE_NEWS = 45;
	/** 选四场对阵 */
	public static final int RESPONSE_MATCH_INFO = 46;
	/** 新闻推荐 */
	public static final int RESPONSE_NOTICE = 23;
	/** 竞彩玩法配置 */
	public static final int RESPONSE_JC_PERIOD = 48;
	/** 竞彩对阵 */
	public static final int RESPONSE_LIVE_SCORE_MATCH_INFO = 49;
	/** 竞彩分析 */
	public static final int RESPONSE_LIVE_SCORE_MATCH_ANALYSIS = 50;
	/** 获取曲线亚指 */
	public static final int RESPONSE_LIVE_SCORE_ASIA_ODDS = 52;
	/** 走地赛事阵容 */
	public static final int RESPONSE_LIVE_SCORE_MATCH_PLAYERS = 51;
	/** 获取详情广告 */
	public static final int RESPONSE_GET_SPOT = 53;
	/** 战绩详情 */
	public static final int RESPONSE_PERFORMANCE_DETAIL = 54;

	/**
	 * Type code used by AwardPushBindingResponse, distinct from RESPONSE_PUSH_BINDING (25), which
	 * PushBindingResponse uses.
	 */
	public static final int RESPONSE_AWARD_PUSH_BINDING = 56;

	public static final int ESIMPLE_RESPONSE = 57;

	public static final int RESPONSE_ORDER_SUMMARY = 60;

	public static final int RESPONSE_ORDER_NORMAL = 61;

	public static final int RESPONSE_ORDER_FOLLOW = 62;

	public static final int RESPONSE_ORDER_GROUP = 63;

	public static final int RESPONSE_MISSNUMBER = 64;

	public static final int RESPONSE_COUPON_SELLLIST = 65;

	public static final int RESPONSE_FEEDBACK_SEND = 66;

	public static final int RESPONSE_FEEDBACK_GET = 67;
	/** 跟单信息 */
	public static final int RESPONSE_STAKE_NUMBER_GET = 68;
	/** 查询号码获取方式 */
	public static final int RESPONSE_ACTIVITYID_GET = 69;
	/** 中奖信息 */
	public static final int RESPONSE_AWARDS_INFO_GET = 70;
	public static final int RESPONSE_AD_INFO = 71;
	public static final int RESPONSE_TREND_MISS_NUMBER_GET = 72;
	public static final int RESPONSE_LS_AWARDS = 73;
	// 比赛详情消息
	public final static int EVENT_JSON_LIVE_SCORE_DETAIL_RESPONSE = 74;
	// 竞彩分析(json)
	public static final int RESPONSE_LIVE_SCORE_MATCH_ANALYSIS_JSON = 75;

	/**
	 * Negative counterpart of RESPONSE_LIVE_SCORE_MATCH_ANALYSIS_JSON (75); only the sign tells
	 * the two types apart, so comparisons must keep it.
	 */
	public static final int RESPONSE_LIVE_SCORE_MATCH_EVENT_JSON = -75;

	public static final int RESPONSE_LIVE_SCORE_MATCH_IDS_JSON = 76;
	// 红包信息
	public static final int RESPONSE_GAME_BONUS = 77;
	/** 新人送大礼 */
	public static final int RESPONSE_CS50_ACTIVITY_INFO = 78;
	/** 获取停追号期号 */
	public static final int RESPONSE_GET_FOLLOW_PERIODS = 79;
	/** 异常反馈加奖提示 */
	public static final int RESPONSE_GET_JIAJIANG_PROMPT = 80;
	/** 异常反馈追号投注数据 */
	public static final int RESPONSE_GET_CONTINUE_BUY_STAKES = 81;
	/** 异常反馈获取自动回复信息 */
	public static final int RESPONSE_AUTOREPLY_INFO = 82;
	/** 异常反馈获取短信验证码 */
	public static final int RESPONSE_SMS_CODE = 83;
	/** 删除一个月前的订单 */
	public static final int RESPONSE_DELETE_ORDER = 84;
	/** 彩种走势图 */
	public static final int RESPONSE_TRENDCHARTS_MISSNUMBER = 85;
	/** 彩种首屏图片 */
	public static final int RESPONSE_X3DEXTRA = 86;
	// 总决赛开赛时间
	public final static int RESPONSE_WORLDCUP_ACTIVITY = 87;
	// 总决赛赛程
	public final static int RESPONSE_WORLDCUP_MATCHSCHEDULE = 88;
	// 关注球队
	public final static int RESPONSE_WORLDCUP_ATTENTION_TEAM = 89;
	// 获取我关注的球员免费购
	public final static int RESPONSE_WORLDCUP_ATTENTION_MYFOCUS = 90;
	// 更新我关注的球员免费购
	public final static int RESPONSE_WORLDCUP_ATTENTION_UPDATE_MYFOCUS = 91;
	// 查询关注赛程
	public final static int RESPONSE_WORLDCUP_FOUCS_MATCH = 92;
	// 请币全明星
	public final static int RESPONSE_WORLDCUP_AWARD_USER = 93;
	// 即时比分
	public final static int RESPONSE_WORLDCUP_LIVE_MATCH = 94;
	// 全明星排行榜
	public final static int RESPONSE_WORLDCUP_RANK = 95;
	// 世界杯排行信息
	public final static int RESPONSE_WORLDCUP_INFORMATION_PICTURE = 96;

	public static final int RESPONSE_CHECKEMAIL = 97;

	public static final int RESPONSE_TICKET_EXCHANGE = 98;

	public static final int RESPONSE_NEW_USER_AIDE = 99;

	/**
	 * Like -97 and -99 below, this negative code shares its magnitude with a positive code (98,
	 * 97, 99), so a type must be matched with its sign.
	 */
	public static final int RESPONSE_COMBIN_NUMBER = -98;

	public static final int RESPONSE_AWARD_INFO = -97;

	/** 比赛变盘通知 */
	public final static int RESPONSE_LIVE_SCORE_MATCH_ODDS_CHANGE = -99;

	public static final int RESPONSE_HAS_HISTORY_ORDER = 101;
	/** 校验签名 **/
	public static final int RESPONSE_VERIFSIGN = 102;
	/** 支付宝下单 **/
	public static final int RESPONSE_ALIPAY_ORDER = 103;
	/** 竞彩赔率详情 **/
	public static final int RESPONSE_ARENA_ODDS = 104;
	/** 公司赔率列表 **/
	public static final int RESPONSE_ODDS_COMPANY = 105;
	/** 首页比赛信息 **/
	public static final int RESPONSE_AWARD_HOME_JC_INFOS = 106;
	/** 赛历 **/
	public static final int RESPONSE_ARENA_AGENDA = 107;
	/** 比分直播 **/
	public static final int RESPONSE_ARENA_LIVE_MATCHINFO = 108;
	/** 篮球比分直播 **/
	public final static int RESPONSE_ARENA_BASKETBALL_LIVE_MATCHINFO = 109;
	/** 篮球关注 **/
	public final static int RESPONSE_ARENA_BASKETBALL_FAV_MATCHINFO = 110;
	/** 智能推荐 **/
	public static final int RESPONSE_ARENA_RECOMMEND_INFO = 111;
	/** 排行榜 **/
	public final static int RESPONSE_ARENA_RANK = -106;
	/** 排行榜 (新) */
	public static final int RESPONSE_ARENA_HEROES_DETAIL = 150;
	/** 红包信息 */
	public static final int RESPONSE_RED_ENV = -22;

	/** 查询竞技场用户关注的比赛列表 **/
	public final static int RESPONSE_QUERY_BASKETBALL_ATTENTION_MATCHES = -132;
	/** 更新竞技场用户关注的比赛 **/
	public final static int RESPONSE_UPDATE_BASKETBALL_ATTENTION_MATCHES = -133;

	public static final int RESPONSE_UPDATE_ATTENTION_MATCHES = 122;

	/** 查询竞技场用户关注的比赛列表 **/
	public static final int RESPONSE_QUERY_ATTENTION_MATCHES = 123;

	/** 同赔变化信息通知 */
	public static final int RESPONSE_SAME_ODDS_CHANGE = 124;
	/**
	 * Type code of NewActivitysResponse; its magnitude 124 also belongs to
	 * RESPONSE_SAME_ODDS_CHANGE.
	 */
	public static final int RESPONSE_NEW_ACTIVITYS = -124;
	public static final int RESPONSE_RECHARGE = 125;
	/** 瓶子等动画折扣率获取 */
	public static final int RESPONSE_PLAYGROUND_INFO = 126;
	/** 支付宝快捷支付折扣率「发现」配置获取 */
	public static final int RESPONSE_DISCOVER_CONFIGURE = 127;

	/** 篮球直播详细 - 赛事 **/
	public final static int RESPONSE_LQ_LIVESOCRE_DETAIL_EVENT = 128;
	/** 篮球直播详细 - 战绩 **/
	public final static int RESPONSE_LQ_LIVESOCRE_DETAIL_RECORDS = 129;
	/** 篮球直播详细 - 排名 **/
	public final static int RESPONSE_LQ_LIVESOCRE_DETAIL_RANKING = 130;
	// 竞彩玩法投注金额优化
	public final static int RESPONSE_BONUS_OPTIMIZE = 121;
	public final static int RESPONSE_TICKET_DETAIL = 120;

	/** 比分直播话题用球版信息 */
	public final static int RESPONSE_LIVESCORE_TALKBALL = 143;

	/**
	 * Shares its magnitude with RESPONSE_LIVESCORE_TALKBALL (143), so only the sign separates
	 * them.
	 */
	public static final int RESPONSE_GUESS_YOU_LIKE = -143;

	/** 篮球比分直播话题用球版信息 */
	public final static int RESPONSE_LQLIVESCORE_TALKBALL = 144;

	/** 篮球直播详细 - 赔率 **/
	public final static int RESPONSE_LQ_LIVESOCRE_DETAIL_ODDS = -146;

	/**
	 * Shares its magnitude with RESPONSE_PUSH_TIME_GET (147).
	 */
	public static final int RESPONSE_CLIENT_TAB_LOGOS = -147;

	/** 大厅通用配置 **/
	public static final int RESPONSE_HALL_COMMON_CONFIG = 145;
	/** 应用内推送消息 - 推送时间修改 **/
	public static final int RESPONSE_PUSH_TIME_MODIFY = 146;
	/** 应用内推送消息 - 已设置查询 **/
	public static final int RESPONSE_PUSH_TIME_GET = 147;
	/** 竞彩足球 四推一 **/
	public static final int RESPONSE_ARENA_HALL_JCZQ = 148;
	/** 竞彩篮球 四推二 **/
	public static final int RESPONSE_ARENA_HALL_JCLQ = 149;
	/** 通过N串M算法，自动生成投注串 **/
	public static final int RESPONSE_COMBINENUMBER_BY_RULE = 151;
	/**微信授权access_token*/
	public static final int RESPONSE_WX_ACCESS_TOKEN = 141;
	/**微信用户信息*/
	public static final int RESPONSE_WX_USER_INFO = 142;

	/** AB test data **/
	public static final int RESPONSE_Y11_ABTEST = 152;
	/** 获取可用优惠券活动信息 **/
	public static final int RESPONSE_GET_COUPON_ACTIVITY_INFO = 153;
	/** 每天赢大礼push的开关查询 **/
	public static final int RESPONSE_GET_WINNING_PUSH_SETTING = 154;
	/** 每天赢大礼push的开关修改 **/
	public static final int RESPONSE_MODIFY_WINNING_PUSH_SETTING = 155;
	
	/** 查询频道首页的对应module的接口 */
	public static final int RESPONSE_HALL_MODULE = 156;
	/** 见证，显示验证码输入框*/
	public static final int RESPONSE_VERIFY_CODE = 157;
	/** 见证，允许用户短信上行接口*/
	public static final int RESPONSE_SMS_CHECK_UPLINK = 158;

	/** 见证, 使用用户手机自动注册账户*/
	public static final int RESPONSE_REG_NEW_USER = 159;

	public static final int RESPONSE_AWARD_SFCREN9_DETAILS = 160;
	
	/** 见证，用户使用后台异步登陆操作的接口*/
	public static final int RESPONSE_CLEAR_SESSION = 161;
	
	/** 用户领取渠道优惠券*/
	public static final int RESPONSE_GET_CHANNEL_ACTIVITY_INFO = 162;
	/**
	 * 基本响应状态{@value}
	 */
	public static final int STATUS_SUCCESS = 100;

	/**
	 * 网络错误
	 */
	public static final int STATUS_NETWORK_ERROR = -1000;

	/**
	 * 请求失败{@value}
	 */
	public static final int STATUS_FAIL = -1001;

	/**
	 * 服务器错误
	 */
	public static final int STATUS_SERVER_ERROR = -1002;

	/**
	 * Failure status in the -1000 to -1005 block, which lies well outside the range of every type
	 * code above.
	 */
	public static final int STATUS_REPEATE_ERROR = -1003;

	/**
	 * No is-method here tests for this status, so callers compare getResult against it directly.
	 */
	public static final int STATUS_JSON_ERROR = -1004;
	
	/**
	 * 请求服务端返回的数据为空
	 */
	public static final int STATUS_DATA_NULL = -1005;

	/**
	 * Type code fixed at construction; with no setter, a response keeps the type its constructor
	 * chose.
	 */
	protected int responseType;

	/**
	 * Current status code; the base checks treat only STATUS_SUCCESS (100) as success, while
	 * subclasses may hold other codes here, such as the negative register codes RegisterResponse
	 * maps or the -68, -67 and 1 that PushBindingResponse accepts.
	 */
	protected int result;

	/**
	 * Stored separately from result, so setting an exception does not by itself make isSuccessful
	 * return false.
	 */
	private Exception exception;
	
	/**
	 * 紧急路由修复接口
	 */
	public static final int URGENT_ROUTE_DATA = 140;

	public static final int ELOTTERY_ORDERS_COUNT_RESPONSE = 55;

	/** 用户可领取的券列表信息 **/
	public static final int LUCK_COUPON_INFO_BY_USER = 135;

	/** 用户领取券 **/
	public static final int GET_LUCK_COUPON = 136;

	/** 竞彩足球机选推荐数据 **/
	public static final int RESPONSE_JCZQ_ARENA_RECOMMEND_INFO = 137;

	/** 竞彩篮球机选推荐数据 **/
	public static final int RESPONSE_JCLQ_ARENA_RECOMMEND_INFO = 138;

	/** 限时抽奖广告数据 **/
	public static final int RESPONSE_SALE_COUPON_INFO = 134;

	/** 查询游戏下所有订单的返点信息 **/
	public static final int RESPONSE_GAME_ALL_STAKENUMBER = 132;

	/** 查询游戏下所有拆票信息(投注、中奖、返点) **/
	public static final int RESPONSE_GAME_TICKET_DETAIL_INFO = 131;

	/** 查询游戏下所有返点列表 **/
	public static final int RESPONSE_GAME_SUMMARY_LIST = 133;
	
	public static final int RESPONSE_EPAY_SERVER_DOWN = -91;
	

	/**
	 * Starts the response as successful; for example, new SimpleResponse() has type 57 and result
	 * 100, so isSuccessful returns true until setResult changes it.
	 */
	public BaseResponse(int responseType) {
		this.responseType = responseType;
		this.result = STATUS_SUCCESS;
	}

	/**
	 * Sets type and status together, letting a response start in a failure state such as
	 * STATUS_NETWORK_ERROR (-1000).
	 */
	public BaseResponse(int responseType, int result) {
		this.responseType = responseType;
		this.result = result;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Exact match against 100; any other code, even a positive one like 1, counts as failure
	 * unless a subclass overrides this, as PushBindingResponse does.
	 */
	public boolean isSuccessful() {
		return (result == STATUS_SUCCESS);
	}

	/**
	 * True only for STATUS_SERVER_ERROR (-1002); other failures such as STATUS_FAIL (-1001) return
	 * false here.
	 */
	public boolean isServerError() {
		return result == STATUS_SERVER_ERROR;
	}

	/**
	 * True only for STATUS_NETWORK_ERROR (-1000), whatever exception may have been stored.
	 */
	public boolean isNetworkError() {
		return result == STATUS_NETWORK_ERROR;
	}

	public int getResponseType() {
		return responseType;
	}

	/**
	 * The && short-circuit means contains runs only when StringUtils.isEmpty reports the
	 * description as non-empty. Because the check uses text, not result, a response can be flagged
	 * expired while result is still 100.
	 */
	public boolean isSessionExpired() {
		return !StringUtils.isEmpty(getResultDesc())
				&& getResultDesc().contains("登录已失效");
	}

	public int getResult() {
		return result;
	}

	/**
	 * Public way to move a response out of the success state set by the one-argument constructor;
	 * subclasses may also write result directly.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	public String getResultDesc() {
		return this.resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	/**
	 * Base version returns the stored text; RegisterResponse overrides it to map its own codes to
	 * localized messages and falls back to this for the rest.
	 */
	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
