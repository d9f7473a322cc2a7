package com.netease.plugin.sportlive.type;

import java.util.List;

/**
 * JSON body of the basketball favourites query.
 */
public class ArenaBasketballFavType {
    private int result;
    private String resultDesc;
    private List<BasketballMatchInfo> data;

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

    public List<BasketballMatchInfo> getData() {
        return data;
    }

    public void setData(List<BasketballMatchInfo> data) {
        this.data = data;
    }

}
