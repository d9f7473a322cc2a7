/*
 * Shows the signed-in user's account page: name, balance, red-envelope amount and credits, plus
 * entries to order lists, recharge, credits, profile and collections. onStart reloads the shared
 * UserSession from AppContext and shows the stored amounts, fetching user info only when the
 * session reports having some but none is cached. A menu refresh, or a REFRESH_ACCOUNT broadcast
 * caught by the inner receiver, sends an amount request, and for sessions with info also a
 * user-info request. Both report back to onLotteryRequestCompleted, which writes new values into
 * the session, calls the Lottery application's onSave and resets the name label.
 */
package com.netease.caipiao.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.event.EventWatcher;
import com.netease.caipiao.requests.LotteryRequestObserver;
import com.netease.caipiao.requests.UserAmoutRequest;
import com.netease.caipiao.requests.UserInfoRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.UserAmountResponse;
import com.netease.caipiao.responses.UserInfoResponse;
import com.netease.caipiao.types.UserInfo;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.AlertMessage;
import com.netease.caipiao.util.Tools;

public class MyLotteryActivity extends BaseActivity implements LotteryRequestObserver, View.OnClickListener {
	private UserSession session;
	private TextView redEnv;
	private TextView balance;
	private TextView creditsView;
	private EventWatcher eventWatcher;
	private CharSequence eventTags[];
	private ProgressBar nameProgress;
	private TextView nameView;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so REFRESH_ACCOUNT broadcasts are
	 * handled for the activity's whole life, not just while it is visible.
	 */
	private EventBroadcastReceiver eventReceiver;

	public static final int MENU_ITEM_REFRESH = Menu.FIRST + 1;
	
