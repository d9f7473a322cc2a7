/*
 * Wraps one JiaJiangPrompt that is null until setPrompt runs. The field is package-private, so
 * classes in this package can also reach it directly.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.JiaJiangPrompt;

public class JiaJiangPromptResponse extends BaseResponse {

    JiaJiangPrompt prompt;

    public JiaJiangPromptResponse() {
        super(80);
    }

    public JiaJiangPrompt getPrompt() {
        return prompt;
    }

    public void setPrompt(JiaJiangPrompt prompt) {
        this.prompt = prompt;
    }
}
