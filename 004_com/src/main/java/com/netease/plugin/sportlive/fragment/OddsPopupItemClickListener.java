/*
 * Click handler for one option in an odds popup. It passes the clicked view's Integer tag to the
 * callback as the selected index. It then unchecks buttons[index] and dismisses the popup.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.popup.PopupDialog;

class OddsPopupItemClickListener implements View.OnClickListener {
	
	final ArenaOddsFragment fragment;
	final OddsSelectCallback callback;
	final ToggleButton[] buttons;
	final int index;
	final PopupDialog popup;
	
	OddsPopupItemClickListener (ArenaOddsFragment fragment, OddsSelectCallback callback, ToggleButton[] buttons, int index, PopupDialog popup) {
		this.fragment = fragment;
		this.callback = callback;
		this.buttons = buttons;
		this.index = index;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		// A view without an Integer tag is ignored, and the popup stays open.
		if ( v.getTag() instanceof Integer){
			Integer value = (Integer) v.getTag();
			callback.onItemSelected(value.intValue());
			buttons[index].setChecked(false);
			popup.dismiss();
		}
	}
}
