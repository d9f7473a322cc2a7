/*
 * Shows a full-screen congratulation dialog for a prize and fills in the game identification and
 * amount. It then starts an entrance scale animation on the circle image, and the animation's
 * listener receives the light, star, flower, text and cup views for the later effects. The static
 * show entry builds a popup from the app-wide context, stores sharing data through initShare, then
 * calls showDialog. The click, dismiss, animation and delayed-show helpers each get this popup
 * back. A flag on AwardNotifier is added just before the dialog is shown and removed again if
 * showing throws, and saveSnapshot briefly swaps the controls for the share code block to capture
 * the dialog window into a file.
 */
package com.netease.caipiao.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.ScreenshotUtil;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicservice.WXShareModel;

import java.util.ArrayList;
import java.util.List;

public class AwardPopup implements View.OnClickListener {

    /**
     * Uses the context held by AppState and casts it to Activity, so that context must be an
     * Activity when this runs; the share title comes from a string resource and the share model
     * starts empty.
     */
    public static void show(final String gameName, final String identification, final String award) {

        final Context context = AppState.getInstance().getContext();
        final AwardPopup popup = new AwardPopup(context);
        popup.initShare((Activity) context, 5, context.getString(R.string.weibo_content_award_share), new WXShareModel());
        popup.showDialog(gameName, identification, award);
        
    }
    
    private View contentView;
    Context context;
    Dialog dialog;
    Activity activity;
    String title;
    WXShareModel shareModel;
    
    /**
     * The layout is inflated once here; every later showDialog reuses this same view tree, so its
     * listeners and texts are replaced on each call.
     */
    public AwardPopup(Context context) {
        this.context = context;
        
        contentView = View.inflate(context, R.layout.congratulation_popup, null);
        
    }
    
    /**
     * Only stores the activity, title and model; the activity is needed later by saveSnapshot for
     * the capture and its toasts.
     */
    public void initShare(Activity activity, int shareImageType, String title, WXShareModel shareModel) {
        this.activity = activity;
        this.title = title;
        this.shareModel = shareModel;
    }
    
    public void showDialog(final String gameName, String identification, String award) {
        
        // The dialog is created lazily and kept, so repeated calls show the same dialog and
        // register the dismiss listener only once.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setOnDismissListener(new AwardDismissListener(this));
        }
        contentView.findViewById(R.id.award_setting_img).setOnClickListener(new AwardSettingClickListener(this));
        contentView.findViewById(R.id.award_close_btn2).setOnClickListener(new CancelClickListener(this));
        ((Button) contentView.findViewById(R.id.award_share_btn2)).setOnClickListener(new ShareClickListener(this, gameName));
        dialog.setContentView(contentView);
        
        
        // Zero dim and match-parent size make the dialog cover the whole window without darkening
        // what lies behind; the changed attributes take effect only through setAttributes.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);                    
        window.setAttributes(lp);
        
        final ImageView lightImg = (ImageView) contentView.findViewById(R.id.light_bg_img);
        final ImageView backgroundImg = (ImageView)contentView.findViewById(R.id.circle_img);
        final ImageView cupImg = (ImageView)contentView.findViewById(R.id.cup_img);
        final ImageView flowerImg = (ImageView)contentView.findViewById(R.id.award_flower_img);
        // Stars and the text block are grouped into lists so the animation listener can reveal
        // each group together.
        final List<View> starViews = new ArrayList<View>();
        starViews.add(contentView.findViewById(R.id.star_large_img));
        starViews.add(contentView.findViewById(R.id.star_middle_img));
        starViews.add(contentView.findViewById(R.id.star_small_img));
        
        final TextView resultTextView = (TextView) contentView.findViewById(R.id.gamename_text);
        final TextView awardmountTextView = (TextView) contentView.findViewById(R.id.award_amount_text);
        final List<View> textViews = new ArrayList<View>();
        textViews.add(contentView.findViewById(R.id.congratu_tv));
        textViews.add(resultTextView);
        textViews.add(awardmountTextView);
        textViews.add(contentView.findViewById(R.id.button_ll));
        
