/*
 * Guides the user through sending a prepared SMS to a given number and then asking the server
 * whether that SMS arrived. On success, it returns the mobile number to the calling activity with
 * RESULT_OK and closes. The step field picks the panel that shows: 0 is the input panel with the
 * send button, and any other value is the verify panel. ensureTitleView redraws both panels from
 * step and countdown, so it must run after either one changes. The activity is also the Runnable
 * that handler posts once a second to tick the countdown down.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.SmsUplinkCheckRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public class SMSUploadActivity extends BaseActivity implements View.OnClickListener, RequestCallback, Runnable {
 
    TextView smsContentView;
    TextView smsToView;
    TextView resendView;
    TextView infoView;
    Button sendButton;
    Button verifyButton;
    View inputPanel;
    View verifyPanel;
    
    String smsContent;
    String smsTo;
    String mobile;
    String couponCode;
    String tag;
    /**
     * 0 shows the input panel, and any other value shows the verify panel; it is saved across
     * recreation in onSaveInstanceState and read back in onCreate.
     */
    int step = 0;
    /**
     * Seconds left before verification can be retried; 0 means no wait, and only then is the
     * verify button enabled.
     */
    int countdown = 0;
    Handler handler = new Handler();
    
    @Override
	public void onLotteryRequestCompleted(BaseResponse response) {
      // On success, the mobile number passed in the launching intent goes back to the caller under
      // the extra "mobile".
      if (response.isSuccessful()) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("mobile", mobile);
        setResult(RESULT_OK, intent);
        finish();
     }else if (response.getResult() == -105) {
       // SMS not received yet: wait a few seconds before allowing another check
       countdown = 5;
       ensureTitleView();
       // Removing any pending tick before posting keeps a single countdown chain, so repeated
       // replies restart it at 5 instead of running two chains at once.
       handler.removeCallbacks(SMSUploadActivity.this);
       handler.postDelayed(SMSUploadActivity.this, 1000);
     } else if (response.isNetworkError()) {
       ToastUtils.showToastWithIcon(this, getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
     } else {
        ToastUtils.showToast(this, "操作失败，请重试");
     }
    }

    @Override
    public void run() {
       // Worked example: starting from 5, the ticks give 4, 3, 2, 1, 0 at one-second intervals; at
       // 0 nothing is reposted, and the redraw turns the text red and re-enables verify.
       countdown --;
       if (countdown > 0) {
         handler.removeCallbacks(this);
         handler.postDelayed(this, 1000);
       }
       
       ensureTitleView();
    }

    @Override
    public void onClick(View view) {
      if (view == sendButton) {
         Uri smsToUri = Uri.parse("smsto:" + smsTo);
         try {
           StringUtils.sendSms(this, smsToUri, smsContent);
           // step changes only when sendSms returns normally, so a throwing device stays on the
           // input panel.
           step = 1;
           ensureTitleView();
           // Overrides the text that ensureTitleView just set, because with countdown 0 the redraw
           // would show the red not-arrived warning.
           infoView.setTextColor(0xff000000);
           infoView.setText("如您已发送，请点击下面的按钮进行验证：");
         } catch( Exception e) {
           ToastUtils.showToast(this, "该设备不支持短信发送");
         }
      }else if (view == verifyButton) {
         SmsUplinkCheckRequest request = new SmsUplinkCheckRequest();
             // Failures are reported by onLotteryRequestCompleted, so the request's own error
             // toast is switched off to avoid a double message.
             request.setShowErrorToast(false);
             request.setListener(this);
             request.checkUplinkSms(mobile);
      }else if (view == resendView) {
         // Back to the input panel; countdown is left as is, so a running tick keeps counting
         // while hidden.
         step = 0;
         ensureTitleView();
      }
    }
  
    @Override
    public void onCreate(Bundle savedInstance) {
      super.onCreate(savedInstance);
      
      setContentView(R.layout.mobile_bind_sms_upload);
      showBackButton();
      setTitle("验证手机");
      
      smsContent = this.getIntent().getStringExtra("content");
      smsTo = this.getIntent().getStringExtra("smsTo");
      mobile = this.getIntent().getStringExtra("mobile");
      couponCode = this.getIntent().getStringExtra("couponCode");
      tag = this.getIntent().getStringExtra("tag");
      
      inputPanel = findViewById(R.id.input_panel);
      smsContentView = (TextView) inputPanel.findViewById(R.id.tv_sms_content);
      smsContentView.setText("短信内容: " + smsContent);
      
      smsToView = (TextView) inputPanel.findViewById(R.id.tv_sms_to);
      smsToView.setText("发送到: " + smsTo);
      
      sendButton = (Button) inputPanel.findViewById(R.id.btn_send);
      sendButton.setOnClickListener(this);
      
      verifyPanel = findViewById(R.id.verify_panel);
      verifyButton = (Button) verifyPanel.findViewById(R.id.btn_verify);
      resendView = (TextView) verifyPanel.findViewById(R.id.tv_resend);
      infoView = (TextView) verifyPanel.findViewById(R.id.tv_info2);

      verifyButton.setOnClickListener(this);
      resendView.setOnClickListener(this);
      
      // The SMS tip is shown only on API level 11 (Honeycomb) and above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        this.findViewById(R.id.tv_sms_tip).setVisibility(View.VISIBLE);
      }else {
        this.findViewById(R.id.tv_sms_tip).setVisibility(View.GONE);
      }
      
      countdown = 0;
      if (savedInstance != null) {
        // Only step is restored; countdown always starts at 0 after recreation, so verify is
        // enabled immediately.
        step = savedInstance.getInt("step");
      }
      ensureTitleView();
    }

    private void ensureTitleView() {
       if (step == 0) {
          verifyPanel.setVisibility(View.GONE);
          inputPanel.setVisibility(View.VISIBLE);
       }else {
          inputPanel.setVisibility(View.GONE);
          verifyPanel.setVisibility(View.VISIBLE);
          
          if (countdown == 0) {
            infoView.setText("您的短信还未到达，请确认是否正确发送。");
            infoView.setTextColor(0xffff0000);
          }else {
             infoView.setText("您的短信还未到达，请稍等片刻... " + countdown);
             infoView.setTextColor(0xff000000);
          }
          // Verify is clickable only when no countdown is running, which blocks repeated checks
          // during the wait.
          verifyButton.setEnabled(countdown == 0);
       }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
     super.onSaveInstanceState(outState);
     outState.putInt("step", step);
    }
  
}
