/*
 * Registration response that keeps the user name and nickname and turns the server's negative
 * failure codes into localized error text. getErrorDesc reads the inherited result and looks up a
 * string resource through the context that AppState holds, so for mapped codes it depends on
 * AppState having a context.
 */
package com.netease.caipiao.common.responses;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

public class RegisterResponse extends BaseResponse {

	private String userName;

	private String nickName;

	public RegisterResponse() {
		super(ERegUserResponse);
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	// 将注册失败的结果码映射为本地化提示
	@Override
	public String getErrorDesc() {
		// The context is fetched on every call, even when the default branch ends up not using it.
		Context context = AppState.getInstance().getContext();
		String desc;
		// Example: a result of -51 returns the register_account_exist string, and -2 returns
		// register_user_name_empty.
		switch (result) {
			case -52:
				desc = context.getString(R.string.register_parameter_invalid);
				break;
			case -51:
				desc = context.getString(R.string.register_account_exist);
				break;
			case -50:
				desc = context.getString(R.string.register_could_not_register);
				break;
			case -43:
				desc = context.getString(R.string.register_already_registered);
				break;
			case -42:
				desc = context.getString(R.string.register_user_too_young);
				break;
			case -41:
				desc = context.getString(R.string.register_personal_id_invalid);
				break;
			case -39:
				desc = context.getString(R.string.register_nick_name_invalid);
				break;
			case -38:
				desc = context.getString(R.string.register_nick_name_exists);
				break;
			case -16:
				desc = context.getString(R.string.register_nick_name_empty);
				break;
			case -15:
				desc = context.getString(R.string.register_personal_id_empty);
				break;
			case -14:
				desc = context.getString(R.string.register_real_name_empty);
				break;
			case -11:
				desc = context.getString(R.string.register_password_empty);
				break;
			case -2:
				desc = context.getString(R.string.register_user_name_empty);
				break;
			// Unmapped codes, including STATUS_SUCCESS and the base failure statuses, return the
			// stored errorDesc, which may be null.
			default:
				desc = super.getErrorDesc();
				break;
		}
		return desc;
	}
	
}
