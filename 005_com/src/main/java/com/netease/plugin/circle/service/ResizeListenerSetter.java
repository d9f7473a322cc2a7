/*
 * Holder that stores and returns one OnResizeListener; LiveTalkBallAction.initEmojiController
 * takes it as a parameter.
 */
package com.netease.plugin.circle.service;

public interface ResizeListenerSetter {
    OnResizeListener getResizeListener();
    void setResizeListener(OnResizeListener listener);
}
