/*
 * Builds the app's "more" screen, a list of settings and links that routes clicks on its
 * registered views through one onClick switch keyed on the view id. onCreate sets the three
 * toggles from the application settings and shows or hides rows by distribution channel and login
 * state. onResume refreshes the login-dependent rows each time the screen returns. A version check
 * sends a client-info request whose answer arrives in onLotteryRequestCompleted. That method
 * stores the latest version and update text in fields that onCreateDialog reads when it builds
 * dialog 2 (optional update) or 3 (forced update); dialog 4 confirms logout.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.ClientInfoRequest;
import com.netease.caipiao.common.request.MailUnreadCountRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.VersionResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.Version;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.login.LoginAccountUtil;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;
import com.netease.urs.account.AccountManager;

import java.util.HashMap;

/**
 * Acts as its own click listener and as the RequestCallback of the version request, so both UI
 * events and the version response land in this instance.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    Button aboutButton;
    Button loginButton;
    Button checkVerButton;

    ToggleButton shakeToggle;
    ToggleButton voiceToggle;
    ToggleButton downloadApkWifiToggle;
    /**
     * Download url from the last successful version response.
     */
    String updateUrl;
    /**
     * Latest version string from the server, inserted into the default text of update dialogs 2
     * and 3.
     */
    private String latestVersion;
    /**
     * Server-supplied update description; when non-empty it replaces the composed dialog message.
     */
    private String updateMessage;
    TextView userInfoView;
    View root;
    /**
     * Assigned at the end of onCreate and used by ensureTitleView, which a click can reach only
     * after onCreate has finished.
     */
    private EventTracker eventTracker;
    View redDot;
    /**
     * Event tags are read by fixed index (2 to 8), so the event_tag_more array must hold at least
     * nine entries or those cases throw.
     */
    @Override
    public void onClick(View v){
        EventTracker dataHelper = AppState.getInstance().getDataHelper();
        CharSequence[] tags = getResources().getTextArray(R.array.event_tag_more);
        switch(v.getId()){
            case R.id.login:
                // The login button is visible only when a session exists (see onResume), so this
                // opens the logout confirmation, dialog 4.
                showDialog(4);
                break;
            case R.id.register:
                dataHelper.addEvent("more", tags[2]);
                WebViewLauncher.openRegisterPage(this);
                break;
            case R.id.btn_right:
                dataHelper.addEvent("more", tags[3]);
                Bundle bundle = new Bundle();
                // The help page gets its title through the bundle passed to the UI bus with the
                // fixed help url.
                bundle.putString("title", getResources().getString(R.string.help));
                UIBusService uiBus = AppState.getInstance().getUiBus();
                uiBus.openUri("http://pimg1.126.net/swdp/game_rule/help.html", bundle);
                break;
            case R.id.btn_lock_manager:
                Intent intent = new Intent(this, RechargeActivity.class);
                // Opens the recharge screen with a flag asking it to show only its password part.
                intent.putExtra("isShowPasswordOnly", true);
                startActivity(intent);
                break;
            case R.id.btn_redeem_coupon:
                startActivity(new Intent(this, RedeemCouponActivity.class));
                break;
            case R.id.btn_warning:
                startActivity(new Intent(this, PushSettingActivity.class));
                break;
            case R.id.btn_shake:
                ((Lottery)getApplication()).getSettings().putInt("shake_off", shakeToggle.isChecked()?0:1);
                break;
            case R.id.btn_voice:
                ((Lottery)getApplication()).getSettings().putInt("voice_off", voiceToggle.isChecked()?0:1);
                // The toast reflects the new state the user just set, not the stored flag value.
                if (voiceToggle.isChecked()) {
                    ToastUtils.showToastRes(this, R.string.voice_switch_open);
                } else {
                    ToastUtils.showToastRes(this, R.string.voice_switch_close);
                }
                break;
            case R.id.btn_downloadAPKUnderWifi:
                ((Lottery)getApplication()).getSettings().putInt("apk_download_on", downloadApkWifiToggle.isChecked()?0:1);
                break;
            case R.id.check_ver:
                dataHelper.addEvent("more", tags[4]);
                checkVersion();
                break;
            case R.id.check_email:
            // Both the email row and its inner button take this path; only an account that looks
            // like an email address gets a ticket login, built from the stored token and product
            // id, and the callback receives the account.
            case R.id.button_check_email:
                String currentAccount  = AppState.getInstance().getUserSession().getAccount();
                if (StringUtils.isEmail(currentAccount)) {
                    String token = AccountManager.getInstance().getToken();
                    String productId = AccountManager.getInstance().getProductId();
                    AccountManager.getInstance().loginWithTicket(productId, token, new EmailTicketLoginCallback(MoreActivity.this, currentAccount));
                } else {
                    ToastUtils.showToastRes(MoreActivity.this, R.string.email_warning);
                }
                break;
            case R.id.lottery_setting:
                // Reuses the intent variable declared in the lock-manager case; a switch body is
                // one scope, and the variable is assigned here before use.
                intent = new Intent(this, GamesSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                startActivity(new Intent(this, PreferenceActivity.class));
                break;
            case R.id.share:
                dataHelper.addEvent("more", tags[5]);
                // Despite its name, ensureTitleView counts the share and launches the share
                // screen.
                ensureTitleView();
                break;
            case R.id.more_products:
                dataHelper.addEvent("more", tags[6]);
                Bundle bd = new Bundle();
                String moreProUrl = "http://caipiao.163.com/nfop/app_promotion/index.htm";
                // For the two channels matched here, the promotion url gets an extra query
                // parameter and the page uses a different title string; all other channels get the
                // plain url.
                if (!"hiapk".equals(AppInfo.getMetaChannel()) && !"hiapk_coupon".equals(AppInfo.getMetaChannel())) {
                    bd.putString("title", getString(R.string.about_more_products));
                } else {
                    moreProUrl = moreProUrl + "?channel=androidMarket";
                    bd.putString("title", getString(R.string.more_products));
                }
                AppState.getInstance().getUiBus().openUri(moreProUrl, bd);
            	break;
            case R.id.service_protocol:
                HashMap<String, String> pms = new HashMap<String, String>();
                pms.put("useTitle", "1");
                // The protocol page url gets useTitle=1 appended; no bundle is passed, so no title
                // extra is set.
                String protocolUrl = UrlUtils.appendQueryParams("http://caipiao.163.com/nfop/fwxy/index.htm", pms);
                AppState.getInstance().getUiBus().openUri(protocolUrl,null);
            	break;
            case R.id.about:
                dataHelper.addEvent("more", tags[8]);
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.wo_plus_back:
				// Launches another installed app by package name. When it is missing, the launch
				// intent is null and any exception from startActivity is swallowed, so the click
				// does nothing.
				try {
					Intent woPlusBackIntent = this
							.getPackageManager()
							.getLaunchIntentForPackage(
										"com.unicom.united");
					startActivity(woPlusBackIntent);
				} catch (Exception e) {
				}
                break;
            case R.id.hiapk:
                Bundle hiBundle = new Bundle();
                hiBundle.putString("title", getString(R.string.hiapk));
                // The extra store row is shown only for the channels checked in onCreate, so this
                // case runs only there.
                AppState.getInstance().getUiBus().openUri("http://m.sc.hiapk.com/himarket?srcCode=80044&clientType=81002", hiBundle);
                break;
        }
    }
    /**
     * Does nothing without a UI bus. Otherwise it loads the web-container plugin and, if its
     * WebViewService is available, registers a MoreWebViewListener before opening the url, so
     * events from that page reach this activity.
     */
    final void openWebPage(String url){
    	UIBusService uiBus = AppState.getInstance().getUiBus();
    	if(uiBus!=null){
			ServiceLocator.loadPlugin("com.netease.plugin.webcontainer", false);
			WebViewService webview = (WebViewService) ServiceLocator.getService(WebViewService.class.getName());
			if (webview != null) {
				webview.setWebViewEventListener(new MoreWebViewListener(this));
			}
    		uiBus.openUri(url,null);
    	}
    }
    /**
     * Builds a share model with separate texts for the microblog and SMS targets plus a WX model,
     * serializes it to JSON and starts the share screen with share type 6 and the SMS option
     * enabled.
     */
    private void ensureTitleView(){
        //统计分享的次数
        eventTracker.addEvent(getString(R.string.app_share),getString(R.string.lottery_share_app));
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.setShareStrWeibo(getResources().getString(R.string.weibo_content_client));
        shareModel.setShareStrSMS(getResources().getString(R.string.share_message));
        shareModel.setWxShareModel(updateTitle());
        Intent intent = new Intent(this, ShareCommonActivity.class);
        intent.putExtra("share_model", JsonMapper.getInstance().toJson(shareModel));
        intent.putExtra("share_type", 6);
        intent.putExtra("isShowSMS", true);
        startActivity(intent);
    }

    /**
     * Builds the WX share part from fixed resources: content, title, the app icon and a fixed
     * download url.
     */
    private WXShareModel updateTitle() {
        WXShareModel wxShareModel = new WXShareModel();
        wxShareModel.setContent(getResources().getString(R.string.share_to_friends_content));
        wxShareModel.setTitle(getResources().getString(R.string.share_to_friends_title));
        wxShareModel.setLocalIconId(R.drawable.icon);
        wxShareModel.setUrl("http://cp.163.com/d");
        return wxShareModel;
    }

    /**
     * Registers this activity as the listener, so the result comes back through
     * onLotteryRequestCompleted. ContextHolder is set up with this activity and the checking text
     * before the request starts.
     */
    private void checkVersion(){
        ClientInfoRequest request = new ClientInfoRequest();
        request.setListener(this);
        ContextHolder.getInstance().init(this, getString(R.string.checking_ver), true);
        request.loadClientInfo("1");
    }
    /**
     * Each toggle is set from settings before its listener is attached. Rows are then hidden or
     * shown by channel and session. Reading or changing them before setContentView would fail, so
     * the order matters.
     */
    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.more_activity);
        showBackButton();
        findViewById(R.id.btn_redeem_coupon).setOnClickListener(this);
        redDot = findViewById(R.id.red_dot);
        root = findViewById(R.id.root);
        shakeToggle = (ToggleButton)findViewById(R.id.btn_shake);
        // A stored 0 means on, so a stored 1 leaves the toggle unchecked.
        shakeToggle.setChecked(((Lottery)getApplication()).getSettings().getInt("shake_off")==0);
        shakeToggle.setOnClickListener(this);
        voiceToggle = (ToggleButton)findViewById(R.id.btn_voice);
        voiceToggle.setChecked(((Lottery)getApplication()).getSettings().getInt("voice_off")==0);
        voiceToggle.setOnClickListener(this);
        downloadApkWifiToggle = (ToggleButton)findViewById(R.id.btn_downloadAPKUnderWifi);
        downloadApkWifiToggle.setChecked(((Lottery)getApplication()).getSettings().getInt("apk_download_on")==0);
        downloadApkWifiToggle.setOnClickListener(this);
        loginButton = (Button)findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        checkVerButton = (Button)findViewById(R.id.check_ver);
        checkVerButton.setOnClickListener(this);
        aboutButton = (Button)findViewById(R.id.about);
        aboutButton.setOnClickListener(this);
        // The loginRequired flag is set when a newer optional version was found, so the
        // new-version marker appears on visits after such a check.
        if (AppState.getInstance().isLoginRequired()){
            findViewById(R.id.tv_new_ver).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.more_products).setOnClickListener(this);
        findViewById(R.id.service_protocol).setOnClickListener(this);
        findViewById(R.id.btn_warning).setOnClickListener(this);
        findViewById(R.id.btn_lock_manager).setOnClickListener(this);
        findViewById(R.id.lottery_setting).setOnClickListener(this);
        // The more-products row stays visible for only two channel values. Its divider is
        // null-checked, unlike the other lookups here.
        if (!"netease".equals(AppInfo.getMetaChannel()) && !"qrcode".equals(AppInfo.getMetaChannel())) {
            findViewById(R.id.more_products).setVisibility(View.GONE);
            View divider_more_products = findViewById(R.id.divider_more_products);
            if (null != divider_more_products) {
                divider_more_products.setVisibility(View.GONE);
            }
        }
        // One further channel also hides the version check and the more-products row.
        if ("samsung".equals(AppInfo.getMetaChannel())) {
            findViewById(R.id.check_ver).setVisibility(View.GONE);
            findViewById(R.id.more_products).setVisibility(View.GONE);
        }
        if ("wo_plus".equals(AppInfo.getMetaChannel())) {
        	findViewById(R.id.wo_plus_back).setVisibility(View.VISIBLE);
        	findViewById(R.id.wo_plus_back).setOnClickListener(this);
        }
        // These two channels get the extra store row and a relabelled more-products button,
        // matching the title onClick picks for them.
        if ("hiapk".equals(AppInfo.getMetaChannel()) || "hiapk_coupon".equals(AppInfo.getMetaChannel())) {
            findViewById(R.id.hiapk).setVisibility(View.VISIBLE);
            findViewById(R.id.hiapk).setOnClickListener(this);
            ((Button)findViewById(R.id.more_products)).setText(R.string.more_products);
        }
        userInfoView = (TextView)findViewById(R.id.cur_user_info);
        UserSession us = AppState.getInstance().getUserSession();
        if(us!=null){
            String account = us.getAccount();
            userInfoView.setText(LoginAccountUtil.describeAccount(account));
            // The email row and its unread-count check appear only for logged-in accounts that are
            // not third-party ones; otherwise the row and its divider are hidden.
            if (us.isLoggedIn() && !LoginAccountUtil.isThirdPartyAccount(account)) {
            	View ce = findViewById(R.id.check_email);
            	ce.setVisibility(View.VISIBLE);
            	ce.setOnClickListener(this);
                findViewById(R.id.button_check_email).setOnClickListener(this);
                verifyEmail(account);
                findViewById(R.id.email_divider).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.check_email).setVisibility(View.GONE);
                findViewById(R.id.email_divider).setVisibility(View.GONE);
            }
        }
        // The title bar's right button becomes the help entry, handled by the btn_right case in
        // onClick.
        getRightButton().setText(getResources().getString(R.string.setting_help));
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(this);
        eventTracker = AppState.getInstance().getDataHelper();
    }
	/**
	 * Only strings that pass the email check trigger the unread-count request; error toasts are
	 * turned off and the result goes to a MoreExpertVisibilityListener.
	 */
	final void verifyEmail(String email){
		if (StringUtils.isEmail(email)) {
			MailUnreadCountRequest request = new MailUnreadCountRequest();
			request.setShowErrorToast(false);
			request.setListener(new MoreExpertVisibilityListener(this));
			request.loadUnreadMailCount(email);
		}
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done elsewhere is reflected. Session state 0
        // is treated as logged out and hides the logout button, the user info and the lock-manager
        // row with its divider.
        if (AppState.getInstance().getUserSession().getState() == 0) {
            loginButton.setText(R.string.login);
            loginButton.setVisibility(View.GONE);
            userInfoView.setVisibility(View.GONE);
            findViewById(R.id.btn_lock_manager).setVisibility(View.GONE);
            findViewById(R.id.divider_lock_maneger).setVisibility(View.GONE);
        } else {
            loginButton.setText(R.string.logout);
            loginButton.setVisibility(View.VISIBLE);
            userInfoView.setText(LoginAccountUtil.describeAccount(AppState.getInstance().getUserSession().getAccount()));
            userInfoView.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_lock_manager).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_lock_maneger).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Managed dialogs: 2 offers an optional update, 3 forces one and cannot be cancelled, offering
     * exit or download, and 4 asks to confirm logout. Other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id){
        Dialog dialog;
        switch(id){
            case 2: {
            	// With an empty updateMessage, the text is the find_new_build string followed by
            	// latestVersion and a full stop, so version 3.5 gives that prefix then "3.5。".
            	String message = getString(R.string.find_new_build) + latestVersion + "。";
            	if (!TextUtils.isEmpty(updateMessage)) {
            		message = updateMessage;
            	}
                dialog = new AlertBuilder(this)
                    .setTitle(R.string.check_ver)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setMessage(message)
                    .setNeutralButton(R.string.cancel, null)
                    .setPositiveButton(getString(R.string.download),new ApkUpdateDialogListener(this))
                    .create();
                break;
            }
            case 3: {
            	// The forced variant adds a line break and the force-update hint after the
            	// version; a server description still replaces the whole text.
            	String message = getString(R.string.find_new_build) + latestVersion + "。\n" + getString(R.string.force_update_hint);
            	if (!TextUtils.isEmpty(updateMessage)) {
            		message = updateMessage;
            	}
                dialog = new AlertBuilder(this)
                    .setCancelable(false)
                    .setTitle(R.string.check_ver)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setMessage(message)
                    .setNeutralButton(R.string.exit,new MoreExitClickListener(this))
                    .setPositiveButton(getString(R.string.download),new ApkDownloadDialogListener(this))
                    .create();
                break;
            }
            case 4:
                dialog = new AlertBuilder(this)
                    .setCancelable(false)
                    .setTitle("退出登录")
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setMessage("确定退出登录吗？")
                    .setNeutralButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok,new LogoutClickListener(this))
                    .create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    /**
     * Dropping dialog 2 from the managed-dialog cache makes a later showDialog(2) go through
     * onCreateDialog again, instead of reusing an instance whose message holds an older version.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog){
        switch(id){
            case 2:
                removeDialog(2);
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Failed responses are ignored, and any exception here (a bad cast or missing fields) is
     * swallowed. The fields are stored first so the dialogs can read them. With no local version
     * info, nothing is shown. The minimum version is checked first: installed 3.2 with minimum 3.0
     * and latest 3.5 passes the forced check, then finds 3.5 newer, sets loginRequired and shows
     * dialog 2. A minimum of 3.3 would show dialog 3 instead.
     */
    @Override
    public void onLotteryRequestCompleted(BaseResponse baseResponse) {
        if (!baseResponse.isSuccessful()) {
            return;
        }
        try {
        	VersionResponse resp = (VersionResponse)baseResponse;
        	latestVersion = resp.lotteryVersion.getVer().getString();
            updateUrl = resp.downloadUrl;

            updateMessage = resp.description;
            if(AppInfo.getVersionInfo()!=null){
                if(Version.compareVersion(resp.lotteryVersion.getMinorVer(), AppInfo.getVersionInfo())>0){
                    showDialog(3);
                } else if(Version.compareVersion(resp.lotteryVersion.getVer(), AppInfo.getVersionInfo())>0){
                    AppState.getInstance().setLoginRequired(true);
                    showDialog(2);
                } else {
                    ToastUtils.showToast(this, getString(R.string.no_new_version));
                }
            }

        } catch(Exception e) {
        }
    }

}
