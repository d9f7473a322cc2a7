/*
 * Opens pages in the web container plugin through the UI bus. Each method does nothing when there
 * is no UI bus. Otherwise it loads the plugin, installs the page's event listener on the web view
 * service when that service is found, and then opens the URL, so the listener is in place before
 * the page starts. The listeners used are the payment, registration, broadcasting and news ones
 * from this package.
 */
package com.netease.caipiao.common.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;

public class WebViewLauncher {
    public static void openInWebView(Context appContext, String url, boolean notifyEnabled) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
            WebViewService ws=(WebViewService) ServiceLocator.getService(WebViewService.class.getName());
            if(null!=ws){
                ws.setWebViewEventListener(new PayWebViewListener(appContext,notifyEnabled));
            }
            // The URL is opened even when no web view service was found, just without a listener.
            uiBus.openUri(url, null);
        }
    }
    
    public static void openRegisterPage(Activity activity) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
        	WebViewService ws=(WebViewService) ServiceLocator.getService(WebViewService.class.getName());
            if(null!=ws){
                ws.setWebViewEventListener(new RegisterWebViewListener(activity));
            }
            
            // The flag and title reach the container as extras passed with the opened URI.
            Bundle b = new Bundle();
            b.putBoolean("rightBtCleanDisabled", true);
            // Opens the mobile form URL, the same one RegisterWebViewListener loads on activity
            // creation.
            uiBus.openUri(RegisterWebViewListener.getMobileRegisterUrl(), b);
        
        }
    }
    
    public static void openTitledPage(Activity ctx, String successBroadcast, String title, String url) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        
        if (uiBus != null) {
            ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
        	WebViewService ws=(WebViewService) ServiceLocator.getService(WebViewService.class.getName());
        	
            if(null!=ws ){
                ws.setWebViewEventListener(new BroadcastWebViewListener(ctx, successBroadcast));
            }
            
            Bundle b = new Bundle();
            b.putString("title", title);
            uiBus.openUri(url, b);
        }
    }
    
    public static void openNewsPage(Context appContext) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
        	WebViewService ws=(WebViewService) ServiceLocator.getService(WebViewService.class.getName());
            if(null!=ws){
                ws.setWebViewEventListener(new LotteryNewsWebViewListener(appContext));
            }
            
            Bundle b = new Bundle();
            b.putBoolean("rightBtCleanDisabled", true);
            String url = "http://zxwap.lottery.mail.example/?from=caipiao";
            // Both flags of UrlUtils.appendParams are set to true before the news URL is opened.
            url = UrlUtils.appendParams(url, true, true);
            uiBus.openUri(url, b);
        }
    }
}
