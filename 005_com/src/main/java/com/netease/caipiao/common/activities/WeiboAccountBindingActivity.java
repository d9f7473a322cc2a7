/*
 * Share-settings screen: buttons share an app message to Sina Weibo or by SMS, and one button
 * binds or unbinds the Sina account. The binding state is read from OAuthTokenStore slot 1 on
 * every start, so the button label always matches the stored credentials.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.common.oauth.OAuthTokenStore;
import com.netease.caipiao.common.oauth.WeiboApi;
import com.netease.caipiao.common.util.StringUtils;

public class WeiboAccountBindingActivity extends BaseActivity implements View.OnClickListener {
    private Button weiboSinaButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_account_binding_activity);
        setupViews();
        // This runs after setupViews, so this literal replaces the title set there.
        setTitle("分享设置");
        showBackButton();
    }

    private void setupViews() {
        setTitle(getString(R.string.share));
        weiboSinaButton = (Button) findViewById(R.id.weibo_sina);
        weiboSinaButton.setOnClickListener(this);
        findViewById(R.id.share_to_weibo_sina).setOnClickListener(this);
        findViewById(R.id.share_sms).setOnClickListener(this);
        findViewById(R.id.share_by_sms).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart, so the label also updates after returning from another screen.
        if (OAuthTokenStore.getInstance().hasCredentials(1))
            weiboSinaButton.setText(R.string.weibo_cancel_binding);
        else
            weiboSinaButton.setText(R.string.weibo_binding);
    }

    public void shareBySms() {
        // No recipient is given, only the share text.
        StringUtils.sendSms(this, null, getString(R.string.share_message));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_to_weibo_netease: {
                WeiboApi.openShareDialog(this, 0, 6, this.getString(R.string.weibo_content_client), null);
                break;
            }

            case R.id.share_to_weibo_sina: {
                WeiboApi.openShareDialog(this, 1, 6, this.getString(R.string.weibo_content_client), null);
                break;
            }

            case R.id.share_sms:
            case R.id.share_by_sms:
                shareBySms();
                break;

            case R.id.weibo_sina: {
                if (OAuthTokenStore.getInstance().hasCredentials(1)) {
                    // Unbinding stores null credentials in slot 1 and changes the label at once,
                    // without waiting for onStart.
                    OAuthTokenStore.getInstance().saveCredentials(1, null, null);
                    weiboSinaButton.setText(R.string.weibo_binding);
                } else
                    WeiboApi.openShareDialog(this, 1, 0, null, null);
                break;
            }
        }
    }
}
