/*
 * Shows a refund explanation full screen without a title bar, in one TextView, using the extras of
 * the launching intent. Any touch closes it. onCreate takes the first case that applies: HTML text
 * in "refundReason", a game name in "gameCn" placed into a fixed HTML template, or a true
 * "refundWX" flag that shows a fixed message. If none applies, the text view keeps whatever the
 * layout gives it.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.caipiao.R;

public class LimitRefundExplainActivity extends EventBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.limit_refund_explain);
        Bundle bundle = getIntent().getExtras();
        String refundReason = bundle.getString("refundReason");
        if (!TextUtils.isEmpty(refundReason)) {
            ((TextView) findViewById(R.id.limit_info_tv)).setText(Html
                    .fromHtml(refundReason));
        } else if (!TextUtils.isEmpty(bundle.getString("gameCn"))) {
            showGameLimitExplain(bundle.getString("gameCn"));
        } else if (bundle.getBoolean("refundWX", false)) {
            showWeixinRefundExplain();
        }
    }

    private void showGameLimitExplain(String gameCn) {
        // %1$s is replaced by the game name inside a font-color tag, which Html.fromHtml turns
        // into styled text.
        String explainMsg = String.format(
                "彩票管理中心为了加强对<font color='#B00F0F'>%1$s</font>的销售管理，在销售过程中，对每种投注方式相对应的每注投注号码的当前允许销售的最大投注注数进行动态限制。您发起的方案（包括追号方案）中若包含被限号的号码，该方案将因限号限制投注，网站将做撤单返款处理。",
                gameCn);
        ((TextView) findViewById(R.id.limit_info_tv)).setText(Html
                .fromHtml(explainMsg));
    }

    private void showWeixinRefundExplain() {
        ((TextView) findViewById(R.id.limit_info_tv)).setText(Html
                .fromHtml("若您使用的是微信零钱，则会退款到您的微信零钱中；若您使用的是到微信的绑定的银行卡支付，则会原路退回到您的银行卡中。具体退款情况请您到微信>我>我的钱包中查看交易明细"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
