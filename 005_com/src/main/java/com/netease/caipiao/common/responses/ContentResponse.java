/*
 * Wraps a single content string that is stored and read as-is, and stays null until setContent is
 * called.
 */
package com.netease.caipiao.common.responses;

public class ContentResponse extends BaseResponse {
    private String content;

    public ContentResponse() {
        super(26);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
