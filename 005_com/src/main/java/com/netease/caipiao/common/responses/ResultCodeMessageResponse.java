/*
 * Carries its own resultCode and resultMessage pair.
 */
package com.netease.caipiao.common.responses;

public class ResultCodeMessageResponse extends BaseResponse {
    /**
     * Kept apart from the inherited result field; setting one does not change the other.
     */
    private int resultCode;
    private String resultMessage;

    public ResultCodeMessageResponse() {
        super(30);
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
