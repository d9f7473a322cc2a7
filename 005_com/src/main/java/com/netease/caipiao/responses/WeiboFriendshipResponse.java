/*
 * Result of a Weibo friendship call. It records which operation ran (FRIENDSHIP_CREATE,
 * FRIENDSHIP_CHECK or FRIENDSHIP_DESTORY), the weibo type given at construction, and whether the
 * user is followed, which defaults to false.
 */
package com.netease.caipiao.responses;

public class WeiboFriendshipResponse extends LotteryResponse {
    
    /**
     * Starts at -1, outside the three operation codes, until setOpertationType is called.
     */
    public int OperationType = -1;

    private int iWeiboType;

    public static final int FRIENDSHIP_CREATE = 0;
    public static final int FRIENDSHIP_CHECK = 1;
    public static final int FRIENDSHIP_DESTORY = 2;

    public WeiboFriendshipResponse(int weibotype) {
        super(RESPONSE_WEIBO_FRIENDSHIP);
        iWeiboType = weibotype;
    }

    public int getiWeiboType() {
        return iWeiboType;
    }

    public void setiWeiboType(int iWeiboType) {
        this.iWeiboType = iWeiboType;
    }

    public void setOpertationType(int opttype) {
        this.OperationType = opttype;
    }

    public int getOperationType() {
        return OperationType;
    }
    
    private boolean isFollowed = false;
    
    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

}
