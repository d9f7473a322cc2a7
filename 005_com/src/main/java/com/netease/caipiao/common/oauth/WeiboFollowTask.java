/*
 * Follows a named account on a worker thread without error toasts. When type 1 uses auth type 2, a
 * WeiboFollowRequest is sent instead with no listener, so this task's own listener is not called.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.IndexedFlagResponse;

public class WeiboFollowTask extends AsyncWeiboTask<IndexedFlagResponse> {
    private int action;
    private String screenName;
    private int weiboType;

    public WeiboFollowTask() {
        this.showErrorToast = false;
    }

    public void startAction(int weiboType, String screenName) {
        this.weiboType = weiboType;
        this.action = 0;
        this.screenName = screenName;
        if(weiboType == 1 && 2 == OAuthTokenStore.getInstance().getAuthType(weiboType)) {
            WeiboFollowRequest req = new WeiboFollowRequest();
            req.setListener((RequestCallback)null);
            req.startFollow(weiboType, this.screenName);
        } else {
            this.execute();
        }

    }

    /**
     * Dispatches on action (0 follow, 2 unfollow, 1 query), then super.run delivers the result to
     * the listener.
     */
    public void run() {
        WeiboApi api = new WeiboApi(this.weiboType);
        if(this.action == 0) {
            this.result = api.follow(this.screenName);
        } else if(this.action == 2) {
            this.result = api.unfollow(this.screenName);
        } else if(this.action == 1) {
            this.result = api.isFollowing(this.screenName);
        }

        super.run();
    }
}
