/*
 * Serves as the base for every reply type here. It stores an integer response type naming which
 * request a reply answers, a status code in result, optional result and error text, a request id
 * and any exception recorded. The one-argument constructor starts a reply as successful, so a
 * subclass counts as successful until setResult stores a failure code. The two-argument
 * constructor sets the status directly. The is-checks compare result with the STATUS_ constants,
 * and isSessionExpired also looks in the result text.
 */
package com.netease.plugin.sportlive.request.response;

import android.text.TextUtils;

public abstract class LotteryResponse {
	public static final int RESPONSE_LIVE_SCORE_MATCH_INFO = 49;
	public static final int RESPONSE_UPDATE_ATTENTION_MATCHES = 122;
	public static final int RESPONSE_UPDATE_BASKETBALL_ATTENTION_MATCHES = 133;
	public static final int RESPONSE_QUERY_ATTENTION_MATCHES = 123;
	public static final int RESPONSE_QUERY_BASKETBALL_ATTENTION_MATCHES = 132;
	public static final int RESPONSE_SAME_ODDS_CHANGE = 124;

	public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_RECORDS = 129;
	public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_EVENT = 128;
	public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_RANKING = 130;
	public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_ODDS = 146;

	public static final int RESPONSE_LIVE_SCORE_ASIA_ODDS = 52;
	public static final int RESPONSE_LIVE_SCORE_MATCH_PLAYERS = 51;
	public static final int RESPONSE_LIVE_SCORE_MATCH_ODDS_CHANGE = 99;
	public static final int RESPONSE_LIVE_SCORE_MATCH_ANALYSIS_JSON = 75;
	public static final int EVENT_JSON_LIVE_SCORE_DETAIL_RESPONSE = 74;

	public static final int RESPONSE_ODDS_COMPANY = 105;
	public static final int RESPONSE_ARENA_LIVE_MATCHINFO = 108;
	public static final int RESPONSE_ARENA_AGENDA = 107;
	public static final int RESPONSE_ARENA_ODDS = 104;
	public static final int RESPONSE_ARENA_RANK = 106;
	public static final int RESPONSE_ARENA_RECOMMEND_INFO = 102;
	public static final int RESPONSE_JCLQ_ARENA_RECOMMEND_INFO = 138;
	public static final int RESPONSE_JCZQ_ARENA_RECOMMEND_INFO = 137;
	public static final int RESPONSE_ARENA_BASKETBALL_FAV_MATCHINFO = 110;
	public static final int RESPONSE_ARENA_BASKETBALL_LIVE_MATCHINFO = 109;

	// 推送服务
	public static final int RESPONSE_PUSH_TIME_MODIFY = 146;
	public static final int RESPONSE_PUSH_TIME_GET = 147;

	// 竟技擂台
	public static final int RESPONSE_ARENA_HALL_JCZQ = 148;

	public static final int RESPONSE_ARENA_HALL_JCLQ = 149;

	public static final int RESPONSE_ARENA_HEROES_DETAIL = 150;

	// 直播聊球
	public static final int RESPONSE_LIVESCORE_TALKBALL = 143;
	// lq直播聊球
	public static final int RESPONSE_LQLIVESCORE_TALKBALL = 144;

	/**
	 * Holds one of the RESPONSE_ constants above. It is fixed at construction and has no setter.
	 */
	protected int responseType;
	protected String resultDesc;
	protected String errorDesc;

	/**
	 * Holds STATUS_SUCCESS or one of the negative STATUS_ codes. Subclasses read it directly in
	 * their isSuccessful overrides.
	 */
	protected int result;

	/**
	 * Stays 0 unless a subclass sets it, as LiveScoreMatchInfoResponse does.
	 */
	protected int requestId;
	private Exception exception;

	public int getRequestId() {
		return requestId;
	}

	public LotteryResponse(int type) {
		responseType = type;
		result = LotteryResponse.STATUS_SUCCESS;
	}

	/**
	 * Used when the outcome is already known. For example, passing STATUS_NETWORK_ERROR makes
	 * isNetworkError true and isSuccessful false from the start.
	 */
	public LotteryResponse(int type, int status) {
		responseType = type;
		result = status;
	}

	/**
	 * Success is the only positive code and all the failure codes are negative.
	 * STATUS_INVALID_SESSION is also checked by isSessionExpired.
	 */
	public static final int STATUS_SUCCESS = 100;
	public static final int STATUS_NETWORK_ERROR = -1000;
	public static final int STATUS_FAIL = -1001;
	public static final int STATUS_SERVER_ERROR = -1002;
	public static final int STATUS_JSON_ERROR = -1004;
	public static final int STATUS_REPEATE_ERROR = -1003;
	public static final int STATUS_INVALID_SESSION = -103;
	public static final int STATUS_DATA_NULL = -1005;

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public boolean isSuccessful() {
		return result == STATUS_SUCCESS;// 请求成功结果
	}

	public boolean isServerError() {
		return result == STATUS_SERVER_ERROR;
	}

	public boolean isNetworkError() {
		return result == STATUS_NETWORK_ERROR;
	}

	public int getResponseType() {
		return responseType;
	}

	public boolean isSessionExpired() {
		// Because && binds tighter than ||, this reads as (text non-empty and contains the marker)
		// or result equals STATUS_INVALID_SESSION. The empty check keeps contains from running on
		// a null description. Either condition alone returns true.
		if (!TextUtils.isEmpty(getResultDesc()) && getResultDesc().contains("登录已失效")
				|| this.result == STATUS_INVALID_SESSION) {
			return true;
		}
		return false;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
