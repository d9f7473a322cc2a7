package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.EmptyResponse;

/**
 * Posts a status, with or without a picture, to a weibo platform. Sina with OAuth 2 goes through
 * the v2 requests (WeiboStatusUpdateRequest, WeiboUploadRequest), the others through WeiboApi on a
 * worker thread; either way the listener gets the EmptyResponse.
 */
public class AsyncRequestTask extends AsyncWeiboTask<EmptyResponse> implements RequestCallback {
    private int weiboType;
    private String status;
    private String picture;

    public void start(int weiboType, String status) {
        startWithExtra(weiboType, status, null);
    }

    public void startWithExtra(int weiboType, String status, String picture) {
        this.weiboType = weiboType;
        this.status = status;
        this.picture = picture;
        if (weiboType == 1 && 2 == OAuthTokenStore.getInstance().getAuthType(weiboType)) {
            if (picture == null) {
                WeiboStatusUpdateRequest req = new WeiboStatusUpdateRequest();
                req.setListener(this);
                req.startUpdate(weiboType, status);
            } else {
                WeiboUploadRequest req = new WeiboUploadRequest();
                req.setListener(this);
                req.startUpload(weiboType, status, picture);
            }
        } else {
            this.execute();
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        onResult(response instanceof EmptyResponse ? (EmptyResponse) response : null);
    }

    public void run() {
        WeiboApi api = new WeiboApi(this.weiboType);
        if (this.picture == null) {
            this.result = api.updateStatus(this.status);
        } else {
            this.result = api.uploadStatusWithPicture(this.status, this.picture);
        }
        super.run();
    }
}
