/*
 * Lets a user top up an account balance through a bank web page, Alipay or WeChat Pay. onCreate
 * reads which in-app channels are enabled, registers a RechargeSuccessReceiver, then builds the
 * views. The receiver is unregistered in onDestroy. Tapping a channel row toggles its amount
 * panel. Tapping that channel's pay button validates the amount, locks every control through
 * setRechargeInProgress, and sends a server request whose reply goes to a listener object built
 * with this activity. The package-private helpers launchWeixinPay, startPayThread,
 * queryOrderStatus, restoreRechargeState and the two broadcast senders are never called inside
 * this class; they stay reachable from the listener and handler classes in this package.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.AlipayChargeRequest;
import com.netease.caipiao.common.request.AlipayValidateRequest;
import com.netease.caipiao.common.request.PayRechargeRequest;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.WXPayUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;
import com.netease.urs.account.AccountManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

public class RechargeChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built with this activity and tied to its lifecycle: registerActions runs in onCreate and
     * unregisterActions in onDestroy.
     */
    private RechargeSuccessReceiver payManager;
    private ImageView weixinArrowImage, alipayArrowImage;
    private EditText alipayMoneyInput, weixinMoneyInput;
    private View alipayPayButton, weixinPayButton, bankPayRow, alipayRow, weixinPayRow, alipayRechargePanel, weixinRechargePanel;
    /**
     * Set to an empty string in onCreate and not changed here; it is sent unchanged as the extra
     * argument of both the Alipay and the WeChat recharge requests.
     */
    String rechargeExtra;
    /**
     * Computed once in onCreate; they only decide whether the matching row is shown.
     */
    private boolean alipayAvailable, weixinAvailable;
    private ProgressBar alipayProgressBar, weixinProgressBar;
    private TextView alipayRechargeText, weixinRechargeText;
    private Button scareCouponButton;
    String fromFlag;
    private String pendingOrderId;
    /**
     * AlipayResultHandler is given this activity and is created along with the instance, before
     * onCreate runs.
     */
    final Handler handler = new AlipayResultHandler(this);

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.recharge_mode_activity);

        setTitle(getString(R.string.recharge_mode));
        showBackButton();
        // getExtras() is dereferenced directly, so the launching intent must carry extras; if
        // from_flag itself is absent, fromFlag stays null.
        fromFlag = getIntent().getExtras().getString("from_flag");
        // WeChat needs both the network cache switch and the channel configuration to allow it,
        // while Alipay depends on the network cache alone.
        weixinAvailable = AppState.getInstance().getNetworkCache().isWeixinPayEnabled()
                && ChannelManager.getInstance().getChannelConfig2().isWeixinSupported();
        alipayAvailable = AppState.getInstance().getNetworkCache().isAlipayEnabled();
        rechargeExtra = "";
        payManager = new RechargeSuccessReceiver(this);
        payManager.registerActions();
        // Must run after the two availability flags are set, because it hides the rows whose flag
        // is false.
        ensureTitleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payManager != null)
            payManager.unregisterActions();
        if (pendingOrderId != null)
            ImageLoader.cancel(pendingOrderId);
    }

    /**
     * Despite its name, finds and wires every view on the screen: the bank row, both payment rows,
     * their collapsible panels, the amount fields, progress bars and labels, and the coupon
     * button. Every clickable view here reports to onClick.
     */
    private void ensureTitleView() {
        bankPayRow = findViewById(R.id.bank_pay);
        bankPayRow.setOnClickListener(this);

        alipayRow = findViewById(R.id.alipay_pay);
        alipayRow.setOnClickListener(this);
        alipayArrowImage = (ImageView) findViewById(R.id.alipay_right_img);
        alipayRechargePanel = findViewById(R.id.alipay_recharge_view);
        alipayPayButton = findViewById(R.id.alipay_do_pay);
        alipayPayButton.setOnClickListener(this);
        alipayMoneyInput = (EditText) findViewById(R.id.alipay_money);
        // Each amount field starts at 10, so pressing pay without typing submits 10.
        alipayMoneyInput.setText("10");
        alipayMoneyInput.clearFocus();
        alipayProgressBar = (ProgressBar) findViewById(R.id.alipay_progress);
        alipayRechargeText = (TextView) findViewById(R.id.alipay_recharge_text);
        alipayRechargeText.setText(R.string.recharge_mode);

        weixinPayRow = findViewById(R.id.weixin_pay);
        weixinPayRow.setOnClickListener(this);
        weixinArrowImage = (ImageView) findViewById(R.id.weixin_right_img);
        weixinRechargePanel = findViewById(R.id.weixin_recharge_view);
        weixinPayButton = findViewById(R.id.weixin_do_pay);
        weixinPayButton.setOnClickListener(this);
        weixinMoneyInput = (EditText) findViewById(R.id.weixin_money);
        weixinMoneyInput.setText("10");
        weixinMoneyInput.clearFocus();
        weixinProgressBar = (ProgressBar) findViewById(R.id.weixin_progress);
        weixinRechargeText = (TextView) findViewById(R.id.weixin_recharge_text);
        weixinRechargeText.setText(R.string.recharge_mode);

        // A GONE row stays in the view tree, so the later enable and disable calls on it still run
        // without error.
        if (weixinAvailable) {
            weixinPayRow.setVisibility(View.VISIBLE);
        } else {
            weixinPayRow.setVisibility(View.GONE);
        }

        if (alipayAvailable) {
            alipayRow.setVisibility(View.VISIBLE);
        } else {
            alipayRow.setVisibility(View.GONE);
        }

        scareCouponButton = (Button) findViewById(R.id.scare_coupon);
        scareCouponButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        String text;
        switch (v.getId()) {
            case R.id.alipay_pay:
                // Each tap flips the panel between GONE and VISIBLE and swaps the arrow to match:
                // down when open, right when closed.
                if (alipayRechargePanel.getVisibility() == View.GONE) {
                    alipayRechargePanel.setVisibility(View.VISIBLE);
                    alipayArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.triangle_gray_down));
                } else {
                    alipayRechargePanel.setVisibility(View.GONE);
                    alipayArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_right));
                }
                break;

            case R.id.weixin_pay:
                if (weixinRechargePanel.getVisibility() == View.GONE) {
                    weixinRechargePanel.setVisibility(View.VISIBLE);
                    weixinArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.triangle_gray_down));
                } else {
                    weixinRechargePanel.setVisibility(View.GONE);
                    weixinArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_right));
                }
                break;

            case R.id.bank_pay:
                // With index 0 the range check in buildRechargeUrl passes, so a URL is built; the
                // empty check covers the null it returns otherwise.
                String url = buildRechargeUrl(0);
                if (!StringUtils.isEmpty(url))
                    WebViewLauncher.openInWebView(this, url, false);
                break;

            case R.id.alipay_do_pay:
                text = alipayMoneyInput.getText().toString();
                // isPositiveAmount accepts only text that parses as an int above zero, so "0",
                // "-5", "1.5" and values past Integer.MAX_VALUE all fall through to the prompt
                // toast.
                if (!TextUtils.isEmpty(text) && isPositiveAmount(text)) {
                    // strip leading zeros from the entered amount
                    if (text.charAt(0) == '0') {
                        // For example, "0050" becomes "50". The field is rewritten and the cursor
                        // moved to its end so the user sees the amount actually sent. An all-zero
                        // entry never reaches here because it fails the positive check.
                        text = text.replaceAll("^(0+)", "");
                        alipayMoneyInput.setText(text);
                        alipayMoneyInput.setSelection(text.length());
                    }
                    // 3 selects the Alipay label and spinner; the controls stay locked until
                    // restoreRechargeState runs.
                    setRechargeInProgress(3);
                    submitAlipayRecharge(text);
                } else
                    ToastUtils.showToastRes(this, R.string.alipay_input_prompt);
                break;

            case R.id.weixin_do_pay:
                // WeChat support is checked before the amount is read. When it is unsupported,
                // dialog 1 from onCreateDialog is shown and nothing is sent.
                if (!WXPayUtils.isApiSupported(WXAPIFactory.createWXAPI(this, WXPayUtils.getAppId()),
                        WXPayUtils.getAppId())) {
                    showDialog(1);
                    break;
                }
                text = weixinMoneyInput.getText().toString();
                if (!TextUtils.isEmpty(text) && isPositiveAmount(text)) {
                    if (text.charAt(0) == '0') {
                        text = text.replaceAll("^(0+)", "");
                        weixinMoneyInput.setText(text);
                        weixinMoneyInput.setSelection(text.length());
                    }
                    // 2 selects the WeChat label and spinner.
                    setRechargeInProgress(2);
                    submitWeixinRecharge(text);
                } else
                    ToastUtils.showToastRes(this, R.string.alipay_input_prompt);
                break;

            case R.id.scare_coupon:
                startActivity(new Intent(this, CouponBuyActivity.class));
                break;
        }
    }

    private void submitWeixinRecharge(String amount) {
        PayRechargeRequest request = new PayRechargeRequest();
        // The order reply arrives through WeixinRechargeListener.
        request.setListener(new WeixinRechargeListener(this));
        // Sends the cleaned amount string together with the user taken from the current session.
        request.requestRecharge(AppState.getInstance().getUserSession().getUser(), amount, 2,
                rechargeExtra);
    }

    /**
     * Returns false instead of throwing when the text is not a decimal int, including empty or
     * over-long input, so callers can use it as a plain validation test.
     */
    private static boolean isPositiveAmount(String text) {
        try {
            return Integer.parseInt(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    void launchWeixinPay(WXPayParamsBean bean) {
        // A null bean means there are no pay parameters to send, so only a failure toast is shown.
        if (bean == null) {
            ToastUtils.showToast(this, getString(R.string.recharge_failed));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayUtils.getAppId());
        // Registers the app id with the WeChat SDK before sendReq, which is the order that SDK
        // expects.
        api.registerApp(WXPayUtils.getAppId());
        api.sendReq(WXPayUtils.buildPayRequest(bean));
    }

    /**
     * Only id 1, the WeChat-unavailable notice, is built here; other ids go to the base class.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // A message alert with one neutral button and no click handler, so the button only
                // closes it.
                dialog = new AlertBuilder(this).setMessage("您未安装微信或微信版本太低，请使用其他方式充值。").setNeutralButton("知道了", null).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    // which: 3 = Alipay, 2 = WeChat
    void setRechargeInProgress(int which) {
        // Only the chosen channel shows its spinner and in-progress label. Every row, amount
        // field, pay button and the coupon button is locked, so a second recharge cannot start
        // while one is pending.
        if (which == 3) {
            alipayRechargeText.setText(R.string.rechargeing);
            alipayProgressBar.setVisibility(View.VISIBLE);
        } else if (which == 2) {
            weixinRechargeText.setText(R.string.rechargeing);
            weixinProgressBar.setVisibility(View.VISIBLE);
        }
        bankPayRow.setEnabled(false);
        alipayRow.setEnabled(false);
        alipayMoneyInput.setEnabled(false);
        alipayPayButton.setEnabled(false);
        weixinPayRow.setEnabled(false);
        weixinMoneyInput.setEnabled(false);
        weixinPayButton.setEnabled(false);
        scareCouponButton.setClickable(false);
    }

    /**
     * Undoes setRechargeInProgress and should get the same channel code. All controls are
     * re-enabled, but only that channel's label and spinner are reset.
     */
    void restoreRechargeState(int which) {
        if (which == 3) {
            alipayRechargeText.setText(R.string.recharge_mode);
            alipayProgressBar.setVisibility(View.GONE);
        } else if (which == 2) {
            weixinRechargeText.setText(R.string.recharge_mode);
            weixinProgressBar.setVisibility(View.GONE);
        }
        bankPayRow.setEnabled(true);
        alipayRow.setEnabled(true);
        alipayMoneyInput.setEnabled(true);
        alipayPayButton.setEnabled(true);
        weixinPayRow.setEnabled(true);
        weixinMoneyInput.setEnabled(true);
        weixinPayButton.setEnabled(true);
        scareCouponButton.setClickable(true);
    }

    private void submitAlipayRecharge(String amount) {
        AlipayChargeRequest request = new AlipayChargeRequest();
        // The Alipay order reply arrives through AlipayRechargeListener.
        request.setListener(new AlipayRechargeListener(this));
        // Unlike the WeChat request, the Alipay call takes only the user, the amount and the
        // extra, with no channel number.
        request.chargeByAlipay(AppState.getInstance().getUserSession().getUser(), amount, this.rechargeExtra);
    }

    /**
     * Runs PayRunnable with this activity and the order string on a new background thread, so this
     * method returns at once.
     */
    void startPayThread(String orderString) {
        PayRunnable runnable = new PayRunnable(this, orderString);
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * Sends the order and its pay result for a server-side sign check; the reply goes to
     * OrderStatusCallback, which is built with this activity.
     */
    final void queryOrderStatus(String order, String result) {
        AlipayValidateRequest request = new AlipayValidateRequest();
        request.setListener(new OrderStatusCallback(this));
        request.validateAlipaySign(order, result);
    }

    /**
     * Despite its name, sends the recharge-success broadcast, limited by setPackage to receivers
     * in this app.
     */
    final void updateTitle() {
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.rechargeAlipaySuccessAction);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Sends the close-balance broadcast, also limited to this app's package.
     */
    final void sendRechargeResultBroadcast() {
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.closeBalanceAction);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Builds the bank recharge page address from the session id, the URL-encoded user name, and
     * the account manager's product id and token. Returns null when bankIndex fails the range
     * check.
     */
    private String buildRechargeUrl(int bankIndex) {
        String user;
        String[] servers = {"0038", "0072"};
        if (bankIndex >= 0 && bankIndex <= servers.length) {
            user = AppState.getInstance().getUserSession().getUser();
            try {
                // If encoding throws, the catch does nothing and the raw user name is used in the
                // URL.
                user = URLEncoder.encode(user, "utf-8");
            } catch (Exception e) {
            }
            return "https://lottery.example/m/order/jumpToWyb_recharge.html?sessionId=" + AppState.getInstance().getUserSession().getId()
                    + "&userName=" + user + "&id=" + AccountManager.getInstance().getProductId() + "&token=" + AccountManager.getInstance().getToken();
        }
        return null;

    }
}
