/*
 * A plain football recommendation screen that inflates its layout and sets up a title bar whose
 * back button closes the activity.
 */
package com.netease.plugin.sportlive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ArenaFootballRecommendActivity extends FragmentActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.my_AppTheme);
		// This must come before setContentView, or the framework rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arena_football_recommend_activity);
		initTitleBar();
	}

	/**
	 * This suppresses the Android lint check named ResourceAsColor for this method.
	 */
	@SuppressLint("ResourceAsColor")
	private void initTitleBar() {
		Button left = (Button) findViewById(R.id.btn_left);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		left.setBackgroundResource(R.drawable.arena_title_btn_bg);
		TextView tt = (TextView) findViewById(R.id.title_text);
		tt.setText("\u8db3\u7403");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

}
