/*
 * Switches the registration page between its two forms on each click of the right button. In mode
 * 0 the mobile form is showing, and a click sets mode 1, shows the email title, offers mobile on
 * the button and loads the email register URL. Mode 1 does the reverse, and any other mode value
 * does nothing.
 */
package com.netease.caipiao.common.services;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;

class RegisterToggleClickListener implements View.OnClickListener {
    final RegisterWebViewListener host;
    final TextView titleView;
    final Button rightButton;
    final WebView webView;

    RegisterToggleClickListener(RegisterWebViewListener host, TextView titleView, Button rightButton, WebView webView) {
        this.host=host;
        this.titleView=titleView;
        this.rightButton=rightButton;
        this.webView=webView;
    }

    @Override
    public void onClick(View v) {
		if(host.mode == 0){
			host.mode = 1;
			titleView.setText(host.appContext.getString(R.string.email_reg));
			rightButton.setText(host.appContext.getString(R.string.mobile_reg));
	        webView.loadUrl(host.getEmailRegisterUrl());
		}else if(host.mode==1){
			host.mode = 0;
			titleView.setText(host.appContext.getString(R.string.mobile_reg));
			rightButton.setText(host.appContext.getString(R.string.email_reg));
	        webView.loadUrl(RegisterWebViewListener.getMobileRegisterUrl());
		}
    }
}
