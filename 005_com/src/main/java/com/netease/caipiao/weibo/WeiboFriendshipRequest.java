/*
 * Runs one follow-relation request in the background: create or destroy by screen name, or a check
 * by target id. Each public method records the type, the operation and the name or id, then calls
 * execute. doInBackground builds a Weibo client for that type and calls the matching method.
 */
package com.netease.caipiao.weibo;

import com.netease.caipiao.responses.WeiboFriendshipResponse;

public class WeiboFriendshipRequest extends WeiboAsyncTask<WeiboFriendshipResponse> {
    /**
     * These codes also tag the WeiboFriendshipResponse, and Weibo.handleFriendshipResponse relies
     * on them to decide whether to read the followed flag.
     */
    public static final int REQUEST_FRIENDSHIP_CREATE = 0;
    public static final int REQUEST_FRIENDSHIP_CHECK = 1;
    public static final int REQUEST_FRIENDSHIP_DESTROY = 2;

    private int weiboType;
    private int updateType;
    private String userName;


    /**
     * Result messages are off by default, so the observer alone handles the outcome.
     */
    public WeiboFriendshipRequest() {
        showingResultMessage = false;
    }

    public void createFriendshipByScreenName(int weiboType, String screenName) {
        this.weiboType = weiboType;
        this.updateType = REQUEST_FRIENDSHIP_CREATE;
        userName = screenName;
        execute();
    }

    public void checkFriendship(int weiboType, String id) {
        this.weiboType = weiboType;
        this.updateType = REQUEST_FRIENDSHIP_CHECK;
        // For a check, the field holds the target id rather than a screen name.
        userName = id;
        execute();
    }

    public void destroyFriendship(int weiboType, String screenName) {
        this.weiboType = weiboType;
        this.updateType = REQUEST_FRIENDSHIP_DESTROY;
        userName = screenName;
        execute();
    }

    @Override
    protected WeiboFriendshipResponse doInBackground(Void... params) {
        // A fresh client per run picks its base URL and HttpClient from weiboType.
        Weibo weiboClient = new Weibo(weiboType);
        return (updateType == REQUEST_FRIENDSHIP_CREATE) ? weiboClient.createFriendshipByScreenName(userName) :
            ((updateType == REQUEST_FRIENDSHIP_DESTROY) ? weiboClient.destoryFriendshipByScreenName(userName) :
                ((updateType == REQUEST_FRIENDSHIP_CHECK) ? weiboClient.checkFriendship(userName) : super.doInBackground(params)));
    }
}
