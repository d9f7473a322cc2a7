/*
 * Shows a recharge-promotion dialog in one of two modes, chosen by the "wapmode" intent extra: a
 * loaded pop-up image that acts as a link, or a native layout with a rules link, a pay button and
 * a close button. The pay button reads the shared activity info from LotteryActivityManager. It
 * then routes by login state, userStatus and bindStatus to the login screen, a state dialog, the
 * SMS screen, an order request or a rejection dialog. Lifecycle methods switch the award-visible
 * flag in LotteryState and release the pop-up image. With isFromMyLuckbuy set, the native mode
 * sends a show broadcast and sendLuckbuyBroadcast sends the matching click broadcast.
 */
package com.netease.caipiao.common.cs50;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.push.util.DensityUtil;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.EventBaseActivity;
import com.netease.caipiao.common.anim.AnimationHelper;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.image.loader.ImageLoader;

/**
 * 充值活动
 */
public class CS50HomeActivity extends EventBaseActivity implements View.OnClickListener {

	TextView percentText;// 奖金百分比
	View nativeModeView, dialogView;
	ImageView wapModeImage;

	/**
	 * Read from LotteryActivityManager in onCreate (native mode) and read again on every pay
	 * click, so routing uses the manager's latest result.
	 */
	ActivityInfoResponse activityInfo; // 活动信息
	String popImageUrl;
	boolean fromMyLuckbuy;

	@Override
	public void onClick(View v) {
		AppLogger.logDebug("", "  public void onClick(View v):" + v.getId());
		if (v.getId() == R.id.btn_rules) {
			// 规则
			Bundle extras = new Bundle();
			extras.putString("title", getString(R.string.activity_info));
			AppState.getInstance().getUiBus()
					.openUri("http://lottery.portal.example/t/activity/chargeSendPage.html", extras);
		} else if (v.getId() == R.id.img_close) {
			// Shrinks the dialog and moves it up by its own height plus 48dp, so it leaves past
			// the top edge; finishing is posted 500 ms later instead of done at once, giving the
			// animation time to play.
			AnimationSet shrinkAnim = AnimationHelper.createShrinkMoveAnimation(0, 0, 0, -dialogView.getHeight()
					- DensityUtil.dip2px(this, 48));
			dialogView.startAnimation(shrinkAnim);
			dialogView.postDelayed(new FinishActivityTask(this), 500L);

		} else if (v.getId() == R.id.btn_pay) {
			activityInfo = LotteryActivityManager.getInstance().getActivityInfo();
			// While the manager is still fetching, activityInfo may be stale or missing, so only a
			// toast is shown and no routing happens.
			if (LotteryActivityManager.getInstance().isRequesting()) {
				ToastUtils.showToast(CS50HomeActivity.this, "正在获取活动信息");
			} else {

				// Only session state 1 counts as logged in here; any other state sends the user to
				// CS50LoginActivity first.
				if (AppState.getInstance().getUserSession().getState() != 1) {
					Intent intent = new Intent(this, CS50LoginActivity.class);
					startActivity(intent);
					// 登录
				} else if (activityInfo.getUserStatus() == 3) {
					// 老用户
					LotteryActivityManager.getInstance().showStateDialog(this, 1);
				} else if (activityInfo.getUserStatus() == 2) {
					// userStatus 2 with bindStatus 1 opens the SMS step and closes this dialog; an
					// unbound phone starts an order request whose errors are not toasted but
					// handled by HomeRequestCallback.
					if (activityInfo.getBindStatus() == 1) {
						// 新用户，手机已绑定
						Intent intent = new Intent(this, CS50SMSActivity.class);
						startActivity(intent);
						finish();
					} else {
						// 用户未绑定手机
						ActivityRequest request = new ActivityRequest();
						request.setListener(new HomeRequestCallback(this));
						request.setShowErrorToast(false);
						request.requestOrder();
					}
				} else {
					// Any userStatus other than 2 or 3 is rejected, using the server's retdesc
					// when it is non-empty and a fixed text otherwise.
					LotteryActivityManager.getInstance().showMessageDialog(this, "抱歉,您不是新用户",
							TextUtils.isEmpty(activityInfo.getRetdesc()) ? "此次活动只针对星河乐透新用户" : activityInfo.getRetdesc());
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogView = View.inflate(CS50HomeActivity.this, R.layout.cs50_home_dialog, null);
		setContentView(dialogView);
		setFinishOnTouchOutside(false);

		nativeModeView = findViewById(R.id.ll_mode_native);
		wapModeImage = (ImageView) findViewById(R.id.img_mode_wap);

		View closeButton = findViewById(R.id.img_close);

		Intent intent = this.getIntent();
		boolean wapMode = intent.getBooleanExtra("wapmode", false);
		fromMyLuckbuy = intent.getBooleanExtra("isFromMyLuckbuy", false);
		// In image mode the close button is hidden but still wired, and it is handed to
		// ImageLoadCallback together with this activity.
		if (wapMode) {
			nativeModeView.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			closeButton.setOnClickListener(this);

			wapModeImage.setVisibility(View.VISIBLE);

			// Kept in a field so onDestroy can release it; in native mode it stays null and
			// nothing is released.
			popImageUrl = intent.getStringExtra("popImgUrl");
			ImageLoader.load(this, popImageUrl).into(wapModeImage, new ImageLoadCallback(CS50HomeActivity.this, closeButton));
			wapModeImage.setOnClickListener(new LinkClickListener(this));
		} else {
			// setPackage keeps the broadcast inside this app.
			if (fromMyLuckbuy) {
				Intent broadcast = new Intent();
				broadcast.setPackage(this.getPackageName());
				broadcast.setAction(NotificationHelper.chargeCs50PopupShowAction);
				this.sendBroadcast(broadcast);
			}

			nativeModeView.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);

			wapModeImage.setVisibility(View.GONE);

			activityInfo = LotteryActivityManager.getInstance().getActivityInfo();

			TextView rulesButton = (TextView) findViewById(R.id.btn_rules);
			rulesButton.setPaintFlags(rulesButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
			rulesButton.setOnClickListener(this);

			TextView textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText(Html.fromHtml("<font color='#145cd1'>仅限点击</font>该按钮并按本页面流程<br/>完成购买的用户，才可获赠"));

			closeButton.setOnClickListener(this);
			findViewById(R.id.btn_pay).setOnClickListener(this);

			percentText = (TextView) findViewById(R.id.tv_percent);
			// A cached percent text is wrapped in small tags; a null or empty cache falls back to
			// the fixed headline.
			String percent = AppState.getInstance().getNetworkCache().getPercentText();
			percentText.setText(Html.fromHtml(!TextUtils.isEmpty(percent) ? "<small>" + percent + "</small>"
					: "2亿！<small>史上最大奖出自星河乐透</small>"));
		}
	}

	public void sendLuckbuyBroadcast() {
		if (fromMyLuckbuy) {
			Intent broadcast = new Intent();
			broadcast.setPackage(this.getPackageName());
			broadcast.setAction(NotificationHelper.chargeCs50PopupClickAction);
			this.sendBroadcast(broadcast);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The award-visible flag is true only between onStart and onStop.
		LotteryState.getInstance().setAwardVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LotteryState.getInstance().setAwardVisible(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.getInstance().setPendingSync(false);
		// Release is skipped when no pop-up image was loaded.
		if (popImageUrl != null) {
			ImageLoader.release(popImageUrl);
		}
	}
}
