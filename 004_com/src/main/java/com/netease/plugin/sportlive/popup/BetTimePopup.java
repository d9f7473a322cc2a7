/*
 * Full-screen bottom popup of six toggle buttons for picking one option. Both the cancel view and
 * a tap above the options dismiss it. Each toggle is tagged with its index and shares the caller's
 * click listener, so the listener can read the tag to learn the pick and call selectToggle to move
 * the check. The layout is inflated from the given Activity when ServiceHub reports running inside
 * the framework, and from the bundle's APK context otherwise.
 */
package com.netease.plugin.sportlive.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.framework.ServiceHub;

public class BetTimePopup extends PopupWindow {

	private int[] toggleIds = {R.id.toggle_button1, R.id.toggle_button2, R.id.toggle_button3, R.id.toggle_button4, R.id.toggle_button5, R.id.toggle_button6};
	/**
	 * Filled in the same order as toggleIds, so one index is valid for both arrays.
	 */
	private ToggleButton[] toggleButtons = new ToggleButton[toggleIds.length];
	private Context context;

	public BetTimePopup(Activity context, View.OnClickListener clickListener, int checkId) {
		super(context);
		setAnimationStyle(R.style.bettime_pop_anim_style);
		if (ServiceHub.getInstance().isInFramework()) {
			this.context = context;
		} else {
			this.context = ServiceHub.getInstance().getBundleContext().getAPKContext();
		}
		
		View realView = LayoutInflater.from(this.context).inflate(R.layout.arena_hall_dialog, null);
		View cancelView = realView.findViewById(R.id.arena_hall_bet_cancel);
		
		cancelView.setOnClickListener(new DismissClickListener(this));
		
		for(int i = 0; i < toggleIds.length; i++) {
			toggleButtons[i] = (ToggleButton) realView.findViewById(toggleIds[i]);
			toggleButtons[i].setOnClickListener(clickListener);
			toggleButtons[i].setChecked(false);
			toggleButtons[i].setTag(i);
		}
		
		// checkId must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
		toggleButtons[checkId].setChecked(true);

		setContentView(realView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	
		
		// 点击选项区域上方的空白处时关闭弹窗
		realView.setOnTouchListener(new OutsideTouchListener(this, realView));
	}
	
	public void selectToggle(int index) {
		for(int i = 0; i < toggleIds.length; i++) {
			toggleButtons[i].setChecked(index == i);
		}
	}

	public void showAtArenaHall(Activity parent) {
		if (parent != null) {
			String arenaVPager = "arena_hall_vPager";
			// Finds the anchor view by resource name at run time within the application's package;
			// nothing is shown when parent is null.
			int vPagerId = parent.getApplicationContext().getResources().getIdentifier(arenaVPager, "id", parent.getApplicationContext().getPackageName());
			showAtLocation((View) parent.getWindow().findViewById(vPagerId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
