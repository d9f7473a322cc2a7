/*
 * Process-wide singleton that holds the latest ActivityInfoResponse for a promotion, refreshes it
 * through PhoneBindTask and reacts to two broadcasts once register has been called.
 * ACTION_REFRESH_ACTIVITY triggers requestActivityInfo. Its completion callback stores a response
 * whose result is 100, stamps the local time, may open CS50HomeActivity the first time the user
 * qualifies, and broadcasts ACTION_ACTIVITY_INFO_UPDATED. ACTION_OPEN_CS50 shows the
 * payment-pending dialog for user status 7 and otherwise opens the home activity. The dialog
 * builders share one layout and give their button listeners a reference back to this manager.
 */
package com.netease.caipiao.cs50;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AlarmPrefKeys;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.responses.json.ActivityInfoResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.CustomDialog;

public class LotteryActivityManager extends BroadcastReceiver implements LotteryRequestListener {

	/**
	 * Starts as an empty response so getters have an object before the first request; each
	 * successful response replaces it outright.
	 */
	ActivityInfoResponse activityInfo;
	private static LotteryActivityManager INSTANCE = new LotteryActivityManager();
	/**
	 * Set true by requestActivityInfo and cleared by the completion callback whatever the result.
	 */
	private boolean requesting;
	private PhoneBindTask activityRequest = null;

	public static int TYPE_NOT_NEW_USER = 1;
	private static int TYPE_GIFT_ELIGIBLE = 2;
	private static int TYPE_PAYMENT_PENDING = 3;

	private LotteryActivityManager() {
		this.activityInfo = new ActivityInfoResponse();
		this.requesting = false;
	}

	public static LotteryActivityManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Does nothing when there is no current activity; an activity that has a parent hands the
	 * start to that parent.
	 */
	private static void openHomeActivity() {
		Activity act = (Activity) (AppContext.getInstance().getCurrentActivity());
		if (act != null) {
			if (act.getParent() != null) {
				act = act.getParent();
			}
			Intent intent = new Intent(act, CS50HomeActivity.class);
			act.startActivity(intent);
		}
	}

