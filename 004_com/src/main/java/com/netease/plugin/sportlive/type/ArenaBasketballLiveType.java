package com.netease.plugin.sportlive.type;

import java.util.List;

/**
 * JSON body of the arena basketball live list.
 */
public class ArenaBasketballLiveType {
    private int result;
    private String resultDesc;
    private List<ArenaBasketballLiveData> data;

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

    public List<ArenaBasketballLiveData> getData() {
        return data;
    }

    public void setData(List<ArenaBasketballLiveData> data) {
        this.data = data;
    }

}
