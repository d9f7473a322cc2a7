/*
 * Loads the text shown in the start animation, parsed by JiaJiangPromptParser; the request is sent
 * whether or not a user is logged in.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.JiaJiangPromptParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取启动动画的文字数据
 */
public class StartAnimationRequest extends AsyncRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new JiaJiangPromptParser();
    }

    public void loadStartAnimation() {
        this.action = "showStartAnimation.html";
        // userName is added only when a session exists and its user is non-empty; otherwise the
        // request goes out with no user field.
        if (AppState.getInstance().getUserSession() != null &&
                !TextUtils.isEmpty(AppState.getInstance().getUserSession().getUser())) {
            params.put("userName", AppState.getInstance().getUserSession().getUser());
        }
        execute();
    }
}
