/*
 * Push-setting change response whose success flag and message come from the constructor and are
 * kept apart from the inherited result status.
 */
package com.netease.caipiao.common.responses;

public class ModifyWinningPushSettingResponse extends BaseResponse {

	boolean success;
	String message;

	public ModifyWinningPushSettingResponse(boolean success, String message) {
		super(RESPONSE_MODIFY_WINNING_PUSH_SETTING);
		this.success = success;
		this.message = message;
	}

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
