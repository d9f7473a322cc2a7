/*
 * Callback that receives new values x and y together with the previous values oldx and oldy.
 */
package com.netease.plugin.circle.service;

public interface OnResizeListener {
    public void onResize(int x, int y, int oldx, int oldy);
}
