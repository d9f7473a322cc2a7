/*
 * Callback for a row's new checked or fold state, keyed by its number string.
 */
package com.netease.caipiao.szc.adapter;

public interface MissSelectListener {
	public void onCheckedChanged(String number, boolean check);
	public void onFoldChanged(String number, boolean fold);
}
