package com.netease.plugin.sportlive.type;

/**
 * Reads only the match header (matchInfo entries under data) from a football detail body.
 */
public class LiveMatchInfoJsonProxy {
    private int result;
    private String resultDesc;
    private LiveMatchInfo[] data;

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

    public LiveMatchInfo[] getData() {
        return data;
    }

    public void setData(LiveMatchInfo[] data) {
        this.data = data;
    }

}
