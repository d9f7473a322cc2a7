/*
 * Drives QQ login through one of two paths. Single sign-on through QQAuth is used when the
 * installed QQ client supports it; otherwise a web OAuth page opens through the UI bus, with a
 * login listener attached to the web container. The broadcast receiver hands the web result to
 * saveLoginSession, which stores the token and updates and persists the user session.
 * requestUserInfo fetches the QQ profile once a QQAuth session is valid. Both paths need the
 * activity held in activityRef by the base class, and that activity may be absent.
 */
package com.netease.caipiao.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;
import com.netease.urs.account.AccountManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

public class QQLoginManager extends BaseLoginManager {

    /**
     * Package-visible so QQLoginCallback can pass it to ursLogin.
     */
    String openId;
    /**
     * Static and overwritten on every constructor call, so all instances share the most recently
     * read QQ app id.
     */
    public static String appId = "";
    private final Tencent tencent;
    private QQAuth qqAuth;
    public QQLoginManager(Context context) {
        super(context);
        appId = ChannelManager.getInstance().getChannelConfig2().getQqAppId();
		// An empty app id stops construction with a RuntimeException before any Tencent object is
		// created.
		if(appId.equals("")) {
			throw new RuntimeException("请先设置腾讯平台申请的appId");
		}
        tencent = Tencent.createInstance(appId, this.context);
        // Both SDK objects use the same app id; login later replaces qqAuth with a fresh instance.
        qqAuth = QQAuth.createInstance(appId, this.context);
    }
    
    /**
     * Returns false when no activity was set or it has been cleared, which makes the fragment fall
     * back to the web page.
     */
    public boolean isSsoSupported(){
    	return tencent!=null && this.activityRef != null 
    			&& this.activityRef.get() != null
    			&& tencent.isSupportSSOLogin(this.activityRef.get());
    	
    }
    
    
    /**
     * Does nothing unless the current qqAuth holds a valid session; the callback is given the
     * application's settings object.
     */
    public void requestUserInfo(){
    	if(qqAuth != null && qqAuth.isSessionValid()){
    		UserInfo temp = new UserInfo(context, qqAuth.getQQToken());
    		temp.getUserInfo(new QQLoginCallback(this, context, ((Lottery) context.getApplicationContext()).getSettings()));
    	}
    }

    /**
     * Silently does nothing when there is no UI bus or live activity. The web listener is
     * registered before the page opens, so it is in place for the page's events.
     */
    public void openLoginPage() {
        UIBusService uiBusService = AppState.getInstance().getUiBus();
        if (uiBusService != null && this.activityRef != null && this.activityRef.get() != null) {
        	registerWebViewListener(this.activityRef.get());
            Bundle bundle = new Bundle();
            bundle.putString("title", "QQ登录");
            uiBusService.openUri(buildLoginUrl("1"), bundle);
        }
    }
    
    /**
     * Target "1" yields the fixed connect path followed by ?target=1, then the fixed url, url2,
     * domains and display parameters, then the product id and user name. All values are
     * concatenated without URL encoding. An empty target returns "".
     */
    private String buildLoginUrl(String target) {
        if(TextUtils.isEmpty(target))
        	return "";

        String params = "?target=" + target +"&url=http://lottery.example/&url2=http://lottery.example/&domains=lottery.example,portal.example&display=mobile"
        			+ "&id="+AccountManager.getInstance().getProductId() + "&product=" + AppInfo.getUserName();
        
        return "https://signup.example/outerLogin/oauth2/connect.do" + params;        
    }

    // Loads the web container plugin and attaches the login listener to its web view events.
    private static void registerWebViewListener(Activity activity){
    	ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
    	WebViewService service = (WebViewService) ServiceLocator.getService(WebViewService.class.getName());
    	if(service != null){
			LoginWebListener listener = new LoginWebListener(activity);
    		service.setWebViewEventListener(listener);
    	}
    }

	public void login() {
		// A fresh QQAuth replaces the earlier one, so requestUserInfo later reads this login's
		// session. Without an activity the handler is built but login never starts.
		qqAuth = QQAuth.createInstance(appId, context);
		QqLoginHandler handler = new QqLoginHandler(this, context);
		if(this.activityRef != null && this.activityRef.get() != null)
			qqAuth.login(this.activityRef.get(), "all", handler);
	}

	/**
	 * The steps run in order: the token goes to the account manager, then the session receives the
	 * username and is persisted, then the state is set to 2. After that the base class loads user
	 * info and the stored QQ profile is cleared. A null token or username is stored as given.
	 */
	public void saveLoginSession(String token, String username) {
		AccountManager.getInstance().setToken(token);
		UserSession userSession = AppState.getInstance().getUserSession();
        userSession.setAccount(username);
        userSession.setUser(username);
        ((Lottery) context.getApplicationContext()).getSettings().setUserSession(userSession);
        AppState.getInstance().getUserSession().setState(2);
        super.loadUserInfo(username);
        ((Lottery) context.getApplicationContext()).getSettings().putString2("qqUserInfo", "");
	}

	/**
	 * Signs out of the QQ SDK and clears the stored QQ profile; the URS token and the user session
	 * are not touched here.
	 */
	public void logout() {
		qqAuth.logout(context);
		((Lottery) context.getApplicationContext()).getSettings().putString2("qqUserInfo", "");
	}
}
