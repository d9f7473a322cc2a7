/*
 * Maps a login failure code to a user-facing message. Codes 412 and 460 are refined by looking for
 * further codes inside the server message text, and any code not listed gives an empty string.
 */
package com.netease.caipiao.common.util;

public class LoginErrorMessage {
	public static String getLoginErrorMessage(int code, String message){
		String messaString = "";
		switch (code) {
		case 401:
		case 427:
		case 433:
			messaString = "登录失败,请重试";
			break;
		case 412:
			// A null message falls through to the generic text for this code.
			if(message != null && (message.contains("414") || message.contains("415"))){
				messaString = "登录失败次数过多，请明天再试";
			}else
				messaString = "登录失败次数过多，请用电脑登录lottery.example";
			break;
		case 500:
		case 503:
			messaString = "系统忙,请稍后重试";
			break;
		case 420:
			messaString = "该账号不存在";
			break;
		case 422:
			messaString = "该账号已被锁定，请解锁后重试";
			break;
		case 423:
			messaString = "该账号冻结中，请续费后重试";
			break;
		case 460:
			if(message != null && (message.contains("416") || message.contains("417") || message.contains("418"))){
				messaString = "登录失败次数过多，请明天再试";
			}else if(message != null && message.contains("419"))
				messaString = "登录操作过于频繁，请稍后再试";
			else
				messaString = "密码错误";
			break;
		default:
			break;
		}
		return messaString;
	}
}
