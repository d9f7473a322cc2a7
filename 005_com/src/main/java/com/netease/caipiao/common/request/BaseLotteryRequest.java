/*
 * Base for the app's server requests. A subclass sets action and params and then calls execute(),
 * which either refuses a repeat of a still-pending action or shows a loading dialog and starts
 * run() on a new thread. run() builds the URL and body in buildRequest, sends them or reads a
 * local file, and parses the stream with the subclass's parser, turning each failure into a result
 * code. The result returns through a Handler message to the constructing thread, where
 * dispatchResult clears the pending mark, closes the dialog, handles an expired login or a toast,
 * and calls the listener.
 */
package com.netease.caipiao.common.request;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.crypto.CipherUtil;
import com.netease.caipiao.common.http.HttpRequest;
import com.netease.caipiao.common.http.HttpRequester;
import com.netease.caipiao.common.http.NetworkException;
import com.netease.caipiao.common.http.RequestTimeoutException;
import com.netease.caipiao.common.http.ServerErrorException;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.LogFileWriter;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.UrlRequest;
import com.netease.caipiao.common.util.codec.ByteEncoder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.hearttouch.hthttpdns.HTHttpDNS;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 所有网络请求都应继承自该请求类,请求类应该处理好请求过程中的中间状态以及处理请求的ANR
 */
public abstract class BaseLotteryRequest implements Handler.Callback, Runnable {

    public static final String TAG = BaseLotteryRequest.class.getName();

    /**
     * Static pending marker per action, shared by every instance. execute() stores 1 when it
     * sends, dispatchResult and reset() remove the entry, and with guardRepeat a present entry
     * blocks a new send and is incremented instead.
     */
    private static HashMap<String, Integer> requestCounts = new HashMap<String, Integer>();

    /**
     * Path joined to currentUrl by UrlRequest and also the key into requestCounts, so it must be
     * set before execute().
     */
    protected String action;

    protected HashMap<String, String> params;

    /**
     * Built fresh by createHandler() in run() or in execute()'s repeat branch; it also supplies
     * the empty response that error branches fill.
     */
    protected XmlResponseParser handler;

    /**
     * Written on the worker thread in run() and read by handleMessage only after message 1 is
     * sent.
     */
    protected BaseResponse response;

    protected RequestCallback listener;

    /**
     * When true, dispatchResult toasts a non-empty result description, except for repeat errors,
     * result -1000 and expired-login texts.
     */
    protected boolean showErrorToast = true;

    /**
     * When false, an expired-login description neither resets the session state nor broadcasts the
     * jump action, but the listener is still called.
     */
    protected boolean showLoginExpired = true;

    /**
     * The six base URLs pair http and https with the main, backup and gateway hosts that the
     * constructor reads from the app config; a subclass picks one by assigning currentUrl.
     */
    protected String httpUrl;

    protected String httpsUrl;

    protected String httpBackupUrl;

    protected String httpsBackupUrl;

    protected String httpGatewayUrl;

    protected String httpsGatewayUrl;

    /**
     * Base URL actually sent to; it starts as httpUrl and resolveHost may rewrite it to carry a
     * resolved address in place of the host name.
     */
    protected String currentUrl;

    /**
     * Http请求超时时间，单位毫秒
     */
    protected int timeout = -1;

    /**
     * Bound to this object as callback, so message 1 from run() or from execute() reaches
     * handleMessage on the looper of the thread that built the request.
     */
    private Handler uiHandler;

    //密文的stamp
    protected String stamp;

    /**
     * When true, buildRequest replaces the encoded parameter body with an encrypted data field
     * plus the stamp.
     */
    protected boolean encrypted;

    /**
     * 参数中是否需要加入公共参数
     */
    protected boolean addCommonParams = true;

    /**
     * Cipher name passed to CipherUtil.encrypt; DESede is the Java name for Triple DES.
     */
    private String cipherAlgorithm = "DESede";

    /**
     * Only when this is set does execute() refuse to start while requestCounts already holds this
     * action.
     */
    protected boolean guardRepeat;

    protected int maxAttempts = -1;
    
    /**
     * Charset for the parameter body and for HttpRequest; the encrypted outer body is encoded as
     * UTF-8 regardless.
     */
    protected String charset = "utf-8";

    protected boolean showProgress = true;

    protected boolean cacheEnabled;

    /**
     * Created by showLoadingDialog, then dismissed and nulled by dispatchResult or by
     * CancelDialogListener, which is why it has package access.
     */
    CustomAlertDialog loadingDialog;

    /**
     * A stamp set here is reused as the encryption stamp; otherwise buildRequest generates one on
     * the first encrypted build and keeps it.
     */
    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setLoginExpiredEnabled(boolean enabled) {
        showLoginExpired = enabled;
    }

