/*
 * Shows a guide overlay, using the guide_dcsfp layout for gameEn football_dcspf, and closes on a
 * tap of the root view or after 4000 ms.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.netease.caipiao.R;

public class TranslucentActivity extends EventBaseActivity implements View.OnClickListener, Runnable {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String gameEn = this.getIntent().getStringExtra("gameEn");
		if("football_dcspf".equals(gameEn)){//有一个activity承载两个新手引导页
			setContentView(R.layout.guide_dcsfp);
		} else {
			setContentView(R.layout.translucent_activity);
		}
		findViewById(R.id.root).setOnClickListener(this);
		Handler handler = new Handler();
		// The activity is its own Runnable, so the delayed post calls run() and finishes it.
		handler.postDelayed(this, 4000);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void run() {
		finish();
	}
}
