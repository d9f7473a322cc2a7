/*
 * Callback interface with a single no-argument method, onRefresh.
 */
package com.netease.caipiao.szc.countdown;

public interface Refreshable {
    void onRefresh();
}
