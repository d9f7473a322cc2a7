/*
 * Adds share buttons to a screen and handles their clicks. The two weibo buttons call the same
 * shared share helper with the same content string, passing 0 for one button and 1 for the other.
 * The SMS button opens the system messaging screen with the share text filled in.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.caipiao.R;

public class ShareActivity extends BaseActivity implements android.view.View.OnClickListener
{
	private Button weiboNeteaseButton;
	private Button weiboSinaButton;
	private Button smsButton;
	
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.share_to_weibo_netease:
        	// The second argument is the only difference from the next case (0 here, 1 there).
        	com.netease.caipiao.weibo.WeiboShare.share(this, 0, 2, getString(R.string.weibo_content_client), null);
        	break;
        case R.id.share_to_weibo_sina:
        	com.netease.caipiao.weibo.WeiboShare.share(this, 1, 2, getString(R.string.weibo_content_client), null);
        	break;
        case R.id.share_sms:
        	// Any exception here is swallowed, so the tap does nothing rather than crashing if no
        	// app can handle the intent.
        	try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("sms_body", getString(R.string.share_message)); 
				intent.setType("vnd.android-dir/mms-sms");
				startActivity(intent);
			}
			catch(Exception e){
			}
        	break;
        }
    }
    
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The content view must be set before findViewById, or the lookups return null.
		setContentView(R.layout.share_activity);
		
		weiboNeteaseButton = (Button)findViewById(R.id.share_to_weibo_netease);
		weiboNeteaseButton.setOnClickListener(this);
		weiboSinaButton = (Button)findViewById(R.id.share_to_weibo_sina);
		weiboSinaButton.setOnClickListener(this);
		smsButton = (Button)findViewById(R.id.share_sms);
		smsButton.setOnClickListener(this);
		
		showLeftButton();
	}

}
