/*
 * Drives the registration web page. On creation it shows the mobile form with a button that
 * toggles forms. When a page finishes at the success address, it decrypts the result parameter,
 * stores the returned token, fills the user session, records the registration kind, saves the
 * session and opens the login screen. mode and appContext are package-visible because
 * RegisterToggleClickListener reads and changes them.
 */
package com.netease.caipiao.common.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.request.PhoneBindRequest;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.CipherUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.urs.account.AccountManager;

import java.util.HashMap;

public class RegisterWebViewListener implements WebViewEventListener {
	Context appContext;
	/**
	 * 0 while the mobile form is shown, 1 while the email form is shown.
	 */
	int mode=0;
	
    /**
     * Set after the first successful handling, so a repeated success page does not register the
     * session again.
     */
    private boolean registered;
    /**
     * account and alias are filled by decodeAndSaveToken from the decrypted result.
     */
    private String account;
    private String alias;

    private final String successUrl = "http://reg.mail.example/reg/mobile/success.do?";
	
	public RegisterWebViewListener(){
        super();
    }
    
	public RegisterWebViewListener(Activity context){
    	this.appContext = context.getApplicationContext();
    }
    
	@Override
	public void onPageStarted(TextView titleView,Button rightButton,WebView webView,String url){
		
	}
	
	@Override
	public void onPageFinished(TextView titleView,Button rightButton,WebView webView,String url){
        // Acts only on URLs that start with the success prefix and carry a non-empty result
        // parameter.
        if (!StringUtils.isEmpty(url)
                && url.startsWith(successUrl)) {
            String accountInfo = Uri.parse(url).getQueryParameter("result");
    		if(!TextUtils.isEmpty(accountInfo)){
                if (decodeAndSaveToken(accountInfo, appContext) && !registered) {
                	// An account without '@' gets the mail domain appended before it is stored and
                	// checked.
                	String accoutnTemp = account;
                    UserSession us = AppState.getInstance()
                            .getUserSession();
                    if (account != null && account.indexOf('@') < 0) {
                    	accoutnTemp = accoutnTemp +"@mail.example";
                    }
                    us.setAccount(accoutnTemp);
                    us.setAlias(alias);
                    // Mobile accounts also get a phone bind request; in either case a registration
                    // event naming the kind is added.
                    if (isMobileAccount(accoutnTemp)) {
                    	AppState.getInstance().getDataHelper().addEvent("account", appContext.getString(R.string.reg_mobile));
                    	PhoneBindRequest req = new PhoneBindRequest();
                        req.bindPhone(accoutnTemp, alias);
                    }
                    else
                    	AppState.getInstance().getDataHelper().addEvent("account", appContext.getString(R.string.reg_email));
                    ((Lottery)appContext).getSettings().saveUserSession(us);
                    ((Lottery)appContext).handleUri(null);
                    // The session save and handleUri(null) above cast appContext, so the
                    // application object must be a Lottery.
                    registered = true;
                    Intent intent = new Intent(appContext, LoginActivity.class);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    // The web activity is finished only when the WebView's context is an Activity.
                    if (webView.getContext() instanceof Activity) {
                    	((Activity)webView.getContext()).finish();
                    }
                }
    		}
        }
	}
	
	@Override
	public void onActivityDestroy(){
		
	}
	
	@Override
	public void onActivityCreate(TextView titleView,Button rightButton,WebView webView){
        // Starts on the mobile form, matching mode 0, with the button offering the email form.
        titleView.setText(appContext.getString(R.string.mobile_reg));
        rightButton.setText(appContext.getString(R.string.email_reg));
        rightButton.setVisibility(View.VISIBLE);
        webView.loadUrl(getMobileRegisterUrl());
        rightButton.setOnClickListener(new RegisterToggleClickListener(this,titleView,rightButton,webView));
	}
	
	/**
	 * Static so WebViewLauncher can open the same first page. The product parameter is always
	 * added; the id parameter is added only when the account manager returns a non-empty product
	 * id.
	 */
	public static String getMobileRegisterUrl() {
		String url = "https://reg.mail.example/reg/mobile/mobileRegister.do?";
        url += ("product=" + AppInfo.getUserId());
        String id2 = AccountManager.getInstance().getProductId();
        if (!TextUtils.isEmpty(id2)) {
        	url += ("&id=" + id2);
        }
        return url;
	}
	
	/**
	 * Same shape as the mobile URL but for the email form, and it passes the product id under
	 * appid instead of id.
	 */
	final String getEmailRegisterUrl() {
		String url = "https://reg.mail.example/reg/mobile/innerDomainReg.do?";
        url += ("product=" + AppInfo.getUserId());
        String id2 = AccountManager.getInstance().getProductId();
        if (!TextUtils.isEmpty(id2)) {
        	url += ("&appid=" + id2);
        }
        return url;
	}
    /**
     * Decrypts the hex result with the hex key stored under id2 in the default preferences, then
     * reads token, username and alias from the decrypted query string and commits the token. Any
     * exception is printed and makes the method return false, in which case onPageFinished
     * registers nothing.
     */
    private boolean decodeAndSaveToken(String accountInfo, Context context) {
        boolean saved = true;
        try {
            SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(context);
            String id2 = sp.getString("id2", null);
            
            byte[] rawId2 = CipherUtil.hexToBytes(id2);
            byte[] iso = CipherUtil.hexToBytes(accountInfo);
            byte[] raw = CipherUtil.decryptAes(rawId2, iso);
            String tokenInfo = new String(raw, "utf-8");
            HashMap<String, String> map = parseQuery(tokenInfo);
            String token = map.get("token");
            this.account = map.get("username");
            this.alias = map.get("alias");
            
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("com.netease.urs.urs_token", token);
            edit.commit();
        } catch(Exception e) {
        	e.printStackTrace();
            saved = false;
        }
        return saved;
    }
    

    /**
     * Splits on '&' and then on '=', keeping only pairs with exactly one key and one value.
     * Example: "token=abc&alias&x=a=b" yields just token=abc, and "k=" is dropped too because
     * split discards the trailing empty part.
     */
    private HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(query)) {
            String[] pairs = query.split("&");
            for (int i = 0; i < pairs.length; i++) {
                String[] kv = pairs[i].split("=");
                if (kv != null && kv.length == 2) {
                    params.put(kv[0], kv[1]);
                }
            }
        }
        return params;
    }

  //是否是手机号作为登陆id
   private boolean isMobileAccount(String id) {
       boolean isMobileAccount = false;
       if (!TextUtils.isEmpty(id)) {
           // Requires a leading m followed by 11 digits: either exactly 12 characters with all
           // digits after the m, or a longer string whose characters 1 to 11 are digits. Example:
           // m12345678901 passes with or without the mail suffix, and mabc does not.
           if (id.startsWith("m")) {
               if(id.length() > 12
                       && TextUtils.isDigitsOnly(id.substring(1, 12))) {
                   isMobileAccount = true;
               }
               else if(id.length() == 12
                       && TextUtils.isDigitsOnly(id.substring(1))) {
                   isMobileAccount = true;
               }
           }
       }
       return isMobileAccount;
   }


}
