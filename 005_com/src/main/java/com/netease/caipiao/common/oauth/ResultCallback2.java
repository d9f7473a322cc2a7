package com.netease.caipiao.common.oauth;

/**
 * AsyncWeiboTask delivers non-null results through this on its handler's thread.
 */
public interface ResultCallback2<T extends Object> {
    public void onResult(T t);
}
