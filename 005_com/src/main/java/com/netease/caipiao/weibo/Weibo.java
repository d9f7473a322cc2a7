/*
 * Wraps the HTTP calls for one microblog account type (0 or 1): posting a status, uploading a
 * screenshot, and creating, checking or removing a follow relation. Each call builds an endpoint
 * from baseURL and sends it through http, via doHttpPost, doHttpGet or a multipart upload. It then
 * turns the WeiboResponse into an app response object whose failures handleWeiboErrorResponse maps
 * to a result code and a localized message. A 401 additionally drops both stored token pairs
 * through clear(). The static helpers drive sharing: shareWeibo opens the content editor when the
 * type is already authorized, and otherwise leads to the authorize screen, either directly or
 * after a confirmation dialog.
 */
package com.netease.caipiao.weibo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.activities.WeiboAuthorizeActivity;
import com.netease.caipiao.activities.WeiboContentEditActivity;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.WeiboFriendshipResponse;
import com.netease.caipiao.responses.WeiboUpdateStatusResponse;
import com.netease.caipiao.responses.WeiboUploadImageResponse;
import com.netease.caipiao.types.Constants;
import com.netease.caipiao.util.Tools;
import com.netease.caipiao.weibo.exception.WeiboNetworkException;
import com.netease.caipiao.widget.CustomAlertDialog;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo implements Serializable {

    private static final long serialVersionUID = -425918894220041117L;
    /**
     * Account type from the constructor; passed to every HttpClient call and to the WeiboResponse
     * error-code helpers, whose interpretation depends on the type.
     */
    private int currentType;

	/**
	 * Used by WeiboRequester as the OAuth callback only for type 1; type 0 requests its token with
	 * an empty callback.
	 */
	public final static  String CALLBACK_URL = "oauth://WeiboAuthorizeActivity";
	public final static String OAUTH_VERFIER = "oauth_verifier";

	public static final String TAG = Weibo.class.getName();


	String baseURL;


	protected HttpClient http = null;


	/**
	 * Only types 0 and 1 are set up, each with its own base URL and a matching HttpClient; for any
	 * other value baseURL and http stay null, so only 0 and 1 are valid for the request methods.
	 */
	public Weibo(int type) {
	    currentType = type;
		switch (type) {
		case 0:
			baseURL = "http://api.t.163.com/";
			http = new HttpClient(0);
			break;
		case 1:
			baseURL = "http://api.t.sina.com.cn/";
			http = new HttpClient(1);
			break;
		}
	}


	/**
	 * 发表微博
	 *
	 * @param status weibo内容
	 * @return 发送结果
	 */
	public WeiboUpdateStatusResponse updateStatus(String status) {
	    // On success the response is returned as constructed, because handleWeiboErrorResponse
	    // only writes to it when the call failed.
	    WeiboResponse weiboRes = doHttpPost(baseURL + "statuses/update.json", new PostParameter[]{new PostParameter("status", status)});
	    WeiboUpdateStatusResponse response = new WeiboUpdateStatusResponse();
	    handleWeiboErrorResponse(response, weiboRes);
	    return response;
	}

	public WeiboFriendshipResponse createFriendshipByScreenName(String screenName) {
	    WeiboResponse weiboRes = doHttpPost(baseURL + "friendships/create.json", new PostParameter[]{new PostParameter("screen_name", screenName)});
	    // The operation type must be set before handleFriendshipResponse, which only parses the
	    // body for the check operation.
	    WeiboFriendshipResponse response = new WeiboFriendshipResponse(currentType);
	    response.setOpertationType(WeiboFriendshipRequest.REQUEST_FRIENDSHIP_CREATE);
	    if(weiboRes.isSucessful()) {
	        handleFriendshipResponse(response, weiboRes);
	    }else {
	        handleWeiboErrorResponse(response, weiboRes);
	    }

	    return response;
	}

	public WeiboFriendshipResponse checkFriendship(String targetId) {
	    WeiboResponse weiboRes = doHttpGet(baseURL + "friendships/show.json?target_id=" + targetId);
	    WeiboFriendshipResponse response = new WeiboFriendshipResponse(currentType);
	    response.setOpertationType(WeiboFriendshipRequest.REQUEST_FRIENDSHIP_CHECK);
	    if(weiboRes.isSucessful()) {
	        handleFriendshipResponse(response, weiboRes);
	    }else {
	        handleWeiboErrorResponse(response, weiboRes);
	    }

	    return response;
	}

	public WeiboFriendshipResponse destoryFriendshipByScreenName(String screenName) {
	    WeiboResponse weiboRes = doHttpPost(baseURL + "friendships/destroy.json", new PostParameter[]{new PostParameter("screen_name", screenName)});
	    WeiboFriendshipResponse response = new WeiboFriendshipResponse(currentType);
	    response.setOpertationType(WeiboFriendshipRequest.REQUEST_FRIENDSHIP_DESTROY);
	    // Calling handleWeiboErrorResponse unconditionally gives the same outcome as the if/else
	    // in the other two methods, since it returns without change when the call succeeded.
	    if(weiboRes.isSucessful()) {
	        handleFriendshipResponse(response, weiboRes);
	    }
	    handleWeiboErrorResponse(response, weiboRes);
	    return response;
	}

	/**
	 * Only a successful check request reads the body, taking target.followed_by as the followed
	 * flag; create and destroy results are left as they are. A missing key or a wrong JSON type is
	 * logged and leaves the followed flag unchanged.
	 */
	public void handleFriendshipResponse(WeiboFriendshipResponse response, WeiboResponse weiboResponse) {
	    if(response.isSuccessful() && response.getOperationType() == WeiboFriendshipRequest.REQUEST_FRIENDSHIP_CHECK) {
	        JSONObject friendship = weiboResponse.asJSONObject();
	        if(friendship != null) {
	            try {
	                boolean isFollowed = friendship.getJSONObject("target").getBoolean("followed_by");
	                response.setFollowed(isFollowed);
	            }catch(JSONException e) {
	                AppLog.error(TAG, e.getMessage(), e);
	            }
	        }
	    }
	}

	/**
	 * Does nothing when either argument is null or the call succeeded. Otherwise the cases are
	 * tested in order: status -2, the code doHttpPost and doHttpGet produce on a network
	 * exception, becomes a network error; 401 becomes a failure and signs out; anything else is
	 * classified by the service error code from the JSON body, with unknown codes reported as
	 * server errors.
	 */
	private void handleWeiboErrorResponse(LotteryResponse response, WeiboResponse weiboResponse) {
	    if(response != null && weiboResponse != null && !weiboResponse.isSucessful()) {
	        if(weiboResponse.getStatusCode() == -2) {
	            response.setResult(LotteryResponse.STATUS_NETWORK_ERROR);
	            response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
	        }else if(weiboResponse.getStatusCode() == 401) {
	            response.setResult(LotteryResponse.STATUS_FAIL);
	            response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_unauthorized));
	            // Clears the tokens of both account types, so a 401 on one type also forces the
	            // user to re-authorize the other.
	            clear();
	        }else {
	            int errorCode = weiboResponse.getErrorFromJSON(currentType);
	            if(weiboResponse.isRepeatTextError(currentType, errorCode)) {
	                response.setResult(LotteryResponse.STATUS_FAIL);
	                response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_repeated_text));
	            }else if(weiboResponse.isRepeatFollowingError(currentType, errorCode)){
	                response.setResult(LotteryResponse.STATUS_FAIL);
	                response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_already_followed));
	            }else if(weiboResponse.isRepeatTextSizeLimitError(currentType, errorCode)) {
	                response.setResult(LotteryResponse.STATUS_FAIL);
	                response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_text_size_limit));
	            }else {
	                response.setResult(LotteryResponse.STATUS_SERVER_ERROR);
	                response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.weibo_server_error));
	            }
	        }
	    }
	}

	/**
	 * A WeiboNetworkException is turned into a response with status -2 instead of being thrown, so
	 * callers always get a response and the error mapper shows the network hint.
	 */
	private WeiboResponse doHttpPost(String url, PostParameter[] postParams) {
	    WeiboResponse weiboRes = null;
	    try {
	        weiboRes = http.post(currentType, url, postParams, true);
	    }catch(WeiboNetworkException e) {
	        weiboRes = new WeiboResponse(null, -2);
	    }

	    return weiboRes;
	}

	private WeiboResponse doHttpGet(String url) {
	    WeiboResponse weiboRes = null;
	    try {
	        weiboRes = http.get(currentType, url, true);
	    }catch(WeiboNetworkException e) {
	        weiboRes = new WeiboResponse(null, -2);
	    }
	    return weiboRes;
	}


	/**
	 * 发表带截图的微博
	 * @param status 微博内容
	 * @return 发送结果
	 */
    public WeiboUpdateStatusResponse       updatePicStatus(String status) {
        WeiboUpdateStatusResponse response = new WeiboUpdateStatusResponse();
        // The status text is URL-encoded before it is put in the multipart field; encodeURL
        // returns an empty string only if UTF-8 were unsupported.
        String encoded = encodeURL(status);
        WeiboResponse weiboRes;
        // Sends the screenshot at Constants.SCREENSHOT_FILE as the "pic" part, together with the
        // encoded status and the per-type source value from Configuration.
        weiboRes = http.multPartURL(currentType, baseURL + "statuses/upload.json",
                "pic", new PostParameter[]{
                new PostParameter("status", encoded),
                new PostParameter("source", Configuration.getSource(currentType)) },
                new File(Constants.SCREENSHOT_FILE), true);

        handleWeiboErrorResponse(response, weiboRes);
        return response;
    }


    /**
     * Uploads the same screenshot with no text and returns the image URL the service reports under
     * upload_image_url.
     */
    public WeiboUploadImageResponse uploadImage() {
        WeiboUploadImageResponse response = new WeiboUploadImageResponse();
        WeiboResponse weiboRes;
        String url = null;
        try {
        weiboRes = http.multPartURL(currentType, baseURL + "statuses/upload.json",
                "pic", new PostParameter[]{},
                new File(Constants.SCREENSHOT_FILE), true);
        if(weiboRes.isSucessful()) {
            JSONObject json = weiboRes.asJSONObject();
            if (json != null && !json.isNull("upload_image_url")) {
                url = json.getString("upload_image_url");
                response.setImageURL(url);
            }
            // A successful call that yields no URL gets status -1, the same code used when the
            // JSON cannot be read, so both cases reach handleWeiboErrorResponse the same way.
            if(Tools.isEmpty(url)) {
                weiboRes.setStatusCode(-1);
            }
        }
        } catch (JSONException e) {
             weiboRes = new WeiboResponse(null, -1);
        }

        handleWeiboErrorResponse(response, weiboRes);
        return response;
    }

	/**
	 * returns URL encoded string
	 * @param value string which includes characters need to be encoded.
	 * @return URL encoded string
	 */
	public final static String encodeURL(String value) {
		// UTF-8 is a charset every Java platform must support, so the empty-string fallback is not
		// reached in practice.
		String encoded = "";
		try {
			encoded = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException ignore) {
		}
        return encoded;
	}

    /**
     * Resets the stored token pair for both type 0 and type 1.
     */
    public static void clear() {
        OAuthConstant.getInstance().setOAuthToken(0, null, null);
        OAuthConstant.getInstance().setOAuthToken(1, null, null);
    }

    /**
     * 分享微博
     * @param weiboType 微博类型
     * @param shareType 需要分享的内容类型
     * @param shareContent 附加预测内容
     */
    public static void shareWeibo(Activity context, int weiboType, int shareType, String shareContent) {
        // When the type is unauthorized, only types 0 and 1 lead anywhere; any other type returns
        // without showing anything.
        if(!OAuthConstant.getInstance().isAuthorized(weiboType)) {//未认证
            if(weiboType == 0 || weiboType == 1) {
                // Share type 4 goes straight to binding with no prompt and drops shareContent,
                // passing null.
                if(shareType == 4){
                    bindWeibo(context, weiboType, shareType, null); //此类型直接进入绑定，不弹提示
                }
                else {
                    CustomAlertDialog dialog = requestAuth(context, weiboType);
                    // The positive button carries all the share arguments into the listener, so
                    // after confirming, binding starts with the same share type and content.
                    dialog.setPositiveButton(context.getString(R.string.ok), new WeiboActionListener(context, weiboType, shareType, shareContent));
                    dialog.setNegativeButton(context.getString(R.string.cancel), null);
                    dialog.show();
                }
            }
        }else {//已绑定，分享微博内容
            // Once authorized, the editor gets the type and share type as extras; share_content is
            // added only when non-empty.
            Intent intent = new Intent(context, WeiboContentEditActivity.class);
            intent.putExtra("weibo_type", weiboType);
            intent.putExtra("share_type", shareType);
            if(!Tools.isEmpty(shareContent)) {
                intent.putExtra("share_content", shareContent);
            }
            context.startActivity(intent);
        }
    }

    private static CustomAlertDialog requestAuth(Activity context, int weiboType) {
        // The weibo_types array is indexed by weiboType, so it must hold an entry for every type
        // passed in; for example, type 1 uses the second entry as both the title and part of the
        // message.
        CharSequence[] textArray = context.getResources().getTextArray(R.array.weibo_types);

        CharSequence weiboName = textArray[weiboType];
        String message = context.getString(R.string.weibo_no_authorization) + weiboName + "，" + context.getString(R.string.weibo_do_you_want_bind);

        CustomAlertDialog dialog = new CustomAlertDialog.Builder(context)
        .setTitle(weiboName)
        .setIcon(R.drawable.alert_dialog_icon)
        .setMessage(message)
        .setNegativeButton(R.string.cancel, null)
        .create();

        return dialog;
    }

    /**
     * Keeps the share arguments so the dialog callback can start binding; the clicked button index
     * is ignored.
     */
    private static class WeiboActionListener implements DialogInterface.OnClickListener {
        private Activity context;
        private int weiboType;
        private int shareType;
        private String content;

        public WeiboActionListener(Activity context, int weiboType, int shareType, String content) {
            this.context = context;
            this.weiboType = weiboType;
            this.shareType = shareType;
            this.content = content;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            bindWeibo(context, weiboType, shareType, content);
        }

    }

    /**
     * Both known types open the same authorize activity with the same extra keys the editor uses,
     * so the share can continue after authorization; any other type starts nothing.
     */
    private static void bindWeibo(Activity context, int weiboType, int shareType, String content) {
        Intent intent = null;
        switch (weiboType) {
        case 0:
            intent = new Intent(context, WeiboAuthorizeActivity.class);
            break;
        case 1:
            intent = new Intent(context, WeiboAuthorizeActivity.class);
            break;
        default:
        }
        if(intent != null) {
            intent.putExtra("weibo_type", weiboType);
            intent.putExtra("share_type", shareType);
            if(!Tools.isEmpty(content)) {
                intent.putExtra("share_content", content);
            }
            context.startActivity(intent);
        }
    }
}
