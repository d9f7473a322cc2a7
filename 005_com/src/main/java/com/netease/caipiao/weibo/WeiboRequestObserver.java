package com.netease.caipiao.weibo;

public interface WeiboRequestObserver<T> {
    /*
     * result type is LotteryResponse or it's subclass
     */
    public void onRequestCompleted(T result);
}
