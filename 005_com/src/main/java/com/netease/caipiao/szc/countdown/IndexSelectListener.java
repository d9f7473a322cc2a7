/*
 * Callback interface with one method that receives a selected index.
 */
package com.netease.caipiao.szc.countdown;

public interface IndexSelectListener {
    public void onSelect(int index);
}