        // A null or empty identification falls back to an empty suffix, so the label shows only
        // the game-name prefix.
        String currentIdentification = "";
        if (!TextUtils.isEmpty(identification)) {
            currentIdentification = identification;
        }
        resultTextView.setText(context.getResources().getString(R.string.game_name_text) + currentIdentification);
        
        // The amount gets the yuan suffix only when present; for example award "100" yields the
        // prize label followed by "100元", while null yields just the label.
        String currentAward = "";
        if (!TextUtils.isEmpty(award)) {
            currentAward = award + "元";
        }
        awardmountTextView.setText(context.getResources().getString(R.string.prize) + currentAward);
        
        // The 300 ms scale runs on the circle image; the listener receives the remaining views so
        // the later effects start from its callbacks.
        ScaleAnimation anim = createScaleAnimation();
        anim.setAnimationListener(new AwardAnimationListener(this, lightImg, starViews, flowerImg, textViews, cupImg));
        
        backgroundImg.startAnimation(anim);
        
        // show dialog
        try {
            // The flag is added before show so it is already set while the dialog is up; if show
            // throws, the flag is taken back and the method returns with nothing shown.
            AwardNotifier.getInstance().addFlag(1);
            dialog.show();
        }
        catch (final Exception e) {
            AwardNotifier.getInstance().removeFlag(1);
            return;
        }
    }
    
    /**
     * Grows the view from 80% to full size around its own center over 300 ms.
     */
    final ScaleAnimation createScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 
                Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        return scaleAnimation;
    }
    
    /**
     * One AlphaAnimation instance is shared by all views, fading from 0.1 to full opacity each
     * second and repeating forever; each view is made visible first so the fade can be seen.
     */
    void startAlphaAnimation(List<View> views) {
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(Animation.INFINITE);
        
        for (View view : views) {
            
            view.setVisibility(View.VISIBLE);
            view.startAnimation(alphaAnim);
        }
        
    }
    
    /**
     * Staggers the views: the view at index i runs its AwardTranslateRunnable after i times
     * delayTime, so with 200 ms the first starts at once, the second at 200 and the third at 400.
     */
    final void showViewsDelayed(List<View> views, long delayTime) {
        int index = 0;
        for (View view : views) {
            view.postDelayed(new AwardTranslateRunnable(this, view), index * delayTime);
            index ++;
        }
    }
    
    @Override
    public void onClick(View v) {
    }
    
    /**
     * Hides the settings, close and share controls and shows the share code block so the capture
     * holds only the award content, then restores both before saving.
     */
    void saveSnapshot(String savePath) {
        if (contentView != null) {
            contentView.findViewById(R.id.award_setting_img).setVisibility(View.GONE);
            contentView.findViewById(R.id.award_close_btn2).setVisibility(View.GONE);
            contentView.findViewById(R.id.award_share_btn2).setVisibility(View.GONE);
            contentView.findViewById(R.id.share_code_rl).setVisibility(View.VISIBLE);
        }
        
        Bitmap bitmap;
        // When the activity is embedded in a parent activity, the capture is taken against that
        // parent instead.
        if (this.activity.getParent() != null){
            bitmap = ScreenshotUtil.captureWithView(this.activity.getParent(), dialog.getWindow().getDecorView());
        }
        else{
            bitmap = ScreenshotUtil.captureWithView(this.activity, dialog.getWindow().getDecorView());
        }
        
        if (contentView != null) {
            contentView.findViewById(R.id.award_setting_img).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.award_close_btn2).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.award_share_btn2).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.share_code_rl).setVisibility(View.GONE);
        }
        
        // A false result from saveBitmap and a thrown exception both lead to the same warning
        // toast; the finally block recycles the bitmap in every case, so it must not be used after
        // this method.
        try {
            if (!ScreenshotUtil.saveBitmap(bitmap, savePath)) {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.warn_snapshot_no_derectory));
            }
        } catch (Exception e){
            // warn the user; the bitmap is recycled below
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.warn_snapshot_no_derectory));
        } finally{
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
