/*
 * Static helpers that classify a login account by its domain suffix, build the account line shown
 * to the user, and read avatar URLs from stored third-party profile JSON. getDisplayNickName picks
 * the display name by falling back from the profile nickname to the session alias, then the
 * display name, and finally the account with its domain removed by stripAccountDomain.
 */
package com.netease.caipiao.login;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountUtil {

    public static boolean isQqAccount(String account) {
        // A null or empty account gives false, and the suffix comparison is case-sensitive.
        return !TextUtils.isEmpty(account) && account.endsWith("@qq.accounts.example");
    }

    public static boolean isWxAccount(String account) {
        return !TextUtils.isEmpty(account) && account.endsWith("@wechat.accounts.example");
    }

    public static boolean isThirdPartyAccount(String account) {
        return isQqAccount(account) || isWxAccount(account);
    }
    
    /**
     * Third-party accounts are replaced by a fixed label. Any other value is appended after the
     * prefix, and a null account is appended as the text null.
     */
    public static String describeAccount(String account){
        if(LoginAccountUtil.isQqAccount(account)){
            account = "当前登录账号: 来自QQ的用户";
        }else if(LoginAccountUtil.isWxAccount(account)){
            account = "当前登录账号: 来自微信的用户";
        }else{
        	account = "当前登录账号: "+account;
        }
        return account;
    }
    
    /**
     * Parses the wxUserInfo preference as JSON and returns its headimgurl. It returns "" when the
     * key is absent or the text does not parse, and a parse failure is only printed.
     */
    public static String getWxAvatarUrl(AppPreferences settings) {
        String result = "";
        try {
            JSONObject json = new JSONObject(settings.getString("wxUserInfo"));
            if (json != null && json.has("headimgurl")) {
                result = json.getString("headimgurl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Follows the same pattern as the WeChat variant, reading figureurl_qq_2 from the qqUserInfo
     * preference and returning "" on a missing key or a parse error.
     */
    public static String getQqAvatarUrl(AppPreferences settings) {
        String result = "";
        try {
            JSONObject json = new JSONObject(settings.getString("qqUserInfo"));
            if (json != null && json.has("figureurl_qq_2")) {
                result = json.getString("figureurl_qq_2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static String getDisplayNickName(Activity activity,UserInfo userInfo) {
    	if(userInfo == null){
    		userInfo = AppState.getInstance().getUserSession().getUserInfo();
    	}
		String txt;
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
			txt = userInfo.getNickName();
		} else {
			UserSession userSession = AppState.getInstance().getUserSession();
			if (!TextUtils.isEmpty(userSession.getAlias())) {
				txt = userSession.getAlias();
			} else if (!TextUtils.isEmpty(userSession.getDisplayName())) {
				txt = userSession.getDisplayName();
			} else {
				txt = stripAccountDomain(activity, userSession.getAccount());
			}
		}
		return txt;
	}
	public static String stripAccountDomain(Activity activity,String account) {
		if (StringUtils.isEmpty(account)) {
			account = "";
		} else {
			if (account.contains("@")){
				account =  account.split("@")[0];
			}
		}
		return account;
	}
}
