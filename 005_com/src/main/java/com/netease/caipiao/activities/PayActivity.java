/*
 * Lets the user pay one order from account balance plus red envelope, or through web pay channels.
 * onCreate reads the order and its password flags from the intent extras, then builds the amount
 * labels and channel buttons. onStart runs again whenever the screen returns to the front; it
 * reloads balance and red envelope from the session and shows one of the activate, recharge or pay
 * panels. The pay button leads to submitPayment, whose PaymentRequest reports back through
 * onLotteryRequestCompleted, and the content_panel ViewFlipper is advanced for the success,
 * failure and channel hint pages. Web routes go through openWebPage, which closes this screen.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.requests.ExceptionReporter;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.PaymentRequest;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.ProtectionErrorResponse;
import com.netease.caipiao.types.PayChannel;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener {
	private BigDecimal orderAmount;
	private String orderId;
	private String gameCode;
	private String orderName;
	/**
	 * These flags decide which second credential the passwd_protection field collects; needPasswd
	 * == 1 clears both.
	 */
	private boolean needPpc = false, needOtp = false;
	/**
	 * Reset to true in each onStart and cleared only for needPasswd 1 or 4, where submitPayment
	 * sends no typed password.
	 */
	private boolean passwordRequired = true;
	String wapPayUrl;
	private EditText passwordInput;
	private Button payButton;
	/**
	 * Modes used here: 1 and 4 need no typed password (4 shows the red envelope text, 1 the quick
	 * pay text). After a successful payment only 0 shows the success panel; other values toast and
	 * close.
	 */
	private int needPasswd = 0;
	/**
	 * Counts submissions since the last finished failure; a network error resubmits while it is
	 * below 2. Example: the first submit sets 1, a network error resubmits and sets 2, and a
	 * second network error shows the fail panel and resets it to 0.
	 */
	private int submitCount = 0;
	private ArrayList payChannels = new ArrayList();
	/**
	 * Card coordinates for the PPC prompt, separated by ";". After a result-65 error they are
	 * replaced by the server's coordinate, which is sent with the next request.
	 */
	private String coordinate;
	private BigDecimal availableMoney;
	private BigDecimal redEnvelopeMoney;
	private String otpPassword;
	private String ppcPassword;
	EventStatistics statTracker;
	/**
	 * Pay page event tags; indices 0 to 4 are logged for submit, channel choice, network failure,
	 * web pay and micro pay.
	 */
	CharSequence[] eventTags;

	/**
	 * Writes the formatted order amount into four labels and shows the account. It then rebuilds
	 * the channel buttons from payChannels; an empty list leaves the panel's layout content
	 * untouched.
	 */
	private void initTitleView() {
		((TextView) findViewById(R.id.order_amount)).setText(getString(R.string.symbol_rmb) + " "
				+ StringUtil.formatMoney(orderAmount.floatValue()));
		((TextView) findViewById(R.id.epay_amount)).setText(getString(R.string.symbol_rmb) + " "
				+ StringUtil.formatMoney(orderAmount.floatValue()));
		((TextView) findViewById(R.id.others_amount)).setText(getString(R.string.symbol_rmb) + " "
				+ StringUtil.formatMoney(orderAmount.floatValue()));
		((TextView) findViewById(R.id.other_pay_amount)).setText(getString(R.string.symbol_rmb) + " "
				+ StringUtil.formatMoney(orderAmount.floatValue()));
		((TextView) findViewById(R.id.epay_account)).setText(AppContext.getInstance().getUserSession()
				.getAccount());
		// refresh pay channel list
		LinearLayout panel = (LinearLayout) findViewById(R.id.pay_channel_list);
		if (payChannels != null && payChannels.size() > 0) {
			panel.removeAllViews();
			for (int i = 0; i < payChannels.size(); i++) {
				PayChannel channel = (PayChannel) payChannels.get(i);
				Button btnChannel = new Button(this);
				btnChannel.setTextColor(getResources().getColor(R.color.text_color_on_light_bg));
				btnChannel.setText(channel.getName());
				btnChannel.setTag(channel);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each button after the first gets a -1dp top margin, so its border overlaps the
				// one above.
				if (i == 0) {
					// the first button keeps its default top margin
				} else if (i == payChannels.size() - 1) {
					lParams.topMargin = -StringUtil.dp2px(this, 1);
				} else {
					lParams.topMargin = -StringUtil.dp2px(this, 1);
				}
				btnChannel.setLayoutParams(lParams);
				int padding = StringUtil.dp2px(this, 12);
				btnChannel.setPadding(padding, 0, padding, 0);
				btnChannel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				btnChannel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
						.getDrawable(R.drawable.icon_right), null);
				btnChannel.setOnClickListener(new PayChannelButtonListener(this));
				panel.addView(btnChannel);
			}
		}
		findViewById(R.id.activate_epay).setOnClickListener(this);
		findViewById(R.id.recharge).setOnClickListener(this);
		// The wap pay entry may be absent from the layout, hence the null check.
		View wapPayEntry = findViewById(R.id.wap_pay_channel);
		if (wapPayEntry != null)
			wapPayEntry.setOnClickListener(this);
		// payButton is assigned only here, so initTitleView must run before submitPayment or a
		// response touches it.
		payButton = (Button) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
	}

	// without a channel the wap pay page opens, otherwise a hint page for the chosen channel is shown
	void onPayChannelSelected(PayChannel channel) {
		if (channel == null) {
			openWebPage(wapPayUrl);
		} else {
			statTracker.logEvent("pay_page", eventTags[1]);
			// Shows the hint panel, binds its confirm button to this channel and flips
			// content_panel to that page.
			findViewById(R.id.wap_pay_hint_panel).setVisibility(View.VISIBLE);
			Button doPayButton = (Button) findViewById(R.id.do_pay_channel);
			doPayButton.setOnClickListener(new PayChannelConfirmListener(this, channel));
			doPayButton.setText(getString(R.string.use) + channel.getName());
			((ViewFlipper) findViewById(R.id.content_panel)).showNext();
		}
	}

	/**
	 * An empty url falls back to wapPayUrl. The screen finishes after starting WebViewActivity
	 * with isPaying set, so going back skips this page.
	 */
	final void openWebPage(String url) {
		String newUrl = url;
		if (StringUtil.isEmpty(newUrl))
			newUrl = wapPayUrl;
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", newUrl);
		intent.putExtra("isPaying", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Clears the previous OTP and PPC values first, so a validation that returns early never
	 * leaves old codes for the next request.
	 */
	private void submitPayment() {
		otpPassword = null;
		ppcPassword = null;
		String password = null;
		if (passwordRequired) {
			password = passwordInput.getText().toString();
			if (StringUtil.isEmpty(password)) {
				ToastUtil.show(this, getString(R.string.pay_password_empty));
				return;
			}
			// OTP and PPC are both read from the same passwd_protection field, so with both flags
			// set the same text is sent as both.
			if (needOtp) {
				otpPassword = ((TextView) findViewById(R.id.passwd_protection)).getText().toString();
				if (StringUtil.isEmpty(otpPassword)) {
					ToastUtil.show(this, getString(R.string.otp_empty));
					return;
				}
			}
			if (needPpc) {
				ppcPassword = ((TextView) findViewById(R.id.passwd_protection)).getText().toString();
				if (StringUtil.isEmpty(ppcPassword)) {
					ToastUtil.show(this, getString(R.string.ppc_empty));
					return;
				}
			}
		}
		// Only a logged-in session (state 1 with an id) may pay; otherwise the login screen opens
		// and nothing is sent.
		UserSession session = AppContext.getInstance().getUserSession();
		if (session != null && session.getState() == 1 && !TextUtils
				.isEmpty(session.getId())) {
			PaymentRequest request = new PaymentRequest();
			request.setListener(this);
			// The red envelope part is capped at the order amount, e.g. 5.00 of envelope against a
			// 2.00 order sends 2.00.
			BigDecimal hbAmount = redEnvelopeMoney.min(orderAmount);
			request.submit(orderId, password, otpPassword, ppcPassword, coordinate, hbAmount);
			request.setShowProgress(false);
			// The button stays disabled until onLotteryRequestCompleted restores it after a
			// failure, which blocks a double submit.
			payButton.setEnabled(false);
			payButton.setText(R.string.paying);
			submitCount++;
			// 统计数据
			statTracker.logEvent("pay_page", eventTags[0]);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			submitPayment();
			break;
		case R.id.activate_epay:
			startActivity(new Intent(this, ActivateEpayActivity.class));
			break;
		case R.id.recharge:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case R.id.wap_pay_channel:
		case R.id.choose_other_pay:
			// Both web pay entries log the same tag and open the wap pay page.
			statTracker.logEvent("pay_page", eventTags[3]);
			openWebPage(wapPayUrl);
			break;
		case R.id.open_micro_pay:
			statTracker.logEvent("pay_page", eventTags[4]);
			Intent intent = new Intent(this, EpayViewActivity.class);
			intent.setAction("micropay");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// pageName is set before super.onCreate, so it is already in place while the base onCreate
		// runs.
		pageName = "pay";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		// 记录统计数据
		this.statTracker = AppContext.getInstance().getEventStatistics();
		this.eventTags = getResources().getTextArray(R.array.event_tag_pay_page);
		Bundle bundle = this.getIntent().getExtras();
		orderId = bundle.getString("orderId");
		// The amount arrives as a float, so the BigDecimal holds its binary value, e.g. 0.1f
		// becomes 0.100000001490116... That is why the balance check rounds it to 2 places. A
		// missing extra gives 0.
		orderAmount = new BigDecimal(bundle.getFloat("order_amount", 0));
		// Missing extras default to 0 or false: a typed password is required and no second
		// credential.
		needPasswd = bundle.getInt("need_passwd", 0);
		needPpc = bundle.getBoolean("need_ppc", false);
		needOtp = bundle.getBoolean("need_otp", false);
		gameCode = bundle.getString("gameEn");
		orderName = bundle.getString("order_name");
		if (!StringUtil.isEmpty(orderName)) {
			((TextView) findViewById(R.id.pay_name)).setText(orderName);
		}
		// 不需要否身份确认，将不再显示其他两个密码控件
		if (needPasswd == 1) {
			needOtp = false;
			needPpc = false;
		}
		coordinate = bundle.getString("coordinate");
		wapPayUrl = bundle.getString("wap_pay_url");
		String json = bundle.getString("pay_channels");
		// Without channel JSON, payChannels stays the empty list it started as, so no buttons are
		// built.
		if (!StringUtil.isEmpty(json)) {
			payChannels = (ArrayList) JsonParser.getInstance().parse(json, ArrayList.class,
					PayChannel.class);
		}
		showLeftButton();
		// initTitleView runs last because it needs orderAmount and payChannels set above.
		initTitleView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// On success two broadcasts go out, pay completed and order changed, the second carrying
		// the game code.
		if (response.isSuccessful()) {
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.ACTION_PAY_COMPLETED);
			sendBroadcast(intent);

			Intent orderChangedIntent = new Intent();
			orderChangedIntent.putExtra("gameEn", gameCode);
			orderChangedIntent.setAction(BroadcastActions.ACTION_ORDER_CHANGED);
			sendBroadcast(orderChangedIntent);
			if (needPasswd == 0) {
				findViewById(R.id.pay_success_panel).setVisibility(View.VISIBLE);
				findViewById(R.id.open_micro_pay).setOnClickListener(this);
				((ViewFlipper) findViewById(R.id.content_panel)).showNext();
			} else {
				ToastUtil.show(this, getString(R.string.pay_success));
				finish();
			}
		} else {
			if (response.isNetworkError()) {
				// A network error is retried once by resubmitting. The early return skips the
				// counter reset below, so a second failure falls through to the fail page.
				if (submitCount < 2) {
					submitPayment();
					return;
				}
				Exception exp = response.getException();
				statTracker.logEvent("pay_page", eventTags[2]);
				// 上报数据给服务器
				if (exp != null && !StringUtil.isEmpty(exp.getMessage())) {
					ExceptionReporter reporter = new ExceptionReporter();
					reporter.prepare();
					reporter.report(AppContext.getInstance().getUserSession().getUser(), exp
							.getMessage());
				}
				// 显示失败界面
				findViewById(R.id.choose_other_pay).setOnClickListener(this);
				findViewById(R.id.pay_fail_panel).setVisibility(View.VISIBLE);
				((ViewFlipper) findViewById(R.id.content_panel)).showNext();
			} else {
				// Result 65 is a password protection error carried by a ProtectionErrorResponse.
				// The field is cleared, and for PPC a new coordinate from the server becomes both
				// the prompt and the value sent next time.
				if (response.getResult() == 65) {
					ProtectionErrorResponse presponse = (ProtectionErrorResponse) response;// 动态密码等错误
					EditText passwordText = (EditText) findViewById(R.id.passwd_protection);
					passwordText.setText("");
					if (needOtp) {
						ToastUtil.show(this, "将军令错误，请重试");
					}
					if (needPpc) {
						ToastUtil.show(this, "密保卡错误，请重试");
						TextView passwordTitle = (TextView) findViewById(R.id.passwd_protection_title);
						passwordTitle.setText(R.string.ppc);
						if (!StringUtil.isEmpty(presponse.coordinate)) {
							coordinate = presponse.coordinate;
							passwordTitle.setText(presponse.coordinate.replaceAll(";", " "));
						}
					}
				} else {
					if (!StringUtil.isEmpty(response.getResultDesc())) {
						ToastUtil.show(this, response.getResultDesc());
					} else {
						ToastUtil.show(this, getString(R.string.pay_fail));
					}
				}
			}
			// Every failure that reaches here resets the retry count and re-enables the pay
			// button.
			submitCount = 0;
			payButton.setEnabled(true);
			payButton.setText(R.string.pay_it);
		}
	}

	@Override
	protected void onStart() {
		// Runs on each return to this screen, e.g. after recharging or activating epay, so
		// balance, red envelope and the visible panel follow the current session.
		super.onStart();
		passwordRequired = true;
		UserSession session = AppContext.getInstance().getUserSession();
		TextView accountAmountText = ((TextView) findViewById(R.id.account_amount));
		availableMoney = session.getAvailableMoney();
		accountAmountText.setText(this.getString(R.string.account_amount) + " "
				+ getString(R.string.symbol_rmb) + " " + availableMoney);

		TextView HongbaoAmountText = ((TextView) findViewById(R.id.hb_amount));
		redEnvelopeMoney = session.getRedEnv();
		HongbaoAmountText.setText(this.getString(R.string.hongbao_amount) + " "
				+ getString(R.string.symbol_rmb) + " " + redEnvelopeMoney);

		// All optional panels are hidden first; the branches below then turn on only the ones that
		// apply.
		findViewById(R.id.activate_panel).setVisibility(View.GONE);
		findViewById(R.id.hint_panel).setVisibility(View.GONE);
		findViewById(R.id.recharge_panel).setVisibility(View.GONE);
		findViewById(R.id.pay_panel).setVisibility(View.GONE);
		findViewById(R.id.pay).setVisibility(View.GONE);
		findViewById(R.id.passwd_protection_panel).setVisibility(View.GONE);

		if (!session.isEpayActive()) { // 没有激活易宝
			findViewById(R.id.hint_panel).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hint_text)).setText(R.string.activate_epay_hint_pay);
			findViewById(R.id.activate_panel).setVisibility(View.VISIBLE);
		} else { // 激活了易宝
			// The order amount is rounded to 2 decimals and compared with red envelope plus
			// balance. An order of 2.00 against 1.50 + 0.40 = 1.90 shows the recharge hint.
			if (orderAmount.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(redEnvelopeMoney
					.add(availableMoney)) > 0) { // 但是余额不足
				findViewById(R.id.hint_panel).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.hint_text)).setText(R.string.need_recharge);
				findViewById(R.id.recharge_panel).setVisibility(View.VISIBLE);
			} else { // 易宝且余额足够
				findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
				findViewById(R.id.pay).setVisibility(View.VISIBLE);
				passwordInput = (EditText) findViewById(R.id.pay_password);
				// For modes 1 and 4 the password field becomes read-only text that names the mode,
				// and passwordRequired is cleared.
				if (needPasswd == 1 || needPasswd == 4) {
					passwordRequired = false;
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
					if (needPasswd == 4) { // 保证彩金支付
						passwordInput.setText(R.string.micro_pay_red_env);
					} else { // 快捷支付
						passwordInput.setText(R.string.micro_pay_supported);
					}
					passwordInput.setEnabled(false);
					passwordInput.setFocusable(false);
					passwordInput.setFocusableInTouchMode(false);
				} else {
					passwordInput.setHint(R.string.input_password);
					passwordInput.setEnabled(true);
					passwordInput.setFocusable(true);
					passwordInput.setFocusableInTouchMode(true);
					TextView passwordTitle = (TextView) findViewById(R.id.passwd_protection_title);
					EditText passwordText = (EditText) findViewById(R.id.passwd_protection);
					if (needOtp) {
						findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
						passwordTitle.setText(R.string.otp);
						passwordText.setHint(R.string.input_otp);
					}
					// When both OTP and PPC are set, the PPC title and hint set here overwrite the
					// OTP ones.
					if (needPpc) {
						findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
						passwordText.setHint(R.string.input_ppc);
						passwordTitle.setText(R.string.ppc);
						if (!StringUtil.isEmpty(coordinate)) {
							// Coordinates are joined with two spaces for the title, e.g. "A1;B2"
							// shows as "A1  B2".
							String[] tmp = coordinate.split(";");
							StringBuilder coordinateText = new StringBuilder();
							for (int i = 0; i < tmp.length; i++) {
								coordinateText.append(tmp[i]);
								if (i != tmp.length - 1) {
									coordinateText.append("  ");
								}
							}
							passwordTitle.setText(coordinateText.toString());
						}
					}
				}
			}
		}
	}
}
