/*
 * Shows three share buttons and routes each click by view id. The two Weibo buttons open
 * WeiboApi's share dialog with the same content and arguments, differing only in the second
 * argument (0 or 1). The SMS button goes through ensureTitleView, which hands the share_message
 * string to StringUtils.sendSms.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.common.oauth.WeiboApi;
import com.netease.caipiao.common.util.StringUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    
    Button weiboNeteaseButton;
    Button weiboSinaButton;
    Button smsButton;

    @Override
    protected void onCreate(Bundle savedInstance) {
      super.onCreate(savedInstance);
      setContentView(R.layout.share_activity);
      
      weiboNeteaseButton = (Button) findViewById(R.id.share_to_weibo_netease);
      weiboNeteaseButton.setOnClickListener(this);
      
      weiboSinaButton = (Button) findViewById(R.id.share_to_weibo_sina);
      weiboSinaButton.setOnClickListener(this);
      
      smsButton = (Button) findViewById(R.id.share_sms);
      smsButton.setOnClickListener(this);
      
      showBackButton();

    }
    
    public void ensureTitleView() {
      // Passes null as the recipient URI, so only the message text is supplied, unlike the smsto:
      // URI built in SMSUploadActivity.
      StringUtils.sendSms(this, null, getString(R.string.share_message));
    }
  
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.share_to_weibo_netease :{
               WeiboApi.openShareDialog(ShareActivity.this, 0, 6, getString(R.string.weibo_content_client), null);
               break;
            }
            case R.id.share_to_weibo_sina:{
               // Same call as the case above except the second argument, 1 instead of 0.
               WeiboApi.openShareDialog(ShareActivity.this, 1, 6, getString(R.string.weibo_content_client), null);
               break;
            }
            case R.id.share_sms:{
              ensureTitleView();
              break;
            }
            default:
              break;
        }
    }
}