    /**
     * Hook for subclasses to append query text after the common parameters; it is called only when
     * addCommonParams is true, and the base returns the URL unchanged.
     */
    protected String appendParams(String url) {
        return url;
    }

    /**
     * The hosts are read once here, so a later config change affects only later requests. new
     * Handler(this) binds to the current thread's Looper, so construction needs a thread that has
     * one.
     */
    public BaseLotteryRequest() {
        params = new HashMap<String, String>();
        String mainUrl = AppState.getInstance().getAppConfig().getMainHost().getUrl();
        httpUrl = "http://" + mainUrl;
        httpsUrl = "https://" + mainUrl;
        String backupUrl = AppState.getInstance().getAppConfig().getBackupHost().getUrl();
        httpBackupUrl = "http://" + backupUrl;
        httpsBackupUrl = "https://" + backupUrl;
        String gatewayUrl = AppState.getInstance().getAppConfig().getGatewayHost().getUrl();
        httpGatewayUrl = "http://" + gatewayUrl;
        httpsGatewayUrl = "https://" + gatewayUrl;
        currentUrl = httpUrl;
        uiHandler = new Handler(this);
    }

    /**
     * 处理消息队列消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 is handled; other messages return false and are left to the Handler's
        // default handling.
        boolean handled = false;
        // 请求网络结束，需处理请求结果
        if(msg.what == 1) {
            dispatchResult(response);
            handled = true;
        }
        return handled;
    }

    /**
     * 开始执行请求
     */
    protected void execute() {
        // Example with guardRepeat set: the first call finds no count, sends and stores 1; a
        // second call while that one is pending finds 1, stores 2 and answers at once with
        // STATUS_REPEATE_ERROR. When the stored count is 10, the next refusal restarts it at 0, so
        // 1 is stored.
        Integer count = requestCounts.get(this.action);
        if(this.guardRepeat && count != null) {
            if(count + 1 > 10) {
                count = 0;
                Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
                StackTraceElement[] trace = map.get(Thread.currentThread());
                if(trace != null) {
                    StringBuffer buf = new StringBuffer();
                    for(StackTraceElement e: trace) {
                        if(e != null) {
                            buf.append(e.getClassName() + "." + e.getMethodName());
                            buf.append('\n');
                        }
                    }
                }
            }
            requestCounts.put(action, count + 1);
            // The repeat error still travels through the handler queue, so the listener hears of
            // it later rather than inside execute(), just like a normal result.
            handler = createHandler();
            response = handler.createResponse();
            response.setResult(BaseResponse.STATUS_REPEATE_ERROR);
            response.setResultDesc("上次请求未返回，放弃本次请求");
            uiHandler.sendEmptyMessage(1);
        } else {
            // Without guardRepeat this overwrites any pending count with 1 and the request goes
            // out even if the same action is still running.
            requestCounts.put(action, 1);
            //弹出loading框
            if (showProgress) {
                showLoadingDialog();
            }
            // Each request gets its own new thread; neither reset() nor cancel() stops it.
            new Thread(this).start();
        }
    }

    protected abstract XmlResponseParser createHandler();

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * Whether a stored answer may serve this request. Nothing is stored here (HttpRequest keeps
     * caching off), so every request goes to the server whatever the flag says.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Drops the listener and the pending mark for this action, so a guarded request with the same
     * action may start at once. The worker still finishes, and dispatchResult still closes the
     * dialog but calls no one.
     */
    public final void reset() {
        listener = null;
        requestCounts.remove(this.action);
    }

    /**
     * 查询结束后的回调接口设置
     */
    public final void setListener(RequestCallback listener) {
        this.listener = listener;
    }

    public final void setCallback(RequestCallback listener) {
        setListener(listener);
    }

