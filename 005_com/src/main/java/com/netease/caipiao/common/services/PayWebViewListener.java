/*
 * Web container listener for payment pages that remembers the URL of the last page started. When
 * the activity is destroyed, it always broadcasts the account refresh action, and it also
 * broadcasts the pay success action if that last URL contains the pay notify marker. Both
 * broadcasts are limited to this app's package.
 */
package com.netease.caipiao.common.services;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.plugin.webcontainer.service.WebViewEventListener;

public class PayWebViewListener implements WebViewEventListener {
	
	private Context appContext;
	private String lastUrl;
	private boolean notifyEnabled;
	
        public PayWebViewListener(){
            super();
        }
	   
	public PayWebViewListener(Context context,boolean notifyEnabled){
		super();
		this.appContext = context.getApplicationContext();
		this.notifyEnabled = notifyEnabled;
	}
	
	@Override
	public void onPageStarted(TextView titleView,Button rightButton,WebView webView,String url){
		// Only the most recent start is kept, so the check on destroy looks at the final page the
		// user reached.
		lastUrl=url;
	}
	
	@Override
	public void onPageFinished(TextView titleView,Button rightButton,WebView webView,String url){
		
	}
	
	@Override
	public void onActivityDestroy(){
		//发送广播
        Intent intent =new Intent();
        intent.setAction(NotificationHelper.refreshAccountAction);
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
		//如果是支付回跳地址
		if(lastUrl!=null&&lastUrl.contains("pay_payNotify")){
            Intent payIntent =new Intent();
            payIntent.setAction(NotificationHelper.paySuccessAction);
            payIntent.setPackage(appContext.getPackageName());
            appContext.sendBroadcast(payIntent);
		}
	}
	
	@Override
	public void onActivityCreate(TextView titleView,Button rightButton,WebView webView){
		
	}
	
}