	/**
	 * Pair with unregister on the same context.
	 */
	public final void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_OPEN_CS50);
		filter.addAction(BroadcastActions.ACTION_REFRESH_ACTIVITY);
		context.registerReceiver(this, filter);
	}

	/**
	 * type picks TYPE_NOT_NEW_USER, TYPE_GIFT_ELIGIBLE or TYPE_PAYMENT_PENDING; any other
	 * value shows no dialog.
	 */
	public final void showDialog(Context context, int type) {
		if (type == LotteryActivityManager.TYPE_NOT_NEW_USER) {
			View view = View.inflate(context, R.layout.cs50_dialog, null);
			CustomDialog dialog = new AlertDialogBuilder(context).setView(view).create();
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			title.setText("抱歉,您不是新用户");
			TextView content = (TextView) view.findViewById(R.id.tv_content);
			// Html.fromHtml renders the font tag so the second sentence is coloured.
			content.setText(Html.fromHtml("您已在星河彩票网站购买过彩票。为了感谢您的支持，<font color='#c4110c'>特地赠送您2元红包哦。</font>"));
			content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cs50_red_2, 0, 0, 0);
			Button okButton = (Button) view.findViewById(R.id.btn_action);
			okButton.setText("确定");
			okButton.setOnClickListener(new DialogConfirmListener(this, dialog, context));
			dialog.show();
		} else if (type == TYPE_GIFT_ELIGIBLE) {
			View view = View.inflate(context, R.layout.cs50_dialog, null);
			CustomDialog dialog = new AlertDialogBuilder(context).setView(view).create();
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			title.setText("恭喜获得活动资格");
			TextView content = (TextView) view.findViewById(R.id.tv_content);
			content.setText("");
			// The content text is empty here, so the logo drawable is placed above it rather than
			// to the left.
			content.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cs50_dialog_logo, 0, 0);
			Button okButton = (Button) view.findViewById(R.id.btn_action);
			okButton.setText("立即参加");
			okButton.setOnClickListener(new ParticipateClickListener(this, context, dialog));
			dialog.show();
		} else if (type == TYPE_PAYMENT_PENDING) {
			View view = View.inflate(context, R.layout.cs50_dialog, null);
			CustomDialog dialog = new AlertDialogBuilder(context).setView(view).create();
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			title.setText("请完成支付");
			TextView content = (TextView) view.findViewById(R.id.tv_content);
			content.setText(Html.fromHtml("您已经点击购买40元红包,<font color='#145cd1'>请点击此处完成支付</font>,即可获得红包赠送"));
			// The coloured content text is itself the tap target that leads to payment.
			content.setOnClickListener(new PaymentInfoClickListener(this, context));
			Button okButton = (Button) view.findViewById(R.id.btn_action);
			okButton.setText("关闭");
			okButton.setOnClickListener(new DialogCloseListener(this, dialog));
			dialog.show();
		}
	}

	public final void showMessageDialog(Context context, String title, String message) {
		View view = View.inflate(context, R.layout.cs50_dialog, null);
		CustomDialog dialog = new AlertDialogBuilder(context).setView(view).create();
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		titleView.setText(title);
		TextView content = (TextView) view.findViewById(R.id.tv_content);
		content.setText(message);
		Button okButton = (Button) view.findViewById(R.id.btn_action);
		okButton.setText("确定");
		okButton.setOnClickListener(new DialogOkListener(this, dialog, context));
		dialog.show();
	}

	public final void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	public final boolean isRequesting() {
		return requesting;
	}

	public final ActivityInfoResponse getActivityInfo() {
		return activityInfo;
	}

	/**
	 * Requires positive remaining time and user status 2, 3 or 7. For example, remainTime 0 gives
	 * false whatever the status.
	 */
	public final boolean isActivityAvailable() {
		return activityInfo.getRemainTime() > 0
				&& (activityInfo.getUserStatus() == 2 || activityInfo.getUserStatus() == 3 || activityInfo
						.getUserStatus() == 7);
	}

	public final void requestActivityInfo() {
		// Any request still in flight is cancelled so only the newest one updates state.
		if (activityRequest != null) {
			activityRequest.cancel();
		}
		requesting = true;
		activityRequest = new PhoneBindTask();
		activityRequest.setListener(this);
		activityRequest.setShowError(false);
		activityRequest.requestActivityInfo();
	}

	public void onLotteryRequestCompleted(LotteryResponse response) {
		requesting = false;
		// Reset on every completion; it becomes true only below, when the home page is actually
		// opened.
		AppContext.getInstance().setCs50HomeShown(false);
		if (response instanceof ActivityInfoResponse) {
			// Responses with any other result leave the previous info in place, though requesting
			// is still cleared.
			if (response.getResult() == 100) {
				activityInfo = (ActivityInfoResponse) response;
				// Seconds since the epoch, narrowed to int, recorded when the response arrives.
				activityInfo.setLocalTime((int) (System.currentTimeMillis() / 1000L));
				if (activityInfo.getUserStatus() == 2) {
					AlarmPrefKeys prefs = ((com.netease.caipiao.context.Lottery) (AppContext.getInstance().getContext()
							.getApplicationContext())).getDataManager();
					// A value of 0 means the home page has not been auto-opened yet. Writing 1
					// afterwards stops later status-2 responses from reopening it.
					int i = prefs.getInt("cs50_activity");
					// open the activity home page only the first time the user qualifies
					if (i == 0) {
						AppContext.getInstance().setCs50HomeShown(true);
						openHomeActivity();
					}
					prefs.putInt("cs50_activity", 1);
				}
				// In debug builds a toast shows the received status and bind values.
				if (AppContext.getInstance().getConfig().isDebug()) {
					ToastUtil.show(AppContext.getInstance().getContext(), "userStatus=" + activityInfo.getUserStatus() + "  bind="
							+ activityInfo.getBindStatus());
				}
				// Listeners re-read getActivityInfo when this broadcast arrives, so it is sent
				// only after the new info is stored.
				Intent activityInfoIntent = new Intent();
				activityInfoIntent.setAction(BroadcastActions.ACTION_ACTIVITY_INFO_UPDATED);
				AppContext.getInstance().getContext().sendBroadcast(activityInfoIntent);
			}
		}
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BroadcastActions.ACTION_OPEN_CS50.equals(action)) {
			// Status 7 shows the payment-pending dialog on the current activity, or on its parent,
			// instead of opening the home page. Nothing is shown when there is no current
			// activity.
			if (activityInfo.getUserStatus() == 7) {
				Activity act = (Activity) AppContext.getInstance().getCurrentActivity();
				if (act != null) {
					if (act.getParent() != null) {
						act = act.getParent();
					}
					showDialog(act, LotteryActivityManager.TYPE_PAYMENT_PENDING);
				}
			} else {
				openHomeActivity();
			}
		} else if (BroadcastActions.ACTION_REFRESH_ACTIVITY.equals(action)) {
			// Refresh requests arriving by broadcast cancel any one already running.
			requestActivityInfo();
		}

	}
}
