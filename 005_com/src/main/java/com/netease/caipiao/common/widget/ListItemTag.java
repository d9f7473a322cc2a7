/*
 * Tag on a row's view, holding that row's position in the adapter.
 */
package com.netease.caipiao.common.widget;

class ListItemTag {
	
	int position;
	
}
