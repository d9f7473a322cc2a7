/*
 * Handles the finished image load for the hall screen's prompt dialog. A null bitmap sets
 * promptState to 3, resets LotteryState and drops the activity's pending prompt. A bitmap is
 * scaled into the view only while no sync or refresh is pending and the current context is the
 * hall activity. If the manager then allows it, the prompt id is saved to settings, promptState
 * becomes 2, the dialog opens and the lucky-buy flag is set.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.JiaJiangPrompt;
import com.netease.caipiao.common.util.JiajiangPromptManager;

class HallJiaJiangImageCallback extends ImageLoadCallback {

    final HallNewActivity activity;

    final ImageView imageView;

    final JiaJiangPrompt prompt;

    final Dialog dialog;

    HallJiaJiangImageCallback(HallNewActivity activity, String imageUrl, ImageView imageView, JiaJiangPrompt prompt, Dialog dialog) {
        super(imageUrl);
        this.activity = activity;
        this.imageView = imageView;
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onImageLoaded(Bitmap bm, String imgUrl) {
        if (bm == null) {
            JiajiangPromptManager.getInstance().promptState = 3;
            LotteryState.getInstance().reset();
            activity.jiaJiangPrompt = null;
        }
        if (bm != null && !AppState.getInstance().isPendingSync() && !AppState.getInstance().isNeedRefresh() && AppState.getInstance().getContext() instanceof HallNewActivity) {
            activity.scaleImageToScreen(imageView, bm);
            if (JiajiangPromptManager.getInstance().shouldShowPrompt()) {
                // Exceptions from the application cast, the settings write or dialog.show are
                // swallowed, and the lucky-buy flag below is still set.
                try {
                    activity.jiaJiangPrompt = null;
                    Lottery lottery = (Lottery) AppState.getInstance().getAppContext().getApplicationContext();
                    lottery.getSettings().put("jiajiang_prompt", prompt.getId());
                    JiajiangPromptManager.getInstance().promptState = 2;
                    dialog.show();
                } catch (Exception e) {
                }
                LotteryState.getInstance().setLuckyBuyVisible(true);
            }
        }
        // Runs on every outcome, so a failed or skipped load also leaves promptTargets.
        activity.promptTargets.remove(imgUrl);
    }

}