	/**
	 * Indices into the event_tag_my_lottery string array, used when logging taps through
	 * eventWatcher.
	 */
	private static final int EVENT_TAG_INDEX_NORMAL_ORDERS = 0;
	private static final int EVENT_TAG_INDEX_GROUP_ORDERS = 1;
	private static final int EVENT_TAG_INDEX_FOLLOW_ORDERS = 2;
	private static final int EVENT_TAG_INDEX_BALANCE = 3;
	private static final int EVENT_TAG_INDEX_RED_ENV = 4;
	private static final int EVENT_TAG_INDEX_CREDITS = 5;
	private static final int EVENT_TAG_INDEX_GROUP_CREATED_ORDERS = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lottery_activity);
		eventWatcher = AppContext.getInstance().getEventWatcher();
		eventTags = getResources().getTextArray(R.array.event_tag_my_lottery);
		eventReceiver = new MyLotteryActivity.EventBroadcastReceiver();
		eventReceiver.register();
		onActivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventReceiver.unregister();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ITEM_REFRESH, 0, R.string.refresh).setIcon(R.drawable.icon_refresh);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ITEM_REFRESH:
			refresh();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void refresh() {

		// The session is fetched fresh from AppContext before its isHavingInfo check.
		session = AppContext.getInstance().getSession();
		Intent intent = new Intent();
		// Broadcasts a START_PROGRESS_BAR action; onLotteryRequestCompleted sends END_PROGRESS_BAR
		// for each response it gets.
		intent.setAction("com.netease.caipiao.intent.action.START_PROGRESS_BAR");
		sendBroadcast(intent);

		if (session.isHavingInfo()) {
			requestUserInfo();
		}
		refreshAccount();
	}

	@Override
	protected void onStart() {
		super.onStart();
		session = AppContext.getInstance().getSession();
		refreshInfo();
	}

	/**
	 * Money values go through Tools.formatMoney with the yuan suffix, while credits are shown as
	 * the raw number with the fen string.
	 */
	private void updateAmountViews() {
		redEnv.setText(Tools.formatMoney(session.getRedEnv()) + getString(R.string.yuan));
		balance.setText(Tools.formatMoney(session.getAvailableMoney()) + getString(R.string.yuan));
		creditsView.setText(session.getCredits() + getString(R.string.fen));
	}

	private void refreshInfo() {
		updateAmountViews();

		// A session with info but no cached UserInfo triggers a fetch and leaves the name
		// unchanged until the response arrives; a session without info shows the login user string
		// directly.
		if (session.isHavingInfo()) {
			UserInfo userInfo = session.getUserInfo();
			if (userInfo != null) {
				nameView.setText(userInfo.getNickName());
			} else {
				requestUserInfo();
			}
		} else {
			nameView.setText(session.getUser());
		}
	}

	private void requestUserInfo() {
		// The spinner next to the name stays visible until any request completes, since the
		// callback hides it for every response type.
		nameProgress.setVisibility(View.VISIBLE);
		UserInfoRequest request = new UserInfoRequest();
		request.setObserver(this);
		request.requestUserInfo();
	}

	private void onActivate() {
		findViewById(R.id.order_normal).setOnClickListener(this);
		findViewById(R.id.order_group).setOnClickListener(this);
		findViewById(R.id.order_follow).setOnClickListener(this);
		findViewById(R.id.order_created_group).setOnClickListener(this);
		findViewById(R.id.user_info).setOnClickListener(this);
		findViewById(R.id.my_collection).setOnClickListener(this);
		
		redEnv = (TextView) findViewById(R.id.red_env);
		findViewById(R.id.red_env_panel).setOnClickListener(this);
		balance = (TextView) findViewById(R.id.balance);
		findViewById(R.id.balance_panel).setOnClickListener(this);
		creditsView = (TextView) findViewById(R.id.credits);
		findViewById(R.id.credits_panel).setOnClickListener(this);
		nameProgress = (ProgressBar) findViewById(R.id.user_name_progress);
		nameView = (TextView) findViewById(R.id.name);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Sent for every response, whether or not it succeeded and whatever its type.
		Intent intent = new Intent();
		intent.setAction("com.netease.caipiao.intent.action.END_PROGRESS_BAR");
		sendBroadcast(intent);
		nameProgress.setVisibility(View.GONE);
		// 9: user amount response, 8: user info response
		if (response.getResponseType() == 9) {
			if (response.isSuccessful()) {
				UserAmountResponse myResponse = (UserAmountResponse) response;
				// Values from the response are written into the shared session first, so
				// updateAmountViews reads them from there.
				session = AppContext.getInstance().getSession();
				session.setAvailableMoney(myResponse.getAvailableAmount());
				session.setRedEnv(myResponse.getHbAmount());
				session.setCredits(myResponse.getCredits());
				updateAmountViews();

				// Once the session has changed, control passes to the Lottery application's
				// onSave.
				Lottery app = (Lottery) getApplication();
				app.onSave();
			}
		} else if (response.getResponseType() == 8) {
			if (response.isSuccessful()) {
				UserInfoResponse myResponse = (UserInfoResponse) response;
				session.setUserInfo(myResponse.getUserInfo());
				Lottery app = (Lottery) getApplication();
				app.onSave();
			}
		}

		// Runs for every response: if there is no user info or the nickname is empty, the login
		// user string is shown instead.
		UserInfo userInfo = session.getUserInfo();

		if (userInfo == null || Tools.isEmpty(userInfo.getNickName())) {
			nameView.setText(session.getUser());
		} else {
			nameView.setText(userInfo.getNickName());
		}
	}

	/**
	 * Opens MyOrdersActivity with an order_type extra; onClick passes 1 for normal, 3 for group, 2
	 * for follow and 0 for created-group orders.
	 */
	public void viewOrders(int type) {
		Intent intent = new Intent(this, MyOrdersActivity.class);
		intent.putExtra("order_type", type);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.order_normal:
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_NORMAL_ORDERS]);
			viewOrders(1);
			break;
		case R.id.order_group:
			viewOrders(3);
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_GROUP_ORDERS]);
			break;
		case R.id.order_follow:
			viewOrders(2);
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_FOLLOW_ORDERS]);
			break;
			
		case R.id.order_created_group:
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_GROUP_CREATED_ORDERS]);
			viewOrders(0);
			break;
			
		// Braces scope the local session and intent to this case; a red-envelope amount of zero or
		// less shows an alert and returns without opening the list.
		case R.id.red_env_panel: {
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_RED_ENV]);
			UserSession session = AppContext.getInstance().getSession();
			if (session.getRedEnv() <= 0) {
				AlertMessage.show(MyLotteryActivity.this, getString(R.string.no_red_env));
				return;
			}
			Intent intent = new Intent(this, RedEnvListActivity.class);
			startActivity(intent);
			break;
		}

		case R.id.balance_panel: {
			Intent intent = new Intent(this, RechargeActivity.class);
			startActivity(intent);
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_BALANCE]);
			break;
		}

		case R.id.credits_panel:
			eventWatcher.addEvent("my_lottery", eventTags[EVENT_TAG_INDEX_CREDITS]);
			final Intent creditsIntent = new Intent(MyLotteryActivity.this, CreditsActivity.class);
			startActivity(creditsIntent);
			break;
			
		case R.id.user_info:

			Intent intent = new Intent(this, UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.my_collection:
			Intent collectionsIntent = new Intent(this, MyCollectionsActivity.class);
			startActivity(collectionsIntent);
			break;
		}

	}

	private class EventBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only REFRESH_ACCOUNT is in the registered filter, so this check is met by every
			// intent delivered here.
			if (intent.getAction().equals("com.netease.caipiao.intent.action.REFRESH_ACCOUNT")) {
				refreshAccount();
			}
		}

		public void register() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.netease.caipiao.intent.action.REFRESH_ACCOUNT");
			MyLotteryActivity.this.registerReceiver(this, intentFilter);
		}
		
		public void unregister() {
			MyLotteryActivity.this.unregisterReceiver(this);
		}
	}
	
	/**
	 * Result messages are turned off for this request, and its outcome arrives in
	 * onLotteryRequestCompleted as response type 9.
	 */
	private void refreshAccount() {
		UserAmoutRequest request = new UserAmoutRequest();
		request.getAmount();
		request.setShowingResultMessage(false);
		request.setObserver(this);
	}
}
