/*
 * Shows the full-screen coupon popup that LuckyBuyManager launches. The entrance animation starts
 * the first time the window gains focus, with CouponAnimationRunner calling the show methods in
 * order through the shared handler and animationStep. The two buttons log an event and finish, and
 * the coupon button first opens the coupon page URI. onStop clears the manager's shown flag, which
 * launchCouponActivity had set.
 */
package com.netease.caipiao.luckybuy.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.EventBaseActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.luckybuy.coupon.LuckyBuyManager;

public class LuckyBuyCouponActivity extends EventBaseActivity implements View.OnClickListener {
    private String accountId;
    private String couponId;
    /**
     * Shared with CouponAnimationRunner, which reposts itself on it.
     */
    Handler handler;
    /**
     * Guards against restarting the animation when the window regains focus later.
     */
    private boolean animationStarted = false;
    /**
     * Advanced by CouponAnimationRunner from 0 up to 8.
     */
    int animationStep = 0;
    private Runnable animationRunner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The key is spelled "accoundId" to match the extra that
            // LuckyBuyManager.launchCouponActivity puts, and both keys must change together.
            this.accountId = bundle.getString("accoundId");
            this.couponId = bundle.getString("couponId");
        }
        setContentView(R.layout.luckybuy_coupon_activity);
        initViews();
    }

    private void initViews() {
        ((View) findViewById(R.id.coupon_button)).setOnClickListener(this);
        ((View) findViewById(R.id.coupon_close)).setOnClickListener(this);
        // A no-argument Handler binds to the looper of the calling thread, which here is the main
        // thread, so the runner's view updates run on the UI thread.
        handler = new Handler();
        animationRunner = new CouponAnimationRunner(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the flag that launchCouponActivity sets just before starting this activity.
        LuckyBuyManager.getInstance().setShown(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending tick so the runner does not touch views after the activity is
            // destroyed.
            handler.removeCallbacks(animationRunner);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starting on focus rather than in onCreate means the window is visible when the first
        // animation plays.
        if (hasFocus && animationStarted == false) {
            animationStarted = true;
            startAnimation2(); // start the animation sequence
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_button:{
                AppState.getInstance().getDataHelper().addEvent("luckybuy_coupon_popup",getString(R.string.hlg_coupon_view));
                Uri url = Uri.parse("ntescaipiao://hyg_coupon");
                // Opens the coupon page through the app's UI bus before the popup finishes.
                AppState.getInstance().getUiBus().openUri(url,null);
                finish();
                break;
            }
            case R.id.coupon_close:
                AppState.getInstance().getDataHelper().addEvent("luckybuy_coupon_popup",getString(R.string.hlg_coupon_close));
                finish();
                break;
            default:
                break;
        }

    }

    private void startAnimation2() {
        if (handler != null) {
            // Resets the step so each run begins with the coupon frame.
            animationStep = 0;
            handler.post(animationRunner);
        }
    }

    /**
     * This and the following show methods each make one view visible and then start its enter
     * animation. They are called only from CouponAnimationRunner at fixed steps.
     */
    final void showCouponFrame(){
        findViewById(R.id.coupon).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_enter));
    }

    final void showCoin(){
        findViewById(R.id.coupon_coin).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_coin).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_coin_enter));
    }

    final void showCongratulation(){
        findViewById(R.id.coupon_congratulate).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_hint).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_congratulate).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_text_enter));
        findViewById(R.id.coupon_hint).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_text_enter));
    }

    final void showButton(){
        findViewById(R.id.coupon_button).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_button).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_button_enter));
    }

    final void showBlur(){
        findViewById(R.id.coupon_blur).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_blur).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_blur_enter));
    }

    final void showFlowers(){
        findViewById(R.id.coupon_flowers).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_flowers).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_flower_enter));
    }

    final void showStars(){
        findViewById(R.id.coupon_stars).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_stars).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_stars_shinning));
    }

    final void showLight(){
        findViewById(R.id.coupon_light).setVisibility(View.VISIBLE);
        findViewById(R.id.coupon_light).startAnimation(AnimationUtils.loadAnimation(this, R.anim.coupon_light_rotating));
    }
}
