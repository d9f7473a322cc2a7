/*
 * Hosts football and basketball live fragments behind two toggle tabs, inside the
 * R.id.framelayouts container. The starting tab comes from the "tabIndex" extra, with 0 as the
 * default. Each toggle carries its index as a tag, and taps on the toggles reach selectTab through
 * the default branch of onClick. Of the two title buttons, the left one closes the activity and
 * the right one opens PushTimeSettingActivity.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.fragment.ArenaBasketballLiveFragment;
import com.netease.plugin.sportlive.fragment.ArenaLiveFragment;

public class ArenaLiveActivity extends FragmentActivity implements
		OnClickListener {
	/**
	 * The order of this array sets the tab indices: 0 is football and 1 is basketball.
	 */
	private static final int [] tabIds = new int[]{R.id.tab_football, R.id.tab_basketball};
	private ToggleButton [] tabButtons = new ToggleButton[tabIds.length];
	/**
	 * Starting at -1 ensures that the first selectTab call always attaches a fragment, even for
	 * tab 0.
	 */
	private int currentTab = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.my_AppTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arena_live_activity);
		
		
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		for(int i = 0; i < tabIds.length; i++) {
			tabButtons[i] = (ToggleButton)findViewById(tabIds[i]);
			// The index is stored as a boxed Integer, which onClick checks with instanceof before
			// passing it on.
			tabButtons[i].setTag(i);
			tabButtons[i].setOnClickListener(this);
		}
		
		
		selectTab(getIntent().getIntExtra("tabIndex", 0));
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Toggle states are refreshed on every call, so a tap on the current tab re-checks it. The
	 * fragment is replaced only when the index actually changes, and any index other than 0 loads
	 * the basketball fragment.
	 */
	private void selectTab(int tabIndex) {
		for(int i = 0; i < tabIds.length; i++) {
			tabButtons[i].setChecked(i == tabIndex);
		}
		if(currentTab != tabIndex) {
			if (tabIndex == 0) {
				getSupportFragmentManager().beginTransaction().replace(R.id.framelayouts, new ArenaLiveFragment()).commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction().replace(R.id.framelayouts, new ArenaBasketballLiveFragment()).commitAllowingStateLoss();
			}
			currentTab = tabIndex;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			startActivity(new Intent(this, PushTimeSettingActivity.class));
			break;
		default:
			if(v.getTag() instanceof Integer){
				selectTab((Integer)v.getTag());
			}
			break;
		}
	}
}
