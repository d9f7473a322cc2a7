/*
 * Shows the first-run guide pages in a gallery and leaves the guide when the adapter's close
 * callback fires or when a leftward swipe starts on the last page. On leaving, if the selected
 * page shows the install checkbox, the user's choice is broadcast within the app's own package
 * before the guide finishes and MainActivity opens with a slide animation.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.GuidePageAdapter;
import com.netease.caipiao.common.adapter.OnCloseListener;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.ReadingLogRequest;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.GuideGallery;

public class GuideActivity extends BaseActivity implements OnCloseListener {

    private GuideGallery gallery;
    private GuidePageAdapter guideAdapter;
    private int[] guideImages = { R.drawable.guide_1 };
    
    /**
     * Set on each touch-down only if the gallery is on the last page, so a swipe that begins on an
     * earlier page never closes the guide.
     */
    boolean atLastPage = false;
    float startX; 

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            atLastPage = false;
            startX = ev.getX();
            
            // The last page is the one at position guideImages.length - 1; with a single image
            // that is position 0.
            if (gallery.getSelectedItemPosition() == guideImages.length - 1) {
                atLastPage = true;
            }
        }
        
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Closes once the finger has moved left by more than 12 dp from the touch-down point.
            // For example, at 2 px per dp the limit is 24 px, so moving from x = 300 to x = 270 (a
            // change of -30) closes. The flag is cleared first so the same gesture cannot close
            // twice.
            if (atLastPage && (ev.getX() - startX) < -StringUtils.dipToPx(this, 12)) {
                atLastPage = false;
                onClose(null);
            }
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        ensureTitleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    private void ensureTitleView() {
        gallery = (GuideGallery) findViewById(R.id.guideGallery);

        // When the config asks for a single guide, the one-image array is used.
        if (AppState.getInstance().getAppConfig().isSingleGuide()) {
            guideImages = new int[] { R.drawable.guide_1 };
        }

        guideAdapter = new GuidePageAdapter(this, guideImages);
        guideAdapter.setOnCloseListener(this);

        gallery.setSpacing(0);
        gallery.setAdapter(guideAdapter);
        gallery.setOnItemClickListener(guideAdapter);

    }

    @Override
    public void onClose(View view) {
        
        if (gallery.getSelectedView() != null) {
            // The checkbox is looked up in the currently selected page view, so the choice comes
            // from that page.
            CheckBox cb = (CheckBox) gallery.getSelectedView().findViewById(R.id.cb_app);
            if (cb.getVisibility() == View.VISIBLE) {
                
                Intent intent = new Intent();
                intent.setAction(NotificationHelper.installAppAction);
                intent.putExtra("install", cb.isChecked());
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                
                // When the configured install package equals this literal package name, a
                // ReadingLogRequest tagged "guide" is also sent.
                if ("com.netease.pris".equals(AppState.getInstance().getAppConfig().getInstallPackage())) {
                    ReadingLogRequest readingLogRequest = new ReadingLogRequest();
                    readingLogRequest.loadReadingLog("guide");
                }
            }
        }
        
        finish();
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
