package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.types.JiaJiangPrompt;

/**
 * The bonus-prompt answer; data holds the prompt when result is 100.
 */
public class JiaJiangPromptType {

    private int result;
    private String resultDesc;
    private JiaJiangPrompt data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public JiaJiangPrompt getData() {
        return data;
    }

    public void setData(JiaJiangPrompt data) {
        this.data = data;
    }
}
