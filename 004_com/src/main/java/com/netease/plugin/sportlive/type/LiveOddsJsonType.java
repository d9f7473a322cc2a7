package com.netease.plugin.sportlive.type;

/**
 * JSON body of the football odds page.
 */
public class LiveOddsJsonType {
    private int result;
    private String resultDesc;
    private LiveScoreOddsJson[] data;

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

    public LiveScoreOddsJson[] getData() {
        return data;
    }

    public void setData(LiveScoreOddsJson[] data) {
        this.data = data;
    }

}
