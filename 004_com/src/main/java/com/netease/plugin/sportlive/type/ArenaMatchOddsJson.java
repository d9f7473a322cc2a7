package com.netease.plugin.sportlive.type;

/**
 * JSON body of the odds distribution: data.matchOddsInfo holds one entry a match.
 */
public class ArenaMatchOddsJson {
    public static class MatchOddsData {

        public ArenaMatchOddsForParser[] matchOddsInfo = new ArenaMatchOddsForParser[0];
    }

    private String code;
    private String msg;
    private MatchOddsData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MatchOddsData getData() {
        return data;
    }

    public void setData(MatchOddsData data) {
        this.data = data;
    }

}