    /**
     * With false, execute() shows no loading dialog even when ContextHolder holds a context.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * SecureRandom picks a length of 9 to 18 (9 plus 0 to 9) and then that many decimal digits.
     * For example, a length of 12 gives a 12-digit string that may start with 0.
     */
    public String generateStamp() {
        Random random = new SecureRandom();
        int stampLength = 9 + random.nextInt(10);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stampLength; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * resolveHost runs first, so the rewritten currentUrl is the one passed to UrlRequest. The
     * common parameters are appended to the full URL starting with '?', followed by any text from
     * appendParams.
     */
    protected void buildRequest(HttpRequest request) {
        if(AppState.getInstance().isHttpDnsEnabled() && !TextUtils.isEmpty(currentUrl) && this.currentUrl.startsWith("http")){
            resolveHost(request);
        }
        UrlRequest req = new UrlRequest(this.currentUrl, this.action);
        for (Map.Entry<String, String> param : this.params.entrySet()) {
            req.addParam(param.getKey(), param.getValue());
        }

        String url = req.getFullUrl();
        if(this.addCommonParams){
            url += "?mobileType=" + AppInfo.getPlatform() + "&ver="+ AppInfo.getVersion() + "&channel=" + AppInfo.getChannel() +
                    "&apiVer="+ AppInfo.getProtocolVersion() +"&apiLevel=25";
            url = appendParams(url);
        }
        request.setUrl(url);
        // A null body skips encryption and is set on the request as it is.
        byte[] body = req.encodeParams(charset);
        if(this.encrypted && body != null) {
            if(this.stamp == null) {
                this.stamp = generateStamp();
            }
            // The key comes from a constant mixed with the stamp, so the same stamp must go along
            // with the data for the reply side to rebuild it.
            byte[] ekey = CipherUtil.obfuscateWithKey(Constants.ECODE_STR.getBytes(), this.stamp);
            String data = ByteEncoder.encodeToString(CipherUtil.encrypt(body, ekey, cipherAlgorithm));
            // The final body has just two fields, data holding the encoded ciphertext and stamp,
            // both encoded in UTF-8.
            UrlRequest dreq = new UrlRequest(url, this.action);
            dreq.addParam("data", data);
            dreq.addParam("stamp", this.stamp);
            body = dreq.encodeParamsUtf8();
        }
        request.setBody(body);
        request.setCharset(charset);
    }
    
    /**
     * Swaps the host in currentUrl for the address returned by HTTP DNS, keeping protocol, port
     * and path, and sets the Host header to the old host name. If no address comes back or the URL
     * is malformed, currentUrl stays unchanged. The rewrite is stored on the object, so it also
     * applies to any later build of this instance.
     */
    private void resolveHost(HttpRequest request){
    	//http dns
        try {
			if(!TextUtils.isEmpty(this.currentUrl)) {
				 URL url = new URL(this.currentUrl);
				 String newHost = HTHttpDNS.getInstance().getInetAddressByHostName(url.getHost());
				 if (newHost != null) {
				     this.currentUrl = new URL(url.getProtocol(), newHost, url.getPort(), url.getFile()).toString();
				     if (request.getHeaders() != null) {
				         request.getHeaders().put("Host", url.getHost());
				     } else {
				         HashMap<String, String> headers = new HashMap<String, String>();
				         headers.put("Host", url.getHost());
				         request.setHeaders(headers);
				     }
				 }
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
       
    }

    // 子线程
    @Override
    public void run() {
    	// Runs on the worker thread. Each path, whether parsed, null stream or caught exception,
    	// leaves response set, and message 1 is sent only after the stream is closed.
    	HttpRequest httpRequest = new HttpRequest();
        buildRequest(httpRequest);
        HttpRequester requester = HttpRequester.create();
        requester.addHeader("Accept-Encoding", "gzip");
        // Only timeouts above 20000 ms are applied; the default of -1 and any smaller value leave
        // the requester's own timeout in place.
        if (timeout > 20000) {
            requester.setTimeout(timeout);
        }
        // These headers carry the Host header that resolveHost may have set.
        if(httpRequest.getHeaders() != null) {
            for(Map.Entry<String, String> entry: httpRequest.getHeaders().entrySet()) {
                requester.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // A fresh response exists before sending, so every error branch below has an object to
        // fill.
        handler = createHandler();
        response = handler.createResponse();
        InputStream input = null;
        try {
            // In local mode the reply is read from a file under external storage, at ntes_lottery
            // plus the URL path. If that file cannot be opened, the request goes to the network
            // instead.
            if (AppState.getInstance().getAppConfig().isLocalMode()) {
                Uri uri = Uri.parse(httpRequest.getUrl());
                String localPath = Environment.getExternalStorageDirectory() + File.separator + "ntes_lottery" + File.separator + uri.getPath();
                try {
                    input = new FileInputStream(localPath);
                } catch (Exception e) {
                    input = requester.execute(httpRequest);
                }
            } else {
                input = requester.execute(httpRequest);
            }
            if (input != null) {
            	response = handler.parse(input);
                // A null parse result becomes a server error with the unknown-error text.
                if(response == null) {
                    response = handler.createResponse();
                    response.setResult(BaseResponse.STATUS_SERVER_ERROR);
                    response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.unkown_error));
                }
            } else {
                // A null stream without an exception counts as a network error.
                response.setResult(BaseResponse.STATUS_NETWORK_ERROR);
                response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.network_error_hint)); // 请求出错连接不到网络
            }
        } catch (RequestTimeoutException e) {
            AppLogger.logError(TAG, "HttpTimeoutException");
            AppLogger.logError(TAG, e.getMessage());
            response.setException(e);
            response.setResult(BaseResponse.STATUS_NETWORK_ERROR);
            response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.network_error_hint)); // 请求出错连接不到网络
        } catch (NetworkException e) {
            AppLogger.logError(TAG, "NetworkErrorException");
            AppLogger.logError(TAG, e.getMessage());
            response.setException(e);
            response.setResult(BaseResponse.STATUS_NETWORK_ERROR);
            response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.network_error_hint)); // 请求出错连接不到网络
        } catch (ServerErrorException e) {
            AppLogger.logError(TAG, "ServerErrorException");
            AppLogger.logError(TAG, e.getMessage());
            response.setException(e);
            response.setResult(BaseResponse.STATUS_SERVER_ERROR);
            response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.server_error_hint));
        } catch (Exception e) {
            AppLogger.logError(TAG, "Unkown Error Exception");
            LogFileWriter.getInstance().writeLog("Unkown Error Exception" + e.getMessage() + "\n");
            response.setException(e);
            response.setResult(BaseResponse.STATUS_SERVER_ERROR);
            response.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.unkown_error));
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        Message msg = new Message();
        msg.what = 1;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * The pending mark is cleared unless this is a repeat error, so a refused duplicate leaves the
     * original request's mark in place. ContextHolder is reset and the dialog is closed even
     * without a listener. A description containing the expired-login text sets the session state
     * to 0 and broadcasts the jump action only while AppState.loginShowing is false, and then sets
     * it true so that further expired replies do not repeat this. With a listener set, it is
     * called for every result.
     */
    protected final void dispatchResult(BaseResponse baseResponse) {
        if(baseResponse.getResult() != BaseResponse.STATUS_REPEATE_ERROR) {
            requestCounts.remove(this.action);
        }
        ContextHolder.getInstance().reset();
        // 关闭loading框
        if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if(this.listener != null) {
            // 处理session过期情况
            if(!StringUtils.isEmpty(baseResponse.getResultDesc())) {
                if(baseResponse.getResultDesc().contains("登录已失效")) {
                    if(this.showLoginExpired && !AppState.loginShowing) {
                        AppState.loginShowing = true;
                        UserSession session = AppState.getInstance().getUserSession();
                        if(session != null) {
                            session.setState(0);
                        }
                       
                        Intent intent = new Intent(NotificationHelper.jumpToPageAction);
	                	intent.setPackage(AppState.getInstance().getAppContext().getPackageName());
	                	AppState.getInstance().getAppContext().sendBroadcast(intent);
                    }
                } else {

                    // Repeat errors and result -1000 are never toasted.
                    if(this.showErrorToast && baseResponse.getResult() != BaseResponse.STATUS_REPEATE_ERROR && baseResponse.getResult() != -1000) {
                        ToastUtils.showToast(AppState.getInstance().getAppContext(), baseResponse.getResultDesc());
                    }
                }
            }
            this.listener.onLotteryRequestCompleted(baseResponse);
        }
    }

    /**
     * Null-tolerant entry point to reset().
     */
    public static void cancel(BaseLotteryRequest request) {
        if(request != null) {
            request.reset();
        }
    }

    /**
     * 显示请求进度框
     */
    protected final void showLoadingDialog() {
        // Nothing is shown when ContextHolder has no context. The holder's tag becomes the dialog
        // text, and the dialog can be cancelled only when the holder is active, in which case
        // cancelling runs CancelDialogListener. The holder is reset after use, so each request
        // needs its context set again.
        ContextHolder ctxHolder = ContextHolder.getInstance();
        if(ctxHolder.getContext() != null) {
            loadingDialog = new CustomAlertDialog(ctxHolder.getContext(), R.style.NoDimDialogStyle);
            LinearLayout view = (LinearLayout) LayoutInflater.from(ctxHolder.getContext()).inflate(R.layout.loading_progress, null);
            TextView tv = (TextView) view.findViewById(R.id.loading);
            tv.setText(ctxHolder.getTag());
            view.findViewById(R.id.loading_item).setBackgroundResource(R.drawable.toast_bg);
            tv.setTextColor(Color.WHITE);
            ProgressBar p = (ProgressBar) view.findViewById(R.id.progress);
            p.setIndeterminateDrawable(ctxHolder.getContext().getResources().getDrawable(R.drawable.logining_rotate));
            loadingDialog.setCustomView(view);
            view.setGravity(Gravity.LEFT);
            loadingDialog.setCancelable(ctxHolder.isActive());
            loadingDialog.setBackgroundResource2(R.drawable.transparent);
            if(ctxHolder.isActive()) {
            	loadingDialog.setOnCancelListener(new CancelDialogListener(this));
            }
            ctxHolder.reset();
            loadingDialog.show();
        }
    }
}
