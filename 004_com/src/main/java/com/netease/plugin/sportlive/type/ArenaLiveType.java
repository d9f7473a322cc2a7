package com.netease.plugin.sportlive.type;

/**
 * JSON body of the arena football live list.
 */
public class ArenaLiveType {
    private int result;
    private String resultDesc;
    private ArenaLiveData[] data;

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

    public ArenaLiveData[] getData() {
        return data;
    }

    public void setData(ArenaLiveData[] data) {
        this.data = data;
    }

}
