package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.szc.types.HotCold;

/**
 * The trend-chart answer: the graphs (data) and the hot/cold numbers.
 */
public class TrendChartsMissNumberType {

    private int result;
    private String resultDesc;
    private TrendGraphInfo[] data;
    private HotCold hotCold;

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

    public TrendGraphInfo[] getData() {
        return data;
    }

    public void setData(TrendGraphInfo[] data) {
        this.data = data;
    }

    public HotCold getHotCold() {
        return hotCold;
    }

    public void setHotCold(HotCold hotCold) {
        this.hotCold = hotCold;
    }
}
