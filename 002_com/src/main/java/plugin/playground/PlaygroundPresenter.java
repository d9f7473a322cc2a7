/*
 * Carries out the playground's actions by issuing network requests, opening web pages and updating
 * the coin label, taking login state and services from the ServiceHub singleton. Each request kind
 * keeps its own field, and a new call passes the old request to cancelRequest before replacing it.
 * Login means an AccountInfo whose state is 1; without it, sign-status queries get a not-signed
 * answer built locally and sign requests start auto-login. The info dialog is the only UI state
 * kept between calls.
 */
package plugin.playground;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItem;
import com.netease.caipiao.plugin.pluginplayground.types.json.IfSign;
import com.netease.caipiao.plugin.pluginplayground.widgt.AlertDialogBuilder;
import com.netease.caipiao.plugin.pluginplayground.widgt.BaseDialog;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AccountInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class PlaygroundPresenter implements PlaygroundActions {

	private PlaygroundInfoRequest playTask;
	private OrderListRequest bonusTask;
	private VirtualBetRequest betTask;
	private VirtualBetSignRequest signTask;
	private BaseDialog infoDialog;

	@Override
	public void placeSingleBet(String playType, LotteryRequestListener listener) {
		// The previous request goes to cancelRequest before the field is overwritten; on the first
		// call that field is still null.
		BaseRequest.cancelRequest(playTask);
		playTask = new PlaygroundInfoRequest();
		playTask.setShowErrorToast(false);
		playTask.setListener(listener);
		playTask.requestPlaygroundInfo(playType, 1);
	}

	@Override
	public void placeMultiBet(String playType, String period, int pageIndex, Integer resultPageSize, Integer code, LotteryRequestListener listener) {
		BaseRequest.cancelRequest(bonusTask);
		bonusTask = new OrderListRequest();
		bonusTask.setShowErrorToast(false);
		// Only this request also turns off auto-login.
		bonusTask.setAutoLoginEnabled(false);
		bonusTask.setListener(listener);
		bonusTask.requestOrderList(playType, period, pageIndex, resultPageSize, code, 1);
	}

	@Override
	public void payForBet(Context context, BigInteger seqId, ArrayList<BetItem> items, long timestamp, String betNum,
                        LotteryRequestListener listener) {
		BaseRequest.cancelRequest(betTask);
		betTask = new VirtualBetRequest();
		betTask.setShowErrorToast(false);
		betTask.setListener(listener);
		// Only the first item's game code is sent, so items must be non-empty; the stake count
		// covers the whole list.
		betTask.requestVirtualBet(items.get(0).getGameEn(), betNum,
				BetItem.getStakeNumber(items), timestamp);
	}

	@Override
	public void openHelpPage(Activity context) {
		// Dividing current millis by 10000 gives a time value that changes every 10 seconds, so
		// opens within that window request the same URL.
		String url = "http://lottery.example/nfop/lunpan-virtualinfo/index.htm?time=" + System.currentTimeMillis() / 10000;
		Bundle args = new Bundle();
		args.putBoolean("single_top", false);
		args.putString("title", context.getString(R.string.playground_help));
		ServiceHub.getInstance().getLotteryService().startWebView(context, url, args);
	}

	@Override
	public void openAdPage(Activity activity) {
		Bundle args = new Bundle();
		args.putBoolean("ad_page", true);
		args.putString("title", activity.getString(R.string.play_ground_help_title));
		ServiceHub.getInstance().getLotteryService().startWebView(activity,
				"http://lottery.example/nfop/lunpan-virtualinfo/index.htm", args);
	}

	@Override
	public void bindTextView(TextView coinView) {
		AccountInfo accountService = getAccountInfo();
		// Leaves the view untouched unless an account with state 1 exists.
		if (accountService == null || accountService.getState() != 1) {
			return;
		}
		coinView.setVisibility(View.VISIBLE);
		LotteryService svc = ServiceHub.getInstance().getLotteryService();
		if (svc != null) {
			String coinNum = svc.getCoinNum();
			// A negative or unparsable count formats to "" and hides the label; otherwise label
			// and formatted count go on two lines.
			if (TextUtils.isEmpty(formatCoin(coinNum))) {
				coinView.setVisibility(View.GONE);
			} else {
				coinView.setText(coinView.getContext().getString(R.string.coin_num) + "\n" + formatCoin(coinNum));
			}
		}
	}

  /**
   * Negative or unparsable input gives "", values under 10,000 print as given, and larger ones are
   * divided by 10,000 or 100,000,000 to two decimals, half-even, with the matching unit suffix:
   * "12345" gives 1.2345, rounded to 1.23 with the ten-thousand suffix; "250000000" gives 2.50
   * with the hundred-million suffix.
   */
  private String formatCoin(String coinNum) {

    String res = "";
    try {
      BigDecimal bigDecimal = new BigDecimal(coinNum);

      if (bigDecimal.signum() < 0) {
        res = "";
      } else if (bigDecimal.compareTo(new BigDecimal(10000)) < 0) {
        res = bigDecimal.toString();
      } else if (bigDecimal.compareTo(new BigDecimal(100000000)) < 0) {
        bigDecimal = bigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_EVEN);
        res = bigDecimal.toString() + "万";
      } else {
        bigDecimal = bigDecimal.divide(new BigDecimal(100000000), 2, BigDecimal.ROUND_HALF_EVEN);
        res = bigDecimal.toString() + "亿";
      }

    } catch (Exception e) {
      res = "";
    }
    return res;
  }

	@Override
	public void unbindTextView(TextView coinView) {
		AccountInfo accountService = getAccountInfo();
		if (accountService == null || accountService.getState() != 1) {
			return;
		}
		// Shows the label at once and asks for an account refresh; CoinRefreshListener sets the
		// text when the refresh reports done.
		coinView.setVisibility(View.VISIBLE);
		LotteryService svc = ServiceHub.getInstance().getLotteryService();
		if (svc != null) {
			svc.refreshAccount(new CoinRefreshListener(this, svc, coinView));
		}
	}

	private AccountInfo getAccountInfo() {
		AccountInfo accountInfo = ServiceHub.getInstance().getAccountInfo();
		return accountInfo;
	}

	@Override
	public void setResponseHandler(AsyncHttpResponseHandler responseHandler) {

		// 已经登录则查询签到状态，否则直接返回未签到
		AccountInfo accountInfo = getAccountInfo();

		// Logged-out users get result 100 with todaySigned 0, delivered synchronously to onSuccess
		// with status 0; the handler must be a BaseJsonHttpResponseHandler or the cast throws.
		if (accountInfo == null || accountInfo.getState() != 1) {
			IfSign ifSign = new IfSign();
			ifSign.setResult(100);
			ifSign.setTodaySigned(0);
			((BaseJsonHttpResponseHandler) responseHandler).onSuccess(0, null, null, ifSign);
		} else {
			RequestParams params = new RequestParams();
			// Logged-in users are queried with their user name as accountId.
			params.put("accountId", accountInfo.getUserName());
			PlayGroundHttpClient.get("http://game.example/t/game/user/ifSign.html", params, responseHandler);
		}
	}

	@Override
	public void setCallback(LotteryRequestListener requestListener) {

		AccountInfo accountInfo = getAccountInfo();

		// 已经登录，按用户签到，否则唤起登录界面
		if (accountInfo == null || accountInfo.getState() != 1) {
			// Logged-out callers trigger auto-login, and the listener is never called.
			LotteryService svc = ServiceHub.getInstance().getLotteryService();
			if (svc != null) {
				svc.autoLogin();
			}
		} else {
			BaseRequest.cancelRequest(signTask);
			PlaygroundPresenter.this.signTask = new VirtualBetSignRequest();
			signTask.setShowErrorToast(false);
			signTask.setListener(requestListener);
			signTask.requestSign();
		}
	}

	@Override
	public boolean isPayAvailable(Context context) {

		AccountInfo accountInfo = getAccountInfo();
		// Returns true, after showing a toast or the info dialog, when the account is missing or
		// has no mobile number; false only when a mobile number is present.
		if (accountInfo == null) {
			ToastUtil.show(context, "用户信息获取失败，请稍候重试");
			return true;
		}

		AccountInfo accountService = accountInfo;

		boolean mobphoneRight = !TextUtils.isEmpty(accountService.getExtraPamas().getString("mobile"));
		if (!mobphoneRight) {
			// Built once and reused, so the dialog keeps the context of the first call.
			if (infoDialog == null) {
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				infoDialog = builder.create();
				infoDialog.setMessage(context.getString(R.string.userinfo_complete_msg));
				infoDialog
						.setNegativeButton(context.getString(R.string.deal_later), null);
				infoDialog
						.setPositiveButton(context.getString(R.string.fill_now), new OpenUserInfoListener(this));
			}
			infoDialog.show();

			return true;
		}
		return false;
	}
}
