/*
 * Shows the about screen with the app version, an underlined phone line, and click handlers on the
 * phone panel and the title logo. In debug mode it also loads a gesture library from a raw
 * resource and looks for the gesture named "secret". It then shows a gesture overlay, adds build
 * and screen details to the version text, and posts a delayed task. A drawn gesture opens the web
 * view screen only when the secret gesture was found and recognition scores high enough.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.AppInfo;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity implements GestureOverlayView.OnGesturePerformedListener {

    /**
     * secretGesture stays null when the library fails to load or has no entry with this name, and
     * then onGesturePerformed ignores every gesture.
     */
    private String secretGestureName = "secret";
    private Gesture secretGesture;

    private GestureLibrary gestureLibrary;
    private GestureOverlayView gestureOverlay;

    long lastTapTime;
    int tapCount;
    int tapThreshold = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        showBackButton();

        TextView versionTextView = (TextView) findViewById(R.id.version);
        versionTextView.setText(AppInfo.getVersion());

        TextView tel = (TextView) findViewById(R.id.tv_tel);
        tel.setPaintFlags(tel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        View messageCenter = findViewById(R.id.tel_panel);
        messageCenter.setOnClickListener(new TelPanelClickListener(this));

        View aboutLogo = findViewById(R.id.about_title_img);
        aboutLogo.setOnClickListener(new AboutVersionClickListener(this));

        if (AppState.getInstance().getAppConfig().isDebugMode()) {
            gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);

            ensureTitleView();

            gestureOverlay = (GestureOverlayView) findViewById(R.id.secret_gesture);
            gestureOverlay.setVisibility(View.VISIBLE);
            gestureOverlay.setGestureVisible(true);
            gestureOverlay.addOnGesturePerformedListener(this);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Produces text such as "<version> build_<n>", then lines like "1080*1920", "dpi=480"
            // and "sp=3.0". Because the expression starts with a String, the char and int operands
            // are appended as text, not added.
            versionTextView.setText(AppInfo.getVersion() + " build_" +
                    AppState.getInstance().getAppConfig().getBuildNumber() +
                    '\n' + dm.widthPixels + '*' + dm.heightPixels +
                    "\ndpi=" + dm.densityDpi + "\nsp=" + dm.scaledDensity);
            // Runs on the overlay's message queue 200 ms after creation, only in debug mode.
            gestureOverlay.postDelayed(new AboutTaskRunnable(this), 200);
        }
    }

    // 从手势库中找出名为 secret 的手势
    private void ensureTitleView() {
        if (gestureLibrary.load()) {
            for (String name : gestureLibrary.getGestureEntries()) {
                // When several gestures share the name, the last one iterated is kept.
                for (Gesture gesture : gestureLibrary.getGestures(name)) {
                    if (secretGestureName.equals(name)) {
                        secretGesture = gesture;
                    }
                }
            }
        }
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        if (null != secretGesture) {
            final ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
            // Only the top prediction is checked, and only by its score: a score above 1.0 opens
            // the web view, while an empty prediction list does nothing.
            if (predictions.size() > 0 && predictions.get(0).score > 1.0)
                startActivity(new Intent(this, OpenWebViewActivity.class));
        }
    }
}
