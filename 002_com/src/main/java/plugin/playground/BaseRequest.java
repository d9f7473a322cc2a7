/*
 * Builds and posts HTTP requests for an API path chosen by a subclass, then hands the parsed
 * result to a listener on the handler's thread. A subclass fills apiPath and params and calls
 * send(). send() applies the timeout, builds the URL and form fields through buildRequest, creates
 * the parser and its empty result, and posts through the shared static AsyncHttpClient.
 * RequestResponseHandler parses the reply into result and posts message 1 to handler.
 * handleMessage then runs dispatchResult, which updates activeRequests, may show a toast or
 * trigger auto-login, and notifies the listener.
 */
package plugin.playground;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceLocator;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundState;
import com.netease.caipiao.plugin.pluginplayground.types.Constants;
import com.netease.caipiao.plugin.pluginplayground.widgt.BaseDialog;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AppInfoService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public abstract class BaseRequest implements Handler.Callback {

    public static final String LOG_TAG = BaseRequest.class.getName();

    /**
     * Created in the constructor with this object as callback, so it is bound to the Looper of the
     * constructing thread. Constructing on a thread without a Looper throws, and results are
     * dispatched on that thread.
     */
    protected Handler handler;

    /**
     * When true, buildRequest sends the encoded params as one encrypted data field plus stamp
     * instead of separate form fields.
     */
    protected boolean encrypted;
    protected boolean showErrorToast = true;
    protected boolean autoLoginEnabled = true;
    /**
     * Milliseconds. Only values above 20000 are applied; anything else, including the default -1,
     * gives 20000.
     */
    protected int timeout = -1;
    /**
     * When true, the URL gets the common params and then passes through transformSign.
     */
    protected boolean signEnabled = true;

    private BaseDialog loadingDialog;

    protected String charset;
    protected LotteryRequestListener listener;

    //some simple attributes of current request
    protected String apiPath;

    protected String baseUrl;
    protected String apiBaseUrl;
    protected String payBaseUrl;

    protected String apiBaseUrlSecure;
    protected String payBaseUrlSecure;

    /**
     * Size in bytes of each read chunk in readStream; one buffer of this size is allocated per
     * call.
     */
    static private final int BUFFER_SIZE = 1024000;
    protected int errorCode = -1;


    private final String CIPHER_ALGORITHM = "DESede";

    protected HashMap<String, String> params;
    /**
     * Counts followed 301/302 redirects; RequestResponseHandler follows one only while this is
     * below 1.
     */
    int redirectCount = 0;
    final AsyncHttpResponseHandler responseHandler = new RequestResponseHandler(this);

    protected XmlResultParser parser;

    /**
     * Generated on the first encrypted build and reused afterwards, so a rebuild for a redirect
     * mixes the same value into the key.
     */
    protected String stamp;

    /**
     * Created empty in send() before posting, so failure handling can set codes on it. It is
     * replaced by the parsed result on success or on the synthetic 302.
     */
    protected BaseResponse result;
    /**
     * Shared by all requests, so a user agent, timeout or proxy set by any instance applies to
     * every request.
     */
    static AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Keyed by apiPath. Entries are removed on cancel, and on dispatch unless the result code is
     * -1003.
     */
    private static HashMap<String,Integer> activeRequests = new HashMap<String,Integer>();


    /**
     * Fills requestData from apiPath, params and the flags. The URL carries all params as its
     * query, and the form fields are either the encrypted blob or a copy of params.
     * RequestResponseHandler calls this again on a redirect.
     */
    protected void buildRequest(RequestData requestData) {
        QueryBuilder query = new QueryBuilder(baseUrl, apiPath);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            query.addParam(entry.getKey(), entry.getValue());
        }
        String url = query.buildUrl();
        // Common params are appended before transformSign so that a subclass can sign the complete
        // URL.
        if(signEnabled){
            url = transformSign(UrlUtils.withCommonParams(url));
        }
        requestData.setUrl(url);

        // Encoded once with charset. It serves as the cipher input and is stored as the body,
        // which send() only logs.
        byte[] data = query.encodeParams(charset);
        // This local shadows the params field; this.params below refers to the HashMap.
        RequestParams params = new RequestParams();

        if (encrypted && data != null) {
            if (stamp==null) {
                stamp = generateStamp();
            }
            // The key mixes Constants.ecodeStr with the stamp, and the stamp travels as its own
            // field.
            data = CryptoUtil.encrypt(data,
                    CryptoUtil.mixWithKey(Constants.ecodeStr,  stamp), CIPHER_ALGORITHM);

            params.put("data",Base64Encoder.encode(data));
            params.put("stamp", stamp);

        } else {
            if(this.params.size()>0){
                Iterator<Map.Entry<String, String>> itparams = this.params.entrySet().iterator();
                while (itparams.hasNext()) {
                    Map.Entry<String, String> entry = itparams.next();
                    // Entries with an empty or null key are skipped.
                    if(!TextUtils.isEmpty(entry.getKey())){
                        params.put(entry.getKey(),entry.getValue());
                    }
                }
            }
        }
        requestData.setParams(params);
        requestData.setBody(data);
        requestData.setCharset(charset);
    }

    /**
     * Hook for subclasses; the base version returns the URL unchanged.
     */
    protected String transformSign(String urlWithCommonParams){
        return urlWithCommonParams;
    }
    public void setAutoLoginEnabled(boolean autoLoginEnabled){
        this.autoLoginEnabled = autoLoginEnabled;
    }

    public BaseRequest(){
        charset = "utf-8";
        params = new HashMap<String, String>();

		String api_base_domain = new HostAndPort("api.service.example").format();
	    apiBaseUrl = "http://"+ api_base_domain;
	    apiBaseUrlSecure = "https://"+ api_base_domain;
        String pay_base_domain = new HostAndPort("pay.service.example").format();
	    payBaseUrl = "http://"+pay_base_domain;
	    payBaseUrlSecure = "https://"+pay_base_domain;
        baseUrl  = apiBaseUrl;
        handler = new Handler(this);
	    AppInfoService appInfoService = (AppInfoService)ServiceLocator.lookupService(AppInfoService.class.getName());
	    String userAgent = "";
	    if(appInfoService!=null && !TextUtils.isEmpty(appInfoService.getUserAgent())){
		    userAgent = appInfoService.getUserAgent();
	    }

	    httpClient.setUserAgent(userAgent);



	    // Field initializers have already run, so timeout is still -1 here and 20000 is applied.
	    // send() reapplies the rule with the current value.
	    if(timeout>20000){
		    httpClient.setTimeout(timeout);
	    }else{
		    httpClient.setTimeout(20000);
	    }
	    PlayGroundHttpClient.useSystemProxy(httpClient);
    }



	@Override
	public boolean handleMessage(Message msg) {
		// Message 1 comes from RequestResponseHandler after it stores result; any other message is
		// left unhandled.
		if(msg.what==1){
			dispatchResult(result);
			return true;
		}
		return false;
	}
    protected void send(){

        RequestData requestObject = new RequestData();

	    // Reapplied on each send because the client is shared and another instance may have
	    // changed it.
	    httpClient.setTimeout(timeout>20000 ? timeout : 20000);
        buildRequest(requestObject);
	    // The parser and the empty result must exist before the post, since the response handler
	    // parses with parser and may set codes on result.
	    parser = createParser();

	    result = parser.createResult();
	    try {
		    if (requestObject.getBody() != null) {
			    PlaygroundLog.log(LOG_TAG, "send request:  "+requestObject.getUrl()+"&"+new String(requestObject.getBody(), requestObject.getCharset()));
		    } else {
			    PlaygroundLog.log(LOG_TAG, "send request:  "+requestObject.getUrl());
		    }
	    } catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
	    }

	    // In this mode, a file named after apiPath under ntes_lottery on external storage replaces
	    // the server reply. Any failure opening or reading it falls back to a real post.
	    if(PlayGroundState.enabled){

			String fileName = Environment.getExternalStorageDirectory()+File.separator+"ntes_lottery"+File.separator+apiPath;
			try {
				FileInputStream input = new FileInputStream(fileName);
				try {
					// The file bytes go through the normal success path with status 100, so
					// parsing and dispatch stay unchanged.
					responseHandler.sendSuccessMessage(100, null,readStream(input));
				} finally {
					try {
						input.close();
					} catch (IOException ignored) {
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				httpClient.post(requestObject.getUrl(), requestObject.getParams(), responseHandler);
			}

	    }else{

		    httpClient.post(requestObject.getUrl(), requestObject.getParams(), responseHandler);
	    }


    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }
    /**
     * Dropping the listener makes a later dispatch skip toasts and the callback; the HTTP call
     * itself keeps running.
     */
    public final void cancel(){
	    this.listener=null;
	    activeRequests.remove(this.apiPath);
    }

    protected abstract XmlResultParser createParser();

    public final void setListener(LotteryRequestListener listener) {
       this.listener = listener;
    }

    /**
     * Returns a random string of 9 to 18 decimal digits drawn from SecureRandom; a leading zero is
     * possible.
     */
    public String generateStamp() {
        Random random = new SecureRandom();

        // Example: nextInt(10) returning 3 gives 12 digits.
        final int totalBit = 9 + random.nextInt(10);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < totalBit; ++i) {
            sb.append(random.nextInt(10));
        }

        return sb.toString();
    }

    /**
     * Runs on the handler thread for every completed request, successful or failed.
     */
    protected final void dispatchResult(BaseResponse result){
    	// Code -1003 leaves the apiPath entry in place; every other code clears it.
    	if(result.getResultCode()!=-1003){
	    	activeRequests.remove(this.apiPath);
	    }

        PluginState.getInstance().reset();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (listener != null) {
            if(!TextUtils.isEmpty(result.getMessage())){
                // A message containing this text triggers auto-login when enabled and never shows
                // a toast.
                if (result.getMessage().contains("登录已失效")) {
                    if(autoLoginEnabled){
                        LotteryService loginService = (LotteryService)ServiceLocator.lookupService(LotteryService.class.getName());
                        loginService.autoLogin();
                    }
                } else {

                    // Other messages are toasted only when showErrorToast is set and the code is
                    // neither -1003 nor the network error status.
                    if (showErrorToast
                            && (result.getResultCode() != -1003 && result.getResultCode() != BaseResponse.STATUS_NETWORK_ERROR)) {
                        ToastUtil.show(PlayGroundContext.getInstance().getContext(),
                                result.getMessage());
                    }

                }
            }


            // Called whenever a listener is set, after any login or toast handling.
            listener.onLotteryRequestCompleted(result);
        }
    }

    public static void cancelRequest(BaseRequest request) {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Reads to the end of the stream in chunks of up to BUFFER_SIZE, copying each chunk into its
     * own array. It then joins them into one array of the exact total size. Returns null rather
     * than an empty array when nothing was read, and leaves closing the stream to the caller.
     */
    public static  byte[] readStream(InputStream input) throws IOException {
	    ByteArrayOutputStream bytestream = null;
	    Collection<byte[]> tmpBufferList = new ArrayList<byte[]>();
	    byte[] buffer = new byte[BUFFER_SIZE];
	    int len;
	    // 首先将流里面的数据分段读取，并保存成组，并记录总大小。
	    int size = 0;
	    byte[] value;
	    while ((len= input.read(buffer)) !=-1) {
		    if (len> 0) {
			    value = new byte[len];
			    System.arraycopy(buffer, 0, value, 0, len);
			    tmpBufferList.add(value);
			    size += value.length;
		    }
	    }
	    // 将各个byte[]数组拷贝到一个大的byte[]数组里，并返回
	    byte[] bytes;
	    if (size> 0) {
		    try {
			    bytestream = new ByteArrayOutputStream(size);
			    for (byte[]mem : tmpBufferList) {
				    bytestream.write(mem);
			    }
			    bytes = bytestream.toByteArray();
		    }
		    finally {
			    if (bytestream!=null) {
				    bytestream.close();
			    }
		    }
	    }else {
		    bytes = null;
	    }
	    return bytes;
    }




}
