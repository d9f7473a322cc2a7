/*
 * Drives a single order's payment screen from the intent extras read in onCreate. onCreate reads
 * the order and password mode, and ensureTitleView builds the amount line and one button per pay
 * channel. onStart, on each return to the screen, shows the wallet panel and decides whether a
 * password, OTP or PPC code is asked for. The pay button checks those inputs and the login
 * session, then sends a request. onLotteryRequestCompleted then shows a success panel, a failure
 * panel or a result toast, or hands off to a web pay page. The content_panel ViewFlipper moves to
 * its next child for the success, failure and channel-hint panels.
 */
package com.netease.caipiao.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.PayRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.PayChannel;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.tech.uibus.UIBusService;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Payment screen for one order. It pays from the wallet balance through PayRequest, or hands off
 * to a web pay page, and reports success through broadcasts.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

	private String orderId, orderName;
	/**
	 * orderAmount comes from the intent; availableMoney and redEnv are reread from the session in
	 * onStart, and redEnv caps the amount sent as micAmount.
	 */
	private BigDecimal orderAmount, availableMoney, redEnv;
	private String coordinate;
	private boolean needPpc = false;
	private boolean needOtp = false;
	/**
	 * Reset to true in every onStart and cleared only for modes 1 and 4; pay reads the password
	 * and codes only while it is true.
	 */
	private boolean passwordEnabled = true;
	/**
	 * Password mode from the need_passwd extra: 1 and 4 replace the password entry with a label,
	 * and 1 also clears both code flags. Only 0 flips to the success panel after paying; other
	 * modes toast and finish.
	 */
	private int needPasswd = 0;
	/**
	 * Counted up for each submitted request and reset to 0 on a failed response.
	 */
	private int payAttempts = 0;
	private String ppcCode, otpCode;
	private EditText payPassword;
	private String wapPayUrl;
	/**
	 * Starts empty and is replaced only when the pay_channels extra holds JSON; ensureTitleView
	 * checks for null as well as for an empty list.
	 */
	private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();
	private Button payButton;
	private String gameEn;

	private EventTracker eventTracker;
	/**
	 * Indexed 0 to 4 for submit, channel choice, failure, web pay and micro pay events, so the
	 * event_tag_pay_page array needs at least five entries.
	 */
	private CharSequence[] eventTags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		eventTracker = AppState.getInstance().getDataHelper();
		eventTags = getResources().getTextArray(R.array.event_tag_pay_page);
		// getExtras is dereferenced at once, so this screen must be started with extras.
		Bundle extras = getIntent().getExtras();
		orderId = extras.getString("orderId");
		// order_amount arrives as a float and is read through its decimal string, so 0.1f
		// becomes 0.1 rather than its binary value. A missing key gives 0.
		orderAmount = new BigDecimal(Float.toString(extras.getFloat("order_amount", 0)));
		needPasswd = extras.getInt("need_passwd", 0);
		needPpc = extras.getBoolean("need_ppc", false);
		needOtp = extras.getBoolean("need_otp", false);
	    gameEn = extras.getString("gameEn");
	    
	    orderName = extras.getString("order_name");
	    if (!StringUtils.isEmpty(orderName)) {
	    	((TextView)findViewById(R.id.pay_name)).setText(orderName + " | 云石乐透");
	    }
	    
		// Mode 1 turns off both protection codes, so neither onStart nor pay asks for them.
		if (needPasswd == 1) {
			needPpc = false;
			needOtp = false;
		}

		coordinate = extras.getString("coordinate");
		wapPayUrl = extras.getString("wap_pay_url");
		String payChannelsJson = extras.getString("pay_channels");
		// A missing or empty pay_channels extra keeps the empty list, so no channel buttons are
		// built.
		if (!StringUtils.isEmpty(payChannelsJson)) {
			payChannels = (ArrayList<PayChannel>) JsonMapper.getInstance().fromJsonCollection(payChannelsJson, ArrayList.class, PayChannel.class);
		}
		// ensureTitleView reads payChannels, so it must run after they are parsed.
		showBackButton();
		ensureTitleView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}
	
	/**
	 * Fills the header and wires the click listeners once per creation; onStart later rewrites the
	 * balance text with fresh session values.
	 */
	private void ensureTitleView() {
		
		 ((TextView)findViewById(R.id.order_amount)).setText(Html.fromHtml("订单金额：<font color='#C33F51'>" 
			      + StringUtils.formatMoney(orderAmount.floatValue()) + "元</font>"));
		// getAccount must be non-null; accounts longer than four characters keep their first four
		// plus three asterisks, e.g. "abcdefgh" becomes "abcd***".
		String phone = AppState.getInstance().getUserSession().getAccount();
		         
		if (phone.length() > 4) {
			phone = phone.substring(0, 4) + "***";
		}
		TextView accountView = ((TextView)findViewById(R.id.epay_account));
		availableMoney = AppState.getInstance().getUserSession().getAvailableMoney();
		accountView.setText("云石钱包" + phone + "余额：" + availableMoney + "元");
		
		LinearLayout channelList = (LinearLayout) findViewById(R.id.pay_channel_list);
		// The layout's own children are removed only when channels exist; with none, the static
		// layout stays as it is.
		if (payChannels != null && payChannels.size() > 0) {
			channelList.removeAllViews();
			for(int i=0; i<payChannels.size(); i++) {
				PayChannel pc = payChannels.get(i);
				Button payChannel = new Button(this);
				payChannel.setTextColor(getResources().getColor(R.color.text_color_on_light_bg));
				payChannel.setText(pc.getName());
				// Each button carries its PayChannel as its tag, which PayChannelClickListener
				// reads back.
				payChannel.setTag(pc);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// every button after the first overlaps the previous border
				if (i != 0) {
					params.topMargin = -StringUtils.dip2px(this, 1);
				}
				payChannel.setLayoutParams(params);
				payChannel.setPadding(StringUtils.dip2px(this, 12), 0, StringUtils.dip2px(this, 12), 0);
				payChannel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				payChannel.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_right), null);
				payChannel.setOnClickListener(new PayChannelClickListener(this));
				channelList.addView(payChannel);
			}
		}
		View wapPayChannel = findViewById(R.id.wap_pay_channel);
		// The null checks let the layout leave out wap_pay_channel or forget_password.
		if (wapPayChannel != null) {
			wapPayChannel.setOnClickListener(this);
		}
		
		View password = findViewById(R.id.forget_password);
		if (password != null) {
			password.setOnClickListener(new ForgetPasswordClickListener(this));
		}
		// payButton is assigned only here, and pay and onLotteryRequestCompleted use it, so both
		// need onCreate to have run.
		payButton = ((Button) findViewById(R.id.pay));
		payButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reset on every start, then turned off below only for modes 1 and 4 with an active
		// wallet.
		passwordEnabled = true;
		String phone = AppState.getInstance().getUserSession().getAccount();
		         
		if (phone.length() > 4) {
			phone = phone.substring(0, 4) + "***";
		}
		TextView accountView = ((TextView)findViewById(R.id.epay_account));
		UserSession session = AppState.getInstance().getUserSession();
		availableMoney = session.getAvailableMoney();
		accountView.setText("云石钱包" + phone + "余额：" + availableMoney + "元");
		redEnv = session.getRedEnv();
		// All three panels are hidden first and shown again only for an active wallet, so an
		// inactive wallet shows neither the pay panel nor the pay button.
		findViewById(R.id.pay_panel).setVisibility(View.GONE);
		findViewById(R.id.pay).setVisibility(View.GONE);
		findViewById(R.id.passwd_protection_panel).setVisibility(View.GONE);
		
		if (session.isEpayActive()) {
		    findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.pay).setVisibility(View.VISIBLE);
			// payPassword is looked up only in this active-wallet branch; pay and showPaySuccess
			// use it later.
			payPassword = (EditText) findViewById(R.id.pay_password);
			// modes 1 and 4 pay without a password
			if (needPasswd == 1 || needPasswd == 4) {
				passwordEnabled = false;
				// Modes 1 and 4 turn the password field into a read-only label; plain text input
				// keeps that label visible rather than masked.
				payPassword.setInputType(InputType.TYPE_CLASS_TEXT);
				if (needPasswd == 4) {
					payPassword.setText(R.string.micro_pay_red_env);
				} else {
					payPassword.setText(R.string.micro_pay_supported);
				}
				payPassword.setBackgroundResource(R.drawable.transparent);
				payPassword.setEnabled(false);
				payPassword.setFocusable(false);
				payPassword.setFocusableInTouchMode(false);
			} else {
				payPassword.setBackgroundResource(R.drawable.input_bg);
				payPassword.setHint("云石钱包密码");
				payPassword.setEnabled(true);
				payPassword.setFocusable(true);
				payPassword.setFocusableInTouchMode(true);
				TextView passwdProtectionTitle = (TextView) findViewById(R.id.passwd_protection_title);
				EditText passwdProtection = (EditText) findViewById(R.id.passwd_protection);
				if (needOtp) {
					findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
					passwdProtectionTitle.setText(R.string.otp);
					passwdProtection.setHint(R.string.input_otp);
				}
				// When both flags are set the PPC texts win, because this block runs after the OTP
				// one.
				if (needPpc) {
					findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
					passwdProtection.setHint(R.string.input_ppc);
					passwdProtectionTitle.setText(R.string.ppc);
					// The coordinate string is split on semicolons and joined with two spaces,
					// e.g. "A1;B2;C3" becomes "A1  B2  C3", and that replaces the PPC title.
					if (!StringUtils.isEmpty(coordinate)) {
						String[] coordinates = coordinate.split(";");
						StringBuilder sb = new StringBuilder();
						for(int i=0; i<coordinates.length; i++) {
							sb.append(coordinates[i]);
							if (i != coordinates.length - 1) {
								sb.append("  ");
							}
						}
						passwdProtectionTitle.setText(sb.toString());
					}
				}
			}
		}
	}

	/**
	 * Gathers inputs, checks the login state and submits; any failed check returns before the
	 * request and leaves the button enabled.
	 */
	private void pay() {
		String password = null;
		// Codes are cleared first so values from an earlier attempt are not resent.
		otpCode = null;
		ppcCode = null;
		if (passwordEnabled) {		  
		    password = payPassword.getText().toString();
		    if (StringUtils.isEmpty(password)) {
			    ToastUtils.showToast(this, getString(R.string.pay_password_empty));
			    return;
		    }
		
		    if (needOtp) {
			    // OTP and PPC share the passwd_protection field, so with both flags set the same
			    // text is sent as both codes.
			    otpCode = ((TextView) findViewById(R.id.passwd_protection)).getText().toString();
			    if (StringUtils.isEmpty(otpCode)) {
				    ToastUtils.showToast(this, getString(R.string.otp_empty));
				    return;
			    }
		    }
		    if (needPpc) {
			    ppcCode = ((TextView) findViewById(R.id.passwd_protection)).getText().toString();
			    if (StringUtils.isEmpty(ppcCode)) {
				    ToastUtils.showToast(this, getString(R.string.ppc_empty));
				    return;
			    }
		    }
		}

		UserSession session = AppState.getInstance().getUserSession();
		// A missing session, a state other than 1 or an empty session id sends the user to
		// LoginActivity instead of paying.
		if (session == null || session.getState() != 1 || TextUtils.isEmpty(session.getId())) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		PayRequest payRequest = new PayRequest();
		payRequest.setListener(this);
		// The micro amount is the smaller of the red envelope balance and the order amount, e.g.
		// redEnv 5 and an order of 2 give 2; redEnv must be non-null after onStart.
		BigDecimal micAmount = redEnv.min(orderAmount);
		payRequest.requestPay(orderId, password, otpCode, ppcCode, coordinate, micAmount);
		payRequest.setShowErrorToast(false);
		// The button stays disabled until a failed response turns it back on; on success the
		// screen flips or finishes instead.
		payButton.setEnabled(false);
		payButton.setText(R.string.paying);
		payAttempts++;
		eventTracker.addEvent("pay_page", eventTags[0]);
	}

	/**
	 * An empty url falls back to wapPayUrl, and the activity finishes right after launching the
	 * web view.
	 */
	void openWapPay(String url) {
		WebViewLauncher.openInWebView(this, StringUtils.isEmpty(url)?wapPayUrl:url, false);
		finish();
	}

	/**
	 * Sends two broadcasts restricted to this app's package: an account refresh first, then a pay
	 * success carrying gameEn.
	 */
	private void showPaySuccess() {
		Intent i = new Intent();
		i.setAction(NotificationHelper.refreshAccountAction);
		i.setPackage(PayActivity.this.getPackageName());
		PayActivity.this.sendBroadcast(i);
		
		i = new Intent();
		i.putExtra("gameEn", gameEn);
		i.setAction(NotificationHelper.paySuccessAction);
		i.setPackage(PayActivity.this.getPackageName());
		PayActivity.this.sendBroadcast(i);
		
		// Hiding the keyboard is best effort: payPassword is null when onStart saw an inactive
		// wallet, and any exception here is swallowed.
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(payPassword
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		// Mode 0 flips to the success panel, which offers micro pay; other modes toast and close
		// the screen.
		if (needPasswd == 0) {		
			findViewById(R.id.pay_success_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.open_micro_pay).setOnClickListener(this);
			((ViewFlipper) findViewById(R.id.content_panel)).showNext();
		} else {
			ToastUtils.showToast(this, getString(R.string.pay_success));
			finish();
		}
	}

	/**
	 * A null channel, from a button with no PayChannel tag, opens the default web pay page at
	 * once. Otherwise a hint panel appears, and its button opens that channel's own url.
	 */
	void choosePayChannel(PayChannel pc) {
		if (pc == null) {
			openWapPay(wapPayUrl);
		} else {
			eventTracker.addEvent("pay_page", eventTags[1]);
			findViewById(R.id.wap_pay_hint_panel).setVisibility(View.VISIBLE);
			Button button = (Button)findViewById(R.id.do_pay_channel);		
			button.setOnClickListener(new WapPayChannelClickListener(this, pc));
			button.setText(getString(R.string.use) + pc.getName());
			((ViewFlipper) findViewById(R.id.content_panel)).showNext();
		}		
	}

	/**
	 * The exception is not used; the panel's choose_other_pay button leads to the default web pay
	 * page.
	 */
	private void showPayFailure(Exception ex) {
		eventTracker.addEvent("pay_page", eventTags[2]);
		findViewById(R.id.choose_other_pay).setOnClickListener(this);
		findViewById(R.id.pay_fail_panel).setVisibility(View.VISIBLE);
		((ViewFlipper) findViewById(R.id.content_panel)).showNext();
	}

	@Override
	public void onClick(View v) {		
		// Handles the four view ids this activity registers itself for; wap_pay_channel and
		// choose_other_pay share the web pay path.
		switch (v.getId()) {
		case R.id.pay:
			pay();
			break;
		case R.id.wap_pay_channel:
		case R.id.choose_other_pay:
			eventTracker.addEvent("pay_page", eventTags[3]);
			openWapPay(wapPayUrl);
			break;
		case R.id.open_micro_pay:
			eventTracker.addEvent("pay_page", eventTags[4]);
			UIBusService uiBus = AppState.getInstance().getUiBus();
			// Without a UI bus the micro pay page is skipped, but the screen still closes.
			if (uiBus != null) {
				Bundle intentBundle = new Bundle();
				intentBundle.putString("title", getString(R.string.open_micro_pay));
				uiBus.openUri("https://wallet.example/servlet/controller?operation=mobileMicroPay&sid=100", intentBundle);
			}
			finish();
			break;
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Success leaves the pay button disabled because the screen flips or finishes; every
		// failure turns it back on below.
		if (response.isSuccessful()) {
			showPaySuccess();
		} else {
			// Network errors show the failure panel, and results 64 to 67 only toast the server's
			// description. Any other failure opens the default web pay page and finishes.
			if (response.isNetworkError()) {
				showPayFailure(response.getException());
			} else if ((response.getResult() == 64) || (response.getResult() == 65)
			        || (response.getResult() == 66) || (response.getResult() == 67) ) {
				ToastUtils.showToast(this, response.getResultDesc());
			} else {
				openWapPay(wapPayUrl);
			}
		    payAttempts = 0;
		    payButton.setEnabled(true);
		    payButton.setText(R.string.pay_it);
		}
	}

}
