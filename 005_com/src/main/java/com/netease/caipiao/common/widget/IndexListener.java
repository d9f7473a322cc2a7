/*
 * Callback reporting the selected index as an int id.
 */
package com.netease.caipiao.common.widget;

public interface IndexListener {
	
	public void onIndexSelected(int id);

}
