package com.netease.plugin.sportlive.type;

import java.util.List;

/**
 * JSON body of the football standings page.
 */
public class LiveMatchGradesJsonType {
    private int result;
    private String resultDesc;
    private List<LiveScoreMatchGradesJson> data;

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

    public List<LiveScoreMatchGradesJson> getData() {
        return data;
    }

    public void setData(List<LiveScoreMatchGradesJson> data) {
        this.data = data;
    }

}
