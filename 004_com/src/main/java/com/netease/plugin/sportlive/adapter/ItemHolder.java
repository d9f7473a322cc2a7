/*
 * Holds a row's text view together with the BasketballMatchAdapter that owns it.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class ItemHolder {
    TextView text;
    
    final BasketballMatchAdapter adapter;
    
	ItemHolder(BasketballMatchAdapter adapter) {
    	this.adapter = adapter;
    }
}
