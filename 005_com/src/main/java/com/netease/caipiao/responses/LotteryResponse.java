package com.netease.caipiao.responses;

import com.netease.caipiao.network.NetworkErrorException;
import com.netease.caipiao.network.NetworkTimeoutException;

/**
 * Base reply: a type code, a numeric result and descriptions. Subclasses that expect other success
 * codes override isSuccessful.
 */
public class LotteryResponse {

	/**
	 * Type codes are not in numeric order. EFeedbackResponse (17) and EFeedBackResponse (21) are
	 * distinct values.
	 */
	public static final int EVersionResponse = 0;
	public static final int ERegUserResponse = 1;
	public static final int ELoginResponse = 4;
	public static final int ELoginEPayResponse = 5;
	public static final int EActiveEPayResponse = 6;
	public static final int EUserInfoResponse = 8;
	public static final int EUserAmountResponse = 9;
	public static final int ELotteryPeriodInfoResponse = 18;
	public static final int EKaiJiangInfoResponse = 10;
	public static final int EBetResponse = 11;
	public static final int EPayResponse = 12;
	public static final int EGroupSchemeDetailResponse = 14;
	public static final int EGroupSchemeResponse = 13;
	public static final int ELotteryOrdersResponse = 15;
	public static final int ERechargeResponse = 16;
	public static final int EFeedbackResponse = 17;
	public static final int EFeedBackResponse = 21;
	public static final int ENetworKErrorResponse = 1000;
	public static final int EFollowOrderDetailResponse = 20;
	public static final int EGroupParticipatorResponse = 19;
	public static final int RESPONSE_RED_ENV = 22;
    public static final int RESPONSE_NOTICE = 23;
    public static final int RESPONSE_AWARD_LEVEL_DETAILS = 24;
    public static final int RESPONSE_PUSH_BINDING = 25;
    public static final int RESPONSE_WEIBO_UPDATE_IMAGE = 26;
    public static final int RESPONSE_WEIBO_UPDATE_STATUS = 27;
    public static final int RESPONSE_WEIBO_UPDATE_PICSTATUS = 28;
    public static final int RESPONSE_CREDITS_EXCHANGE = 29;
    public static final int RESPONSE_WEIBO_AUTHORIZE = 30;
    public static final int RESPONSE_CREDITS_DETAILS = 31;
    public static final int RESPONSE_WYB_LOGIN = 32;
    public static final int RESPONSE_WEIBO_FRIENDSHIP = 33;
    public static final int RESPONSE_CANCEL_GROUP_BUY = 34;
    public static final int RESPONSE_COLLECTION_LIST = 35;
    public static final int RESPONSE_COLLECTION_CATEGORY = 36;
    public static final int RESPONSE_POLL = 37;
    public static final int RESPONSE_GEOCODE = 38;

	
	/**
	 * Client-side status values; the negative ones mark local failures rather than server results.
	 */
	public static final int STATUS_SUCCESS = 100;
	public static final int STATUS_NETWORK_ERROR = -1000;
	public static final int STATUS_FAIL = -1001;
	public static final int STATUS_SERVER_ERROR = -1002;

	/**
	 * the type of the response
	 */
	protected int responseType;

	/**
	 * the result of the response if it is LotteryResponse.ERegUserResponse
	 * 100  success
	 * -2   the user name is empty
	 * -11  the password is empty
	 * -14  the real name is empty
	 * -15  the personal identity id is empty
	 * -16  nick name is empty
	 * -38  nick name had exists
	 * -39  nick name is invalid
	 * -50  user could not register
	 * -51  user account already exists
	 * -41  personal identity id incorrect
	 * -42  user too young 
	 * -43  user already registered
	 * -52  parameter-invalid
	 * ----on the server side
	 * -xxxx   unkown error
	 * 
	 * if it is LotteryResponse.ENetworKErrorResponse then:
	 * result = -1000 the network is error or timed out
	 * result = -1001 another exception occurred
	 * 
	 * if the type if the other type:
	 * result = 100 success
	 * other        fail
	 * 
	 */
	protected int result;
	/**
	 * the description of the result
	 */
	protected String resultDesc;
	/**
	 * the description of the error
	 */
	protected String errorDesc;
	
	/**
	 * Set only by the exception constructors; null otherwise.
	 */
	private Exception exception;

	/**
	 * Defaults to success (100) unless the type is the network-error type, which starts at -1000.
	 */
	public LotteryResponse(int type) {
		this.responseType = type;
		this.result = STATUS_SUCCESS;
		if (type == ENetworKErrorResponse) {
			this.result = STATUS_NETWORK_ERROR;
		}
	}
	
	/**
	 * Stores the given result as-is, with no check against the type.
	 */
	public LotteryResponse(int type, int result){
		this.responseType = type;
		this.result = result;
	}
	
	public Exception getException() {
		return exception;
	}
	
	/**
	 * Overloads are chosen by static type: a NetworkTimeoutException passed as plain Exception
	 * lands here with -1001, not -1000.
	 */
	public LotteryResponse(Exception exception) {
		this.responseType = ENetworKErrorResponse;
		this.result = STATUS_FAIL;
		this.exception = exception;
	}

	/**
	 * Timeouts and network errors share -1000, so result alone cannot tell them apart; inspect
	 * getException.
	 */
	public LotteryResponse(NetworkTimeoutException exception) {
		this.responseType = ENetworKErrorResponse;
		this.result = STATUS_NETWORK_ERROR;
		this.exception = exception;
	}

	public LotteryResponse(NetworkErrorException exception) {
		this.responseType = ENetworKErrorResponse;
		this.result = STATUS_NETWORK_ERROR;
		this.exception = exception;
	}
	
	/**
	 * Only 100 counts here; subclasses that expect 1 replace this test.
	 */
	public boolean isSuccessful(){
		return result == STATUS_SUCCESS;
	}

	public int getResponseType() {
		return responseType;
	}

	public void setResponseType(int responseType) {
		this.responseType = responseType;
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
