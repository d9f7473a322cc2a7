package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.jjc.types.MatchInfoJson;
import java.util.ArrayList;

/**
 * The match list answer of the sports games; result comes as text.
 */
public class MatchInfoJsonType {

    private String result;
    private String resultDesc;
    private ArrayList<MatchInfoJson> matchInfo;
    private String moreAwards;
    private boolean supportSingle;
    private boolean supportMix;
    private ArrayList<String> dcspfPeriods;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public ArrayList<MatchInfoJson> getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(ArrayList<MatchInfoJson> matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getMoreAwards() {
        return moreAwards;
    }

    public void setMoreAwards(String moreAwards) {
        this.moreAwards = moreAwards;
    }

    public boolean isSupportSingle() {
        return supportSingle;
    }

    public void setSupportSingle(boolean supportSingle) {
        this.supportSingle = supportSingle;
    }

    public boolean isSupportMix() {
        return supportMix;
    }

    public void setSupportMix(boolean supportMix) {
        this.supportMix = supportMix;
    }

    public ArrayList<String> getDcspfPeriods() {
        return dcspfPeriods;
    }

    public void setDcspfPeriods(ArrayList<String> dcspfPeriods) {
        this.dcspfPeriods = dcspfPeriods;
    }
}
