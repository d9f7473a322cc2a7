/*
 * Saves and reads an OAuth key and secret for each platform in the app's default
 * SharedPreferences, which it reaches through AppContext. Each preference name is a platform
 * prefix plus ".userKey" or ".userSecret". setOAuthToken writes the pair, getOAuthToken wraps it
 * in an OAuthToken, and isAuthorized checks that both values are non-empty. All callers share one
 * lazily created instance.
 */
package com.netease.caipiao.weibo;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.context.AppContext;

public class OAuthConstant {
    private static OAuthConstant instance = null;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OAuthConstant getInstance() {
        if (instance == null) {
        	instance = new OAuthConstant();
        }
        return instance;
    }

    public void setOAuthToken(int type,String userKey,String userSecret){
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
    	  SharedPreferences.Editor editor = prefs.edit();
    		editor.putString(WeiboType.getWeiboEn(type)+".userKey",userKey);
    		editor.putString(WeiboType.getWeiboEn(type)+".userSecret",userSecret);
    		editor.commit();
    }
    
    /**
     * Absent entries default to empty strings rather than null.
     */
    public OAuthToken getOAuthToken(int type){
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
    	String userKey = prefs.getString(WeiboType.getWeiboEn(type)+".userKey", "");
    	String userSecret = prefs.getString(WeiboType.getWeiboEn(type)+".userSecret", "");
    	return new OAuthToken(userKey,userSecret);
    }
 
    
    public boolean isAuthorized(int type){
    	 String userSecret ="";
         String userKey = "";
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
         // Type 0 reads the "netease" prefix and type 1 reads "sina"; any other type leaves both
         // strings empty, so the result is false.
         switch (type) {
         case 0:
        	 	userKey = prefs.getString("netease.userKey", "");
                userSecret = prefs.getString("netease.userSecret", "");
                break;
         case 1:
        	 	userKey = prefs.getString("sina.userKey", "");
        	 	userSecret = prefs.getString("sina.userSecret", "");
             break;
         }
         if(userSecret!=null&&userKey!=null&&!"".equals(userSecret)&&!"".equals(userKey)){
        	 return true;
         }
        return false;
    }
}
