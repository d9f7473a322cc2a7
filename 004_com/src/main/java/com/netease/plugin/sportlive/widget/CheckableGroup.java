/*
 * Makes registered compound buttons act as a radio group: checking one unchecks the rest, and
 * unchecking the only checked button is undone, so one stays checked. The listener hears each new
 * check, with the button's index in registration order.
 */
package com.netease.plugin.sportlive.widget;

import android.widget.Checkable;
import android.widget.CompoundButton;

import java.util.ArrayList;

public class CheckableGroup implements CompoundButton.OnCheckedChangeListener {

	private OnCheckableSelectedListener listener;
	private ArrayList<Checkable> checkables = new ArrayList<Checkable>();
	
	public CheckableGroup() {}
	
	public void addButton(CompoundButton button) {
		if (!checkables.contains(button)) {
			checkables.add(button);
			button.setOnCheckedChangeListener(this);
		}
		
		// A button added while already checked wins over any earlier checked button, even when it
		// was registered before.
		if (button.isChecked()) {
			uncheckOthers(button);
		}
	}
	
	public void uncheckOthers(Checkable except) {
		for (Checkable checkable: checkables) {
			if  (except != checkable) {
				checkable.setChecked(false);
			}
		}
	}

	public boolean hasChecked() {
		boolean has = false;
		
		for (Checkable checkable: checkables) {
			if (checkable.isChecked()) {
				has = true;
				break;
			}
		}
		
		return has;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkables.contains(buttonView)) {
			if (isChecked) {
				uncheckOthers(buttonView);
				
				if (listener != null) {
					int index = checkables.indexOf(buttonView);
					listener.onCheckedItem(this, buttonView, index);
				}
			} else {
				// This runs after the button's own state has changed, so if nothing is left
				// checked, the button is checked again.
				if (!hasChecked()) {
					buttonView.setChecked(true);
				}
			}
		}
	}

	
	public void setOnCheckedListener(OnCheckableSelectedListener listener) {
		this.listener = listener;
	}

}
