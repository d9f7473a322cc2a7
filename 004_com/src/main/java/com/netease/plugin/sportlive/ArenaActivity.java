/*
 * Hosts a two-tab screen in which one of two recommendation fragments fills the R.id.vPager_expert
 * container, and it reopens on the last tab picked. selectTab swaps the fragment, writes the index
 * to PreferenceStore under "arena_tab_memory" and sets the toggle states, and initViews reads that
 * index back. Each lifecycle callback records an event tag with the class name on the
 * EventWatcherService when one is available. The PluginState initialized flag is saved in the
 * instance state, put back into PluginState in onCreate, and then broadcast within this package
 * from onRestoreInstanceState.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.context.PreferenceStore;
import com.netease.plugin.sportlive.fragment.ArenaBasketBallRecommendFragment;
import com.netease.plugin.sportlive.fragment.ArenaFootBallRecommendFragment;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.sportlive.BroadcastActions;

public class ArenaActivity extends FragmentActivity implements
		OnClickListener {
	FragmentManager fragmentManager;
	private EventWatcherService eventWatcher;
	/**
	 * Index 0 is the football toggle and index 1 the basketball toggle, and selectTab and onClick
	 * both rely on that order.
	 */
	ToggleButton[] tabButtons = new ToggleButton[2];
	/**
	 * Set by onClick to the index of the toggle that was tapped, then passed to selectTab.
	 */
	public int selectedTab = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.my_AppTheme);
		// This must run before setContentView, because the framework rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arena_activity);
		
		// This may be null, so every event call below checks it first.
		eventWatcher = ServiceHub.getInstance().getEventWatcherService();
		
		// Android passes a non-null bundle only when it recreates the activity, and only then is
		// the saved "choise" flag written back into PluginState.
		if(savedInstanceState != null) {
			boolean choise = savedInstanceState.getBoolean("choise", false);
			PluginState.getInstance().setInitialized(choise);
		}
		if(eventWatcher != null)
			eventWatcher.addEvent("pl", getClass().getSimpleName());
		// This runs after the flag is restored, so the first fragment is created with PluginState
		// already updated.
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(eventWatcher != null)
			eventWatcher.addEvent("pr", getClass().getSimpleName());
		// onResume calls resetState, which has an empty body.
		resetState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(eventWatcher != null)
			eventWatcher.addEvent("pp", getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		if(eventWatcher != null)
			eventWatcher.addEvent("pd", getClass().getSimpleName());
		super.onDestroy();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null) {
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.worldcupLuckSwitchAction);
			intent.putExtra("show_luckbet_view", PluginState.getInstance().isInitialized());
			// setPackage keeps the broadcast to receivers inside this app's own package.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The superclass gets outState itself, with the flag added
		Bundle state = outState;
		state.putBoolean("choise", PluginState.getInstance().isInitialized());
		super.onSaveInstanceState(state);
	}
	
	private void resetState() {
	}
	
	private void initViews() {
		// The fragment manager must be assigned before selectTab, which begins a transaction on
		// it.
		fragmentManager = getSupportFragmentManager();
		tabButtons[0] = (ToggleButton)findViewById(R.id.football_bt);
		tabButtons[1] = (ToggleButton)findViewById(R.id.basketball_bt);
		tabButtons[0].setOnClickListener(this);
		tabButtons[1].setOnClickListener(this);
		
		PreferenceStore pref = new PreferenceStore(this);
		// A stored value of 0 reopens the football tab, and any other value opens the basketball
		// tab, so a missing preference falls back to football.
		int selectTab = pref.getInt("arena_tab_memory", 0);
		selectTab(selectTab);
	}

	
	
	/**
	 * Replaces the container's fragment with a new instance every time it is called, even when
	 * that tab is already showing. The selected toggle is then disabled so it cannot be tapped
	 * again to trigger a needless reload.
	 */
	private void selectTab(int selectTab) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(selectTab == 0) {
			transaction.replace(R.id.vPager_expert,new ArenaFootBallRecommendFragment());
			// commitAllowingStateLoss does not throw if state has already been saved, but a
			// transaction committed that late can be lost when the activity is recreated.
			transaction.commitAllowingStateLoss();
			PreferenceStore pref = new PreferenceStore(this);
			pref.putInt("arena_tab_memory", 0);
			tabButtons[0].setEnabled(false);
			tabButtons[0].setChecked(true);
			tabButtons[1].setEnabled(true);
			tabButtons[1].setChecked(false);
		} else{
		
			transaction.replace(R.id.vPager_expert,new ArenaBasketBallRecommendFragment());
			transaction.commitAllowingStateLoss();
			PreferenceStore pref = new PreferenceStore(this);
			pref.putInt("arena_tab_memory", 1);	
			tabButtons[0].setEnabled(true);
			tabButtons[0].setChecked(false);
			tabButtons[1].setEnabled(false);
			tabButtons[1].setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.football_bt:
		case R.id.basketball_bt:
			// Finds the tapped view by identity in tabButtons to get its index. For example,
			// tapping the basketball toggle sets selectedTab to 1, and selectTab(1) then swaps in
			// the basketball fragment.
			for(int i=0;i<tabButtons.length;i++) {
				if(v==tabButtons[i]) {
					tabButtons[i].setEnabled(false);
					tabButtons[i].setChecked(true);
					selectedTab = i;
				} else {
					tabButtons[i].setEnabled(true);
					tabButtons[i].setChecked(false);
				}
			}
			selectTab(selectedTab);
			break;
		case R.id.btn_worldcup_attention:			
			// Opens LiveScoreActivity with an explicit intent.
			Intent intent = new Intent(this, LiveScoreActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	
}
