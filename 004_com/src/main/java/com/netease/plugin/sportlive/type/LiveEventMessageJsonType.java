package com.netease.plugin.sportlive.type;

/**
 * JSON body of the football events page.
 */
public class LiveEventMessageJsonType {
    private int result;
    private String resultDesc;
    private EventDataJson[] data;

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

    public EventDataJson[] getData() {
        return data;
    }

    public void setData(EventDataJson[] data) {
        this.data = data;
    }

}
