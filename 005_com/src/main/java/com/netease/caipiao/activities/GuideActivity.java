/*
 * Shows a swipeable gallery of guide images and moves on to MainActivity when the user swipes left
 * past the last page. onCreate chooses one or three images from the channel config and wires
 * GuideAdapter as both the gallery adapter and its item-click listener. dispatchTouchEvent sees
 * raw touches before the gallery does. reachedLastPage carries state from ACTION_DOWN to the
 * following ACTION_MOVE events. initTitleView does the exit work: an optional install broadcast,
 * then finish, the MainActivity start and a slide transition.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.GuideAdapter;
import com.netease.caipiao.adapter.GuideListener;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.request.GuideInstallTask;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.GuideGallery;

public class GuideActivity extends BaseActivity implements GuideListener {
	private GuideGallery gallery;
	private GuideAdapter adapter;

	/**
	 * Three pages by default; onCreate may swap in a one-image array, and dispatchTouchEvent finds
	 * the last page from this array's length, so both must see the same array.
	 */
	private int[] guideImages = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	private float touchStartX;

	/**
	 * True only from an ACTION_DOWN that began on the last page until the first move far enough
	 * left; it is reset before initTitleView so one gesture leaves only once.
	 */
	private boolean reachedLastPage = false;

	@Override
	public final void initTitleView() {
		// With no selected page the broadcast is skipped, but the activity still finishes and
		// opens MainActivity.
		if (this.gallery.getSelectedView() != null) {
            CheckBox checkBox = (CheckBox) this.gallery.getSelectedView().findViewById(R.id.cb_app);
            // The checkbox is consulted only when the current page shows it; its checked state is
            // sent as the boolean "install" extra.
            if (checkBox.getVisibility() == View.VISIBLE) {
            	Intent intent = new Intent();
            	intent.setAction(BroadcastActions.ACTION_INSTALL_RECOMMEND);
            	intent.putExtra("install", checkBox.isChecked());
            	sendBroadcast(intent);
            	// The extra install task runs only when the channel's partner package equals this
            	// fixed package name.
            	if ("com.netease.pris".equals(AppContext.getInstance().getChannelConfig().getPartnerPackage()))
            		new GuideInstallTask().send("guide");
            }
		}
		// Finishing removes the guide from the back stack, so Back in MainActivity does not return
		// here.
		finish();
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			reachedLastPage = false;
			touchStartX = event.getX();
			// With the single-image config, position 0 is already the last page, so any left swipe
			// exits at once.
			if (this.gallery.getSelectedItemPosition() == guideImages.length - 1) {
				reachedLastPage = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (reachedLastPage) {
				// The finger must move left by more than 12dp converted to pixels; for example, if
				// that is 24px, a move from x=300 to x=270 (delta -30) exits, while a rightward or
				// shorter move does nothing.
				if (event.getX() - touchStartX < -StringUtil.dipToPx(this, 12)) {
					reachedLastPage = false;
					initTitleView();
				}
			}
		}
		// Every event is still passed on, so the gallery keeps scrolling normally.
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleStyle = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		gallery = (GuideGallery) findViewById(R.id.guideGallery);

        // This must come before the adapter is built, because the adapter receives the array.
        if (AppContext.getInstance().getChannelConfig().isSingleGuide()) {
            guideImages = new int[]{R.drawable.guide_1};
        }
		adapter = new GuideAdapter(this, guideImages);
		adapter.setGuideListener(this);
		gallery.setSpacing(0);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Portrait is requested again on every start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
