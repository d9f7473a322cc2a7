/*
 * Lets the user bind or unbind one weibo account and share the app by weibo or SMS. onStart sets
 * the binding button's label from whether type 1 is bound, each time the screen becomes visible,
 * so a binding made on another screen shows on return. onClick either starts the share helper or
 * clears the stored token.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.weibo.WeiboShareHelper;
import com.netease.caipiao.weibo.WeiboUtil;

public class WeiboAccountBindingActivity extends BaseActivity implements View.OnClickListener{

	private Button weiboButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_account_binding_activity);
		setTitle(getString(R.string.share));
		weiboButton = (Button) findViewById(R.id.weibo_sina);
		weiboButton.setOnClickListener(this);
		findViewById(R.id.share_to_weibo_sina).setOnClickListener(this);
		findViewById(R.id.share_sms).setOnClickListener(this);
		findViewById(R.id.share_by_sms).setOnClickListener(this);
		// This second setTitle replaces the title set from the share string above.
		setTitle("分享设置");
		showLeftButton();

	}

	@Override
	protected void onStart() {
		super.onStart();
		WeiboUtil.getInstance();
		if (WeiboUtil.isBound(1)) {
			weiboButton.setText(R.string.weibo_cancel_binding);
		} else {
			weiboButton.setText(R.string.weibo_binding);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.weibo_sina :
				WeiboUtil.getInstance();
				// When type 1 is not bound, the share helper starts with share type 0 and no
				// content. Otherwise the saved token is set to null and the label switches back at
				// once, without waiting for onStart.
				if (!WeiboUtil.isBound(1)) {
					WeiboShareHelper.share(this, 1, 0, null, null);
				} else {
					WeiboUtil.getInstance();
					WeiboUtil.saveToken(1, null, null);
					weiboButton.setText(R.string.weibo_binding);
				}
				break;
			case R.id.share_to_weibo_netease:
				WeiboShareHelper.share(this, 0, 2,
						getString(R.string.weibo_content_client), null);
				break;
			case R.id.share_to_weibo_sina:
				WeiboShareHelper.share(this, 1, 2,
						getString(R.string.weibo_content_client), null);
				break;
			case R.id.share_sms:
			case R.id.share_by_sms:
				try {
					// Both SMS buttons open a messaging composer with share_message prefilled as
					// sms_body.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.putExtra("sms_body", getString(R.string.share_message));
					intent.setType("vnd.android-dir/mms-sms");
					startActivity(intent);
				} catch (Exception e) {
					// no SMS application available
				}
				break;
		}
	}

}
