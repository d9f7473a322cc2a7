/*
 * Click handler for a prompt dialog's link. When the prompt has a non-empty link, it opens the
 * link through the UI bus and dismisses the dialog; an empty link leaves the dialog open. A link
 * starting with http gets the session appended and a bundle carrying the prompt's title, and any
 * other link opens with no extra.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.JiaJiangPrompt;
import com.netease.caipiao.common.util.UrlUtils;

class PromptLinkClickListener implements View.OnClickListener {

    final HallNewActivity activity;
    final JiaJiangPrompt prompt;
    final Dialog dialog;

    PromptLinkClickListener(HallNewActivity activity, JiaJiangPrompt prompt,
            Dialog dialog) {
        this.activity = activity;
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(prompt.getLink())) {
            String link = prompt.getLink();
            if (!TextUtils.isEmpty(link)) {
                Bundle extra = null;
                // This checks only the prefix, so https links take this branch as well.
                if (link.startsWith("http")) {
                    link = UrlUtils.appendSession(link);
                    extra = new Bundle();
                    extra.putString("title", prompt.getTitle());
                }
                AppState.getInstance().getUiBus().openUri(link, extra);
                dialog.dismiss();
            }
        }
    }

}
