package com.netease.plugin.sportlive.type;

/**
 * JSON body of a live-score list: result, description and the matches.
 */
public class LiveMatchInfoJsonType {
    private int result;
    private String resultDesc;
    private LiveScoreMatchInfo[] data;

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

    public LiveScoreMatchInfo[] getData() {
        return data;
    }

    public void setData(LiveScoreMatchInfo[] data) {
        this.data = data;
    }

}
