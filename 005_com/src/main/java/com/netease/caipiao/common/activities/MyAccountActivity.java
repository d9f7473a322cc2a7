/*
 * Shows the account screen: the balance, either the recharge panel or a server-down hint, and rows
 * that open payment pages through the app's UI bus or other activities. The identity hint row
 * starts either payment-account activation or identity verification and sets a matching pending
 * flag. onResume reads those flags to reload user info or broadcast an account refresh. The flags
 * clear on a successful user-info response or a successful AccountRefreshMessage from EventBus.
 * onCreate registers an AccountReceiver and EventBus, onDestroy removes both, and the user-info
 * callback also handles session expiry.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.login.LoginAccountUtil;
import com.netease.caipiao.publicservice.EventBusMessage.AccountRefreshMessage;
import com.netease.tech.uibus.UIBusService;
import com.netease.urs.account.AccountManager;

import de.greenrobot.event.EventBus;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    
    /**
     * Created and registered in onCreate, removed in onDestroy.
     */
    private AccountReceiver accountReceiver;
    private TextView identityHint;
    private View rechargePanel;
    private View epayServerDownHint;
    /**
     * Set after the identity page opens. While it is true, each onResume requests user info, and a
     * successful response clears it.
     */
    private boolean identityCheckPending = false;
    /**
     * Set after the activation page opens. While it is true and no identity check is pending, each
     * onResume sends the account refresh broadcast, until an AccountRefreshMessage reports
     * success.
     */
    private boolean epayActivatePending = false;
    
    @Override
    public void onClick(View v) {
        // Single dispatcher for the title button and the rows bound in updateTitle.
        switch (v.getId()) {
        case R.id.btn_right:
            // Opens the recharge and withdraw help page.
            ensureTitleView();
            break;
        case R.id.account_pay_password:
            openUrl("https://pay.example/wap/account/passwordManage.jsp"); // 支付密码
            break;
        
        case R.id.account_withdraw:
            openUrl("https://pay.example/wap/drawcash/bankCardsManage.htm"); // 提现
            break;
        
        case R.id.account_micropayment:
            openUrl("https://pay.example/wap/microPaySetting/microPaySettingView.htm"); // 小额免密
            break;
        
        case R.id.problem_with_recharge:
            openUrlWithTitle("http://static.example/swdp/game_rule/chongzhi.html", getString(R.string.common_question_recharge)); // 充值说明
            break;
        
        case R.id.problem_with_withdraw:
            openUrlWithTitle("http://static.example/swdp/game_rule/tixian.html", getString(R.string.common_question_withdraw)); // 提现说明
            break;
        
        case R.id.account_history_order:
            startActivity(new Intent(this, MyHistoryOrderActivity.class));
            break;
        
        case R.id.account_detail:
            // Goes through the UI bus with a title option, unlike the untitled rows handled by
            // openUrl.
            Bundle options = new Bundle();
            options.putString("title", getString(R.string.account_detail)); // 账户明细
            AppState.getInstance().getUiBus().openUri("http://lottery.example/t/zhmx/", options);
            break;
            
        case R.id.identity_hint:
            UserSession userSession = AppState.getInstance().getUserSession();
            
            // 激活支付账户
            if (userSession != null && !userSession.isEpayActive()) {
                
                // An inactive payment account takes priority: the activation page opens and the
                // break skips identity verification. Without a UI bus, neither page opens and no
                // flag is set.
                UIBusService uiBus = AppState.getInstance().getUiBus();
                if (uiBus != null) {
                    Bundle options1 = new Bundle();
                    options1.putString("title", this.getString(R.string.activate_epay)); // 标题
                    uiBus.openUri("http://lottery.example/m/order/jumpToWyb_activeWyb.html", options1);
                    
                    // 设置激活结果刷新账户
                    epayActivatePending = true;
                }
                
                break;
            }
            
            // With an active account, the identity verification page opens, and
            // identityCheckPending makes the next onResume reload user info.
            if (userSession != null) {
                UIBusService uiBus = AppState.getInstance().getUiBus();
                if (uiBus != null) {
                    Bundle options1 = new Bundle();
                    options1.putString("title", this.getString(R.string.identity_checkout)); // 标题
                    uiBus.openUri("https://pay.example/wap/quickpay_identify/view.htm", options1);
                    
                    // 验证结果刷新
                    identityCheckPending = true;
                }
            }
            
            break;
            
        case R.id.takeout:
            String productId = AccountManager.getInstance().getProductId();
            String token = AccountManager.getInstance().getToken();
            UserSession session = AppState.getInstance().getUserSession();
            
            // Each value is URL-encoded, and String.valueOf turns a null user or id into the text
            // null.
            String url = "https://lottery.example/m/order/jumpToWyb_withdrawWyb.html?token=" + Uri.encode(token) + "&id=" + Uri.encode(productId)
                                + "&userName=" + Uri.encode(String.valueOf(session.getUser()))
                                + "&sessionId=" + Uri.encode(String.valueOf(session.getId()));
            
            // Opened as a titled page together with the account refresh action.
            WebViewLauncher.openTitledPage(this, NotificationHelper.refreshAccountAction, "提现", url);
            break;
        }
    }
    
    private void openUrlWithTitle(String url, String title) {
        // A null title leaves the options bundle empty rather than storing a title.
        Bundle options = new Bundle();
        if (title != null) {
            options.putString("title", title);
        }
        AppState.getInstance().getUiBus().openUri(url, options);
    }
    
    private void ensureTitleView() {
        // Dividing the millisecond time by 10000 gives a query value that changes every 10
        // seconds; at 12,345,678 ms it is 1234.
        openUrlWithTitle("http://static.example/swdp/game_rule/epay_help.html?time=" + System.currentTimeMillis() / 10000, "充值提现使用帮助"); // 充提帮助
    }
    
    private void openUrl(String url) {
        // Passes null options, so no title is supplied from here.
        AppState.getInstance().getUiBus().openUri(url, null);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        
        // Binds the rows and stores rechargePanel and epayServerDownHint, which onStart needs.
        updateTitle();
        showBackButton();
        
        Button rightBtn = getRightButton();
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question1, 0, 0, 0);
        getTitleDivider().setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        setTitle(getString(R.string.my_account));
        
        accountReceiver = new AccountReceiver(this);
        accountReceiver.register();
        
        // Required for onEvent to receive messages; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }
    
    public void onEvent(AccountRefreshMessage message) {
        // Only a successful refresh clears the flag, so after a failure the next onResume
        // broadcasts again.
        if (message.isRefreshSuccess()) {
            epayActivatePending = false;
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    private void updateTitle() {
        RechargeClickListener listener = new RechargeClickListener(this, 0);
        findViewById(R.id.recharge_mobile).setOnClickListener(listener);
        
        rechargePanel = findViewById(R.id.recharge_panel);
        epayServerDownHint = findViewById(R.id.epay_server_down_hint);
        
        findViewById(R.id.takeout).setOnClickListener(this); // 提现到账户
        findViewById(R.id.account_pay_password).setOnClickListener(this); // 支付密码
        findViewById(R.id.account_withdraw).setOnClickListener(this); // 提现
        findViewById(R.id.account_micropayment).setOnClickListener(this); // 小额免密
        findViewById(R.id.problem_with_recharge).setOnClickListener(this); // 充值说明
        findViewById(R.id.problem_with_withdraw).setOnClickListener(this); // 提现说明
        findViewById(R.id.account_history_order).setOnClickListener(this); // 历史订单
        findViewById(R.id.account_detail).setOnClickListener(this); // 账户明细
        
        identityHint = (TextView) findViewById(R.id.identity_hint);
        identityHint.setText(Html.fromHtml(this.getString(R.string.identity_hint))); // 身份证提示
        identityHint.setOnClickListener(this); // 身份证验证
        
        // Third-party accounts lose the micro-payment row. The account detail row and its shadow
        // hide when the network cache disables that feature.
        if (LoginAccountUtil.isThirdPartyAccount(AppState.getInstance().getUserSession().getAccount())) {
            // 第三方登陆隐藏小额免密
            findViewById(R.id.account_micropayment).setVisibility(View.GONE);
        }

        if (!AppState.getInstance().getNetworkCache().isAccountDetailEnabled()) {
            findViewById(R.id.account_detail).setVisibility(View.GONE);
            findViewById(R.id.account_detail_shadow).setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Balance and panels are refreshed on every start, so they reflect the session as it is
        // when the screen returns.
        UserSession userSession = AppState.getInstance().getUserSession();
        ((TextView) findViewById(R.id.balance)).setText(userSession.getAvailableMoney() + getString(R.string.yuan)); // 元
        
        // 支付服务器宕机
        if (userSession.isEpayServerDown()) {
            rechargePanel.setVisibility(View.GONE);
            epayServerDownHint.setVisibility(View.VISIBLE);
        } else {
            epayServerDownHint.setVisibility(View.GONE);
            rechargePanel.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // Priority runs from a pending identity check, to a pending activation, to simply setting
        // the hint. In the last case the hint shows only when session state 1 has user info whose
        // getIsWybIdentify is not 1.
        if (identityCheckPending) {
            requestUserInfo();
        } else if (epayActivatePending) {
            sendRefreshBroadcast();
        } else {
            UserSession userSession = AppState.getInstance().getUserSession();
            if (userSession != null && userSession.getState() == 1) {
                UserInfo userInfo = userSession.getUserInfo();
                if (userInfo != null && userInfo.getIsWybIdentify() != 1) {
                    identityHint.setVisibility(View.VISIBLE);
                } else {
                    identityHint.setVisibility(View.GONE);
                }
            } else {
                identityHint.setVisibility(View.GONE);
            }
        }
    }
    
    private void requestUserInfo() {
        UserInfoRequest request = new UserInfoRequest();
        // The request's own login-expiry handling and error toasts are turned off;
        // onLotteryRequestCompleted handles both cases itself.
        request.setLoginExpiredEnabled(false);
        request.setShowErrorToast(false);
        request.setListener(this);
        request.loadUserInfo();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(accountReceiver);
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // A null response changes nothing, so any pending flag stays set.
        if (response == null) {
            return;
        }
        
        UserSession userSession = AppState.getInstance().getUserSession();
        // Responses are acted on only while the session state is 1.
        if (userSession != null && userSession.getState() == 1) {
            if (response.isSuccessful()) {
                identityCheckPending = false;
                UserInfoResponse userInfoResponse = (UserInfoResponse) response;
                // Stores and saves the new user info first, then notifies in-package receivers
                // with the getUserInfo action and isGetUserInfo set to true.
                userSession.setUserInfo(userInfoResponse.getUserInfo());
                ((Lottery) getApplication()).saveSession();
                
                // 通知用户资料已更新
                Intent intent = new Intent();
                intent.setAction(NotificationHelper.getUserInfoAction);
                intent.putExtra("isGetUserInfo", true);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else {
                if (response.isSessionExpired()) {
                    // AppState.loginShowing acts as a once-only guard. The first expiry sets it, logs
                    // the session out and broadcasts the jump action; later expiries skip this
                    // block.
                    if (!AppState.loginShowing) {
                        AppState.loginShowing = true;
                        UserSession session = AppState.getInstance().getUserSession();
                        if (session != null) {
                            session.setState(0);
                        }
                        
                        Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                        intent.setPackage(this.getPackageName());
                        AppState.getInstance().getAppContext().sendBroadcast(intent);
                    }
                }
            }
            
            // Hint visibility is updated after both success and failure, from whatever user info
            // the session now holds.
            if (userSession != null) {
                UserInfo userInfo = userSession.getUserInfo();
                if (userInfo != null && userInfo.getIsWybIdentify() != 1) {
                    identityHint.setVisibility(View.VISIBLE);
                } else {
                    identityHint.setVisibility(View.GONE);
                }
            }
        }
    }
    
    private void sendRefreshBroadcast() {
        // Package-scoped broadcast of the account refresh action, sent by onResume while
        // epayActivatePending is set.
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.refreshAccountAction);
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
    }
}
