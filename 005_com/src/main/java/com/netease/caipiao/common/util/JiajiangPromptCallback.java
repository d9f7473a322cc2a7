/*
 * Handles the reply to the request that JiajiangPromptManager.requestPrompt sends. It decides
 * whether the response carries a usable prompt and writes the outcome into the manager's
 * promptState and jiajiangPrompt fields. A usable prompt is stored as JSON and the manager is
 * asked to show it. Otherwise promptState becomes 3 and LotteryState is reset.
 */
package com.netease.caipiao.common.util;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.JiaJiangPromptResponse;

class JiajiangPromptCallback implements RequestCallback {
    final JiajiangPromptManager manager;

    JiajiangPromptCallback(JiajiangPromptManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        boolean hasPrompt = true;
        // A null response, or one of another type, returns before any state changes, so
        // promptState stays at the 0 that requestPrompt set.
        if (response == null || !(response instanceof JiaJiangPromptResponse)) {
            return;
        }
        JiaJiangPromptResponse jiaJiangPromptResponse = (JiaJiangPromptResponse) response;
        if (!response.isSuccessful()) {
            hasPrompt = false;
        } else if (jiaJiangPromptResponse.getPrompt() == null) {
            hasPrompt = false;
        } else {
            String promptId = ((Lottery) AppState.getInstance().getAppContext().
                    getApplicationContext()).getSettings().getString("jiajiang_prompt");
            // The prompt is dropped when its id is empty, when its id equals the value kept under
            // the jiajiang_prompt setting, or when its image URL is empty.
            if (TextUtils.isEmpty(jiaJiangPromptResponse.getPrompt().getId())
                    || jiaJiangPromptResponse.getPrompt().getId().equals(promptId)
                    || StringUtils.isEmpty(jiaJiangPromptResponse.getPrompt().getImgUrl())) {
                hasPrompt = false;
            }
        }

        if (hasPrompt) {
            // 1 is the only state in which shouldShowPrompt can return true.
            manager.promptState = 1;
            manager.jiajiangPrompt = JsonMapper.getInstance().toJson(jiaJiangPromptResponse.getPrompt());
            manager.showPromptIfNeeded();
        } else {
            manager.promptState = 3;
            LotteryState.getInstance().reset();
        }
    }
}
