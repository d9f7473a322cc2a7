/*
 * Builds the account page: it shows the balance, user name, avatar and epay state, and opens help,
 * payment-setting and account pages, mostly through the UIBus service's openUri. Two flags carry
 * state across leaving and returning. Opening the identity-check page sets identityCheckPending,
 * so onResume requests fresh user info, whose answer arrives in onLotteryRequestCompleted. Opening
 * epay activation sets epayActivatePending, so onResume sends a refresh broadcast until an
 * EventBus AccountRefreshMessage reports success. The isShowPasswordOnly extra trims the page to
 * its password rows.
 */
package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.SpannableTextBuilder;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.CircleImageView;
import com.netease.caipiao.login.LoginAccountUtil;
import com.netease.caipiao.publicservice.EventBusMessage.AccountRefreshMessage;
import com.netease.image.loader.ImageLoader;
import com.netease.plugin.circle.service.CircleAvatarService;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;
import com.netease.urs.account.AccountManager;

import de.greenrobot.event.EventBus;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

	private View rechargePanel;
	private TextView identityHint;
	private PopupWindow picPopup;
	private final String[] codes = {"0038", "0072"};
	private View activateEpayView;
	private View epayDownHint;
	/**
	 * Set once from the isShowPasswordOnly extra. When true, the recharge panel and the other
	 * account sections are hidden on every resume, and the help button is only set up when it is
	 * false.
	 */
	private Boolean passwordOnly = false;
	private CircleImageView avatarView;
	private RechargeReceiver receiver;
    /**
     * Kept across refreshAvatar calls: it is overwritten only when a non-empty circle avatar is
     * found, and cleared when the session state is not 1.
     */
    String avatarUrl;
    /**
     * Set when the identity-check page is opened and cleared only by a successful user-info
     * response, so every resume until then requests the info again.
     */
    private boolean identityCheckPending = false;
    /**
     * Set when epay activation is opened and cleared only by a successful AccountRefreshMessage;
     * until then each resume sends a refresh broadcast.
     */
    private boolean epayActivatePending = false;

    @Override
    public void onClick(View view) {
		switch(view.getId()) {
            case R.id.problem_with_recharge:
                openUriWithTitle("http://static.example/swdp/game_rule/chongzhi.html", getString(R.string.common_question_recharge));
				break;

			case R.id.problem_with_withdraw:
                openUriWithTitle("http://static.example/swdp/game_rule/tixian.html", getString(R.string.common_question_withdraw));
				break;
				
            case R.id.identity_hint:
                openIdentityCheckPage();
				break;
				
			case R.id.account_micropayment:
				openUri2("https://pay.example/wap/microPaySetting/microPaySettingView.htm");
				break;
				
			case R.id.account_withdraw:
				openUri2("https://pay.example/wap/drawcash/bankCardsManage.htm");
				break;
				
			case R.id.account_pay_password:
				openUri2("https://pay.example/wap/account/passwordManage.jsp");
				break;

            // Token, product id, user name and session id are each URL-encoded into the query.
            // String.valueOf turns a null user or id into the text "null". The page opens through
            // WebViewLauncher with the refresh-account action.
            case R.id.takeout: {
                String id = AccountManager.getInstance().getProductId();
                String token = AccountManager.getInstance().getToken();
                UserSession session = AppState.getInstance().getSession();
                String url = "https://lottery.example/m/order/jumpToWyb_withdrawWyb.html?token=" + Uri.encode(token) + "&id=" + Uri.encode(id) + "&userName=" + Uri.encode(String.valueOf(session.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(session.getId()));
                WebViewLauncher.openTitledPage(this, NotificationHelper.refreshAccountAction, "提现", url);
                break;
            }
			case R.id.account_login_password:
                openPasswordReset("http://account.example/reg/reg_mob2_retake_pw.jsp");
				break;
				
			// The right title button is the help button set up in onCreate.
			case R.id.btn_right:
				ensureTitleView();
				break;
				
			case R.id.icon_user:
				showAvatarPopup();
				break;
				
			case R.id.account_history_order:
				startActivity(new Intent(this, MyHistoryOrderActivity.class));
				break;
				
			case R.id.account_user_info:
				startActivity(new Intent(this, UserInfoActivity.class));
				break;
				
			case R.id.account_detail:
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.account_detail));
			  	AppState.getInstance().getUIBusService().openUri("http://lottery.example/t/zhmx/", bundle);
				break;
				
			case R.id.account_gesture_password:
				AppState.getInstance().getUIBusService().openUri("ntescaipiao://gestureLock", null);
				break;
            case R.id.tv_epay_not_active: {
                epayActivatePending = true;
                String id = AccountManager.getInstance().getProductId();
                String token = AccountManager.getInstance().getToken();
                UserSession session = AppState.getInstance().getSession();
                String url1 = "https://lottery.example/m/order/jumpToWyb_activeWyb.html?token=" + Uri.encode(token) + "&id=" + Uri.encode(id) + "&userName=" + Uri.encode(String.valueOf(session.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(session.getId()));
                WebViewLauncher.openTitledPage(this, NotificationHelper.refreshAccountAction, getString(R.string.activate_epay), url1);
                break;
            }
        }
	}

	/**
	 * Does nothing when no UIBus service exists. The web container bundle is loaded with its flag
	 * false, so a load failure shows no toast. A RechargeWebViewListener is attached when the web
	 * view service is found, and then the page opens with the password-reset title.
	 */
	private void openPasswordReset(String url) {
		UIBusService service = AppState.getInstance().getUIBusService();
		if(service != null) {
			//no need to show err toast if loading failure.
			ServiceLocator.loadBundle("com.netease.plugin.webcontainer", false);
			WebViewService webService = (WebViewService) ServiceLocator.getService(WebViewService.class.getName());
			if(webService != null) {
				webService.setWebViewEventListener(new RechargeWebViewListener(this));
			}
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.pass_word_reset));
			service.openUri(url, bundle);
		}
	}

	/**
	 * A null title leaves the key out, so an empty bundle is passed on rather than null.
	 */
	private void openUriWithTitle(String url, String title) {
		Bundle bundle = new Bundle();
		if (title != null) {
			bundle.putString("title", title);
		}
		AppState.getInstance().getUIBusService().openUri(url, bundle);
	}

	private void ensureTitleView() {
        // The time parameter is the current millis divided by 10000, so it changes every ten
        // seconds; for example, 1234567 ms and 1239999 ms both give 123.
        openUriWithTitle("http://static.example/swdp/game_rule/epay_help.html?time=" + System.currentTimeMillis() / 10000L, "充值提现使用帮助");
	}
	
	private void openUri2(String uri) {
		AppState.getInstance().getUIBusService().openUri(uri, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        
        passwordOnly = getIntent().getBooleanExtra("isShowPasswordOnly", false);
    	// updateTitle must run after setContentView because it looks up and wires the layout's
    	// views.
    	updateTitle();
        // The lock-setting title is the default; outside password-only mode the account title
        // replaces it below.
        setTitle(getString(R.string.setting_lock));
        showBackButton();
        // 非仅密码模式时显示右上角帮助按钮及其前面的竖线
        if(!passwordOnly){
            Button help = getRightButton();
           	help.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question, 0, 0, 0);
            getTitleDivider().setVisibility(View.VISIBLE);
            help.setVisibility(View.VISIBLE);
            help.setOnClickListener(this);
            setTitle(getString(R.string.my_account));
		}
		// The receiver and the EventBus registration are both released in onDestroy; the
		// registration is what delivers AccountRefreshMessage to onEvent.
		receiver = new RechargeReceiver(this);
    	receiver.registerActions();
        EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The cached avatar popup is dismissed whenever the activity stops, and showAvatarPopup
		// can show it again later.
		if(picPopup != null && picPopup.isShowing()) {
			picPopup.dismiss();
		}
	}

	private void updateTitle() {
		// The mobile recharge row gets its own listener with argument 0, while the other rows
		// share onClick.
		findViewById(R.id.recharge_mobile).setOnClickListener(new OpenRechargeChooseListener(this, 0));
		rechargePanel = findViewById(R.id.recharge_panel);
		epayDownHint = findViewById(R.id.epay_server_down_hint);
		activateEpayView = findViewById(R.id.tv_epay_not_active);

		findViewById(R.id.takeout).setOnClickListener(this);
		findViewById(R.id.account_pay_password).setOnClickListener(this);
		findViewById(R.id.account_withdraw).setOnClickListener(this);
		findViewById(R.id.account_micropayment).setOnClickListener(this);
		findViewById(R.id.problem_with_recharge).setOnClickListener(this);
		findViewById(R.id.problem_with_withdraw).setOnClickListener(this);
		findViewById(R.id.account_history_order).setOnClickListener(this);
		findViewById(R.id.account_user_info).setOnClickListener(this);
		findViewById(R.id.account_login_password).setOnClickListener(this);
		findViewById(R.id.account_detail).setOnClickListener(this);
		findViewById(R.id.account_gesture_password).setOnClickListener(this);

        avatarView = (CircleImageView) findViewById(R.id.icon_user);
        avatarView.setOnClickListener(this);
        identityHint = (TextView) findViewById(R.id.identity_hint);
        identityHint.setText(Html.fromHtml(getString(R.string.identity_hint)));
        identityHint.setOnClickListener(this);
        // Third-party accounts lose the micropayment and login-password rows. The account-detail
        // row and its shadow are hidden when the config disables them.
        if(LoginAccountUtil.isThirdPartyAccount(AppState.getInstance().getSession().getAccount())) {
        	findViewById(R.id.account_micropayment).setVisibility(View.GONE);
			findViewById(R.id.account_login_password).setVisibility(View.GONE);
		}
		if(!AppState.getInstance().getConfig().isAccountDetailEnabled()) {
			findViewById(R.id.account_detail).setVisibility(View.GONE);
			findViewById(R.id.account_detail_shadow).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, so the balance, name, avatar and epay outage state are redrawn
		// after returning from another page.
		UserSession session = AppState.getInstance().getSession();
		
		TextView balanceTv = (TextView) findViewById(R.id.balance);
    	SpannableTextBuilder builder = new SpannableTextBuilder();
        builder.append("账户余额：", Color.parseColor("#4e4234"));
        builder.append(session.getAvailableMoney() + getString(R.string.yuan), Color.parseColor("#d91d37"));
	   	balanceTv.setText(builder.build());
		bindUserName((TextView) findViewById(R.id.tv_user_name));
		// During an epay server outage, the outage hint takes the recharge panel's place.
		if (session.isEpayServerDown()) {
			rechargePanel.setVisibility(View.GONE);
			epayDownHint.setVisibility(View.VISIBLE);
		} else {
			epayDownHint.setVisibility(View.GONE);
			rechargePanel.setVisibility(View.VISIBLE);
		}
	}

	private void bindUserName(TextView tvAccount) {
		// A null UserInfo is passed, leaving the nickname lookup to LoginAccountUtil.
		tvAccount.setText(LoginAccountUtil.getDisplayNickName((Activity) this, (UserInfo) null));
		refreshAvatar();
	}

	final void refreshAvatar() {
        if(avatarView != null) {
            UserSession session = AppState.getInstance().getSession();
            // Only a session whose state is 1 looks up an avatar. If the circle bundle fails to
            // load, a toast is shown but the service lookup is still tried. A missing service or
            // an empty avatar keeps the previous avatarUrl.
            if (session != null && session.getState() == 1) {
                if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
                    ToastUtils.showToastRes(this, R.string.load_bundle_error);
                }
                CircleAvatarService avatarService = (CircleAvatarService) ServiceLocator.getService(CircleAvatarService.class.getName());
                if (avatarService != null && !TextUtils.isEmpty(avatarService.getCircleAvatar())) {
                    avatarUrl = avatarService.getCircleAvatar();
                }
            } else {
                avatarUrl = null;
            }

            // With a URL, the default avatar serves as the placeholder while it loads; without
            // one, the default drawable is loaded directly.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.with(this).load(avatarUrl).placeholder(R.drawable.personal_avatar).into(avatarView);
            } else {
                ImageLoader.with(this).load(R.drawable.personal_avatar).into(avatarView);
            }
        }
	}

	/**
	 * 显示头像弹出菜单
	 */
	private void showAvatarPopup() {
		// The popup is built once from the circle avatar service and cached. If the service is
		// unavailable it stays null, nothing is shown, and the next click tries again.
		if(picPopup == null) {
        	if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
        		ToastUtils.showToastRes(this, R.string.load_bundle_error);
            }
           	CircleAvatarService avatarService = (CircleAvatarService) ServiceLocator.getService(CircleAvatarService.class.getName()) ;
           	if(avatarService != null) {
           		picPopup = avatarService.getPicPopupWindow(this);
           	}
        }
        if(picPopup != null && !picPopup.isShowing()) {
        	// Shown bottom-centre, anchored to the account-password section, and only when it is
        	// not already showing.
        	picPopup.showAtLocation((View) findViewById(R.id.ll_account_password), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
	}

	@Override
	protected void onResume() {
        super.onResume();
		// Pending work comes first. A pending identity check requests user info; otherwise pending
		// epay activation sends a refresh broadcast. Only with neither pending is the hint updated
		// from the cached session: it is hidden when there is no user or getIsWybIdentify() is 1,
		// and also hidden when the session state is not 1.
		if(identityCheckPending) {
			requestAccountInfo();
		}else if(epayActivatePending){
            sendRefreshBroadcast();
        }else{
			UserSession session = AppState.getInstance().getSession();
			if(session != null && session.getState() == 1) {
				if(!passwordOnly){
                    refreshIdentityHint();
                }
                UserInfo user = session.getUserInfo();
                if(user == null || user.getIsWybIdentify() == 1){
                    identityHint.setVisibility(View.GONE);
                }else{
                    identityHint.setVisibility(View.VISIBLE);
                }
			}else{
                identityHint.setVisibility(View.GONE);
            }
		}
		
		// Password-only mode hides these sections on each resume, after the branch above has run.
		if (passwordOnly) {
			findViewById(R.id.recharge_panel).setVisibility(View.GONE);
			findViewById(R.id.ll_account_other).setVisibility(View.GONE);
			findViewById(R.id.ll_account_user).setVisibility(View.GONE);
		}
        UserSession session = AppState.getInstance().getSession();
        if (session != null) {
            UserInfo user = session.getUserInfo();
            // The red dot and hint are shown only when user info exists and is incomplete, and
            // hidden otherwise; with no session they are left unchanged.
            if(user != null && !user.isUserInfoComplete()){
                findViewById(R.id.img_red_point).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.img_red_point).setVisibility(View.GONE);
				findViewById(R.id.tv_hint).setVisibility(View.GONE);
            }
        }

        // The gesture row's red dot follows whether gesture lock is enabled.
        if(GesturePasswordManager.getInstance().isGestureEnabled()){
            findViewById(R.id.img_red_point_gesture).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.img_red_point_gesture).setVisibility(View.GONE);
        }
	}
	
	/**
	 * With a user, the epay view is shown and its first child, cast to TextView, gets the
	 * empty-info hint when info is incomplete; when info is complete the view is hidden. Its click
	 * goes to RechargeUserInfoClickListener in both cases. Without a session or user, the view is
	 * hidden.
	 */
	private void refreshIdentityHint(){
        UserSession session = AppState.getInstance().getSession();
        UserInfo user = session != null?session.getUserInfo():null;
		{
			if(user != null) {
				activateEpayView.setVisibility(View.VISIBLE);
        		ViewGroup group = (ViewGroup) activateEpayView;
        		TextView tv1 = (TextView) group.getChildAt(0);
        		if(!user.isUserInfoComplete()) {
                    tv1.setText(R.string.user_info_empty_hint);
				} else {
					activateEpayView.setVisibility(View.GONE);
				}
            	activateEpayView.setOnClickListener(new RechargeUserInfoClickListener(this));
        	}else {
				activateEpayView.setVisibility(View.GONE);
			}
		}
	}

    /**
     * An inactive epay account goes to activation and sets epayActivatePending; an active one goes
     * to identity check and sets identityCheckPending. The flags are set only when a UIBus service
     * exists, and a null session does nothing.
     */
    private void openIdentityCheckPage() {
        UserSession session = AppState.getInstance().getSession();
        if(session != null && !session.isEpayActive()) {
            UIBusService ui = AppState.getInstance().getUIBusService();
            if(ui != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.activate_epay));
                ui.openUri("http://lottery.example/m/order/jumpToWyb_activeWyb.html", bundle);
                epayActivatePending = true;
            }
        }else if (session != null){
            UIBusService ui = AppState.getInstance().getUIBusService();
            if(ui != null) {
                Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.identity_checkout));
                ui.openUri("https://pay.example/wap/quickpay_identify/view.htm", bundle);
                identityCheckPending = true;
            }
        }
    }
    private void requestAccountInfo() {
        // Expired-login handling and error toasts are turned off for this request; the result
        // arrives in onLotteryRequestCompleted through the listener.
        UserInfoRequest request = new UserInfoRequest();
        request.setLoginExpiredEnabled(false);
        request.setShowErrorToast(false);
        request.setListener(this);
        request.loadUserInfo();
    }

    	
	/**
	 * EventBus calls this for AccountRefreshMessage because of the onEvent name. A failed refresh
	 * leaves epayActivatePending set, so the next resume broadcasts again.
	 */
	public void onEvent(AccountRefreshMessage msg) {
		if(msg.isRefreshSuccess()) {
            epayActivatePending = false;
            refreshIdentityHint();
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver and the EventBus registration made in onCreate.
		unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
	}

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Null responses, and sessions not in state 1, are ignored, leaving the pending flag and
        // the page unchanged.
        if (response == null) {
            return;
        }

        UserSession session = AppState.getInstance().getSession();
        if(session == null || session.getState() != 1) {
            return;
        }
        // On success, the new user info is stored in the session, saved through the application,
        // and announced with a package-restricted broadcast carrying isGetUserInfo=true.
        if(response.isSuccessful()) {
            identityCheckPending = false;
            UserInfoResponse resp = (UserInfoResponse)response;
            UserInfo userInfo = resp.getUserInfo();
            session.setUserInfo(userInfo);
            Lottery app = (Lottery) getApplication();
            app.saveSession();
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.getUserInfoAction);
            intent.putExtra("isGetUserInfo",true);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } else if (response.isSessionExpired()) {
            // AppState.loginShowing is a shared guard: while it is set, later expiries neither
            // reset the session state to 0 nor send another jump-page broadcast.
            if(!AppState.loginShowing) {
                AppState.loginShowing = true;
                UserSession session1 = AppState.getInstance().getSession();
                if (session1 != null) {
                    session1.setState(0);
                }
                Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                intent.setPackage(getPackageName());
                AppState.getInstance().getAppContext().sendBroadcast(intent);
            }
        }
        // Any handled response, successful or not, redraws the epay hint, the red dot and the
        // identity hint from the session's current user info.
        refreshIdentityHint();
        UserInfo userInfo;
        if (session != null) {
            userInfo = session.getUserInfo();
            if (userInfo != null && !userInfo.isUserInfoComplete()) {
                findViewById(R.id.img_red_point).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img_red_point).setVisibility(View.GONE);
                findViewById(R.id.tv_hint).setVisibility(View.GONE);
            }
            if (userInfo != null && userInfo.getIsWybIdentify() != 1) {
                identityHint.setVisibility(View.VISIBLE);
            } else {
                identityHint.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The broadcast is limited to this app's package.
     */
    private void sendRefreshBroadcast() {
        Intent reFreshIntent = new Intent();
        reFreshIntent.setAction(NotificationHelper.refreshAccountAction);
        reFreshIntent.setPackage(getPackageName());
        sendBroadcast(reFreshIntent);
    }
}
