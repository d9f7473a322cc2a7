/*
 * Shows a full-screen, undimmed dialog that plays a claim animation and then reveals a result.
 * show first resets the reused content view through setDescription. setDescription hides the texts
 * and button, picks failure wording when result is 0 and success wording otherwise, and on success
 * sends a broadcast limited to this package. show then chains three translations on the animation
 * container, and the last one calls playBoxOpenAnimation. playSuccessAnimation and
 * playFailAnimation are package-visible result steps whose end listeners reveal the texts and the
 * ok button, which dismisses the dialog.
 */
package com.netease.caipiao.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.NotificationHelper;

/**
 * 红包领取对话框
 * 
 */
public class LuckCouponDialog {
    /**
     * Created on the first show and reused after that; LuckDialogCloseListener dismisses it.
     */
    Dialog dialog;
    int result;
    /**
     * Inflated once in the constructor and reused across shows, so each show must reset its
     * children's visibility and animations, which setDescription does.
     */
    View contentView;
    private Context context;

    public LuckCouponDialog(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.coupon_luck_get_dialog, null);
    }

    public void show(int result, String info) {
        this.result = result;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.AlertDialogStyle);
        }
        // Must run before the animations start, because it hides the result views and clears
        // animations left over from an earlier show.
        setDescription(info);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim of zero plus FILL_PARENT size lets the dialog cover the screen without darkening
        // what lies behind it.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        playLuckAnimations();
        // Exceptions from show() are caught and ignored; by this point setDescription has already
        // sent the success broadcast when result is nonzero.
        try {
            dialog.show();
        } catch (Exception e) {
            // ignore
        }
    }

    private void setDescription(String info) {
        Button ok = (Button) contentView.findViewById(R.id.ok);
        // The ok button starts hidden and gets a new close listener on each show; the result
        // animations' end listeners make it visible again.
        ok.setVisibility(View.INVISIBLE);
        ok.setOnClickListener(new LuckDialogCloseListener(this));
        TextView desc1 = (TextView) contentView.findViewById(R.id.tv_luck_desc1);
        TextView desc2 = (TextView) contentView.findViewById(R.id.tv_luck_desc2);
        desc1.setVisibility(View.INVISIBLE);
        desc2.setVisibility(View.INVISIBLE);
        // clearAnimation drops any fillAfter transform from a previous run; only the first box
        // cover starts visible.
        contentView.findViewById(R.id.coupon_box_cover).clearAnimation();
        contentView.findViewById(R.id.coupon_box_cover).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.coupon_box_cover2).clearAnimation();
        contentView.findViewById(R.id.coupon_box_cover2).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.coupon_get_success).clearAnimation();
        contentView.findViewById(R.id.coupon_get_success).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.coupon_get_fail).clearAnimation();
        contentView.findViewById(R.id.coupon_get_fail).setVisibility(View.INVISIBLE);
        // Example: show(0, info) gives grey text, while show(1, info), or any other nonzero value,
        // gives gold text and also sends the broadcast.
        if (result == 0) {
            desc1.setText(Html.fromHtml("<b>很遗憾</b>"));
            desc2.setText(info);
            desc1.setTextColor(0xFFB9B6AD);
            desc2.setTextColor(0xFFB9B6AD);
        } else {
            desc1.setText(Html.fromHtml("<b>恭喜您!</b>"));
            desc2.setText(info);
            desc1.setTextColor(0xFFFFC600);
            desc2.setTextColor(0xFFFFC600);
            // 领取成功后发送广播
            sendResultBroadcast();
        }
    }

    // 发送领取成功的广播
    private void sendResultBroadcast() {
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.takeLuckCouponSuccessAction);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Bounces the container: it drops from 200 px above to rest in 300 ms, rises 100 px in 150 ms,
     * then falls back in 150 ms. Each step's end listener starts the next, and each start y equals
     * the previous end y, so fillAfter keeps the motion continuous.
     */
    private void playLuckAnimations() {
        Animation[] animations = new Animation[3];
        animations[0] = createTranslation(300, -200, 0);
        animations[1] = createTranslation(150, 0, -100);
        animations[2] = createTranslation(150, -100, 0);
        final Animation[] array = animations;
        final View animView = contentView.findViewById(R.id.luck_anim_rl);
        animations[0].setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(array[1]);
            }
        });
        animations[1].setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.startAnimation(array[2]);
            }
        });
        animations[2].setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playBoxOpenAnimation();
            }
        });
        animView.startAnimation(animations[0]);
    }

    /**
     * Translation on the vertical axis only, in absolute pixels; fillAfter keeps the end offset
     * after it finishes. Example: (300, -200, 0) moves from 200 px above to the laid-out spot over
     * 300 ms.
     */
    private Animation createTranslation(long duration, float startY, float endY) {
        Animation translation = new TranslateAnimation(0, 0, startY, endY);
        translation.setDuration(duration);
        translation.setFillAfter(true);
        return translation;
    }

    /**
     * Loads the cover-open animation from resources and hands this dialog to BoxCoverOpenListener
     * for its end handling.
     */
    final void playBoxOpenAnimation() {
        Animation boxAnim = AnimationUtils.loadAnimation(context, R.anim.coupon_boxcover_open);
        boxAnim.setAnimationListener(new BoxCoverOpenListener(this));
        ((ImageView) contentView.findViewById(R.id.coupon_box_cover)).startAnimation(boxAnim);
    }

    /**
     * Grows the success image from half to full size around its bottom-center pivot in 500 ms and
     * keeps the final scale.
     */
    final void playSuccessAnimation() {
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new CouponSuccessAnimationListener(this));
        ImageView resultImage = (ImageView) contentView.findViewById(R.id.coupon_get_success);
        resultImage.setVisibility(View.VISIBLE);
        resultImage.startAnimation(anim);
    }

    /**
     * Failure path: swaps the first box cover for the second, which flies 120 px right and 80 px
     * up in 200 ms. Meanwhile the fail image bounces from 100 px below, up to 20 px above, down to
     * 20 px below, then to rest. The first two steps' listeners receive the whole array.
     */
    final void playFailAnimation() {
        contentView.findViewById(R.id.coupon_box_cover).setAnimation(null);
        contentView.findViewById(R.id.coupon_box_cover).setVisibility(View.INVISIBLE);
        // play box cover 2 animation
        ImageView coupon_box_cover2 = (ImageView) contentView.findViewById(R.id.coupon_box_cover2);
        TranslateAnimation anim2 = new TranslateAnimation(0, 120, 0, -80);
        anim2.setDuration(200);
        anim2.setFillAfter(true);
        anim2.setAnimationListener(new BoxCover2AnimationListener(this, coupon_box_cover2));
        coupon_box_cover2.setVisibility(View.VISIBLE);
        // Posted on the view's queue, so the second cover's flight starts about 100 ms after the
        // fail bounce begins.
        coupon_box_cover2.postDelayed(new StartAnimationRunnable(this, coupon_box_cover2, anim2), 100);
        // play fail symbol animation
        Animation[] animations = new Animation[3];
        animations[0] = createTranslation(300, 100, -20);
        animations[1] = createTranslation(150, -20, 20);
        animations[2] = createTranslation(150, 20, 0);
        final Animation[] anims = animations;
        final ImageView failImage = (ImageView) contentView.findViewById(R.id.coupon_get_fail);
        animations[0].setAnimationListener(new FailBounceFirstListener(this, failImage, anims));
        animations[1].setAnimationListener(new FailBounceSecondListener(this, failImage, anims));
        animations[2].setAnimationListener(new CouponFailAnimationListener(this));
        failImage.setVisibility(View.VISIBLE);
        failImage.startAnimation(animations[0]);
    }
}
