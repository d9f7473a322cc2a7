/*
 * Base activity for the plugin's screens. In onCreate it applies the theme, locks portrait and
 * requests either no window title or a custom title, all before super.onCreate. The custom title
 * view is attached on first use by ensureTitleView, and every title-bar helper goes through that
 * method. The title text captured in onCreate is written into the bar in onStart. If an event
 * watcher service is available, each lifecycle step records an event tagged with the concrete
 * subclass name.
 */
package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.tech.baseservice.EventWatcherService;

public class BaseActivity extends Activity {
	protected View titleView;
	private CharSequence title;
	/**
	 * Subclasses can change this before calling super.onCreate, because setTheme runs there.
	 */
	protected int theme =R.style.my_AppTheme;
	// 0 hides the window title, any other value uses the custom title layout
	protected int useCustomTitle = 1; 
	protected int titleLayoutRes = R.layout.custom_title_view;
	PopupWindow popupWindow;
	/**
	 * Opaque white in ARGB. A value of 0 makes applyTitle leave the text colour unchanged.
	 */
	private int titleColor = 0xffffffff;
	private EventWatcherService eventWatcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set. Subclasses call
		// setContentView after super.onCreate, so this order has to stay.
		setTheme(theme);
		lockPortrait();
		if (useCustomTitle == 0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			// Captures the activity label so that applyTitle can copy it into the custom title
			// text in onStart.
			title = getTitle();
		}
		// The service may be absent, so every logging call below checks for null.
		eventWatcher = ServiceHub.getInstance().getEventWatcherService();
		if (eventWatcher != null) {
			eventWatcher.addEvent("pl", this.getClass().getSimpleName());
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Installs the custom title layout only once, while titleView is still null. A subclass that
	 * assigns titleView itself skips the window feature call. With useCustomTitle at 0 and no
	 * assignment, titleView stays null and the helpers return null or do nothing.
	 */
	private void ensureTitleView() {
		if (useCustomTitle != 0 && titleView == null) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					titleLayoutRes);
			titleView = findViewById(R.id.title_view);
		}
	}

	public Button getLeftButton() {
		ensureTitleView();
		if (titleView != null) {
			return (Button) titleView.findViewById(R.id.btn_left);
		}
		return null;
	}

	public View getLeftDivider() {
		ensureTitleView();
		if (titleView != null) {
			return titleView.findViewById(R.id.left_divider);
		}
		return null;
	}

	public Button getRightButton() {
		ensureTitleView();
		if (titleView != null) {
			return (Button) titleView.findViewById(R.id.btn_right);
		}
		return null;
	}

	/**
	 * The helper results are used without null checks, so this requires a title view that contains
	 * btn_left and left_divider.
	 */
	public void showBackButton() {
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftDivider().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new DismissAndFinishListener(this));
	}

	public View getTitleDivider() {
		ensureTitleView();
		if (titleView != null) {
			return titleView.findViewById(R.id.title_divider1);
		}
		return null;
	}

	/**
	 * Runs from onStart. It reapplies the stored title, and the colour only when non-zero.
	 */
	private void applyTitle() {
		ensureTitleView();
		if (titleView != null) {
			TextView tv = (TextView) titleView.findViewById(R.id.title_text);
			if (title != null) {
				tv.setText(title);
			}
			if (titleColor != 0) {
				tv.setTextColor(titleColor);
			}
		}
	}

	public void showProgress() {
		ensureTitleView();
		if (titleView != null) {
			ProgressBar progressBar = (ProgressBar) titleView
					.findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		ensureTitleView();
		if (titleView != null) {
			ProgressBar progressBar = (ProgressBar) titleView
					.findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitle(CharSequence s) {
		ensureTitleView();
		if (titleView != null) {
			title = s != null ? s.toString() : null;
			TextView tv = (TextView) titleView.findViewById(R.id.title_text);
			if (s != null) {
				tv.setText(s);
			}
		}
	}

	@Override
	public void setTitle(int titleId) {
		ensureTitleView();
		if (titleView != null) {
			title = getString(titleId);
			TextView tv = (TextView) titleView.findViewById(R.id.title_text);
			if (title != null) {
				tv.setText(title);
			}
		}
	}

	@Override
	public void setTitleColor(int color) {
		ensureTitleView();
		if (titleView != null) {
			titleColor = color;
			TextView tv = (TextView) titleView.findViewById(R.id.title_text);
			if (title != null) {
				tv.setTextColor(titleColor);
			}
		}
	}

	@Override
	protected void onStart() {
		lockPortrait();
		super.onStart();
		applyTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (eventWatcher != null) {
			eventWatcher.addEvent("pr", this.getClass().getSimpleName());
		}
		// Runs on each resume, so the most recently resumed activity becomes the plugin's app
		// context.
		PluginState.getInstance().setAppContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (eventWatcher != null) {
			eventWatcher.addEvent("pp", this.getClass().getSimpleName());
		}
	}

	@Override
	protected void onDestroy() {
		if (eventWatcher != null) {
			eventWatcher.addEvent("pd", this.getClass().getSimpleName());
		}
		// The event is recorded before the framework tears the activity down.
		super.onDestroy();
	}
	protected void lockPortrait() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
