/*
 * Wraps one microblog service's REST calls for types 0 and 1. Each call builds a URL from baseUrl,
 * sends it through the instance's OAuthHttpClient and turns the raw WeiboResponse into an app
 * response; fillErrorResult maps failures to a result code and a localized message. A
 * SimpleException during a GET or POST becomes status -2, which that mapping reports as a network
 * error. The static helpers send a share to the content editor when the token store holds
 * credentials, or otherwise to the matching authorize screen.
 */
package com.netease.caipiao.common.oauth;

import android.app.Activity;
import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.WeiboAuthorizeActivity;
import com.netease.caipiao.common.activities.WeiboContentEditActivity;
import com.netease.caipiao.common.activities.WeiboXAuthorizeActivity;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.exception.SimpleException;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.EmptyResponse;
import com.netease.caipiao.common.responses.ContentResponse;
import com.netease.caipiao.common.responses.IndexedFlagResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApi implements Serializable {
    /**
     * Shared client for type 1, built once when the class loads; each instance still creates its
     * own client in the constructor.
     */
    public static final OAuthHttpClient sinaClient;
    public static final String TAG;
    String baseUrl;
    protected OAuthHttpClient httpClient;
    private int weiboType;

    static {
        TAG = WeiboApi.class.getName();
        sinaClient = new OAuthHttpClient(1);
    }

    /**
     * Types 0 and 1 pick their base URL and client. Any other type leaves baseUrl and httpClient
     * null, so only 0 and 1 are usable with the request methods.
     */
    public WeiboApi(int type) {
        this.weiboType = type;
        if(type == 0) {
            this.baseUrl = WeiboConfig.apiUrl("https://api.t.163.com/");
            this.httpClient = new OAuthHttpClient(0);
        } else if(type == 1) {
            this.baseUrl = WeiboConfig.apiUrl("https://api.t.sina.com.cn/");
            this.httpClient = new OAuthHttpClient(1);
        }
    }

    /**
     * The result keeps EmptyResponse's defaults on success; only a failed response changes it,
     * through fillErrorResult.
     */
    public EmptyResponse updateStatus(String status) {
        WeiboResponse res = this.postRequest(this.baseUrl + "statuses/update.json", new PostParameter[]{new PostParameter("status", status)});
        EmptyResponse ret = new EmptyResponse();
        this.fillErrorResult(ret, res);
        return ret;
    }

    public IndexedFlagResponse follow(String screenName) {
        WeiboResponse res = this.postRequest(this.baseUrl + "friendships/create.json", new PostParameter[]{new PostParameter("screen_name", screenName)});

        IndexedFlagResponse ret = new IndexedFlagResponse(this.weiboType);
        // Index 0 tags the follow action, while isFollowing uses 1 and unfollow uses 2.
        // parseFollowResponse reads the JSON only for index 1.
        ret.setIndex(0);
        if(res.isSuccess()) {
            this.parseFollowResponse(ret, res);
        } else {
            this.fillErrorResult(ret, res);
        }

        return ret;
    }

    public IndexedFlagResponse isFollowing(String screenName) {
        // The name is URL-encoded into the query string and sent as target_id, so "a b" becomes
        // "a+b".
        WeiboResponse res = this.getRequest(this.baseUrl + "friendships/show.json?target_id=" + urlEncode(screenName));

        IndexedFlagResponse ret = new IndexedFlagResponse(this.weiboType);
        ret.setIndex(1);
        if(res.isSuccess()) {
            this.parseFollowResponse(ret, res);
        } else {
            this.fillErrorResult(ret, res);
        }

        return ret;
    }

    public IndexedFlagResponse unfollow(String screenName) {
        WeiboResponse res = this.postRequest(this.baseUrl + "friendships/destroy.json", new PostParameter[]{new PostParameter("screen_name", screenName)});
        IndexedFlagResponse ret = new IndexedFlagResponse(this.weiboType);
        ret.setIndex(2);
        if(res.isSuccess()) {
            this.parseFollowResponse(ret, res);
        }

        // Called on both paths, since fillErrorResult changes nothing when the response succeeded.
        this.fillErrorResult(ret, res);
        return ret;
    }

    /**
     * Sets the enabled flag from target.followed_by only when ret is successful and tagged with
     * index 1. A missing key or bad JSON is logged and leaves the flag unchanged.
     */
    public void parseFollowResponse(IndexedFlagResponse ret, WeiboResponse res) {
        if(ret.isSuccessful() && ret.getIndex() == 1) {
            JSONObject json = res.getJson();
            if(json != null) {
                try {
                    JSONObject target = json.getJSONObject("target");
                    ret.setEnabled(target.getBoolean("followed_by"));
                } catch (JSONException e) {
                    AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
                }

            }
        }
    }

    /**
     * Translates a failed WeiboResponse into a result code and message, checked in this order:
     * status -2 gives a network error and HTTP 401 an unauthorized fail. After that, the
     * type-specific error code is tested for repeated text, already followed and length exceeded,
     * each a fail; anything else becomes a server error. Null arguments or a successful response
     * leave ret untouched. Example: status 401 yields STATUS_FAIL with the unauthorized text,
     * whatever the error code is.
     */
    private void fillErrorResult(BaseResponse ret, WeiboResponse res) {
        if(ret != null && res != null && !res.isSuccess()) {
            if(res.getStatusCode() == -2) {
                ret.setResult(BaseResponse.STATUS_NETWORK_ERROR);
                ret.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.network_error_hint));
            } else if(res.getStatusCode() == 401) {
                ret.setResult(BaseResponse.STATUS_FAIL);
                ret.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_unauthorized));
            } else {
                int errorCode = res.getErrorCode(this.weiboType);
                if(res.isRepeatTweetError(this.weiboType, errorCode)) {
                    ret.setResult(BaseResponse.STATUS_FAIL);
                    ret.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_repeated_text));
                } else if(res.isAlreadyFollowedError(this.weiboType, errorCode)) {
                    ret.setResult(BaseResponse.STATUS_FAIL);
                    ret.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_already_followed));
                } else if(res.isLengthExceededError(this.weiboType, errorCode)) {
                    ret.setResult(BaseResponse.STATUS_FAIL);
                    ret.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_text_size_limit));
                } else {
                    ret.setResult(BaseResponse.STATUS_SERVER_ERROR);
                    ret.setResultDesc(AppState.getInstance().getAppContext().getString(R.string.weibo_server_error));
                }
            }

        }
    }

    /**
     * A SimpleException is turned into a bodiless response with status -2, which fillErrorResult
     * reports as a network error.
     */
    private WeiboResponse postRequest(String thisUrl, PostParameter[] params) {
        WeiboResponse res = null;

        try {
            res = this.httpClient.postWithSource(this.weiboType, thisUrl, params, true);
        } catch (SimpleException e) {
            res = new WeiboResponse(null, -2);
        }

        return res;
    }

    private WeiboResponse getRequest(String thisUrl) {
        WeiboResponse res = null;

        try {
            res = this.httpClient.getWithSource(this.weiboType, thisUrl, true);
        } catch (SimpleException e) {
            res = new WeiboResponse(null, -2);
        }

        return res;
    }

    /**
     * The status is URL-encoded before sending, so "a b" goes as "a+b". It travels with the type's
     * source value and the picture file under the field name pic.
     */
    public EmptyResponse uploadStatusWithPicture(String status, String picture) {
        EmptyResponse ret = new EmptyResponse();
        status = urlEncode(status);
        WeiboResponse resp = this.httpClient.uploadFile(this.weiboType, this.baseUrl + "statuses/upload.json", "pic", new PostParameter[]{new PostParameter("status", status), new PostParameter("source", WeiboConfig.getSource(this.weiboType))}, new File(picture), true);
        this.fillErrorResult(ret, resp);
        return ret;
    }

    /**
     * Uploads only the picture and returns its hosted address, read from upload_image_url, as the
     * content.
     */
    public ContentResponse uploadPictureFile(String picture) {
        ContentResponse ret = new ContentResponse();
        WeiboResponse resp;
        try {
            resp = this.httpClient.uploadFile(this.weiboType, this.baseUrl + "statuses/upload.json", "pic", new PostParameter[0], new File(picture), true);
            String imageUrl;
            if(resp.isSuccess()) {
                imageUrl = null;
                JSONObject json = resp.getJson();
                if(json != null && !json.isNull("upload_image_url")) {
                    imageUrl = json.getString("upload_image_url");
                    ret.setContent(imageUrl);
                }

                // A reply without an image URL is given status code -1 before the error mapping
                // runs.
                if(StringUtils.isEmpty(imageUrl)) {
                    resp.setStatusCode(-1);
                }
            }
        } catch (JSONException e) {
            // Unreadable JSON is likewise turned into a response with status -1.
            resp = new WeiboResponse(null, -1);
        }

        this.fillErrorResult(ret, resp);
        return ret;
    }

    /**
     * Encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c". Falls back to an empty string if
     * the UTF-8 charset is reported as unsupported.
     */
    public static final String urlEncode(String value) {
        String encoded = "";

        try {
            encoded = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return encoded;
    }

    /**
     * Opens the content editor when the token store already holds credentials for the type.
     * Otherwise types 0 and 1 go to their authorize screen with the same extras, and any other
     * type does nothing. Both share-type branches open the same screen.
     */
    public static void openShareDialog(Activity activity, int weiboType, int shareType, String shareContent, String picPath) {
        if(!OAuthTokenStore.getInstance().hasCredentials(weiboType)) {
            if(weiboType != 0 && weiboType != 1) {
                return;
            }

            if(shareType != 0 && shareType != 7) {
                openAuthorizeScreen(activity, weiboType, shareType, shareContent, picPath);
            } else {
                openAuthorizeScreen(activity, weiboType, shareType, shareContent, picPath);
            }
        } else {
            Intent i = new Intent(activity, WeiboContentEditActivity.class);
            i.putExtra("weibo_type", weiboType);
            i.putExtra("share_type", shareType);
            // A non-null path is passed even if it is empty, unlike the authorize screen, which
            // needs a non-empty one.
            if(picPath != null) {
                i.putExtra("pic_uri", picPath);
            }

            if(!StringUtils.isEmpty(shareContent)) {
                i.putExtra("share_content", shareContent);
            }

            activity.startActivity(i);
        }

    }

    /**
     * Type 1 gets WeiboAuthorizeActivity and type 0 gets WeiboXAuthorizeActivity; other types
     * return without starting anything. The extras carry the pending share to that screen.
     */
    private static void openAuthorizeScreen(Activity activity, int weiboType, int shareType, String shareContent, String picUri) {
        Intent i = null;
        if(1 == weiboType) {
            i = new Intent(activity, WeiboAuthorizeActivity.class);
        } else {
            if(weiboType != 0) {
                return;
            }

            i = new Intent(activity, WeiboXAuthorizeActivity.class);
        }

        i.putExtra("weibo_type", weiboType);
        i.putExtra("share_type", shareType);
        if(!StringUtils.isEmpty(shareContent)) {
            i.putExtra("share_content", shareContent);
        }

        if(!StringUtils.isEmpty(picUri)) {
            i.putExtra("pic_uri", picUri);
        }

        activity.startActivity(i);
    }
}
