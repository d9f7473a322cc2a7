/*
 * Base screen for the plug-in's activities. It applies a theme and either hides the window title
 * or installs a custom title bar, and it logs create and destroy events to an EventWatcherService.
 * onCreate requests the title feature before the framework's onCreate runs. The custom title view
 * is attached lazily by initTitleView, the first time a title, colour or button is used after the
 * content is set. Subclasses choose theme, titleEnabled and titleLayout by changing the protected
 * fields before onCreate runs.
 */
package com.netease.plugin.calculate.prize;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.calculate.prize.bundle.PluginRuntime;
import com.netease.tech.baseservice.EventWatcherService;

public class BaseActivity extends Activity {
	protected int theme = R.style.cc_AppTheme;
	/**
	 * Zero means no title bar; any other value installs titleLayout as a custom title.
	 */
	protected int titleEnabled = 1;
	protected int titleLayout = R.layout.custom_title_view;
    private EventWatcherService eventWatcher;

	private View titleView;
	private CharSequence title;
	/**
	 * Colour applied by updateTitle; zero skips setting a colour.
	 */
	private int titleColor = Color.WHITE;
	
	/**
	 * Attaches the custom title layout once, and later calls reuse titleView; it is called lazily
	 * because setFeatureInt for a custom title works only after the content view exists.
	 */
	private void initTitleView() {
		if (titleEnabled != 0 && titleView == null) {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE, titleLayout);
			titleView = findViewById(R.id.title_view);
		}
	}
	
	/**
	 * Runs from onStart to push the title captured in onCreate, and titleColor, onto the title
	 * text.
	 */
	void updateTitle(){
		initTitleView();
		if (titleView == null) return;
		
		TextView titleText = (TextView) titleView.findViewById(R.id.title_text);
		if (title != null) titleText.setText(title);
		if (titleColor != 0) titleText.setTextColor(titleColor);

	}
	
	/**
	 * Returns null when the title bar is disabled.
	 */
	public Button getLeftButton() {
		initTitleView();
		Button leftButton = null;
		if (titleView != null) {
			leftButton = (Button) titleView.findViewById(R.id.btn_left);
		}
		return leftButton;
	}
	
	public Button getPeriodsButton() {
		initTitleView();
		Button periodsButton = null;
		if (titleView != null) {
			periodsButton = (Button) titleView.findViewById(R.id.periods_btn);
		}
		return periodsButton;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and window features must be set before super.onCreate and any setContentView,
		// which is why they come first.
		setTheme(theme);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		if (titleEnabled == 0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			title = getTitle();
		}
		
		// The pl event is logged, and eventWatcher kept, only when the runtime has a watcher, so
		// the pd event in onDestroy pairs with it.
		PluginRuntime run = PluginRuntime.getInstance();
        EventWatcherService svr = run.getEventWatcher();
        if (svr != null) {
            eventWatcher = svr;
            eventWatcher.addEvent("pl", getClass().getSimpleName());
        }
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (eventWatcher != null) {
            eventWatcher.addEvent("pd", getClass().getSimpleName());
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		updateTitle();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void setTitle(int titleId) {
		// When no custom title is shown, the call returns before the stored title changes.
		initTitleView();
		if (titleView == null) return;

		title = getString(titleId);
		TextView titleText = (TextView) titleView.findViewById(R.id.title_text);
		if (title != null) titleText.setText(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		initTitleView();
		if (titleView == null) return;

		this.title = title != null ? title.toString() : null;
		TextView titleText = (TextView) titleView.findViewById(R.id.title_text);
		if (title != null) titleText.setText(title);
	}

	@Override
	public void setTitleColor(int color) {
		initTitleView();
		if (titleView == null) return;

		titleColor = color;
		TextView titleText = (TextView) titleView.findViewById(R.id.title_text);
		if (title != null) titleText.setTextColor(titleColor);
	}
}
