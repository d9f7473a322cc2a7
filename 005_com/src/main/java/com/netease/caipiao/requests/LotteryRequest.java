/*
 * Base of the server calls in this package. A subclass sets path (and maybe url), fills values,
 * then calls send. send shows an optional progress dialog on the calling thread and starts run on
 * a new thread. run builds the URL, posts the parameters through HttpEngine, and turns the stream,
 * or any failure, into a LotteryResponse. run then posts a message to a Handler bound to the
 * constructing thread, where onPostExecute closes the dialog, may show the result text, and calls
 * the observer; the response field carries the result between the two threads.
 */
package com.netease.caipiao.requests;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.document.LTRepository;
import com.netease.caipiao.network.HttpEngine;
import com.netease.caipiao.network.LotteryHttpRequest;
import com.netease.caipiao.network.NetworkErrorException;
import com.netease.caipiao.network.NetworkTimeoutException;
import com.netease.caipiao.network.ServerErrorException;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.util.AlertMessage;
import com.netease.caipiao.util.ProgressService;
import com.netease.caipiao.util.Tools;
import com.netease.caipiao.util.UrlBuilder;
import com.netease.caipiao.widget.CustomAlertDialog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class LotteryRequest implements Runnable {

	/**
	 * Set by setObserver and cleared by cancel; when it is null at completion, the result is
	 * dropped with no alert or callback.
	 */
	protected LotteryRequestObserver observer;
	protected LotteryResponseParser parser;

	/**
	 * When false, a non-empty result description is not shown as an alert; the poll and push
	 * binding requests turn it off in their constructors.
	 */
	protected boolean showingResultMessage = true;
	/**
	 * Controls whether run adds the mobile type, version, channel and API version to the URL as a
	 * query string.
	 */
	protected boolean appendVersionHeader = true;
	/**
	 * Written by run on the worker thread and read by the handler when the end message arrives;
	 * each run overwrites it.
	 */
	private LotteryResponse response = null;

	/**
	 * The only message what-value the handler reacts to.
	 */
	private final static int MESSAGE_ID_EXECUTE_END = 1;
	
	/**
	 * Created in onPreExecute only when ProgressService has a context, and set to null on
	 * dismissal so a later close skips it.
	 */
	private CustomAlertDialog progressDialog;
	
	protected final static String HTTP = "http://"; 
	protected final static String HTTPS = "https://"; 
	
	protected final static String MICRO_PAY_PAGE = "microPay.html";
	protected final static String LOGIN_PAGE = "login.html";
	protected final static String WYB_LOGIN = "wyblogin.html";
	protected final static String MY_ODDER_PAGE = "myorder.html";
	protected final static String REGISTER_PAGE = "user_reg.html";
	protected final static String REG_URS_PAGE = "user_regUrs.html";
	protected final static String VERSION_PAGE = "clientInfo.html";
	protected final static String LOTTERY_RESULTS_PAGE = "award_update.html";
	protected final static String UPDATE_USER_INFO_PAGE = "user_modify.html";
	protected final static String COLLECTION_LIST_PAGE = "collect_show.html";
	protected final static String COLLECTION_ADD_PAGE = "collect_add.html";
	protected final static String COLLECTION_COVER_PAGE = "collect_cover.html";
	protected final static String COLLECTION_DEL_PAGE = "collect_del.html";
	protected final static String BET_NORMAL_PAGE = "bet.html";
	protected final static String BET_FOLLOW_PAGE = "bet_follow.html";
	protected final static String BET_TOGETHER_PAGE = "bet_group.html";
	protected final static String CANCEL_GROUP_ORDER = "group_cancel.html";
	protected final static String CREDIT_DETAILS = "credit/credit_getCredits.html";
	protected final static String CREDIT_EXCHANGE = "credit/credit_exechange.html";
	protected final static String FOLLOW_DETAIL_PAGE = "followbuy/query_detail.html";
	protected final static String GROUP_SCHEME_PAGE = "groupbuy/query_index.html";
	protected final static String GROUP_SCHEME_DETAIL_PAGE = "groupbuy/order_clientdetail.html";
	protected final static String CREATE_GROUP_BUY = "group.html";
	protected final static String CREATED_GROUP_ORDER = "myorder_group.html";
	protected final static String CONTINUE_BET_NORMAL = "bet_continuePay.html";
	protected final static String CONTINUE_BET_FOLLOW = "bet_continuePayFollow.html";
	protected final static String CONTINUE_BET_GROUP = "bet_continuePayGroup.html";
	protected final static String CONTINUE_PAY_CREATER_GROUP = "group_continuePay.html";
	protected final static String USER_INFO_PAGE = "user_info.html";
	protected final static String NOTICE_PAGE = "notice_getAllById.html";
	protected final static String FEED_BACK_PAGE = "feedback_add.html";
	protected final static String PUSH_MSG_BIND_PAGE = "pushmsg_bind.html";
	protected final static String RE_CHARGE_PAGE = "addMobileFillValueServlet";
	protected final static String USER_AMOUNT_PAGE = "user_amount.html";
	protected final static String USER_AMOUNT_WITH_HB_PAGE = "user_amountWithRedEnv.html";
	protected final static String RED_ENV_LIST_PAGE = "hongbao.html";
	protected final static String AWARD_LEVEL_DETAILS_PAGE = "awardLevelDetails.html";
	protected final static String POLL_PAGE = "service/pollNotice.do";
	

	protected final static String PERIOD_PAGE = "period.html";
	
	protected final static String NORMAL_PAY_PAGE = "pay.html";
	protected final static String WAP_PAY_PAGE = "m/order/appstore.html";
	protected final static String WAP_PAY_PAGE_GROUP = "m/order/appstore_group.html";
	protected final static String EPAY_LOGIN_PAGE = "service/login";
	protected final static String EPAY_ACTIVATE = "servlet/controller";
	
	
	protected final static String PARAM_SESSIONID = "sessionId";
	protected final static String PARAM_USERNAME = "userName";
	protected final static String PARAM_PSW = "password";
	protected final static String PARAM_PAYPSW = "payPassword";
	protected final static String PARAM_CHARGE = "chargeAmount";
	protected final static String PARAM_LOTTERY_ORDERID = "lotteryOrderId";
	protected final static String PARAM_ORDERID = "orderId";
	protected final static String PARAM_REPAYPSW = "rePayPassword";
	protected final static String PARAM_CONFIRM = "confirm";
	protected final static String PARAM_MOBILE = "mobile";
	protected final static String PARAM_NICK = "nickName";
	protected final static String PARAM_NAME = "name";
	protected final static String PARAM_API_VER = "apiVer";
	protected final static String PARAM_VER = "ver";
	protected final static String PARAM_CHANNEL = "channel";
	protected final static String PARAM_SID = "sid";
	/**
	 * Same key as PARAM_NAME, so the two constants fill the same parameter.
	 */
	protected final static String PARAM_REALNAME = "name";
	protected final static String PARAM_MANID = "identityNo";
	protected final static String PARAM_GUARANTEE = "guarantee";
	protected final static String PARAM_BETTIMES = "betTimes";
	protected final static String PARAM_FOLLOWTIMES = "followTimes";
	protected final static String PARAM_STAKENO = "stakeNumber";
	protected final static String PARAM_GAMEEN = "gameEn";
	protected final static String PARAM_IFCURRENT = "ifCurrent";
	protected final static String PARAM_FOLLOWMODE = "followMode";
	protected final static String PARAM_CURPERIOD = "currentPeriod";
	protected final static String PARAM_CONTENT = "content";
	protected final static String PARAM_METHOD = "method";
	protected final static String PARAM_IF_WIN = "ifWin";
	protected final static String PARAM_PERIOD = "period";
	protected final static String PARAM_PUSH_TYPE = "pushType";
	protected final static String PARAM_CREDIT = "credit";
	protected final static String PARAM_MOBILETYPE = "mobileType";
	protected final static String PARAM_OPERATION = "operation";
	protected final static String PARAM_OPCODE = "opcode";
	protected final static String PARAM_PRODUCT = "product";
	protected final static String PARAM_DEVICE_ID = "deviceId";
	protected final static String PARAM_DEVICE_TYPE = "deviceType";
	protected final static String PARAM_IF_ON_NOTICE = "ifonNotice";
	protected final static String PARAM_IF_ON_WIN_AWARD = "ifonWinAward";
	protected final static String PARAM_SORTBY = "sortBy";
	protected final static String PARAM_ORDERBY = "orderBy";
	protected final static String PARAM_PAGENO = "pageNo";
	protected final static String PARAM_PAGENUM = "pageNum";
	protected final static String PARAM_MSG_ID = "MsgId";
	protected final static String PARAM_URS_ACCOUNT_ID = "ursAccountId";
	protected final static String PARAM_DEVICE_TOKEN = "deviceToken";
	protected final static String PARAM_ACTIVATE = "activate";
	protected final static String PARAM_ACTIVATEMOBILEACCOUNT = "activateMobileAccount";
	protected final static String PARAM_COMPARE_ID = "compareId";
	
	protected final static String PARAM_ORDERTYPE = "orderType";
	protected final static String PARAM_BUYPIECES = "participantBuyPieces";
	protected final static String PARAM_CREATER_PIECES = "createrBuyPieces";
	protected final static String PARAM_PARTICIPANTID = "participantId";
	protected final static String PARAM_MASTER_ACCOUNT = "masterAccount";
	protected final static String PARAM_FOLLOWID = "followId";
	protected final static String PARAM_CASE_TITLE = "caseTitle";
	protected final static String PARAM_CASE_DESC = "caseDesc";
	protected final static String PARAM_PROPORTION = "proportion";
	protected final static String PARAM_PROMOTER = "promoter";
	protected final static String PARAM_CONTACTINFO = "contactInfo";
	protected final static String PARAM_TOTAL_PIECES = "totalPieces";
	protected final static String PARAM_SECRET_LEVEL = "secretLevel";
	protected final static String PARAM_LUCKY = "lucky";
	protected final static String PARAM_SERVER = "server";
	protected final static String PARAM_NOTICETYPE = "noticeType";
	protected final static String PARAM_IF_NOT_OPEN = "ifNotOpen";
	
	protected final static String PARAM_IF_PAY = "ifPay";
	protected final static String PARAM_WEB_PAY = "isWebPay";
	
	protected final static String PARAM_RED_ENV_AMOUNT = "redEnvAmount";
	
	
	protected final static String PARAM_COORDINATE = "coordinate";
	
	protected final static String PARAM_PPC = "ppc";
	
	protected final static String PARAM_OTP = "otp";
	
	protected final static String PARAM_GAMEEXTRA = "gameExtra";
	

	/**
	 * Request parameters gathered by subclass methods and sent as request data by run. Entries are
	 * never removed, so calling a subclass method twice on one instance keeps earlier keys. As a
	 * HashMap it gives no fixed parameter order.
	 */
	protected HashMap<String, String> values = new HashMap<String, String>();
	
	/**
	 * Charset used both for the parameter data and as the request's encoding.
	 */
	protected String encode = "utf-8";
	

	/**
	 * The lottery and epay bases are set once in the constructor from the app config; url starts
	 * as the plain http lottery base.
	 */
	protected String httpLotteryUrl;
	protected String httpsLotteryUrl;
	protected String httpEpayUrl;
	protected String httpsEpayUrl;
	protected String url;
	/**
	 * Page joined to url by UrlBuilder; subclasses set it before send, since run reads it.
	 */
	protected String path;
	
	/**
	 * Hook applied to the full URL after the version query is added; the default returns it
	 * unchanged, so subclasses can override it to append more.
	 */
	public String appendGetUrl(String url) {
		return url;
	}

	public LotteryRequest() {
		String serverUrl = AppContext.getInstance().getAppConfig().getServer().getUrl();
		httpLotteryUrl = HTTP + serverUrl ;
		httpsLotteryUrl = HTTPS + serverUrl ;
		
		String epayServerUrl = AppContext.getInstance().getAppConfig().getEpayServer().getUrl();
		httpEpayUrl = HTTP + epayServerUrl ;
		httpsEpayUrl = HTTPS + epayServerUrl ;
		
		this.url = httpLotteryUrl;
	}

	/**
	 * new Handler() binds to the Looper of the thread that builds the request, so the instance
	 * must be made on a thread with a Looper, usually the main one; onPostExecute then runs there.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_ID_EXECUTE_END:
				onPostExecute(response);
				break;
			}
		}
	};

	/**
	 * onPreExecute creates and shows a dialog, so send belongs on the UI thread; being final,
	 * every subclass keeps this order. Each call starts a new thread.
	 */
	public final void send() {
		onPreExecute();
		new Thread(this).start();
	}

	public boolean isShowingResultMessage() {
		return showingResultMessage;
	}

	public void setShowingResultMessage(boolean showingResultMessage) {
		this.showingResultMessage = showingResultMessage;
	}

	/**
	 * Only detaches the observer: the network thread keeps running and the dialog is still closed
	 * on completion, but no alert or callback follows.
	 */
	public final void cancel() {
		observer = null;
	}

	public final void setObserver(LotteryRequestObserver observer) {
		this.observer = observer;
	}

	/**
	 * Runs on the worker thread started by send, so it must not touch views; whatever the outcome,
	 * it ends by posting MESSAGE_ID_EXECUTE_END.
	 */
	public void run() {
		LotteryHttpRequest httpRequest = new LotteryHttpRequest();

		// Every entry of values is added to the builder, which supplies both the full URL and the
		// encoded data.
		UrlBuilder urlBuilder = new UrlBuilder(url, path);
		Iterator<Map.Entry<String, String>> iterator = values.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			urlBuilder.addParam(entry.getKey(), entry.getValue());
		}
		String requestURL = urlBuilder.getFullUrl();
		
		// The version fields follow a '?' after whatever getFullUrl returned, e.g. U becomes
		// U?mobileType=m&ver=v&channel=c&apiVer=a.
		if(appendVersionHeader){
			requestURL = requestURL+"?"+PARAM_MOBILETYPE+"="+LTRepository.GetMobileType()+"&"+PARAM_VER+"="+LTRepository.GetVersion()+"&"+PARAM_CHANNEL+"="+LTRepository.GetChannel()+"&"+PARAM_API_VER+"="+LTRepository.getApiVersion();
		}
		requestURL = appendGetUrl(requestURL);
		httpRequest.setUrl(requestURL);
		
		// The parameters travel as data encoded with encode, apart from the version query in the
		// URL.
		httpRequest.setData(urlBuilder.getData(encode));
		httpRequest.setEncode(encode);

		HttpEngine engine = HttpEngine.create();
		try {
			InputStream in = engine.executeHttpRequest(httpRequest);
			// A null stream skips parsing, so response keeps the value it had before.
			if (in != null) {
				// A fresh parser from the subclass is created for each received stream.
				parser = createParser();
				response = parser.parse(in);
				// A parser that returns null is replaced by a response built with code 1000, so
				// the handler still receives an object.
				if (response == null) {
					response = new LotteryResponse(1000);
				}
			}
		} catch (NetworkTimeoutException e) {
			// Timeout, network and server errors all set the network error hint as the
			// description, so with showingResultMessage on the user sees that text.
			AppLog.error(TAG, "HttpTimeoutException");
			AppLog.error(TAG, e.getMessage());
			response = new LotteryResponse(e);
			response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
		} catch (NetworkErrorException e) {
			AppLog.error(TAG, "NetworkErrorException");
			AppLog.error(TAG, e.getMessage());
			response = new LotteryResponse(e);
			response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
		} catch (ServerErrorException e) {
			AppLog.error(TAG, "ServerErrorException");
			AppLog.error(TAG, e.getMessage());
			response = new LotteryResponse(e);
			response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
		} catch (Exception e) {
			// Any other exception gets the unknown-error text instead; the exception itself is
			// passed to the response.
			AppLog.error(TAG, "Unkown Error Exception");
			AppLog.error(TAG, e.getMessage());
			response = new LotteryResponse(e);
			response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.unkown_error));
		}
		// Posting through the handler moves completion onto the handler's thread, where
		// onPostExecute reads response.
		Message message = new Message();
		message.what = MESSAGE_ID_EXECUTE_END;
		messageHandler.sendMessage(message);
	}

	/**
	 * Resets ProgressService and closes any dialog even after cancel. Then, if an observer
	 * remains, it shows a non-empty description when allowed and calls the observer.
	 */
	protected final void onPostExecute(LotteryResponse result) {
		ProgressService progress = ProgressService.getInstance();
		// Reset again so progress settings made for this request do not carry over to the next
		// one.
		progress.reset();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (observer != null) {
			// Example: a timeout sets the network hint as the description, so with the flag on an
			// alert appears before the callback; a success with an empty description shows none.
			if (!Tools.isEmpty(result.getResultDesc()) && showingResultMessage) {
				AlertMessage.show(AppContext.getInstance().getContext(), result.getResultDesc());
			}
			observer.onLotteryRequestCompleted(result);
		}
	}

	/**
	 * Builds the loading dialog from ProgressService's context, text, title and cancelable flag;
	 * with no context set, no dialog is made and the request runs silently.
	 */
	protected final void onPreExecute() {
		ProgressService progress = ProgressService.getInstance();
		if (progress.getContext() != null) {
			progressDialog = new CustomAlertDialog(progress.getContext());
			LinearLayout view = (LinearLayout) LayoutInflater.from(progress.getContext()).inflate(R.layout.loading_progress, null);
			TextView msgTextView = (TextView)view.findViewById(R.id.loading);
			msgTextView.setText(progress.getText());
			progressDialog.setTitle(progress.getTitle());
			progressDialog.setIcon(R.drawable.alert_dialog_icon);
			progressDialog.setView(view);
			view.setGravity(Gravity.LEFT);
			progressDialog.setCancelable(progress.isCancelable());
			// Cancelling the dialog detaches the observer and dismisses it; exceptions raised
			// there are ignored.
			if (progress.isCancelable()) {
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						try {
							cancel();
							progressDialog.dismiss();
							progressDialog = null;
						} catch (Exception e) {
						}
					}
				});
			}
			// Reset right after its settings are read, so each configured progress display applies
			// to one request only.
			progress.reset();
			progressDialog.show();
		}
	}

	/**
	 * Log tag used by run's error logging.
	 */
	public static final String TAG = LotteryRequest.class.getName();

	/**
	 * Called on the worker thread once per received stream; the returned parser turns the stream
	 * into the response.
	 */
	protected abstract LotteryResponseParser createParser();

}
