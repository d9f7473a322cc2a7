/*
 * Callbacks that receive the DicePanelView whose animation started or ended.
 */
package com.netease.caipiao.common.widget;

public interface DicePanelListener {
    
    void onAnimationStart(DicePanelView panel);
    
    void onAnimationEnd(DicePanelView panel);
}
