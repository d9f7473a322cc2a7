/*
 * Receives a finished task's response; AsyncWeiboTask calls it from its handler.
 */
package com.netease.caipiao.common.oauth;

public interface WeiboResultCallback<T extends Object> {
    public void onResult(T t);
}
