package com.netease.plugin.sportlive.type;

import java.util.List;

/**
 * JSON body of the odds-change history of one company.
 */
public class LiveScoreOddsChangeJson {
    public static class LiveOddsChangeData {
        private String companyCnName;
        private List<LiveMatchOddsChange> oddsChange;

        public String getCompanyCnName() {
            return companyCnName;
        }

        public void setCompanyCnName(String companyCnName) {
            this.companyCnName = companyCnName;
        }

        public List<LiveMatchOddsChange> getOddsChange() {
            return oddsChange;
        }

        public void setOddsChange(List<LiveMatchOddsChange> oddsChange) {
            this.oddsChange = oddsChange;
        }

    }

    private int code;
    private String msg;
    private LiveOddsChangeData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LiveOddsChangeData getData() {
        return data;
    }

    public void setData(LiveOddsChangeData data) {
        this.data = data;
    }

}
