/*
 * An eagerly created singleton that fetches one prompt and decides when to announce it.
 * requestPrompt clears any earlier state and, unless the activity manager's state is 2, starts a
 * request. The request's JiajiangPromptCallback fills jiajiangPrompt and promptState and then
 * calls showPromptIfNeeded. When shouldShowPrompt passes, a broadcast carrying the prompt JSON
 * goes to this app's own package.
 */
package com.netease.caipiao.common.util;

import android.content.Intent;

import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.cs50.LotteryActivityManager;
import com.netease.caipiao.common.request.StartAnimationRequest;

public class JiajiangPromptManager {
    private static JiajiangPromptManager instance = new JiajiangPromptManager();
    String jiajiangPrompt;

    public static JiajiangPromptManager getInstance() {
        return instance;
    }

    /**
     * Set by requestPrompt to 0 and by JiajiangPromptCallback to 1 or 3; only 1 lets a prompt be
     * shown.
     */
    public int promptState = 0;

    /**
     * The guards run in order and the first one that fails returns false. A prompt is shown only
     * while the state is 1, LotteryState reports nothing visible, activityState is 3 or 4, no sync
     * or refresh is pending, and the current context is a HallNewActivity.
     */
    public boolean shouldShowPrompt() {
        if (promptState != 1) {
            return false;
        }

        if (LotteryState.getInstance().isAnyVisible()) {
            return false;
        }

        if (LotteryActivityManager.getInstance().activityState != 3 &&
                LotteryActivityManager.getInstance().activityState != 4) {
            return false;
        }

        if (AppState.getInstance().isPendingSync()) {
            return false;
        }

        if (AppState.getInstance().isNeedRefresh()) {
            return false;
        }

        if (!(AppState.getInstance().getContext() instanceof HallNewActivity)) {
            return false;
        }

        return true;
    }

    public void showPromptIfNeeded() {
        if (shouldShowPrompt()) {
            sendPromptBroadcast();
        }
    }

    public void sendPromptBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("jiajiangPrompt", jiajiangPrompt);
        // The action is null until NotificationHelper.initActions has run.
        intent.setAction(NotificationHelper.jiajiangPromptShowAction);
        intent.setPackage(AppState.getInstance().getAppContext().getPackageName());
        AppState.getInstance().getAppContext().sendBroadcast(intent);
    }

    public void requestPrompt() {
        StartAnimationRequest jiaJiangPrompt = new StartAnimationRequest();
        jiaJiangPrompt.setShowErrorToast(false);
        jiaJiangPrompt.setListener(new JiajiangPromptCallback(this));
        // Cleared first, so when activityState is 2 and no request is sent, promptState stays 0
        // and shouldShowPrompt keeps returning false.
        jiajiangPrompt = null;
        promptState = 0;

        if (LotteryActivityManager.getInstance().activityState != 2) {
            jiaJiangPrompt.loadStartAnimation();
        }
    }
}
