/*
 * Makes a set of compound buttons act as a radio group. The group registers itself as each
 * button's change listener and unchecks the others when one becomes checked. If a button is
 * unchecked while no other member is checked, it is checked again, so once a member is checked one
 * always stays checked. The chosen listener receives the newly checked button and its position in
 * the order the buttons were added.
 */
package com.netease.caipiao.widget;

import android.widget.Checkable;
import android.widget.CompoundButton;

import java.util.ArrayList;

public class CheckableGroup implements CompoundButton.OnCheckedChangeListener {
	private ArrayList<Checkable> group = new ArrayList<Checkable>();
	private OnChosenListener chosenListener;
	
	/**
	 * Adding the same button twice neither duplicates nor re-registers it; a button that is
	 * already checked clears the rest.
	 */
	public void addCheckable(CompoundButton view)
	{
		if(!group.contains(view))
		{
			group.add(view);
			view.setOnCheckedChangeListener(this);
		}
		if(view.isChecked())
			clearCheckedBesides(view);
	}
	
	public void clearCheckedBesides(Checkable view)
	{
		for (Checkable checkable : group) {
			if (view != checkable) {
				// Each setChecked(false) here calls back into onCheckedChanged with false. The new
				// button is already checked by then, so isChecked() is true and nothing is
				// restored.
				checkable.setChecked(false);
			}
		}
	}
	
	public boolean isChecked()
	{
		for (Checkable checkable : group) {
			if (checkable.isChecked())
				return true;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if(group.contains(view))
		{
			if(isChecked)
			{
				clearCheckedBesides(view);
				if(chosenListener != null)
				{
					int index = group.indexOf(view);
					chosenListener.onChosenChanged(this, view, index);
				}
			}
			else{
				// Unchecking the only checked button checks it again. That setChecked(true) calls
				// back into this method with true, which clears the others and notifies the
				// listener again.
				if(!isChecked())
					view.setChecked(true);
			}
		}
		
	}
	
	public interface OnChosenListener{
		public void onChosenChanged(CheckableGroup group, Checkable view, int index);
	}

	public void setChosenListener(OnChosenListener listener) {
		this.chosenListener = listener;
	}
}
