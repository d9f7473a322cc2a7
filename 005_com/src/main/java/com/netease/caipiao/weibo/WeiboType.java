/*
 * Holds integer constants for three families: authorization modes, site types and share kinds.
 * Site types and share kinds both use the values 0 to 4, so an int alone does not tell which
 * family it belongs to. getWeiboEn maps a site type to a lowercase key.
 */
package com.netease.caipiao.weibo;

/**
 * 定义微博种类、分享类型
 * @see Weibo
 */
public class WeiboType {
	
	/**
	 * XAuth授权登陆
	 */
	public final static int AUTHORIZE_TYPE_XAUTH = 1;
	
	/**
	 * 传统的oauth授权登陆方式
	 */
	public final static int AUTHORIZE_TYPE_OAUTH = 0;
	
	/***
	 * 用户名密码登陆
	 */
	public final static int AUTHORIZE_TYPE_USER_AUTH = 2;
	
	/**
	 * 0 网易微博
	 */
	public final static int WEIBO_TYPE_NETEASE = 0;
	public final static int SHARE_ORDER = 0;
	
	/**
	 * 1 新浪微博
	 */
	public final static int WEIBO_TYPE_SINA = 1;
	public final static int SHARE_MOBILE_CLIENT = 1;
	
	/**
	 * 2 人人网
	 */
	public final static int WEIBO_TYPE_RENREN = 2;
	public final static int SHARE_GROUP_BUY = 2;
	
	/**
	 * 3 腾讯微博
	 */
	public final static int WEIBO_TYPE_TENCENT = 3;
	public final static int SHARE_NOTICE = 3;
	
	/**
	 * 4 搜狐微博
	 */
	public final static int WEIBO_TYPE_SOHU = 4;
	public final static int SHARE_BINDING_ACCOUNT = 4;
	

	/**
	 * Returns "" for types with no case, e.g. 3 (WEIBO_TYPE_TENCENT) or any value above 4. Case 4
	 * falls through only into a default that breaks, so "sohu" is kept.
	 */
	public static String getWeiboEn(int type) {
		String str = "";
		switch (type) {
		case 0:
			str = "netease";
			break;
		case 1:
			str = "sina";
			break;
		case 2:
			str = "renren";
			break;
		case 4:
			str = "sohu";
		default:
			break;
		}
		return str;
	}
}
