/*
 * Shows a lucky-buy prize popup and lets the user close it, open their own page, or share a
 * screenshot of it. onCreate reads the prize details and share flags from the intent extras, fills
 * the text views and prepares a slide-in animation. The first time the window gains focus, the
 * prize box slides into view. The share button hides the popup's buttons, shows the share-code
 * block, captures and saves the window image, then hands a JSON share model to
 * ShareCommonActivity.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.award.AwardNotifier;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.common.util.ScreenshotUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LuckyBuyAwardShareActivity extends EventBaseActivity implements View.OnClickListener {
    /**
     * Prize box that slides in; its handler also runs the delayed re-enable posted by
     * disableLeftButtonTemporarily.
     */
    ImageView awardBox;
    TranslateAnimation slideAnimation;

    private String awardPeriod;
    private String awardCount;
    private String awardName;
    private String shareText;
    private RelativeLayout shareCodeLayout;
    /**
     * Window focus returns many times, for example after coming back from the share screen, so
     * this flag keeps the slide-in to a single run.
     */
    private boolean popupShown = false;

    /**
     * Pixel bounds for the prize-name text size, taken from 20dp and 28dp in initViews.
     */
    private float minTextSize, maxTextSize;
    private WXShareModel wxShareModel;

    /**
     * The four views that can be blinked or staggered, in on-screen order: greeting, period, prize
     * name, button row.
     */
    List<View> animatedViews = null;

    boolean autoShare = false;

    private boolean shareCircle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are optional; if they are absent, autoShare stays false and shareCircle stays
        // true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            awardPeriod = bundle.getString("awardInfoPeriod");
            awardCount = bundle.getString("awardInfoCount");
            awardName = bundle.getString("awardName");
            autoShare = bundle.getBoolean("autoShare", false);
            shareCircle = bundle.getBoolean("shareCircle", true);
        }
        setContentView(R.layout.luckybuy_congratulation_popup);

        // Must run before any click, because the share branch of onClick uses the stored text and
        // WeChat model.
        setShareInfo(5, getString(R.string.weibo_content_award_share_luckybuy), new WXShareModel());

        initViews();

        setupSlideAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AwardNotifier.getInstance().removeFlag(1);
    }

    private void setupSlideAnimation() {
        // The box starts 275dp above its resting place and slides down to it over 450ms.
        float fromYDelta = StringUtils.dipToPx(this, -275);
        slideAnimation = new TranslateAnimation(0, 0, fromYDelta, 0);
        slideAnimation.setDuration(450);
        slideAnimation.setAnimationListener(new SlideAnimationListener(this));
    }

    private void initViews() {
        minTextSize = StringUtils.dipToPx(this, 20);
        maxTextSize = StringUtils.dipToPx(this, 28);

        findViewById(R.id.award_close_img).setOnClickListener(this);
        findViewById(R.id.award_left_btn).setOnClickListener(this);
        findViewById(R.id.award_right_btn).setOnClickListener(this);
        TextView periodText = (TextView) findViewById(R.id.period);
        TextView awardNameText = (TextView) findViewById(R.id.award_name);

        animatedViews = new ArrayList<View>();
        animatedViews.add(findViewById(R.id.congratu_tv));
        animatedViews.add(periodText);
        animatedViews.add(awardNameText);
        animatedViews.add(findViewById(R.id.button_ll));

        // Appends the count after a space only when there is one, so period "A1" with count "x3"
        // shows "A1 x3".
        periodText.setText(awardPeriod + (TextUtils.isEmpty(awardCount) ? "" : (" " + awardCount)));
        // The size is worked out from the string passed in, not from the view, so it can be set
        // before the text; a null or empty name gets the largest size.
        awardNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                fitTextSize(awardNameText, minTextSize, maxTextSize, awardName));
        awardNameText.setText(awardName == null ? "" : awardName);

        awardBox = (ImageView) findViewById(R.id.award_box);
        shareCodeLayout = (RelativeLayout) findViewById(R.id.share_code_rl);
    }

    // Picks a pixel text size so the text fits the shorter screen side, clamped to [defMin, defMax]
    private float fitTextSize(TextView t, float defMin, float defMax, String text) {
        float controlWidth = Math.min(getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        float scaleX = (t == null ? 0 : t.getTextScaleX());
        // A missing view, an unusable display size or empty text gives the largest size, with no
        // division.
        if (controlWidth <= 0 || TextUtils.isEmpty(text) || scaleX <= 0) {
            return defMax;
        }
        char[] chars = text.toCharArray();
        float textWidth = 0f;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] < 128) {
                textWidth += 0.6f;
            } else {
                textWidth += 1f;
            }
        }
        textWidth = (float) Math.ceil(textWidth);

        if (textWidth <= 0) {
            return defMax;
        }

        float retval = (float) Math
                .floor((controlWidth - t.getPaddingLeft() - t.getPaddingRight()) / textWidth / scaleX);
        if (retval > defMax) {
            return defMax;
        } else if (retval < defMin) {
            return defMin;
        }
        return retval;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!popupShown) {
                showAwardBox();

                popupShown = true;
            }
        }
    }

    private void showAwardBox() {
        awardBox.setVisibility(View.VISIBLE);
        awardBox.startAnimation(slideAnimation);
    }

    public void setShareInfo(int shareIconResourceId, String shareStrWeibo, WXShareModel wxShareModel) {
        shareText = shareStrWeibo;
        this.wxShareModel = wxShareModel;
    }

    private void saveScreenshot(String filePath) {
        // The buttons are hidden and the share-code block shown only while the window is captured,
        // so the saved image has the code in place of the controls; both are restored straight
        // after.
        findViewById(R.id.award_close_img).setVisibility(View.GONE);
        findViewById(R.id.award_left_btn).setVisibility(View.GONE);
        findViewById(R.id.award_right_btn).setVisibility(View.GONE);
        shareCodeLayout.setVisibility(View.VISIBLE);

        Bitmap bitmap = ScreenshotUtil.captureWindow(this);

        findViewById(R.id.award_close_img).setVisibility(View.VISIBLE);
        findViewById(R.id.award_left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.award_right_btn).setVisibility(View.VISIBLE);
        shareCodeLayout.setVisibility(View.GONE);

        try {
            // A false return means the file could not be written, and the user gets a warning
            // toast.
            boolean saved = ScreenshotUtil.saveBitmap(bitmap, filePath);
            if (!saved) {
                ToastUtils.showToast(LuckyBuyAwardShareActivity.this, getString(R.string.warn_snapshot_no_derectory));
            }
        } catch (Exception ex) {
            // saving failures are ignored
        } finally {
            // The bitmap is recycled whether or not the save worked or threw.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    void startBlinkAnimation(List<View> viewList) {
        Animation blink;
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // Above API 10 the views fade from 10% to full alpha; on older releases they instead grow
        // from nothing about their centre.
        if (currentVersion > 10) {
            blink = new AlphaAnimation(0.1f, 1f);
        } else {
            blink = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
        }
        blink.setDuration(1000);
        // One Animation object repeats every second without end and is shared by all the views in
        // the list.
        blink.setRepeatCount(Animation.INFINITE);

        for (View v : viewList) {
            v.setVisibility(View.VISIBLE);
            v.startAnimation(blink);
        }
    }

    final void staggerViews(List<View> viewList, long delay) {
        int index = 0;
        for (View v : viewList) {
            // View i is shown after i × delay ms, so a 200ms delay shows the four views at 0, 200,
            // 400 and 600ms.
            v.postDelayed(new LuckyBuyAwardShowRunnable(this, v), index * delay);
            ++index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.award_close_img:
            finish();
            break;
        case R.id.award_left_btn: {
            Uri uri = Uri.parse("ntescaipiao://hyg_userPage?isMyPage=1&tabIndex=1");// 打开我的页面
            // The popup closes only when the UI bus reports that it opened the page.
            if (AppState.getInstance().getUiBus().openUri(uri, null)) {
                finish();
            }
            break;
        }
        case R.id.award_right_btn: {
            AppState.getInstance().getDataHelper().addEvent(getString(R.string.hlg_share),
                    getString(R.string.lottery_share_prize_animation));
            BaseShareModel shareModel = new BaseShareModel();
            shareModel.setShareStrWeibo(shareText);
            shareModel.setCircleContentType(1);
            shareModel.setCircleCategory(3);
            shareModel.setDefaultContent("中奖啦！");

            String path = Constants.SCREENSHOT_FILE_LUCKYBUY;
            // When external storage is not mounted, the image goes to the app's private files dir
            // instead.
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                path = v.getContext().getFilesDir().getPath() + File.separator + "luckybuy_screenshot.jpg";
            }
            // The screenshot is saved first, so the file exists by the time its path is put into
            // the WeChat model.
            saveScreenshot(path);

            wxShareModel.setPicFile(path);
            wxShareModel.setTitle(getString(R.string.myarawd_share_title));
            wxShareModel.setContent(getString(R.string.myarawd_share_content));
            wxShareModel.setUrl("http://lottery.example");
            shareModel.setWxShareModel(wxShareModel);

            Intent shareIntent = new Intent(this, ShareCommonActivity.class);
            // The share screen gets the model as JSON, with share type 11 and the shareCircle flag
            // read in onCreate.
            shareIntent.putExtra("share_model", JsonMapper.getInstance().toJson(shareModel));
            shareIntent.putExtra("share_type", 11);
            shareIntent.putExtra("isShowCircle", shareCircle);
            startActivity(shareIntent);
        }
            break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // In auto-share mode, a left button disabled by disableLeftButtonTemporarily is made
        // clickable again when the activity resumes.
        if (autoShare) {
            findViewById(R.id.award_left_btn).setClickable(true);
        }
    }

    final void disableLeftButtonTemporarily() {
        findViewById(R.id.award_left_btn).setClickable(false);
        // Blocks taps on the left button, then posts a runnable to the prize box that runs 150ms
        // later.
        awardBox.postDelayed(new LuckyBuyAwardClickRunnable(this), 150);
    }

}
