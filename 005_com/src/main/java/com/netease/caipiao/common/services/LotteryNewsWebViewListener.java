/*
 * Web container listener for the lottery news page. When the activity is created, it sets the page
 * title, shows the right button with its own label and wires that button to
 * LotteryNewsClickListener; page and destroy events are ignored.
 */
package com.netease.caipiao.common.services;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.plugin.webcontainer.service.WebViewEventListener;

public class LotteryNewsWebViewListener implements WebViewEventListener {
	private Context appContext;
	
	public LotteryNewsWebViewListener(){
        super();
    }
	
	public LotteryNewsWebViewListener(Context context){
		super();
		// Only this constructor sets appContext, which onActivityCreate needs for its string
		// lookups.
		appContext = context.getApplicationContext();
	}
	
	@Override
	public void onPageStarted(TextView titleView,Button rightButton,WebView webView,String url){
		
	}
	
	@Override
	public void onPageFinished(TextView titleView,Button rightButton,WebView webView,String url){
		
	}
	
	@Override
	public void onActivityDestroy(){
		
	}
	
	@Override
	public void onActivityCreate(TextView titleView,Button rightButton,WebView webView){
        titleView.setText(appContext.getString(R.string.lottery_news_title));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(appContext.getString(R.string.mls_title));
        rightButton.setOnClickListener(new LotteryNewsClickListener(this));
	}
}
