package com.netease.plugin.sportlive.type;

/**
 * JSON body of the football analysis page.
 */
public class LiveAnalysisJsonType {
    private int result;
    private String resultDesc;
    private MatchAnalyseDataJson[] data;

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

    public MatchAnalyseDataJson[] getData() {
        return data;
    }

    public void setData(MatchAnalyseDataJson[] data) {
        this.data = data;
    }

}
