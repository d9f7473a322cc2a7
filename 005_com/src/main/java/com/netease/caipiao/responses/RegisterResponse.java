/*
 * Result of a registration call. It holds the session id from the reply and turns the server's
 * negative result codes into localized messages through the app context's string resources.
 * Success keeps the base rule, result 100.
 */
package com.netease.caipiao.responses;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;

public class RegisterResponse extends LotteryResponse {
	private String sessionId;
	private static final int ERROR_USER_EMPTY = -2;//登录邮箱不可为空。
	private static final int ERROR_PASSWORD_EMPTY = -11;//彩票密码不可为空。
	private static final int ERROR_REALNAME_EMPTY = -14;//真实姓名不可为空。
	private static final int ERROR_PERSONAL_ID_EMPTY = -15;//身份证号不可为空。
	private static final int ERROR_NIKE_NAME_EMPTY = -16;//昵称不可为空。
	private static final int ERROR_NICK_NAME_EXISTS = -38;//昵称已存在。
	private static final int ERROR_NICK_NAME_INVALID = -39;//昵称无法使用。
	private static final int ERROR_COULD_NOT_REGISTER = -50;//无法注册。
	private static final int ERROR_ACCOUNT_EXISTS = -51; //账号已存在。 
	private static final int ERROR_PERSONAL_ID_INVALID = -41;//身份证输入有误，请重填。
	private static final int ERROR_USER_TOO_YOUNG = -42;//用户需已满18岁。
    private static final int ERROR_ALREADY_REGISTERED = -43;//您已注册彩票账号，请登录。
    private static final int ERROR_PARAMETER_INVALID = -52;//传入参数非法
    /**
     * Has the same value as ERROR_ALREADY_REGISTERED (-43); only isRegistedError uses it, since a
     * switch cannot hold two equal case labels.
     */
    private static final int ERROR_CODE_REGISTED = -43; 
	public RegisterResponse() {
		super(LotteryResponse.ERegUserResponse);
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isRegistedError(){
	    return result == ERROR_CODE_REGISTED;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 注册失败提示信息
	 */
	@Override
	public String getErrorDesc() {
		// The message is looked up on each call from the current result, so a result set after
		// construction is reflected.
		String errorMsg = "";
		// Needs AppContext to hold a Context, since getString is called on it for any of the
		// listed codes.
		Context context = AppContext.getInstance().getContext();
		switch (result) {
		case ERROR_USER_EMPTY:
			errorMsg = context.getString(R.string.register_user_name_empty);
			break;
		case ERROR_PASSWORD_EMPTY:
			errorMsg = context.getString(R.string.register_password_empty);
			break;
		case ERROR_REALNAME_EMPTY:
			errorMsg = context.getString(R.string.register_real_name_empty);
			break;
		case ERROR_PERSONAL_ID_EMPTY:
			errorMsg = context.getString(R.string.register_personal_id_empty);
			break;
		case ERROR_NIKE_NAME_EMPTY:
			errorMsg = context.getString(R.string.register_nick_name_empty);
			break;
		case ERROR_NICK_NAME_EXISTS:
			errorMsg = context.getString(R.string.register_nick_name_exists);
			break;
		case ERROR_NICK_NAME_INVALID:
			errorMsg = context.getString(R.string.register_nick_name_invalid);
			break;
		case ERROR_COULD_NOT_REGISTER:
			errorMsg = context.getString(R.string.register_could_not_register);
			break;
		case ERROR_ACCOUNT_EXISTS:
			errorMsg = context.getString(R.string.register_account_exist);
			break;
		case ERROR_PERSONAL_ID_INVALID:
			errorMsg = context.getString(R.string.register_personal_id_invalid);
			break;
		case ERROR_USER_TOO_YOUNG:
			errorMsg = context.getString(R.string.register_user_too_young);
			break;
		case ERROR_ALREADY_REGISTERED:
			errorMsg = context.getString(R.string.register_already_registered);
			break;
		case ERROR_PARAMETER_INVALID:
			errorMsg = context.getString(R.string.register_parameter_invalid);
			break;
		// Codes not listed, such as the success value 100 or other server errors, fall back to the
		// base errorDesc, which is null unless setErrorDesc was called.
		default:
      errorMsg = super.getErrorDesc();
			break;
		}
		
		return errorMsg;
	}
	
}
